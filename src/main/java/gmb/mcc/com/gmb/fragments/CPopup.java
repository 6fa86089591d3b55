/*
 * Shows one image at a time from a list passed in the fragment arguments, inside a dialog
 * stretched to full width with a transparent background. onCreateView reads the starting index and
 * the list, loads that image with Picasso, and wires next and previous buttons. Both buttons move
 * one shared index within the list bounds and reload the image. onStart applies the window
 * settings once the dialog exists.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.models.ContestantGalleryItems;

import java.util.ArrayList;

/*
Photo viewer dialog fragment for browsing contestant gallery images.
 */

public class CPopup extends DialogFragment {

    ImageView popup_image,cancel,next,prev;
    /**
     * Index into the gallery list shared by the next and previous listeners; it starts at
     * position_clicked and stays between 0 and size-1 because each button checks the bound before
     * moving.
     */
    int currPosition;
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //make the dialog take the full screen width
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is shown embedded rather than as a dialog,
        // and then there is no window to size.
        if (getDialog() == null) {
            return;
        }

        // Full screen width, with height fitting the image.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //center the dialog on screen
        getDialog().getWindow().setGravity(Gravity.CENTER);

        //set diaog background transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pop_image_layout, container, false);
        popup_image = (ImageView)view.findViewById(R.id.popup_image);
        cancel = (ImageView)view.findViewById(R.id.cancel);
        next = (ImageView)view.findViewById(R.id.next);
        prev = (ImageView)view.findViewById(R.id.prev);

        // Bundle.getInt returns 0 when the key is absent, so a missing index opens the first
        // image.
        currPosition = getArguments().getInt("position_clicked");

        // The list must hold an item at currPosition, or the first get below throws; it is final
        // so the listeners can read it.
        final ArrayList<ContestantGalleryItems> cgItems = (ArrayList<ContestantGalleryItems>)getArguments().getSerializable("GALLERY_LIST");

        //load first image clicked into screen
        Picasso.with(getContext()).load(cgItems.get(currPosition).getContestant_photo_url()).into(popup_image);

        //implement next and previous functions
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //make sure user can't scroll forward past the last image
                if(currPosition >= cgItems.size()-1){
                    // With 3 images at index 2, 2 >= 3-1 holds, so this toast shows and the index
                    // stays put.
                    Toast.makeText(getActivity(),"No more images",Toast.LENGTH_LONG).show();
                }

                else{
                    // Moving only after the bound check keeps get within range.
                    currPosition ++;
                    Picasso.with(getContext()).load(cgItems.get(currPosition).getContestant_photo_url()).into(popup_image);


                }

            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //avoid array out of bounds when user scrolls back too much
                if(currPosition == 0){

                    Toast.makeText(getActivity(),"No more images",Toast.LENGTH_LONG).show();

                }

                else{
                    // From index 1 this moves to 0 and loads the first image; the zero check above
                    // prevents a negative index.
                    currPosition--;

                    Picasso.with(getContext()).load(cgItems.get(currPosition).getContestant_photo_url()).into(popup_image);
                }

            }
        });

        // Dismissing the fragment closes the viewer; the position reached is not stored anywhere.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //dismiss the fragment when user click on cancel button

                dismiss();
            }
        });

        return view;
    }
}
