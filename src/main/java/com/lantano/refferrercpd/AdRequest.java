/*
 * Sends install-referrer data as an HTTP POST. sendReferrerRequest fills the app id, pixel and
 * company into the postback URL template and sets timeouts and the token header. It writes the
 * same three values as a form-encoded body, then reads the reply through getHttpResponse, which
 * sizes a buffer from Content-Length and passes it to readIS. Any exception ends the call without
 * being reported, and the call does blocking network I/O, so it runs from
 * LantanoReferrerTask.doInBackground.
 */
package com.lantano.refferrercpd;

import android.net.Uri;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

class AdRequest {

    private static final String URL_REFERRER = "http://pixel.example/pixel.php/?service=[[SERVICE]]&hash=[[HASH]]";
    /**
     * The [[IDAPP]], [[COMPANY]] and [[PIXEL]] markers are replaced by plain string substitution
     * in sendReferrerRequest.
     */
    private static final String URL_REFERRER_APPS = "http://apps.example/sdk/postback.php?idapp=[[IDAPP]]&idempresa=[[COMPANY]]&pixel=[[PIXEL]]";
    private static final String TOKEN = "YOUR_TOKEN";

    /**
     * Make the mandatories headers for make any request to the ad server.
     * @param urlConnection the HttpURLConnection
     */
    private static void makeHeaders(HttpURLConnection urlConnection, String token) {
        // The header is named "token" and is added to the connection before any body is written.
        urlConnection.setRequestProperty("token", token);

    }

    /**
     * Sends the install referrer to the postback server.
     */
    static void sendReferrerRequest(String APPID, String Pixel, String Empresa){
        try{

          // Uri.encode escapes each value, so a company of "a b" becomes "a%20b". A null value
          // makes Uri.encode return null and replace throw, which the catch absorbs, so nothing is
          // sent.
          String URLLantano=URL_REFERRER_APPS.replace("[[IDAPP]]", Uri.encode(APPID)).replace("[[PIXEL]]",Uri.encode(Pixel)).replace("[[COMPANY]]",Uri.encode(Empresa));

          URL mURL = new URL(URLLantano);

          HttpURLConnection httpsURLConnection = (HttpURLConnection) mURL.openConnection();

            // Waits up to 10 s for data and 15 s to connect.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(15000);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setDoInput(true);
            // setDoOutput must be true before getOutputStream can be used to write the body.
            httpsURLConnection.setDoOutput(true);
            AdRequest.makeHeaders(httpsURLConnection, TOKEN);

            OutputStream os = null;
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("idapp", APPID)
                    .appendQueryParameter("pixel", Pixel)
                    .appendQueryParameter("idempresa", Empresa);
            // Gives "idapp=…&pixel=…&idempresa=…" with values form-encoded.
            String query = builder.build().getEncodedQuery();

            // getOutputStream opens the connection itself, so the later connect() call is ignored
            // by HttpURLConnection.
            os = httpsURLConnection.getOutputStream();

                BufferedWriter writer = null;

                    writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

            httpsURLConnection.connect();

            // Reading the reply completes the exchange; the log line after it runs only if no
            // exception was thrown.
            String response = AdRequest.getHttpResponse(httpsURLConnection);
            LantanoAdLog.d(Constants.StringConstants.REFERRER_RECEIVER_SEND);
        }catch (Exception e){
        }
    }

    /**
     * Get response from AdRequest
     * @param urlConnection Connection initialized
     * @return Http response
     * @throws IOException Thrown if exists error on get data response from URL string
     */
    private static String getHttpResponse(HttpURLConnection urlConnection) throws IOException {
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // If the header is missing, parseInt(null) throws inside the try and an empty string is
        // returned.
        String lenghtOfFile = urlConnection.getHeaderField("Content-Length");
        InputStream input = null;
        String responseString = "";

        try {
            input = urlConnection.getInputStream();
            int lengthOfFile = Integer.parseInt(lenghtOfFile);
            // read the response body
            responseString = readIS(input, lengthOfFile);
        } catch (Exception e) {

        } finally {
            // Closes the stream even when parsing or reading fails.
            if (input != null) {
                input.close();
            }
        }

        return responseString;
    }

    private static String readIS(InputStream input, int len) throws IOException {
        Reader reader = new InputStreamReader(input, "UTF-8");
        // The buffer length is a byte count used as a char count; they match for ASCII bodies,
        // e.g. 12 bytes gives 12 chars.
        char[] buffer = new char[len];
        reader.read(buffer);

        return new String(buffer);
    }
}
