/*
 * Lists contestant names as single text rows with an asset font, one row per entry in the given
 * list.
 */
package gmb.mcc.com.gmb.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.models.Contestants;

import java.util.List;

public class DialogueAdapter extends RecyclerView.Adapter<DialogueAdapter.MyViewHolder> {

    private Context mContext;
    private List<Contestants> contestantsList;

    /**
     * Applies the asset font once per holder. It reads the outer adapter's mContext, so it is
     * built only through this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
      
        
        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.categoryTitle);


            //Get assets
            Typeface Font = Typeface.createFromAsset(mContext.getAssets(), "font.OTF");

            //Apply to elements
            textView.setTypeface(Font);

        }
    }


    public DialogueAdapter(Context mContext, List<Contestants> contestantsList) {
        this.mContext = mContext;
        this.contestantsList = contestantsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contestant_dialogue_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Contestants contestants = contestantsList.get(position);
        // getName() must not return null, since toString is called on it.
        holder.textView.setText(contestants.getName().toString());


    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, which the adapter holds by reference.
        return contestantsList.size();
    }
}
