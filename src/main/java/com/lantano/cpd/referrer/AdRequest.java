/*
 * Puts the URL-encoded service and referrer into a GET URL template, opens an HTTP connection to
 * it and waits for the response status. It then logs that the request was sent. Any exception ends
 * the attempt silently, and the idapp argument takes no part in building the request.
 */
package com.lantano.cpd.referrer;

import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

class AdRequest {

    private static final String URL_REFERRER = "http://" + "pixel.tracker.example/pixel.php/?service=[[SERVICE]]&hash=[[HASH]]";
    private static final String URL_REFERRER_APPS = "http://" + "apps.sdk.example/sdk/postback.php?idapp=[[IDAPP]]&idempresa=[[COMPANY]]&pixel=[[PIXEL]]";

    static void sendReferrerRequest(final String service, final String referrer, final String idapp) {
        try {
            // Encoding keeps characters such as & or = inside the values from splitting into extra
            // query parameters.
            final String urlReferrer = URL_REFERRER
                    .replace("[[SERVICE]]", Uri.encode(service))
                    .replace("[[HASH]]", Uri.encode(referrer));

            final URL url = new URL(urlReferrer);

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();

            // Reading the status code is what makes the request complete. The body is never read
            // and the status is discarded.
            httpURLConnection.getResponseCode();

            LantanoAdLog.d(Constants.StringConstants.REFERRER_RECEIVER_SEND);
        } catch (final Exception ignored) {
        }
    }
}
