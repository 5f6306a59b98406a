/*
 * Every request is built as base + "/" + path and goes through get, which returns the body,
 * returns null for a 404 or throws. fetchLog turns both a null and a failure into "", while
 * fetchJson turns both into an unchecked exception, so callers can't go on without the file.
 */
package com.talmevio.wishsms2x.common.database;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches SMS content updates from the update server with plain HTTP GET. The base address is the
 * system property "wishsms.update.url" (DEFAULT_BASE_URL when unset), so runs and tests can point
 * it at another server. For a category such as "spring" the server serves:
 * <ul>
 * <li>base + "/spring/log": the update log, a JSON object keyed by "yyyyMMdd", each value holding
 * "recordNum" and "md5" (lower-case hex of the day's file text, trimmed, as UTF-8). A category
 * with no files answers 404.</li>
 * <li>base + "/spring/20120102.json": the day's file, a JSON object of "typeCode_id": "text".</li>
 * </ul>
 * Both calls block, so they belong on a worker thread.
 */
public class WebService {

    /**
     * Used only while the system property is unset; the property is read on every request, so a
     * change takes effect on the next call.
     */
    public static final String DEFAULT_BASE_URL = "http://www.studio.example/Service/sms";

    /**
     * Returns the update log of the category, or "" when there is none or it can't be read.
     */
    public static String fetchLog(String category) {
        try {
            // "No files" (404) and a failed request both end as "", so a caller can't tell them
            // apart.
            String body = get(category + "/log");
            return body == null ? "" : body;
        } catch (IOException e) {
            Log.e("WishSMS", "Update log not available: " + e.toString());
            return "";
        }
    }

    /**
     * Returns the category's file of the date, as sent.
     *
     * @throws RuntimeException when the file can't be read
     */
    public static String fetchJson(String category, String yyyyMMdd) {
        try {
            String body = get(category + "/" + yyyyMMdd + ".json");
            // A 404 becomes an IOException here so that it is wrapped in the same way as the other
            // failures.
            if (body == null) {
                throw new IOException("No file " + category + "/" + yyyyMMdd);
            }
            return body;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the UTF-8 body of a 2xx answer, or null for a 404. Other codes throw.
     */
    private static String get(String path) throws IOException {
        // For category "spring" and the log this gives base + "/spring/log".
        URL url = new URL(System.getProperty("wishsms.update.url", DEFAULT_BASE_URL) + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getResponseCode sends the request; the finally block disconnects on every path,
            // including the 404 and error returns.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until the end of the stream and decodes all bytes at once, so a
            // UTF-8 character split across two chunks stays whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
