/*
 * Shows a contestant's photos in a three-column grid, fetched from a gallery endpoint by a
 * background task. newInstance stores the contestant id in the arguments, and the task reads that
 * id to build its request URL when it is constructed. onCreate makes the item list once per
 * fragment instance, so when only the view is rebuilt the existing list is shown without a new
 * request. The task toggles the loading text and reload button, fills the shared list from the
 * JSON response and installs a new adapter over it.
 */
package gmb.mcc.com.gmb.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.adapters.ContestantGalleryAdapter;
import gmb.mcc.com.gmb.models.ContestantGalleryItems;
import gmb.mcc.com.gmb.network.JSONParser;
import gmb.mcc.com.gmb.utils.RecyclerItemClickListener;
import gmb.mcc.com.gmb.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestantGalleryFrag extends Fragment {

    /**
     * Owned by the fragment, not the view: the task refills it, and every adapter is given this
     * same list.
     */
    ArrayList<ContestantGalleryItems> listViewItems;
    RecyclerView recyclerView;
    Button btn_reload;
    TextView tv_loading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onCreateView so it outlives view recreation, which the
        // emptiness check below depends on.
        listViewItems = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View layout = inflater
                .inflate(R.layout.gallery, container, false);

        recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerview_gallery);
        tv_loading = (TextView) layout.findViewById(R.id.loading);
        btn_reload = (Button) layout.findViewById(R.id.btn_reload);

        recyclerView.setHasFixedSize(true);

        // Reload starts a fresh task; the task's request URL comes from the fragment arguments,
        // not from the string passed to execute.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new PostGetGalleryAsync().execute(getArguments().getInt("contestant_id")+"");
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // An empty list triggers a fetch, while a list kept from an earlier view is rebound to
        // this new RecyclerView without a request.
        if(listViewItems.isEmpty()) {
            new PostGetGalleryAsync().execute();
        } else {


            FragmentManager fragmentManager = getFragmentManager();
            ContestantGalleryAdapter adapter = new ContestantGalleryAdapter(fragmentManager, getActivity(), listViewItems);
            recyclerView.setAdapter(adapter);

        }

        SpacesItemDecoration decoration = new SpacesItemDecoration(1);
        recyclerView.addItemDecoration(decoration);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                })
        );

        return layout;

    }

    /**
     * Use this factory: the task reads "contestant_id" from the arguments, so a fragment created
     * without them fails as soon as a task is built.
     */
    public static ContestantGalleryFrag newInstance(int cont) {

        Bundle args = new Bundle();
        args.putInt("contestant_id", cont);

        ContestantGalleryFrag fragment = new ContestantGalleryFrag();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs one GET for the gallery. onPreExecute and onPostExecute run on the main thread and
     * touch the views, while doInBackground only makes the network call.
     */
    class PostGetGalleryAsync extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog pDialog;

        JSONParser jsonParser = new JSONParser();

        /**
         * Evaluated when the task object is created, so the arguments must already be set by then.
         */
        private final String GALLERY_URL = "http://voting-api.example/gmb_api/route_gmb_api.php/contestant_gallery/"+ getArguments().getInt("contestant_id");

        @Override
        protected void onPreExecute() {
            tv_loading.setVisibility(View.VISIBLE);
        }

        /**
         * Fetches the contestant's gallery from the server
         */
        @Override
        protected JSONObject doInBackground(String... args) {

            try {

                // Building Parameters
                HashMap<String,String> params = new HashMap<>();
                // A new random token is sent with every request, reloads included.
                params.put("request_token", UUID.randomUUID().toString());

                Log.d("request", "starting");

                JSONObject json = jsonParser.makeHttpRequest(GALLERY_URL, "GET", params);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                    return json;
                }

            } catch (Exception e){
                e.printStackTrace();
            }

            // Null covers both a thrown exception and a null parse result, and onPostExecute
            // treats it as a failed load.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // dismiss the dialog once got all details
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // There are three outcomes. Null shows the reload button, and the literal string
            // "empty" under contestant_gallery shows a toast and the reload button. Anything else
            // is parsed as an array of photos, and a missing contestant_gallery key throws into
            // the outer catch.
            if (result != null){
                Log.d("event sync", ""+result);

                try {
                    if (result.get("contestant_gallery").toString().contentEquals("empty")) {
                        // Any exception from showing the toast is swallowed so the loading text
                        // and reload button are still updated.
                        try {
                            Toast.makeText(getActivity(), "No Listings Found", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                        }

                        tv_loading.setVisibility(View.GONE);
                        btn_reload.setVisibility(View.VISIBLE);

                    } else {

                        try {

                            JSONArray jsnArr = result.getJSONArray("contestant_gallery");
                            // Cleared before parsing so a reload replaces the earlier photos
                            // instead of appending to them.
                            listViewItems.clear();

                            for (int i = 0; i < jsnArr.length(); i++) {
                                // getting JSON object from particular index in the array
                                JSONObject photo = jsnArr.getJSONObject(i);

                                // Each entry needs an integer contestant_id and a
                                // contestant_photo_url string; a missing field throws and stops
                                // the loop.
                                listViewItems.add(new ContestantGalleryItems(
                                        photo.getInt("contestant_id"),
                                        photo.getString("contestant_photo_url")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tv_loading.setVisibility(View.GONE);
                            btn_reload.setVisibility(View.VISIBLE);
                        }

                        // Reached even after the inner catch, so entries parsed before a bad one
                        // are still shown. For example, if the third of five entries is malformed,
                        // the grid shows the first two.
                        tv_loading.setVisibility(View.GONE);
                        FragmentManager fragmentManager = getFragmentManager();
                        ContestantGalleryAdapter adapter = new ContestantGalleryAdapter(fragmentManager, getActivity(), listViewItems);
                        recyclerView.setAdapter(adapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_loading.setVisibility(View.GONE);
                    btn_reload.setVisibility(View.VISIBLE);
                }
            } else {
                tv_loading.setVisibility(View.GONE);
                btn_reload.setVisibility(View.VISIBLE);
            }
        }
    }
}
