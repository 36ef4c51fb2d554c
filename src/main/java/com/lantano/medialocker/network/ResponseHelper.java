package com.lantano.medialocker.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lantano.medialocker.network.responses.ResponseRegister;

public class ResponseHelper {

    // Instance
    private static ResponseHelper instance;

    // Gson
    private final Gson gson = new GsonBuilder().create();

    // Synchronized method to control simultaneous access.
    public static synchronized ResponseHelper getInstance() {
        if (instance == null) {
            instance = new ResponseHelper();
        }

        return instance;
    }

    /**
     * Parses a register response; falls back to the default KO response on error.
     * @param stringJSON
     */
    public ResponseRegister parseRegister(String stringJSON) {
        try {
            // Gson returns null for null or empty input instead of throwing; that falls back too.
            ResponseRegister responseRegister = gson.fromJson(stringJSON, ResponseRegister.class);
            if (responseRegister != null) {
                return responseRegister;
            }
        }catch (Exception ex) {

        }

        return new ResponseRegister();
    }
}
