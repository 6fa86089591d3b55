/*
 * Shows a contestant's photos, with Picasso loading each URL into its cell. Each cell's click
 * listener builds a CPopup whose arguments hold the tapped index under "position_clicked" and the
 * full list under "GALLERY_LIST". It then shows the popup on the FragmentManager given to the
 * constructor. The list is held as an ArrayList because putSerializable needs a Serializable
 * value.
 */
package gmb.mcc.com.gmb.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.fragments.CPopup;
import gmb.mcc.com.gmb.models.ContestantGalleryItems;

import java.util.ArrayList;

/**
 * Grid of a contestant's photos. Tapping one opens a CPopup dialog that is given the tapped index
 * and the whole list.
 */
public class ContestantGalleryAdapter extends RecyclerView.Adapter<ContestantGalleryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<ContestantGalleryItems> galleryList;
    /**
     * The caller supplies this manager, and every CPopup is shown on it.
     */
    FragmentManager fm;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.gallery_pic);
        }
    }

    public ContestantGalleryAdapter(FragmentManager fm, Context mContext, ArrayList<ContestantGalleryItems> galleryList) {
        this.mContext = mContext;
        this.galleryList = galleryList;
        this.fm = fm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Picasso.with(mContext).load(galleryList.get(position).getContestant_photo_url()).into(holder.thumbnail);

        // Each bind sets a new listener, which replaces the one left from the row's previous item;
        // position is fixed at bind time.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CPopup popup = new CPopup();
                Bundle args = new Bundle();
                // With three photos, tapping the second puts 1 here, which is its index in
                // GALLERY_LIST.
                args.putInt("position_clicked", position);
                // The whole list goes in, not one photo, so CPopup receives both the index and
                // every item.
                args.putSerializable("GALLERY_LIST", galleryList);
                popup.setArguments(args);
                popup.show(fm, "CPopup");
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }
}
