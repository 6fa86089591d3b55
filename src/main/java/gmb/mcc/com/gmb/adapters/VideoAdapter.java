/*
 * Binds video items to RecyclerView rows that show a title and subtitle in one custom font from
 * assets. The non-static holder reads the adapter's mContext to load that font, so each new holder
 * reads the font file again. onBindViewHolder also marks both text views selected on every bind.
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

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.models.VideoItem;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context mContext;
    private List<VideoItem> videoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public ImageView thumbnail, overflow;


        public MyViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);

            //font variables for titles
            Typeface titleFont = Typeface.createFromAsset(mContext.getAssets(), "font.OTF");

            // Title and subtitle share the single Typeface loaded just above for this holder.
            this.title.setTypeface(titleFont);
            this.subtitle.setTypeface(titleFont);

        }
    }


    public VideoAdapter(Context mContext, List<VideoItem> videoList) {
        this.mContext = mContext;
        // The list is stored by reference, so getItemCount reflects later changes to it.
        this.videoList = videoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VideoItem videoItem = videoList.get(position);
        holder.title.setText(videoItem.getTitle());
        holder.subtitle.setText(videoItem.getSubtitle());

        //enable scroll of TextViews
        holder.title.setSelected(true);
        holder.subtitle.setSelected(true);

    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
