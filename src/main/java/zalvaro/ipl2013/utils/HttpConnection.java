/*
 * Builds a GET URL from a base URL and its parameters, then opens an HttpURLConnection with
 * 15-second connect and read timeouts. A 2xx body is handed to Common.readStream. The finally
 * block disconnects on every path, and the method argument is never read.
 */
package zalvaro.ipl2013.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous HTTP request for the managers' worker threads.
 */
public class HttpConnection {

    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Sends a GET (method is WebService.CallMethod, the only one used) with params appended as a
     * query string, and returns the body as UTF-8 text. Any failure or a status other than 2xx
     * gives null.
     */
    public static String makeHttpRequest(String url, Map<String, String> params, int method) {
        HttpURLConnection connection = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The first parameter opens the query with "?" unless the base already has
                    // one, and later ones join with "&". For example, base "/s?a=1" with b = "c d"
                    // gives "/s?a=1&b=c+d". Null values are sent as empty.
                    sb.append(sb.indexOf("?") < 0 ? "?" : "&")
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            // Error statuses return null before any body is read, so callers see the same null as
            // for a network failure.
            if (code < 200 || code > 299) {
                return null;
            }
            return Common.readStream(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
