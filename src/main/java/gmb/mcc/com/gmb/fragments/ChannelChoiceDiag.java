/*
 * Shows a two-option voting choice inside a ProfileActivity. The SMS option opens that activity's
 * vote dialogue for the contestant named in the "CONT_NAME" argument, the other opens its batch
 * vote dialogue, and either choice closes this dialog.
 */
package gmb.mcc.com.gmb.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gmb.mcc.com.gmb.ProfileActivity;
import gmb.mcc.com.gmb.R;

public class ChannelChoiceDiag extends DialogFragment {

    TextView smsVoting, momoVoting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View layout = inflater
                .inflate(R.layout.dialogue_layout, container, false);

        smsVoting = (TextView) layout.findViewById(R.id.tv_sms_voting);
        momoVoting = (TextView) layout.findViewById(R.id.tv_momo_voting);

        // The host must be a ProfileActivity and the arguments must hold "CONT_NAME", or the cast
        // or the toString() call fails when the option is clicked.
        smsVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ProfileActivity) getActivity()).showVoteDialogue(getArguments().getString("CONT_NAME").toString());
                // Dismissed after the hand-off, so only the activity's next dialogue stays open.
                dismiss();

            }
        });

        momoVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ProfileActivity) getActivity()).showBatchVoteDialogue();
                dismiss();

            }
        });

        return layout;
    }
}
