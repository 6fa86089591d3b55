package gmb.mcc.com.gmb;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * The README's start: the stand-in API and the app's launcher under Robolectric, pointed at it.
 * Prints what the screen shows once the contestants have loaded; both stop when it ends.
 */
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = row(list, i);
            System.out.println(text(row, R.id.title) + " | " + text(row, R.id.region) + " | " + text(row, R.id.age)
                    + (row.findViewById(R.id.evicted).getVisibility() == android.view.View.VISIBLE ? " | evicted" : " | Vote  More"));
        }
    }
}
