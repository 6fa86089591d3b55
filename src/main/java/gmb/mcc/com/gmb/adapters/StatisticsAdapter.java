/*
 * Binds contestant vote statistics to RecyclerView rows: vote count with a " votes" suffix,
 * region, contestant name and a Picasso-loaded photo. The view holder is a non-static inner class
 * so it can read the adapter's mContext to load fonts from assets. The constructor must therefore
 * receive a usable context before any holder is created.
 */
package gmb.mcc.com.gmb.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.models.Statistics;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Statistics> statisticsList;
    /**
     * Holds the view from the latest onCreateViewHolder call; each call overwrites it.
     */
    private View itemView;
    private int counter=1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView position,region,contestant_name;
        public ImageView thumbnail;

        /**
         * Each new holder loads both font files from assets again rather than sharing one loaded
         * copy across the adapter.
         */
        public MyViewHolder(View view) {
            super(view);
            position = (TextView) view.findViewById(R.id.position);
            region = (TextView) view.findViewById(R.id.region);
            contestant_name = (TextView) view.findViewById(R.id.contestant_name);
            thumbnail = (ImageView) view.findViewById(R.id.contestant_image);

            //font variables for titles
            Typeface text = Typeface.createFromAsset(mContext.getAssets(), "GOTHAM-THIN.OTF");
            Typeface title = Typeface.createFromAsset(mContext.getAssets(), "GOTHAM-MEDIUM.OTF");

            // Position text uses the medium weight and region the thin one; contestant_name keeps
            // whatever font its layout sets.
            position.setTypeface(title);
            region.setTypeface(text);

        }
    }


    public StatisticsAdapter(Context mContext, List<Statistics> statisticsList) {
        this.mContext = mContext;
        this.statisticsList = statisticsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statistics_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Statistics statistics = statisticsList.get(position);

        statistics.getId();

        // The vote getter's value is turned to text and suffixed, so a count of 42 shows as "42
        // votes".
        holder.position.setText(statistics.getNum_of_votes().toString()+" votes");
        // Calling toString on these getters throws if either returns null, so each Statistics
        // needs a region and a name.
        holder.region.setText(statistics.getRegion().toString());
        holder.contestant_name.setText(statistics.getContestant_name().toString());

        //load contestant image thumbnail
       Picasso.with(mContext).load(statistics.getContestant_image()).into(holder.thumbnail);

        counter++;

    }


    @Override
    public int getItemCount() {
        // The count follows the list passed in, which is held by reference.
        return statisticsList.size();
    }
}
