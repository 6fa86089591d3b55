/*
 * Base class for the app tests. Before each test it makes sure one Python server from
 * stubs/api_stub.py is running for the JVM, and it points the app at that server through the
 * gmb.api system property. Its static helpers drive Robolectric: startMain launches the main
 * screen and waits for the contestants; row, tap and text read list rows; dialog, click, type and
 * vote act on the dialog shown last; payments and nextPayment read back the payment requests the
 * server has received. waitFor is the shared polling loop that lets background work finish while
 * the main looper's clock advances.
 */
package gmb.mcc.com.gmb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import gmb.mcc.com.gmb.network.JSONParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against stubs/api_stub.py, started once per JVM on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    static String api;

    @Before
    public void pointAtStub() throws Exception {
        // Locking on System.class lets only one setup start the process. The gmb.stub property
        // keeps its address, so every later test, in any test class, reuses it.
        synchronized (System.class) {
            api = System.getProperty("gmb.stub");
            if (api == null) {
                final Process stub = new ProcessBuilder("python3", "stubs/api_stub.py", "0").redirectErrorStream(true).start();
                final BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
                // The server's first output line is listening on followed by its base address.
                // readLine blocks until that line appears.
                api = out.readLine().replace("listening on ", "");
                // Later output is copied to the console on a daemon thread. This keeps the
                // process's output pipe from filling and does not hold the JVM open.
                Thread drain = new Thread(() -> out.lines().forEach(line -> System.out.println("stub: " + line)));
                drain.setDaemon(true);
                drain.start();
                Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
                System.setProperty("gmb.stub", api);
            }
        }
        // Set again before every test because some tests point gmb.api elsewhere, at a closed port
        // or at a server of their own.
        System.setProperty("gmb.api", api);
    }

    static MainActivity startMain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An adapter on the gallery list shows that the contestants request has come back.
        waitFor(() -> list(activity).getAdapter() != null);
        return activity;
    }

    static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.recyclerview_gallery);
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out. A holder that is off screen is not found,
        // and the lookup would give null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's tap near the top left corner of a view inside the list. */
    static void tap(RecyclerView list, View target) {
        // Touch coordinates are relative to the list: the target's window position minus the
        // list's, plus 2 pixels inward. A target at (40, 300) in a list at (0, 100) is touched at
        // (42, 202).
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] - origin[0] + 2, at[1] - origin[1] + 2, 0));
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Each of up to 2000 rounds advances the main looper by 50 ms of scheduled time and sleeps
        // 5 ms of real time so network threads can reply. That is about 10 seconds of real waiting
        // before the test fails.
        for (int i = 0; i < 2000; i++) {
            if (done.call()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        fail("timed out");
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * click, type and vote each look their view up in the latest dialog, so the dialog holding
     * that id must be the one shown most recently.
     */
    static void click(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /**
     * Presses the positive button, which requires the latest dialog to be an AlertDialog.
     */
    static void vote() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static JSONArray payments() {
        try {
            // A null answer from the parser throws here and, like a JSON error, surfaces as an
            // assertion failure.
            return new JSONParser().makeHttpRequest(api + "/payments", "GET", new HashMap<String, String>()).getJSONArray("payments");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The fields of the payment request that the stand-in gets after this call. */
    static JSONObject nextPayment(int before) throws Exception {
        // Waits for the log to grow past the count taken before the action, then returns the first
        // new entry. With before at 2 it waits for three entries and returns index 2.
        waitFor(() -> payments().length() > before);
        return payments().getJSONObject(before).getJSONObject("fields");
    }
}
