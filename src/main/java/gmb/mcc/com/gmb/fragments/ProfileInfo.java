/*
 * Shows a contestant's name, age, region and description from fragment arguments in two fonts.
 * newInstance packs the four strings under the keys that onCreateView reads back, so the two must
 * change together.
 */
package gmb.mcc.com.gmb.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gmb.mcc.com.gmb.R;

public class ProfileInfo extends Fragment {
    TextView  contestant_age, contestant_region, contestant_name, contestant_info;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_info,container,false);

        contestant_name = (TextView)view.findViewById(R.id.contestant_name);
        contestant_age = (TextView)view.findViewById(R.id.contestant_age);
        contestant_region = (TextView)view.findViewById(R.id.contestant_region);
        contestant_info = (TextView)view.findViewById(R.id.contestant_info);


        // The thin face is for the long description and the medium face for the three short
        // fields; if either asset name is missing, createFromAsset throws.
        Typeface myFont =Typeface.createFromAsset(getActivity().getAssets(),"GOTHAM-THIN.OTF");
        Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(),"GOTHAM-MEDIUM.OTF");
        contestant_name.setTypeface(boldFont);
        contestant_age.setTypeface(boldFont);
        contestant_region.setTypeface(boldFont);

        contestant_info.setTypeface(myFont);
        // setting the values
        contestant_name.setText(getArguments().getString("contestant_name").toString());
        // A missing or null argument makes toString throw here, so every value passed in must be
        // non-null; an age of "21" shows as "21 years".
        contestant_age.setText(getArguments().getString("contestant_age").toString()+" years");
        contestant_region.setText(getArguments().getString("contestant_region").toString()+" Region");
        contestant_info.setText(getArguments().getString("contestant_info").toString());
        return view;

    }
    /**
     * For example, newInstance("A", "21", "B", "text") shows "A", "21 years", "B Region" and
     * "text".
     */
    public static ProfileInfo newInstance(String cont_name,String cont_age,String cont_region,String cont_info){
        Bundle args = new Bundle();
        args.putString("contestant_name",cont_name);
        args.putString("contestant_age",cont_age);
        args.putString("contestant_region",cont_region);
        args.putString("contestant_info",cont_info);
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setArguments(args);
        return profileInfo;
    }
}
