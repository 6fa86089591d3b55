/*
 * Shows one contestant's profile from fragment arguments and drives a chain of voting dialogs from
 * the vote button. onCreateView copies the arguments into fields, fills the views in one font,
 * sets the host's toolbar title and asks for the phone-call permission; the host must be
 * MainActivity, because several calls cast to it. openDialog either hands off to
 * MainActivity.showVoteDialogue or goes through openBatchVoteDialog, then openNetworksDialog with
 * an amount, then openNumberDialog or openVFCASHDialog with that amount and a channel string. Each
 * menu dismisses itself after opening the next one, and the last step only checks the number and
 * shows a toast.
 */
package gmb.mcc.com.gmb.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.MainActivity;
import gmb.mcc.com.gmb.R;

public class Profile extends Fragment {
    View view;
    private String name;
    private String bio;
    private String height;
    private String age;
    private String complexion;
    private String thumbnail;
    private int numOfVotes;
    private String province;
    ImageView viewA;
    TextView contName,contAge,contRegion,contBio,contComplexion,contHeight,contVote;
    /**
     * Matched in onRequestPermissionsResult to tell this request's answer from others.
     */
    private static final int CALL_PHONE_REQUEST_PERMISSION_CODE = 111;

    public TextView vote,vote_count,nomineeName;
    TextView btn_vote;

    /**
     * Each network listener sets this and then passes it straight on, so it holds the channel of
     * the most recent tap.
     */
    String chann="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.profile,container,false);
        // All values come from the caller's arguments; a missing string key gives null, which the
        // concatenations below show as the text null, and a missing VOTES gives 0.
        name = getArguments().getString("NAME");
        numOfVotes = getArguments().getInt("VOTES");
        thumbnail = getArguments().getString("IMAGE");
        height = getArguments().getString("HEIGHT");
        complexion = getArguments().getString("COMPLEXION");
        province = getArguments().getString("PROVINCE");
        age = getArguments().getString("AGE");
        bio = getArguments().getString("BIO");


        viewA = (ImageView) view.findViewById(R.id.viewA);
        contName = (TextView)view.findViewById(R.id.contestant_name);
        contRegion = (TextView)view.findViewById(R.id.contestant_region);
        contAge = (TextView)view.findViewById(R.id.contestant_age);
        btn_vote = (TextView) view.findViewById(R.id.fab);
        contBio =(TextView)view.findViewById(R.id.contestant_bio);
        // Loaded from assets on every view creation; if no asset has this exact name,
        // createFromAsset throws.
        Typeface myFont =Typeface.createFromAsset(getActivity().getAssets(),"font.OTF");
        contName.setTypeface(myFont);
        btn_vote.setTypeface(myFont);
        contRegion.setTypeface(myFont);
        contAge.setTypeface(myFont);
        contBio.setTypeface(myFont);


        Picasso.with(getActivity()).load(thumbnail).into(viewA);
        // A name X and province Y display as "X (Y)", with "Y Region" and the age followed by "
        // Years Old" below.
        contName.setText(name+" "+"("+province+")");
        contRegion.setText(province+" Region");
        contAge.setText(age+" Years Old"+"");
        contBio.setText(bio);

