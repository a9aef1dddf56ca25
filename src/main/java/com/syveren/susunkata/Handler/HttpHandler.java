/*
 * Fetches a URL with one GET request and returns the whole body as a UTF-8 string; any I/O failure
 * becomes null.
 */
package com.syveren.susunkata.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the mission download.
 */
public class HttpHandler {

    /**
     * Returns the response body, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            // openConnection does not connect yet. getInputStream connects, and it throws when the
            // connection is refused or the status is 400 or above, so all of these cases end in
            // null.
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads at most 4096 bytes per call until read returns -1; for example, a
                // 10,000-byte body needs at least three reads.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // This runs after try-with-resources has closed the stream, including when reading
                // failed.
                conn.disconnect();
            }
        } catch (IOException e) {
            // Only transport failures give null. A body the caller cannot use, such as an HTML
            // page, is still returned.
            return null;
        }
    }
}
