/*
 * Reads the "statistics" route into one Statistics per row and shows them through
 * StatisticsAdapter in the base's vertical list.
 */
package gmb.mcc.com.gmb.fragments;

import android.support.v7.widget.RecyclerView;

import gmb.mcc.com.gmb.adapters.StatisticsAdapter;
import gmb.mcc.com.gmb.models.Statistics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote results: each contestant's votes, region, name and picture.
 */
public class StatisticsFrag extends ApiListFrag<Statistics> {

    List<Statistics> statisticsList = new ArrayList<>();

    @Override
    String route() {
        return "statistics";
    }

    @Override
    List<Statistics> list() {
        return statisticsList;
    }

    @Override
    Statistics parse(JSONObject row) throws JSONException {
        Statistics statistics = new Statistics();
        // id must read as an int. num_of_votes is read as a string, so the count is shown exactly
        // as sent and never parsed.
        statistics.setId(row.getInt("id"));
        statistics.setContestant_name(row.getString("contestant_name"));
        statistics.setRegion(row.getString("region"));
        statistics.setContestant_image(row.getString("contestant_image"));
        statistics.setNum_of_votes(row.getString("num_of_votes"));
        return statistics;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new StatisticsAdapter(getActivity(), statisticsList);
    }
}
