/*
 * Binds a list of Albums to rows inflated from past_queen_item. The view holder looks up the five
 * views once per row, and onBindViewHolder copies the item at that position into them, loading the
 * picture through Picasso. The adapter keeps the caller's list itself, not a copy, so changes to
 * it appear only after the adapter is notified.
 */
package gmb.mcc.com.gmb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.models.Albums;

import java.util.List;

/**
 * Rows of past queens: picture, name, season, region and age.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Albums> albumsList;

    /**
     * Holds the row's views so that findViewById runs once per inflated row, not on every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, season, region, age;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.queen_image);
            name = (TextView) view.findViewById(R.id.queen_name);
            season = (TextView) view.findViewById(R.id.season);
            region = (TextView) view.findViewById(R.id.region);
            age = (TextView) view.findViewById(R.id.age);
        }
    }

    public AlbumsAdapter(Context mContext, List<Albums> albumsList) {
        this.mContext = mContext;
        this.albumsList = albumsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so that the layout's params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.past_queen_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Albums albums = albumsList.get(position);
        holder.name.setText(albums.getQueen_name());
        holder.season.setText(albums.getSeason());
        holder.region.setText(albums.getQueen_region());
        holder.age.setText(albums.getQueen_age());
        // Loading into a reused thumbnail cancels Picasso's earlier request for that view, so a
        // recycled row doesn't end up with the previous item's picture.
        Picasso.with(mContext).load(albums.getQueen_url()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // Read fresh on each call from the caller's list.
        return albumsList.size();
    }
}