        btn_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openDialog();


            }
        });
        ((MainActivity)getActivity()).setToolBarTitle(name);
        // The request goes through the activity, not the fragment's own requestPermissions, so
        // Android delivers the answer to the activity's callback.
        checkPerm();

        return view;
    }


    public void openDialog(){
        // A null parent is used because the dialog supplies the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialogue_layout,null);

        TextView smsVoting = view.findViewById(R.id.tv_sms_voting);
        final TextView momoVoting = view.findViewById(R.id.tv_momo_voting);


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        // The dialog is created before the listeners so they can dismiss it; the later
        // setCancelable call on the builder does not change a dialog that already exists.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialogBuilder.setCancelable(true);
        smsVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity)getActivity()).showVoteDialogue(name);
                alertDialog.dismiss();
            }
        });
        momoVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the tapped option's label to the batch step, then closes this menu.
                openBatchVoteDialog(momoVoting.getText().toString()+"");
                alertDialog.dismiss();

            }
        });


        alertDialog.show();

    }

    /**
     * Five options, each passing a fixed amount to openNetworksDialog; the later amounts are the
     * first one times 2, 4, 10 and 20.
     */
    public void openBatchVoteDialog(String which_momo){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.batch_vote_layout,null);

        TextView fiftyP = view.findViewById(R.id.fifty_p);
        TextView hundredP= view.findViewById(R.id.hundred_p);
        TextView two_hundredP = view.findViewById(R.id.two_hundred_p);
        TextView five_hundredP = view.findViewById(R.id.five_hundred_p);
        TextView one_thousandP = view.findViewById(R.id.thousand);



        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialogBuilder.setCancelable(true);
        fiftyP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworksDialog(22.5);
                alertDialog.dismiss();
            }
        });
        hundredP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworksDialog(45.0);
                alertDialog.dismiss();
            }
        });

        two_hundredP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworksDialog(90.0);
                alertDialog.dismiss();
            }
        });
        five_hundredP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworksDialog(225.0);
                alertDialog.dismiss();
            }
        });
        one_thousandP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworksDialog(450.0);
                alertDialog.dismiss();

            }
        });

        alertDialog.show();


    }
    /**
     * The amount is passed unchanged to whichever final dialog the network tap opens.
     */
    public void openNetworksDialog(final double momo_amt){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.network_vote_layout,null);
        TextView mtn = view.findViewById(R.id.mtn);
        TextView airtel = view.findViewById(R.id.airtel);
        TextView tigo = view.findViewById(R.id.tigo);
        TextView vodafone = view.findViewById(R.id.vodafone);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        // Selecting the title lets it scroll if the layout gives it marquee ellipsizing.
        toolbarTitle.setSelected(true);


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialogBuilder.setCancelable(true);
        // Three of the four network views open openNumberDialog with their channel string; the
        // last one opens openVFCASHDialog, which also asks for a voucher.
        mtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "mtn-gh";
                openNumberDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });
        airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "airtel-gh";
                openNumberDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });
        tigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "tigo-gh";
                openNumberDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });
        vodafone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "vodafone-gh";
                openVFCASHDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /**
     * Shown straight from the builder, so each button runs its listener and then closes the
     * dialog.
     */
    public void openNumberDialog(final double momo_amt, final String momo_channel){
        LayoutInflater layoutinflater = LayoutInflater.from(getActivity());
        View view = layoutinflater.inflate(R.layout.number_layout,null);

        final EditText numberEditText = (EditText) view.findViewById(R.id.momo_number);


        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        alertDialogBuilder.create().setCancelable(true);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Vote", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String number = numberEditText.getText().toString();

                // Only length and emptiness are checked: more than 10 characters is rejected, an
                // empty field gets its own message, and anything else, such as a 9-digit entry,
                // passes. The dialog closes on any button, so a rejected number has to be entered
                // again in a new dialog.
                if(number.length()>10){
                    Toast.makeText(getActivity(), "Wrong Phone number", Toast.LENGTH_LONG).show();
                }else if(number.contentEquals("")) {
                    Toast.makeText(getActivity(), "Please enter mobile money number", Toast.LENGTH_LONG).show();
                }else {
                    // momo_amt is a double, so an amount of 45.0 is shown as 45.0.
                    Toast.makeText(getActivity(), momo_channel+" for" + momo_amt+" "+ number + " "+ name, Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        // This replaces the earlier setCancelable(true), so back presses and outside taps leave
        // the dialog open and only its buttons close it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

    }

    /**
     * Checks the number the same way as openNumberDialog; on success, the toast shows only the
     * voucher text.
     */
    public void openVFCASHDialog(final double momoAmount, final String momoChannel){
        LayoutInflater layoutinflater = LayoutInflater.from(getActivity());
        View view = layoutinflater.inflate(R.layout.vfcash_layout,null);

        final EditText numberEditText = (EditText) view.findViewById(R.id.momo_number);
        final EditText vfcash_token = (EditText) view.findViewById(R.id.vodafone_voucher);
        ((MainActivity) getActivity()).ussd();


        // MainActivity.ussd has already been called when the dialog is built, before the user
        // enters anything.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        alertDialogBuilder.create().setCancelable(true);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Vote", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String number = numberEditText.getText().toString();

                if(number.length()>10){
                    Toast.makeText(getActivity(), "Wrong Phone number", Toast.LENGTH_LONG).show();
                }else if(number.contentEquals("")) {
                    Toast.makeText(getActivity(), "Please enter mobile money number", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(getActivity(), vfcash_token.getText().toString()+"", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });


        // As in openNumberDialog, only the two buttons can close this dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

    }

    public void checkPerm(){
        // Requests the permission only when it is not already granted.
        if(!checkPermission(Manifest.permission.CALL_PHONE)){
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE},CALL_PHONE_REQUEST_PERMISSION_CODE);
        }
    }
    private boolean checkPermission(String permission){
        int check = ContextCompat.checkSelfPermission(getActivity(),permission);
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return (check== PackageManager.PERMISSION_GRANTED);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST_PERMISSION_CODE: {

                // An empty grantResults means the request was interrupted; only a grant shows a
                // toast, and a denial is silent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permission"+"granted", Toast.LENGTH_LONG).show();

                }

            }

        }

    }
}
