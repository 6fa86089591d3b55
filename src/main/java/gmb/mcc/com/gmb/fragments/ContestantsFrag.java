/*
 * The contestants screen, built on ApiListFrag: it reads the "contestants" route into Contestants
 * objects and shows them with ContestantsAdapter. onCreateView lets the base inflate the view and
 * start loading. It then adds a row-tap listener that copies the tapped contestant's name,
 * picture, region, age and bio into arguments for a Profile fragment. That fragment opens through
 * MainActivity.openScreen, so Back returns to this list.
 */
package gmb.mcc.com.gmb.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gmb.mcc.com.gmb.MainActivity;
import gmb.mcc.com.gmb.adapters.ContestantsAdapter;
import gmb.mcc.com.gmb.models.Contestants;
import gmb.mcc.com.gmb.utils.RecyclerItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the contestants from the API. A tap on a row, outside its Vote and More
 * buttons, opens that contestant's Profile.
 */
public class ContestantsFrag extends ApiListFrag<Contestants> {

    /**
     * Kept across view rebuilds; the base fetches only while it is empty.
     */
    public List<Contestants> contestantsList = new ArrayList<>();

    @Override
    String route() {
        return "contestants";
    }

    @Override
    List<Contestants> list() {
        return contestantsList;
    }

    @Override
    Contestants parse(JSONObject row) throws JSONException {
        Contestants contestants = new Contestants();
        contestants.setContestant_id(row.getInt("contestant_id"));
        contestants.setName(row.getString("name"));
        contestants.setRegion(row.getString("region"));
        contestants.setAge(row.getString("age"));
        contestants.setStatus(row.getString("status"));
        contestants.setProfile(row.getString("profile"));
        contestants.setBio(row.getString("bio"));
        contestants.setVid_url(row.getString("vid_url"));
        return contestants;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new ContestantsAdapter(getActivity(), contestantsList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base must run first, because it sets recyclerView, which the listener is added to.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter shows this same list, so the tapped row's adapter position indexes
                // it directly.
                Contestants contestants = contestantsList.get(position);
                Bundle args = new Bundle();
                args.putString("NAME", contestants.getName());
                args.putString("IMAGE", contestants.getProfile());
                args.putString("PROVINCE", contestants.getRegion());
                args.putString("AGE", contestants.getAge());
                args.putString("BIO", contestants.getBio());
                // The cast on the next call requires this fragment's host to be MainActivity.
                Profile profile = new Profile();
                profile.setArguments(args);
                ((MainActivity) getActivity()).openScreen(profile);
            }
        }));
        return v;
    }
}
