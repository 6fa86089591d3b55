/*
 * Tests the screens opened from the main menu (Past queens, Gallery, Results and Videos) against
 * the lists the Python server returns. openFromMenu starts the main screen, clicks the item and
 * waits until the new screen's list holds items. Past queens has a list id of its own, while the
 * other screens reuse the gallery list id.
 */
package gmb.mcc.com.gmb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuScreensTest extends AppHarness {

    /** The list of the screen that the menu item opens, once loaded. */
    static RecyclerView openFromMenu(int item) throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(item);
        idle();
        RecyclerView list = activity.findViewById(R.id.past_queens) != null
                ? activity.findViewById(R.id.past_queens) : list(activity);
        // Because it waits for a non-empty adapter, a screen whose list comes back empty would
        // time out here.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void pastQueensListOpensAQueensDetails() throws Exception {
        RecyclerView queens = openFromMenu(R.id.action_past_queens);
        // The server lists three past queens.
        assertEquals(3, queens.getAdapter().getItemCount());
        assertEquals("Adwoa Sarpong", text(row(queens, 0), R.id.queen_name));

        // Tapping the second queen opens a dialog with her season, region and age.
        tap(queens, row(queens, 1));
        View details = dialog().getWindow().getDecorView();
        assertEquals("Afua Nyarko", text(details, R.id.queen_name));
        assertEquals("Season 2", text(details, R.id.season));
        assertEquals("Western", text(details, R.id.region));
        assertEquals("22", text(details, R.id.age));

        // Back from another screen makes the list's view again; it fetches again and shows each queen once.
        dialog().dismiss();
        // The list's context is the hosting MainActivity, which is used to navigate away and back.
        MainActivity activity = (MainActivity) queens.getContext();
        shadowOf(activity).clickMenuItem(R.id.action_gallery);
        idle();
        activity.onBackPressed();
        RecyclerView again = activity.findViewById(R.id.past_queens);
        waitFor(() -> again.getAdapter() != null);
        assertEquals(3, again.getAdapter().getItemCount());
    }

    @Test
    public void galleryPictureOpensPopupThatPagesToTheLast() throws Exception {
        RecyclerView gallery = openFromMenu(R.id.action_gallery);
        assertEquals(4, gallery.getAdapter().getItemCount());
        // The popup starts at the clicked picture, index 1 of 4. Two nexts reach index 3 without a
        // toast, and the third finds no more images.
        row(gallery, 1).performClick();
        idle();
        int toasts = ShadowToast.shownToastCount();
        click(R.id.next);
        click(R.id.next);
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(R.id.next);
        assertEquals("No more images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsShowEachContestantsVotesHighestFirst() throws Exception {
        RecyclerView results = openFromMenu(R.id.action_results);
        // All six contestants appear, ordered so the highest vote count, 2210, comes first.
        assertEquals(6, results.getAdapter().getItemCount());
        View top = row(results, 0);
        assertEquals("Akosua Boateng", text(top, R.id.contestant_name));
        assertEquals("2210 votes", text(top, R.id.position));
        assertEquals("Volta", text(top, R.id.region));
    }

    @Test
    public void videosShowTitlesAndSubtitles() throws Exception {
        RecyclerView videos = openFromMenu(R.id.action_videos);
        // The server lists three videos, each row showing a title and a subtitle.
        assertEquals(3, videos.getAdapter().getItemCount());
        View first = row(videos, 0);
        assertEquals("Meet the contestants", text(first, R.id.title));
        assertEquals("Introductions from this season", text(first, R.id.subtitle));
    }
}
