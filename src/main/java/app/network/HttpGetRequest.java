/*
 * Performs one HTTPS GET request and wraps the outcome in a BloodPressureReading. The constructor
 * fixes the target url and the query params, and starts an empty headers map that callers can fill
 * before calling execute. execute builds the final address through appendQuery and opens an
 * HttpsURLConnection with 10-second connect and read timeouts. It then sends every header, reads
 * the whole body as UTF-8 text and returns the body with the status code. A finally block releases
 * the stream and the connection whether or not the call succeeds.
 */
package app.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.data.BloodPressureReading;

public class HttpGetRequest {
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, String> params;

    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        headers = new HashMap<>();
    }

    public final String appendQuery(String url, Map<String, String> params) {
        // Builds "key=value&key=value", null values become empty
        StringBuilder queryBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // The first pair is written outside the loop, so only later pairs get a leading "&" and no
        // separator is left dangling.
        if (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            queryBuilder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue() == null ? "" : entry.getValue());
            while (iterator.hasNext()) {
                entry = iterator.next();
                queryBuilder.append("&")
                        .append(entry.getKey())
                        .append("=")
                        .append(entry.getValue() == null ? "" : entry.getValue());
            }
        }

        String query = queryBuilder.toString();

        if (query.isEmpty()) {
            return url;
        } else {
            // Check to see if there's already a query string in the url.
            if (url.contains("?")) {
                // If so, check whether there's an ampersand at the end.
                String boundary = url.endsWith("&") ? "" : "&";
                return url + boundary + query;
            }
            return url + "?" + query;
        }
    }

    public BloodPressureReading execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream inputStream = null;

        try {
            String query = appendQuery(url, params);
            String message = "GET Request URL: " + query;
            // The full URL, query included, is logged only when verbose logging is enabled for
            // this tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(query).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            // Reading the status code sends the request. For error statuses, HttpURLConnection's
            // getInputStream then throws IOException, so execute passes that exception on instead
            // of returning a reading.
            int responseCode = connection.getResponseCode();
            String response = null;

            inputStream = connection.getInputStream();
            if (inputStream != null) {
                BufferedReader reader =
                        new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                // Reads in chunks of 8192 chars until read returns -1, appending only the i
                // characters filled on each pass.
                for (int i; (i = reader.read(buffer)) != -1; ) {
                    builder.append(buffer, 0, i);
                }
                response = builder.toString();
            }

            return new BloodPressureReading(responseCode, response, 1);

        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
