package com.lantano.medialocker.network;

/**
 * A non-success HTTP status still arrives through onResponse, with its body.
 */
public interface RequestAPIListener {

    /**
     * Called with the response body.
     * @param responseString
     */
    void onResponse(String responseString);

    /**
     * Called when the request could not be executed.
     */
    void onFailure();
}
