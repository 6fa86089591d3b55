/*
 * Tests the main screen end to end against the Python server: loading and reloading the
 * contestants, what each row shows, and the voting paths started from a row, the menu and the
 * quick profile. Each vote test opens a fresh MainActivity, chooses an amount and a network in the
 * dialogs, fills in the number and confirms. It then reads the request the server received through
 * nextPayment, or checks the intent or toast the app produced instead.
 */
package gmb.mcc.com.gmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppHarness {

    @Test
    public void launcherShowsReloadWithoutApiThenContestantsOnReload() throws Exception {
        // A socket that was bound on a free port and then closed leaves an address that refuses
        // connections, so the first load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("gmb.api", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("gmb.mcc.com.gmb");
        // Also checks that the launcher intent for the package resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = activity.findViewById(R.id.btn_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        // After the failed load the loading text is hidden and only reload is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // The real address is restored before the click, so the retry reaches the server, which
        // lists six contestants.
        System.setProperty("gmb.api", api);
        reload.performClick();
        waitFor(() -> list(activity).getAdapter() != null);
        assertEquals(6, list(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void rowsShowContestantsAndEvictedOnesHaveNoButtons() throws Exception {
        RecyclerView list = list(startMain());
        View first = row(list, 0);
        assertEquals("Ama Owusu", text(first, R.id.title));
        assertEquals("Ashanti", text(first, R.id.region));
        assertEquals("22", text(first, R.id.age));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.evicted).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_vote).getVisibility());
        // The thumbnail is fetched in the background, so the test polls until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) first.findViewById(R.id.thumbnail)).getDrawable() != null);

        // The row at position 3 is an evicted contestant: the evicted mark is shown and both
        // buttons are made invisible, not removed.
        View evicted = row(list, 3);
        assertEquals("Abena Asante", text(evicted, R.id.title));
        assertEquals(View.VISIBLE, evicted.findViewById(R.id.evicted).getVisibility());
        assertEquals(View.INVISIBLE, evicted.findViewById(R.id.btn_vote).getVisibility());
        assertEquals(View.INVISIBLE, evicted.findViewById(R.id.btn_more).getVisibility());
    }

    /**
     * Clicks the row's vote button, then the amount and network ids, each looked up in whichever
     * dialog was shown last.
     */
    private static MainActivity voteFromRow(int position, int amount, int network) throws Exception {
        MainActivity activity = startMain();
        row(list(activity), position).findViewById(R.id.btn_vote).performClick();
        idle();
        click(amount);
        click(network);
        return activity;
    }

    @Test
    public void mobileMoneyVotePostsThePaymentAndChecksTheNumber() throws Exception {
        // An empty number is refused with a toast.
        voteFromRow(1, R.id.sixty_p, R.id.mtn);
        type(R.id.momo_number, "");
        vote();
        assertEquals("Please enter mobile money number", ShadowToast.getTextOfLatestToast());

        voteFromRow(1, R.id.hundred_p, R.id.tigo);
        // This number has eleven digits and is refused. The ten-digit number below passes.
        type(R.id.momo_number, "02412345678");
        vote();
        assertEquals("Wrong Phone number", ShadowToast.getTextOfLatestToast());

        // The log count is taken after the two refused attempts, so nextPayment returns the
        // request from this vote.
        int before = payments().length();
        voteFromRow(1, R.id.sixty_p, R.id.airtel);
        type(R.id.momo_number, "0241234567");
        vote();
        JSONObject paid = nextPayment(before);
        assertEquals("airtel-gh", paid.getString("channel"));
        assertEquals("0241234567", paid.getString("number"));
        // The channel is the network name with -gh appended, and the test expects this amount
        // button to send the text 0.6.
        assertEquals("0.6", paid.getString("amount"));
        assertEquals("Esi Mensah", paid.getString("nominee_name"));
        assertEquals("android", paid.getString("device"));
    }

    @Test
    public void vodafoneCashVoteDialsTheVoucherCodeAndPostsTheToken() throws Exception {
        MainActivity activity = voteFromRow(0, R.id.fifty_p, R.id.vodafone);
        // Choosing Vodafone starts a dial intent at once, before the vote is confirmed. The # in
        // the code appears as %23 in the data string.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:*110%23", dial.getDataString());

        int before = payments().length();
        type(R.id.momo_number, "0201234567");
        type(R.id.vodafone_voucher, "V123");
        vote();
        JSONObject paid = nextPayment(before);
        assertEquals("vodafone-gh", paid.getString("channel"));
        assertEquals("V123", paid.getString("token"));
        assertEquals("30.0", paid.getString("amount"));
        assertEquals("Ama Owusu", paid.getString("nominee_name"));

        // Once CALL_PHONE is granted, ussd starts a call intent instead of a dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.ussd();
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());
    }

    @Test
    public void cardVoteOpensTheReturnedPaymentPage() throws Exception {
        int before = payments().length();
        voteFromRow(2, R.id.thousand, R.id.visa);
        // The card path asks for a phone number in a dialog with this title. It posts an order
        // with price, contestant_name and voter fields instead of the mobile money fields.
        assertEquals("Enter Your Phone Number", text(dialog().getWindow().getDecorView(), R.id.dialogue_title));
        type(R.id.momo_number, "0551234567");
        vote();
        JSONObject order = nextPayment(before);
        assertEquals("600.0", order.getString("price"));
        assertEquals("Akosua Boateng", order.getString("contestant_name"));
        assertEquals("0551234567", order.getString("voter"));

        // A one-element array lets the lambda keep the intent it found. Polling is needed because
        // the payment page opens only after the order request returns.
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = nextStarted()) != null);
        assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
        // The page address ends in an order number that the test expects to equal the new log
        // length. With four earlier entries, it is order 5.
        assertEquals(api + "/gmb_api/card_pay/order/" + (before + 1), web[0].getStringExtra("URL"));
    }

    @Test
    public void voteDialogFromMenuLeadsToTheNumberChecks() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_vote);
        idle();
        RecyclerView names = dialog().findViewById(R.id.biz_cat_recylerview);
        // The names in the menu's vote dialog load in the background, so the test waits for at
        // least one row.
        waitFor(() -> names.getChildCount() > 0);
        assertEquals("Yaa Amponsah", text(row(names, 4), R.id.categoryTitle));

        // Tapping a name and then SMS voting shows a message that names that contestant. Tapping
        // the first name afterwards leads into the mobile money number checks.
        tap(names, row(names, 4));
        click(R.id.tv_sms_voting);
        assertTrue(dialogMessage().contains("Yaa Amponsah"));

        tap(names, row(names, 0));
        click(R.id.tv_momo_voting);
        click(R.id.fifty_p);
        click(R.id.mtn);
        type(R.id.momo_number, "");
        vote();
        assertEquals("Please enter mobile money number", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the message text of the latest AlertDialog. ProfileTest uses it too.
     */
    static String dialogMessage() {
        return ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tapOnRowOpensQuickProfileWithItsVoteDialogs() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = list(activity);
        tap(list, row(list, 0).findViewById(R.id.thumbnail));
        // The quick profile opens inside MainActivity, so its views are read from the root view of
        // the activity's window.
        View profile = activity.findViewById(R.id.viewA).getRootView();
        assertEquals("Ama Owusu (Ashanti)", text(profile, R.id.contestant_name));
        assertEquals("Ashanti Region", text(profile, R.id.contestant_region));
        assertEquals("22 Years Old", text(profile, R.id.contestant_age));
        assertEquals("Nurse in training who loves storytelling.", text(profile, R.id.contestant_bio));
        assertEquals("Ama Owusu", activity.getSupportActionBar().getTitle());
        // Opening the quick profile requests CALL_PHONE. The test answers that request itself with
        // code 111 and expects the granted toast.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(111, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissiongranted", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fab).performClick();
        idle();
        click(R.id.tv_momo_voting);
        click(R.id.hundred_p);
        click(R.id.mtn);
        type(R.id.momo_number, "0241234567");
        vote();
        // A vote from the quick profile's button ends in a toast that joins the channel, amount,
        // number and name.
        assertEquals("mtn-gh for45.0 0241234567 Ama Owusu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOnARowDoOnlyTheirOwnJob() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = list(activity);
        tap(list, row(list, 0).findViewById(R.id.btn_more));
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // More starts ProfileActivity with the row's contestant id, 1 for the first row. It adds
        // no back stack entry, so the tap does not also open the quick profile.
        assertEquals(1, profile.getIntExtra("contestant_id", 0));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
