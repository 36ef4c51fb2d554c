/*
 * Sends the app's account requests to one form-POST endpoint through a single shared instance.
 * Each public do* method clears the shared params map, fills it with its own fields and hands it
 * to doPostRequest. That method adds the method name as a flag, builds the form body and queues
 * the call on OkHttp. Results come back asynchronously through a RequestAPIListener: the body text
 * on any reply, or onFailure when the call could not complete.
 */
package com.lantano.medialocker.network;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RequestAPI {

    // The medialocker.api.url setting points the app at another server, such as the local stand-in.
    private static final String LANTANO_API_URL_BASE = System.getProperty("medialocker.api.url", "https://apps.vendor.example/sdk");
    private static final String LANTANO_API_URL_SERVICE = "medialock.php";
    /**
     * Built once when the class loads, so the medialocker.api.url property must be set before
     * RequestAPI is first used. The base is joined to the service name with a slash, so a base
     * value should carry no trailing slash.
     */
    private static final String LANTANO_API_URL = LANTANO_API_URL_BASE + "/" + LANTANO_API_URL_SERVICE;

    // Instance
    private static RequestAPI instance;

    // OkHttpClient
    private final OkHttpClient client;
    /**
     * Reused by every do* call. Its contents are copied into the form body before doPostRequest
     * returns, so clearing it for the next request leaves already queued requests unchanged.
     */
    private final Map<String, String> params;

    RequestAPI() {
        client = new OkHttpClient();
        params = new HashMap<>();
    }

    // Synchronized method to control simultaneous access.
    public static synchronized RequestAPI getInstance() {
        // Created lazily on the first call; the synchronized method keeps two threads from each
        // creating an instance.
        if (instance == null) {
            instance = new RequestAPI();
        }

        return instance;
    }

    /**
     * Posts the method flag plus the given params to the API.
     * @param method
     * @param map
     * @throws Exception
     */
    private void doPostRequest(String method, Map<String, String> map, final RequestAPIListener listener) throws Exception {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // First param method.
        formEncodingBuilder.addEncoded(method, "1");
        // Other params, form-encoded here, so a '+' or '%' in a value reaches the server as typed.
        for (Map.Entry<String, String> param : map.entrySet()) {
            formEncodingBuilder.add(param.getKey(), param.getValue());
        }

        // Example: doRecoveryPass with format "1" yields recoveryPass=1 plus the email and
        // format=1 fields, with the map fields in HashMap order.
        RequestBody requestBody = formEncodingBuilder.build();
        Request request = new Request.Builder()
                .url(LANTANO_API_URL)
                .post(requestBody)
                .build();

        // enqueue returns at once, and OkHttp runs both callbacks on its own worker thread rather
        // than the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Any HTTP reply, error statuses included, arrives here; only transport failures
                // reach onFailure.
                if (listener != null) {
                    listener.onResponse(response.body().string());
                }
            }
        });
    }

    /**
     * -register-
     * @throws Exception
     */
    public void doRegister(String email, String format, String code, RequestAPIListener listener) throws Exception {
        // Clearing first keeps fields from an earlier request, such as code or token, out of this
        // one.
        params.clear();
        params.put("email", email);
        params.put("format", format);
        params.put("code", code);

        doPostRequest("register", params, listener);
    }

    /**
     * -recoveryPass-
     * @throws Exception
     */
    public void doRecoveryPass(String email, String format, RequestAPIListener listener) throws Exception {
        params.clear();
        params.put("email", email);
        params.put("format", format);

        doPostRequest("recoveryPass", params, listener);
    }

    /**
     * -changePass-
     * @throws Exception
     */
    public void doChangePass(String token, String email, String format, String code, RequestAPIListener listener) throws Exception {
        params.clear();
        params.put("token", token);
        params.put("email", email);
        params.put("format", format);
        params.put("code", code);

        doPostRequest("changePass", params, listener);
    }

    /**
     * -recoveryAccount-
     * @throws Exception
     */
    public void doRecoveryAccount(String email, RequestAPIListener listener) throws Exception {
        // Only the email is sent here; there is no format field.
        params.clear();
        params.put("email", email);

        doPostRequest("recoveryAccount", params, listener);
    }
}
