/*
 * makeHttpRequest makes one blocking HTTP call, so it must run off the main thread; ApiListFrag
 * calls it from doInBackground. The params are URL-encoded as UTF-8 key=value pairs joined by '&':
 * GET appends them to the URL, and POST writes them as the body. The reply is read whole and
 * parsed as one JSON object. Any failure is logged and returns null, and the connection is closed
 * either way.
 */
package gmb.mcc.com.gmb.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request to the pageant's web API and reads its JSON reply. GET sends the params as a
 * query string, POST as a form body. When the system property "gmb.api" is set (for example
 * http://127.0.0.1:8080), it takes the place of each URL's scheme and host.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // '&' goes only between pairs, so {a=1, b=2} becomes a=1&b=2, in whatever order
                // the HashMap iterates.
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            String api = System.getProperty("gmb.api");
            if (api != null && !api.isEmpty()) {
                // getFile keeps the path and query but drops the scheme, host and port. The
                // property must supply all three, and no trailing slash, since the path starts
                // with one.
                url = api + new URL(url).getFile();
            }
            if (method.equals("GET") && query.length() > 0) {
                // If the URL already has a query, the params join it with '&'; otherwise '?'
                // starts one.
                url += (url.contains("?") ? "&" : "?") + query;
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            // A 15-second limit applies to connecting and to each read; a timeout throws and ends
            // in null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any method other than "POST" goes out as a GET, because only this branch changes the
            // request method.
            if (method.equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(query.toString().getBytes("UTF-8"));
                os.close();
            }

            // getInputStream throws for status codes of 400 and up, so an error reply returns null
            // instead of being parsed.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets its newline back, which JSON parsing ignores.
                reply.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(reply.toString());
        } catch (Exception e) {
            // By this point url may already hold the gmb.api rewrite and the appended query.
            Log.e("JSON Parser", "request to " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
