package com.talmevio.wishsms2x.common.database;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches SMS content updates from the update server with plain HTTP GET. The base address is read
 * on each call from the system property "wishsms.update.url" (DEFAULT_BASE_URL when unset), so runs
 * and tests can point it at another server. For a category such as "spring" the server serves:
 * <ul>
 * <li>base + "/spring/log": the update log, a JSON object keyed by "yyyyMMdd", each value holding
 * "recordNum" and "md5" (lower-case hex of the day's file text, trimmed, as UTF-8). A category
 * with no files answers 404 or an empty body.</li>
 * <li>base + "/spring/20120102.json": the day's file, a JSON object of "typeCode_id": "text".</li>
 * </ul>
 * Bodies are read as UTF-8. Both calls block, so they belong on a worker thread.
 */
public class WebService {

    public static final String BASE_URL_PROPERTY = "wishsms.update.url";

    public static final String DEFAULT_BASE_URL = "http://www.studio.example/Service/sms";

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private WebService() {
    }

    /**
     * Returns the update log of the category, or "" when there is none: no files (404 or an empty
     * body), another HTTP error or an I/O failure. "" never reaches the JSON parser, and "{}" is
     * turned into "" as well, since callers read names() of a non-empty object.
     */
    public static String fetchLog(String category) {
        try {
            String body = get(baseUrl() + "/" + category + "/log");
            if (body == null || body.trim().length() == 0 || "{}".equals(body.trim())) {
                return "";
            }
            return body;
        } catch (IOException e) {
            Log.e("WishSMS", "Update log not available: " + e.toString());
            return "";
        }
    }

    /**
     * Returns the body of the category's file for the date, as sent (callers trim it before the
     * md5 check).
     *
     * @throws RuntimeException wrapping the IOException on an I/O failure, an HTTP error or when
     *         the server has no such file (404)
     */
    public static String fetchJson(String category, String yyyyMMdd) {
        String url = baseUrl() + "/" + category + "/" + yyyyMMdd + ".json";
        try {
            String body = get(url);
            if (body == null) {
                throw new IOException("Not found: " + url);
            }
            return body;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String baseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /**
     * Returns the body of a 2xx answer, or null for a 404. Other codes throw.
     */
    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + address);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
