/*
 * Binds a list of gallery items to RecyclerView thumbnail cells and loads each image with Picasso
 * from the item's gallery image value. Tapping a thumbnail builds a Popup dialog fragment and
 * shows it through the FragmentManager given to the constructor. The fragment's arguments carry
 * the tapped position and the whole list.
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
import gmb.mcc.com.gmb.fragments.Popup;
import gmb.mcc.com.gmb.models.GalleryItems;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<GalleryItems> galleryList;
    /**
     * These two hold the item and the holder from the most recent onBindViewHolder call; every
     * bind overwrites them.
     */
    GalleryItems galleryItems;
    MyViewHolder holder;
    Popup popup;
    FragmentManager fm;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, overflow;


        public MyViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.gallery_pic);

        }
    }


    /**
     * The list is kept by reference, not copied, so later changes to it show only after the
     * adapter is notified.
     */
    public GalleryAdapter(FragmentManager fm, Context mContext, ArrayList<GalleryItems> galleryList) {
        this.mContext = mContext;
        this.galleryList = galleryList;
        this.fm=fm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        galleryItems = galleryList.get(position);
        this.holder = holder;

        //load gallery thumbnail image
        Picasso.with(mContext).load(galleryItems.getGallery_image()).into(holder.thumbnail);

        // The listener captures this bind's final position; setOnClickListener replaces any older
        // listener when a recycled holder is bound again.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popup = new Popup();
                Bundle args=new Bundle();
                args.putInt("position_clicked", position);
                // Sending the full list along with the index gives the dialog every item plus its
                // starting point.
                args.putSerializable("GALLERY_LIST",galleryList);
                popup.setArguments(args);
                popup.show(fm,"Pop UP");
            }
        });
    }


    @Override
    public int getItemCount() {
        return galleryList.size();
    }
}
