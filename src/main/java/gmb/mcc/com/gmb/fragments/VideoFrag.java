/*
 * Turns the "videos" route into VideoItem title and subtitle pairs shown by VideoAdapter. The list
 * outlives the view, so coming back reuses the loaded rows.
 */
package gmb.mcc.com.gmb.fragments;

import android.support.v7.widget.RecyclerView;

import gmb.mcc.com.gmb.adapters.VideoAdapter;
import gmb.mcc.com.gmb.models.VideoItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos list: titles and subtitles.
 */
public class VideoFrag extends ApiListFrag<VideoItem> {

    List<VideoItem> videoList = new ArrayList<>();

    @Override
    String route() {
        return "videos";
    }

    @Override
    List<VideoItem> list() {
        return videoList;
    }

    @Override
    VideoItem parse(JSONObject row) throws JSONException {
        // Both keys are required; a missing one makes the base show the reload button.
        return new VideoItem(row.getString("title"), row.getString("subtitle"));
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new VideoAdapter(getActivity(), videoList);
    }
}
