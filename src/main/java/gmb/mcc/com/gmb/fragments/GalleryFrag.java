/*
 * Reads the "gallery" route into GalleryItems built from id, title and image, and shows them
 * through GalleryAdapter in a grid.
 */
package gmb.mcc.com.gmb.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import gmb.mcc.com.gmb.adapters.GalleryAdapter;
import gmb.mcc.com.gmb.models.GalleryItems;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo gallery in a grid. A picture opens Popup.
 */
public class GalleryFrag extends ApiListFrag<GalleryItems> {

    ArrayList<GalleryItems> galleryList = new ArrayList<>();

    @Override
    String route() {
        return "gallery";
    }

    @Override
    List<GalleryItems> list() {
        return galleryList;
    }

    @Override
    GalleryItems parse(JSONObject row) throws JSONException {
        return new GalleryItems(row.getInt("gallery_id"), row.getString("gallery_title"), row.getString("gallery_image"));
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // getFragmentManager is the manager this fragment sits in, and it is passed on to
        // GalleryAdapter.
        return new GalleryAdapter(getFragmentManager(), getActivity(), galleryList);
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        // Three columns, so seven items fill rows of 3, 3 and 1.
        return new GridLayoutManager(getActivity(), 3);
    }
}
