/*
 * Uses the list row layout past_queen_item as a dialog body and fills it from the fragment's
 * arguments. Arguments must be set before the dialog is shown, since onCreateView reads
 * getArguments with no null check.
 */
package gmb.mcc.com.gmb.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.R;

/**
 * Dialog with one past queen's details, read from the URL, NAME, REGION, SEASON and AGE arguments
 * that PastQueensFrag puts.
 */
public class PastQueenItemFrag extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.past_queen_item, container, false);

        // Picasso loads the "URL" argument into queen_image asynchronously, while the text fields
        // below are set at once.
        Picasso.with(getActivity()).load(getArguments().getString("URL")).into((ImageView) view.findViewById(R.id.queen_image));
        ((TextView) view.findViewById(R.id.queen_name)).setText(getArguments().getString("NAME"));
        ((TextView) view.findViewById(R.id.region)).setText(getArguments().getString("REGION"));
        ((TextView) view.findViewById(R.id.season)).setText(getArguments().getString("SEASON"));
        ((TextView) view.findViewById(R.id.age)).setText(getArguments().getString("AGE"));
        // DialogFragment shows the returned view as the dialog's content.
        return view;
    }
}
