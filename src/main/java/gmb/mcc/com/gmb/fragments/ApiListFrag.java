/*
 * Base for screens that fetch one JSON array from the API and show it in a RecyclerView. A
 * subclass names the route, owns the list, turns each JSON row into an item and builds the
 * adapter. onCreateView reuses a filled list, or else starts GetListAsync. The task runs
 * JSONParser off the main thread, then reads the reply key that equals route(): the strings
 * "empty" or "error" bring a toast and the reload button, and an array replaces the list's
 * contents under a new adapter. A null reply or a JSONException shows only the reload button.
 */
package gmb.mcc.com.gmb.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.network.JSONParser;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list loaded from one route of the API, the way PastQueensFrag loads its own: loading text
 * while the request runs, a reload button when it fails, toasts for "empty" and "error". The
 * route's name is also the key of its reply.
 */
public abstract class ApiListFrag<T> extends Fragment {

    private static final String API_URL = "https://api.example/gmb_api/route_gmb_api.php/";

    /**
     * These views are set in onCreateView; GetListAsync touches them, so a task must start only
     * after the view exists.
     */
    RecyclerView recyclerView;
    TextView tv_loading;
    Button btn_reload;

    /**
     * Appended to API_URL and also used as the reply key, so "gallery" requests .../gallery and
     * reads result["gallery"].
     */
    abstract String route();

    /**
     * Must return the same list object on each call, because the task clears and refills it and
     * the adapter is built over it.
     */
    abstract List<T> list();

    /**
     * Called once per array element. A JSONException here stops the loop and leaves the list
     * holding only the rows parsed so far.
     */
    abstract T parse(JSONObject row) throws JSONException;

    abstract RecyclerView.Adapter createAdapter();

    /**
     * A vertical list by default; GalleryFrag overrides this for a grid.
     */
    RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_gallery);
        tv_loading = (TextView) v.findViewById(R.id.loading);
        btn_reload = (Button) v.findViewById(R.id.btn_reload);
        recyclerView.setLayoutManager(createLayoutManager());

        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetListAsync().execute();
            }
        });

        // The list outlives the view: a view made again shows what was loaded before.
        if (list().isEmpty()) {
            // An empty list means nothing has loaded yet, or the last load brought no rows.
            new GetListAsync().execute();
        } else {
            tv_loading.setVisibility(View.GONE);
            recyclerView.setAdapter(createAdapter());
        }
        return v;
    }

    class GetListAsync extends AsyncTask<String, String, JSONObject> {

        JSONParser jsonParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            tv_loading.setVisibility(View.VISIBLE);
            btn_reload.setVisibility(View.GONE);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            HashMap<String, String> params = new HashMap<>();
            // Each request carries a new random token.
            params.put("request_token", UUID.randomUUID().toString());
            return jsonParser.makeHttpRequest(API_URL + route(), "GET", params);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            tv_loading.setVisibility(View.GONE);
            // JSONParser returns null for any network or parse failure. In that case only the
            // reload button appears, with no toast.
            if (result == null) {
                btn_reload.setVisibility(View.VISIBLE);
                return;
            }
            Log.d(route() + " sync", "" + result);
            try {
                // get throws JSONException when the key is missing, which the catch below handles.
                // toString yields either the array's text or the marker string.
                String rows = result.get(route()).toString();
                if (rows.contentEquals("empty")) {
                    Toast.makeText(getActivity(), "No Listings Found", Toast.LENGTH_LONG).show();
                    btn_reload.setVisibility(View.VISIBLE);
                } else if (rows.contentEquals("error")) {
                    Toast.makeText(getActivity(), "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
                    btn_reload.setVisibility(View.VISIBLE);
                } else {
                    // A value that is neither marker nor array throws JSONException here.
                    JSONArray jsnArr = result.getJSONArray(route());
                    // The list is cleared only once an array has arrived, so an "empty" or "error"
                    // reply leaves the earlier items in place.
                    list().clear();
                    for (int i = 0; i < jsnArr.length(); i++) {
                        list().add(parse(jsnArr.getJSONObject(i)));
                    }
                    // Sets a new adapter over the refilled list instead of notifying the old one.
                    recyclerView.setAdapter(createAdapter());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                btn_reload.setVisibility(View.VISIBLE);
            }
        }
    }
}
