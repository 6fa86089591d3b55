/*
 * Shows a list of past queens fetched from a remote API and opens a detail dialog for a tapped
 * row. onCreateView binds the RecyclerView, a tap listener and a reload button, then starts the
 * first fetch. PostGetPastQueenAsync runs the HTTP GET off the main thread; in onPostExecute it
 * either shows a message with the reload button or rebuilds albumsList and installs a new
 * AlbumsAdapter over it. albumsList is the shared state: the tap handler reads rows from it by
 * position, so it must hold the shown rows in the shown order. tv_loading and btn_reload must be
 * bound before any fetch starts, since the task touches them at both ends.
 */
package gmb.mcc.com.gmb.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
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
import gmb.mcc.com.gmb.adapters.AlbumsAdapter;
import gmb.mcc.com.gmb.models.Albums;
import gmb.mcc.com.gmb.network.JSONParser;
import gmb.mcc.com.gmb.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastQueensFrag extends Fragment {

    /**
     * Rows behind the list, rebuilt from each successful response and read by position in the tap
     * handler.
     */
    public List<Albums> albumsList;

    private RecyclerView recyclerView;

    private AlbumsAdapter adapter;
    TextView tv_loading;
    Button btn_reload;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the list outlives view recreation.
        // Every successful fetch replaces its rows with the parsed ones.
        albumsList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.past_queens_list,container,false);

        recyclerView = (RecyclerView) v.findViewById(R.id.past_queens);
        tv_loading = (TextView)v.findViewById(R.id.loading);
        btn_reload = (Button)v.findViewById(R.id.btn_reload);

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {



                // The arguments go in the order url, season, name, age, region, which matches the
                // parameter list of showPastQueensDialogue, not the order its bundle keys are
                // written in.
                showPastQueensDialogue(""+albumsList.get(position).getQueen_url().toString(),albumsList.get(position).getSeason(),albumsList.get(position).getQueen_name(),albumsList.get(position).getQueen_age(),albumsList.get(position).getQueen_region());

            }
        }));


        // The button is hidden only after a parse succeeds, so each tap before then starts
        // another, independent task.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchPastQueens();
            }
        });


        // Runs on every view creation, so coming back to the fragment fetches again and replaces
        // the rows.
        fetchPastQueens();

        return v;
    }

    public void fetchPastQueens(){
        // This string arrives as params[0] in doInBackground and goes into the request map under
        // auth_token.
        new PostGetPastQueenAsync().execute("YOUR_AUTH_TOKEN");

    }

    /**
     * Opens PastQueenItemFrag as a dialog, with the five values as string arguments under the keys
     * URL, NAME, REGION, SEASON and AGE.
     */
    public void showPastQueensDialogue(String url,String season,String name,String age,String region){
        FragmentManager fm  = getFragmentManager();
        Bundle args = new Bundle();

        PastQueenItemFrag pastQueenItemFrag = new PastQueenItemFrag();
        args.putString("URL",url);
        args.putString("NAME",name);
        args.putString("REGION",region);
        args.putString("SEASON",season);
        args.putString("AGE",age);
        pastQueenItemFrag.setArguments(args);
        pastQueenItemFrag.show(fm,"pastQueenItemFrag");

    }



    // Fetches the list of past queens from the API
    class PostGetPastQueenAsync extends AsyncTask<String, String, JSONObject> {

        private static final String QUEENS_URL = "https://api.example/gmb_api/route_gmb_api.php/past_queens";
        /**
         * A new task, and so a new parser, is created for every fetch.
         */
        JSONParser jsonParser = new JSONParser();


        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // Every branch of onPostExecute hides this again, whether the fetch succeeds, returns
            // a marker or fails.
            tv_loading.setVisibility(View.VISIBLE);

        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // Building Parameters
            try {
                final HashMap<String, String> map = new HashMap<>();
                // Each request carries a fresh random UUID next to the auth token passed to
                // execute.
                map.put("request_token", UUID.randomUUID().toString());
                map.put("auth_token", params[0]);
                Log.d("request","starting");
                // A null reply and any exception both end in a null result, which onPostExecute
                // handles like a failed fetch by showing the reload button.
                JSONObject json = jsonParser.makeHttpRequest(
                        QUEENS_URL, "GET", map);
                if(json != null){
                    Log.d("JSON result", json.toString());
                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // dismiss the dialog if it is showing
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (result != null) {
                Log.d("past queen sync", result+"");

                // past_queens holds either the marker string empty or error, or an array of rows;
                // if the key is absent, get throws and the outer catch shows the reload button.
                try {

                    // there are no listing
                    if (result.get("past_queens").toString().contentEquals("empty")) {

                        Toast.makeText(getActivity(), "No Listings Found", Toast.LENGTH_LONG).show();
                        tv_loading.setVisibility(View.GONE);
                        btn_reload.setVisibility(View.VISIBLE);
                    } else if (result.get("past_queens").toString().contentEquals("error")) {
                        Toast.makeText(getActivity(), "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
                        tv_loading.setVisibility(View.GONE);
                        btn_reload.setVisibility(View.VISIBLE);


                    } else {



                        // results exist
                        try {
                            JSONArray jsnArr = result.getJSONArray("past_queens");
                            // Cleared only once the array is found, so a marker reply or a missing
                            // key leaves the previous rows in place.
                            albumsList.clear();

                            // Each element needs all six keys; a missing one throws, stops the
                            // loop and keeps the rows added before it. For example, if element 2
                            // of 5 lacks season, the list holds only element 0.
                            for (int i = 0; i < jsnArr.length(); i++) {
                                JSONObject my_results = jsnArr.getJSONObject(i);
                                Albums albums = new Albums();
                                albums.setQueen_id(my_results.getInt("queen_id"));
                                albums.setSeason(my_results.getString("season"));
                                albums.setQueen_name(my_results.getString("queen_name"));
                                albums.setQueen_age(my_results.getString("queen_age"));
                                albums.setQueen_region(my_results.getString("queen_region"));
                                albums.setQueen_url(my_results.getString("queen_url"));
                                albumsList.add(albums);
                            }
                            btn_reload.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();

                            tv_loading.setVisibility(View.GONE);
                            btn_reload.setVisibility(View.VISIBLE);
                        }
                        // Also reached after a parse error above, so any rows parsed before the
                        // failure are still displayed, with the reload button.
                        tv_loading.setVisibility(View.GONE);
                        // A new adapter is built for each parsed response, even an empty array,
                        // which gives an empty list with no message shown.
                        adapter = new AlbumsAdapter(getActivity(), albumsList);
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
