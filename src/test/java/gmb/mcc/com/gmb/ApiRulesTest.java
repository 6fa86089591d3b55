/*
 * Tests the app's HTTP helper and the error paths of its list screens against an in-process
 * HttpServer that takes the place of the Python server for each test. The server either echoes the
 * request's method, path, raw query, Content-Type and body as a JSON object, or returns the fixed
 * text in reply when a test sets it. Its @Before runs after the inherited one, so gmb.api points
 * at this server for the whole test, and @After stops it.
 */
package gmb.mcc.com.gmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import gmb.mcc.com.gmb.network.JSONParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** JSONParser and the list screens' answers, against a local server whose reply each test sets. */
public class ApiRulesTest extends AppHarness {

    HttpServer server;
    /**
     * Null means echo the request. JUnit builds a new instance for each test, so a reply set in
     * one test does not carry into the next.
     */
    String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before replying, so the echo holds the complete form
            // body.
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            HashMap<String, String> echo = new HashMap<>();
            echo.put("method", exchange.getRequestMethod());
            echo.put("path", exchange.getRequestURI().getPath());
            // Concatenating with an empty string turns a missing query into the text null, which
            // the POST check expects. The Content-Type line does the same.
            echo.put("query", "" + exchange.getRequestURI().getRawQuery());
            echo.put("type", "" + exchange.getRequestHeaders().getFirst("Content-Type"));
            echo.put("body", body.toString("UTF-8"));
            String answer = reply != null ? reply : new JSONObject(echo).toString();
            byte[] bytes = answer.getBytes("UTF-8");
            // The length given is the byte count of the UTF-8 reply, not its character count, so
            // multi-byte text is not cut off.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("gmb.api", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("nominee_name", "Ama Owusu");
        return params;
    }

    @Test
    public void getSendsAQueryAndPostAFormToTheSettingsHost() throws Exception {
        // The request goes to the host in gmb.api, not the one in the URL. The echo shows the path
        // kept, and the query a=1 with the form parameters appended after an ampersand, the space
        // in the value encoded as a plus.
        JSONObject get = new JSONParser().makeHttpRequest("https://api.example/gmb_api/route_gmb_api.php/x?a=1", "GET", params());
        assertEquals("GET", get.getString("method"));
        assertEquals("/gmb_api/route_gmb_api.php/x", get.getString("path"));
        assertEquals("a=1&nominee_name=Ama+Owusu", get.getString("query"));

        // For POST the parameters move to a form-encoded body, so the URL has no query and the
        // echo holds the text null.
        JSONObject post = new JSONParser().makeHttpRequest("https://www.vote-api.example/gmb_api/execute_pay.php", "POST", params());
        assertEquals("POST", post.getString("method"));
        assertEquals("/gmb_api/execute_pay.php", post.getString("path"));
        assertEquals("null", post.getString("query"));
        assertEquals("application/x-www-form-urlencoded", post.getString("type"));
        assertEquals("nominee_name=Ama+Owusu", post.getString("body"));
    }

    @Test
    public void failuresGiveNull() throws Exception {
        // A reply that is not JSON gives null rather than an exception, and so does a refused
        // connection below.
        reply = "<html>not json</html>";
        assertNull(new JSONParser().makeHttpRequest("https://api.example/x", "GET", params()));
        // Binding and then closing a socket on a free port leaves an address where connections are
        // refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("gmb.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        assertNull(new JSONParser().makeHttpRequest("https://api.example/x", "POST", params()));
    }

    /** Opens Past queens on this answer; once its toast shows, the loading text is gone and reload is offered. */
    private void openPastQueens(String answer, String toast) throws Exception {
        // Contestants is an empty list so the main screen still loads, while past_queens carries a
        // word instead of a list. That word chooses the toast.
        reply = "{\"contestants\":[],\"past_queens\":\"" + answer + "\"}";
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_past_queens);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_reload).getVisibility());
    }

    @Test
    public void listAnswersEmptyAndErrorShowTheirToasts() throws Exception {
        openPastQueens("empty", "No Listings Found");
        openPastQueens("error", "Oops!! something happened, please try again");

        reply = "{\"contestants\":[],\"videos\":\"empty\"}";
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_videos);
        waitFor(() -> "No Listings Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_reload).getVisibility());
    }

    @Test
    public void anAnswerWithoutItsListShowsReload() throws Exception {
        // The first reply only has to let the main screen load. The second reply has no results
        // list, and it is set before the menu click makes its fetch.
        reply = "{\"contestants\":[]}";
        MainActivity activity = startMain();
        reply = "{\"status\":\"ok\"}";
        shadowOf(activity).clickMenuItem(R.id.action_results);
        waitFor(() -> activity.findViewById(R.id.btn_reload).getVisibility() == View.VISIBLE);
    }
}
