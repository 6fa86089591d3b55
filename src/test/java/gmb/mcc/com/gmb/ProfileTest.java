/*
 * Tests ProfileActivity and WebActivity against the Python server. openProfile presses More on a
 * main-screen row and builds ProfileActivity from the intent that the click started, because
 * Robolectric records started intents without launching them. The tests check the details, the
 * photo grid and its popup, the case with no photos, and the mobile money, voucher, card and SMS
 * voting paths from the profile's vote button. Payments are read back through nextPayment, and the
 * card page through the intent that opens WebActivity.
 */
package gmb.mcc.com.gmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppHarness {

    /** ProfileActivity as the More button of the row at that position starts it. */
    static ProfileActivity openProfile(int position) throws Exception {
        row(list(startMain()), position).findViewById(R.id.btn_more).performClick();
        return Robolectric.buildActivity(ProfileActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void profileShowsDetailsAndPhotosThatPageInCPopup() throws Exception {
        ProfileActivity profile = openProfile(0);
        View info = profile.findViewById(R.id.profile_info);
        assertEquals("Ama Owusu", text(info, R.id.contestant_name));
        assertEquals("22 years", text(info, R.id.contestant_age));
        assertEquals("Ashanti Region", text(info, R.id.contestant_region));
        assertEquals("Nurse in training who loves storytelling.", text(info, R.id.contestant_info));
        // The profile picture loads in the background, so the test waits for its drawable.
        waitFor(() -> ((ImageView) profile.findViewById(R.id.profile_picture)).getDrawable() != null);

        // The photos reuse the gallery list id and are laid out in a grid of three columns.
        RecyclerView photos = list(profile);
        waitFor(() -> photos.getAdapter() != null);
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());

        row(photos, 0).performClick();
        idle();
        // The popup opens at the first of three photos, so prev already finds no more images. Two
        // nexts reach the third photo silently, and a third next adds one toast.
        click(R.id.prev);
        assertEquals("No more images", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        click(R.id.next);
        click(R.id.next);
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(R.id.next);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Cancel closes the popup, so the latest dialog is no longer showing.
        click(R.id.cancel);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void contestantWithoutPhotosGetsTheEmptyToastAndReload() throws Exception {
        // The contestant at position 5 has no photos on the server, so the screen shows the empty
        // toast and offers reload.
        ProfileActivity profile = openProfile(5);
        waitFor(() -> "No Listings Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_reload).getVisibility());
    }

    private static JSONObject voteFromProfile(ProfileActivity profile, int amount, int network, String number) throws Exception {
        // The log count comes first so that nextPayment returns the request made by this vote.
        // Vodafone also needs a voucher before the vote is confirmed.
        int before = payments().length();
        profile.findViewById(R.id.btn_vote).performClick();
        idle();
        click(R.id.tv_momo_voting);
        click(amount);
        click(network);
        type(R.id.momo_number, number);
        if (network == R.id.vodafone) type(R.id.vodafone_voucher, "V77");
        vote();
        return nextPayment(before);
    }

    @Test
    public void voteFromProfileSendsMomoVoucherAndCardRequestsForThatContestant() throws Exception {
        ProfileActivity profile = openProfile(1);
        // The same profile is reused for three votes. Each call takes its own count, so each
        // result is that vote's request.
        JSONObject momo = voteFromProfile(profile, R.id.sixty_p, R.id.tigo, "0271234567");
        assertEquals("tigo-gh", momo.getString("channel"));
        assertEquals("0.6", momo.getString("amount"));
        assertEquals("Esi Mensah", momo.getString("nominee_name"));
        assertEquals("android", momo.getString("device"));

        JSONObject voucher = voteFromProfile(profile, R.id.five_hundred_p, R.id.vodafone, "0201234567");
        assertEquals("vodafone-gh", voucher.getString("channel"));
        assertEquals("V77", voucher.getString("token"));
        assertEquals("300.0", voucher.getString("amount"));
        assertEquals("Esi Mensah", voucher.getString("nominee_name"));

        JSONObject card = voteFromProfile(profile, R.id.two_hundred_p, R.id.visa, "0271234567");
        assertEquals("Esi Mensah", card.getString("contestant_name"));
        assertEquals("120.0", card.getString("price"));
        assertEquals("0271234567", card.getString("voter"));
        Intent[] web = new Intent[1];
        waitFor(() -> (web[0] = nextStarted()) != null);
        assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
        // Only the prefix is checked because the order number depends on how many payments earlier
        // tests sent to the shared server.
        assertTrue(web[0].getStringExtra("URL").startsWith(api + "/gmb_api/card_pay/order/"));
    }

    @Test
    public void smsVoteOpensTheSmsAppToTheShortCodeWithTheName() throws Exception {
        ProfileActivity profile = openProfile(2);
        profile.findViewById(R.id.btn_vote).performClick();
        idle();
        click(R.id.tv_sms_voting);
        assertTrue(MainScreenTest.dialogMessage().contains("Akosua Boateng"));
        vote();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // SMS voting opens the messaging app at the short code, with the contestant's name as the
        // message body.
        assertEquals("smsto:1422", sms.getDataString());
        assertEquals("Akosua Boateng", sms.getStringExtra("sms_body"));
    }

    @Test
    public void videoButtonOpensTheContestantsVideo() throws Exception {
        openProfile(0).findViewById(R.id.btn_video).performClick();
        Intent video = nextStarted();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video address is built from the base address and contestant id 1, the id of the
        // first row.
        assertEquals(api + "/videos/1.mp4", video.getDataString());
    }

    @Test
    public void webActivityShowsThePageAtTheUrlExtra() {
        String page = api + "/gmb_api/card_pay/order/1";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("URL", page)).setup().get();
        // The WebView is the first child of the content view. Its shadow records the last URL
        // loaded, which must be the URL extra.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
    }
}
