/*
 * Full-width dialog that shows one image from a gallery list and steps forward and back through
 * it. The caller passes the list as a serializable ArrayList of GalleryItems under GALLERY_LIST
 * and the starting index under position_clicked; onCreateView reads both without checks.
 * currPosition is the only state, shared by the next and prev listeners, and each step reloads the
 * image at the new index through Picasso.
 */
package gmb.mcc.com.gmb.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.models.GalleryItems;

import java.util.ArrayList;

public class Popup extends DialogFragment{
    View view;
    ImageView popup_image,next,prev,cancel;
    /**
     * Index into the gallery list; once the starting value is in range, the next and prev guards
     * keep it within 0..size-1.
     */
    int currPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A DialogFragment can be shown embedded with no dialog, so the window is adjusted only
        // when one exists.
        if (getDialog() == null)
            return;
        int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
        int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        // Transparent window background, so only the layout's own background shows around the
        // image.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.pop_image_layout,container,false);
        popup_image = (ImageView)view.findViewById(R.id.popup_image);
        cancel = (ImageView)view.findViewById(R.id.cancel);
        next = (ImageView)view.findViewById(R.id.next);
        prev = (ImageView)view.findViewById(R.id.prev);
        currPosition = getArguments().getInt("position_clicked");
        final ArrayList<GalleryItems> gItems = (ArrayList<GalleryItems>)getArguments().getSerializable("GALLERY_LIST");

        Picasso.with(getContext()).load(gItems.get(currPosition).getGallery_image()).into(popup_image);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 items the indices are 0..2; at currPosition 2 the test 2 >= 2 holds, so a
                // toast appears instead of a move.
                if(currPosition>=gItems.size()-1){
                    Toast.makeText(getActivity(),"No more images", Toast.LENGTH_LONG).show();
                }else {
                    currPosition++;
                    Picasso.with(getContext()).load(gItems.get(currPosition).getGallery_image()).into(popup_image);
                }

            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound mirrors next: at index 0 there is no earlier image.
                if(currPosition==0){
                    Toast.makeText(getActivity(),"No more images", Toast.LENGTH_LONG).show();
                }else {
                    currPosition--;
                    Picasso.with(getContext()).load(gItems.get(currPosition).getGallery_image()).into(popup_image);
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        return view;
    }
}
