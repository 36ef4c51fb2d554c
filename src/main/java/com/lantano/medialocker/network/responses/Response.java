/*
 * Immutable result of an API call that holds the status, token and message strings Gson fills in
 * from the JSON reply. The no-argument constructor builds the failed default that ResponseHelper
 * returns when parsing gives nothing.
 */
package com.lantano.medialocker.network.responses;

public class Response {

    private final String status;
    private final String token;

    private final String msg;

    public Response(String status, String token, String msg) {
        this.status = status;
        this.token = token;
        this.msg = msg;
    }

    public Response() {
        // Default failed response.
        this.status = "KO";
        this.token = "";
        this.msg = "100";
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Response{" +
                "status='" + status + '\'' +
                ", token='" + token + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    public boolean isOK() {
       // The check ignores case, so "ok" also counts; any other status, including the default
       // "KO", is a failure.
       return status.equalsIgnoreCase("OK") ;
    }
}
