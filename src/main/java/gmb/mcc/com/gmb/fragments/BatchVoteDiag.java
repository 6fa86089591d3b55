package gmb.mcc.com.gmb.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.WebActivity;
import gmb.mcc.com.gmb.network.JSONParser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The dialog to select package to vote for contestants with. It provides the user various
 * packages to choose from.
 * A money network selection dialog is shown when the user chooses a package.
 * It requests user phone number (and a voucher for Vodafone Cash) to continue transaction
 */

public class BatchVoteDiag extends DialogFragment {

    /**
     * One view per vote package. Each one opens the network dialog with its own amount.
     */
    TextView tv_sixty,tv_fifty, tv_hundred, tv_two_hundred,tv_five_hundred,tv_thousand,tv_thousand_five;
    Context cont;
    String name;
    /**
     * The channel of the last network tapped. Each network handler overwrites it before opening
     * the next dialog.
     */
    String  chann ="";
    /**
     * Sent as the device field of momo and voucher requests. Card requests do not carry it.
     */
    String device = "android";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The arguments must hold "CONT_NAME". If there are no arguments, the read below throws
        // before any listener is wired.
        View view = inflater.inflate(R.layout.batch_vote_layout, container, false);

        //get contestant name from arguments
        name = getArguments().getString("CONT_NAME");

        //fetch context
        cont=getActivity();

        tv_sixty = (TextView)view.findViewById(R.id.sixty_p);
        tv_fifty = (TextView)view.findViewById(R.id.fifty_p);
        tv_hundred = (TextView)view.findViewById(R.id.hundred_p);
        tv_two_hundred = (TextView)view.findViewById(R.id.two_hundred_p);
        tv_five_hundred = (TextView) view.findViewById(R.id.five_hundred_p);
        tv_thousand = (TextView)view.findViewById(R.id.thousand);

        // Each package opens the network dialog and then dismisses itself, so only one payment
        // step stays on screen.
        tv_sixty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This amount is carried unchanged through the later dialogs into the payment
                // request.
                openNetworksDialog(.60);//open money networks dialogs
                dismiss();//close batch vote dialog/not necessary bt incase user doesnt close dialog while momo screen is displaye

            }
        });

        tv_fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(30);//open money networks dialogs
                dismiss();//close batch vote dialog/not necessary bt incase user doesnt close dialog while momo screen is displaye

            }
        });

        tv_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(60);
                dismiss();

            }
        });

        tv_two_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(120);
                dismiss();
            }
        });

        tv_five_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(300);
                dismiss();
            }
        });

        tv_thousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(600);
                dismiss();
            }
        });

        return view;

    }

    /*
    This is a network selection dialog which opens when the user selects a package.
    This is how the user selects the network which he/she wants to vote with
     */
    public void openNetworksDialog(final double momo_amt) {
        //getting the view for the dialog
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.network_vote_layout, null);

        // mtn, airtel and tigo go to the number dialog. vodafone also asks for a voucher. visa
        // takes the card path.
        TextView mtn = (TextView)mView.findViewById(R.id.mtn);
        TextView airtel = (TextView)mView.findViewById(R.id.airtel);
        TextView tigo = (TextView)mView.findViewById(R.id.tigo);
        TextView vodafone = (TextView)mView.findViewById(R.id.vodafone);
        TextView visa = (TextView)mView.findViewById(R.id.visa);


        TextView title = (TextView) mView.findViewById(R.id.toolbar_title);

        title.setSelected(true);

        //starting the alert dialog to open
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setView(mView);
        // Every handler below dismisses this instance, which is the one shown at the end.
        final AlertDialog alertDialog = dialogBuilder.create();

        alertDialog.setCancelable(true);
        dialogBuilder.setCancelable(true);

        mtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sent as the request's channel field.
                chann = "mtn-gh";

                openNumberDialog(momo_amt,chann);
                //dismiss money networks dialogs
                alertDialog.dismiss();
            }
        });

        airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chann = "airtel-gh";

                openNumberDialog(momo_amt,chann);
                //dismiss money networks dialogs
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

        visa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chann = "card";

                // The three-argument overload leads to the card request instead of the momo one.
                openNumberDialog(momo_amt,name,"0200000000");
                alertDialog.dismiss();
            }
        });

        //show the dialog to user
        alertDialog.show();

    }

    //momo number dialog builder
    public void openNumberDialog(final double momo_amt, final String momo_channel){

        //Inflate the number dialog layout
        View mView = LayoutInflater.from(cont).inflate(R.layout.number_layout, null);
        final EditText numberEditText = (EditText) mView.findViewById(R.id.momo_number);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(cont);

        mBuilder.setView(mView);

        // show() at the end builds a fresh dialog from the builder. The visible dialog therefore
        // takes setCancelable(false) and both buttons, not the settings on this instance.
        final AlertDialog dialog = mBuilder.create();

        dialog.setCancelable(true);
        mBuilder.setCancelable(true);

        // AlertDialog buttons close the dialog after their click handler runs. A rejected number
        // shows a toast, and the user must start again from the package list.
        mBuilder.setPositiveButton("Vote", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

               // Only the length is checked. An entry longer than 10 characters or an empty one is
               // rejected. Any 1 to 10 characters pass, digits or not, for example "024".
               String number = numberEditText.getText().toString();

                //check for right length of phone number
                if(number.length() > 10){
                    Toast.makeText(cont,"Wrong Phone number",Toast.LENGTH_LONG).show();
                }

                //check to see is user didnt leave the field blank
                else if(number.contentEquals("")){
                    Toast.makeText(cont,"Please enter mobile money number",Toast.LENGTH_LONG).show();
                }

                else{

                    // name comes from the arguments. If it is null, this line throws.
                    String cont_name = name.toString(); //name
                    // The amount is sent as text, so 30 becomes "30.0". The execute() order must
                    // match the indexes read in BatchVoteAsync: api_key, channel, number, amount,
                    // nominee_name, device.
                    //call momo payment async task to process payment

                        new BatchVoteAsync().execute("YOUR_API_KEY", momo_channel, number, momo_amt + "", cont_name, device + "");

                }
            }
        });

        //this is triggered when the user clicks cancel button
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //dismiss dialog
            }
        });

        //dont exit dialog when user clicks outside of view. User must click "Vote" or "Cancel"
        mBuilder.setCancelable(false);
        // Not cancelable, so only "Vote" or "Cancel" closes the dialog.
        mBuilder.show();

    }

    //card payment number dialog builder
    public void openNumberDialog(final double momo_amt, final String cont_name, final String momo_number){

        //Inflate the number dialog layout
        View mView = LayoutInflater.from(cont).inflate(R.layout.number_layout, null);
        // Same number checks as the momo dialog. execute() order here: api_key, price,
        // contestant_name, voter.
        final EditText numberEditText = (EditText) mView.findViewById(R.id.momo_number);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(cont);

        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        dialog.setCancelable(true);
        mBuilder.setCancelable(true);

        mBuilder.setPositiveButton("Vote", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String number = numberEditText.getText().toString();

                //check for right length of phone number
                if(number.length() > 10){
                    Toast.makeText(cont,"Wrong Phone number",Toast.LENGTH_LONG).show();
                }

                //check to see is user didnt leave the field blank
                else if(number.contentEquals("")){
                    Toast.makeText(cont,"Please enter mobile money number",Toast.LENGTH_LONG).show();
                }

                else{

                    //call card payment async task
                    new CardVoteAsync().execute("YOUR_API_KEY", momo_amt + "", cont_name + "", number + "");

                }
            }
        });

        //this is triggered when the user clicks cancel button
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //dismiss dialog
            }
        });

        //dont exit dialog when user clicks outside of view. User must click "Vote" or "Cancel"
        mBuilder.setCancelable(false);
        // show() builds the visible dialog from the builder, which is not cancelable at this
        // point.
        mBuilder.show();

    }


    //Dialog to open Vfcash voucher number from
    public void openVFCASHDialog(final double momo_amt, final String momo_channel){

        //Inflate the number dialog layout
        View mView = LayoutInflater.from(cont).inflate(R.layout.vfcash_layout, null);
        // The voucher field is sent exactly as typed. Only the phone number is checked.
        final EditText numberEditText = (EditText) mView.findViewById(R.id.momo_number);
        final EditText vfcash_token = (EditText) mView.findViewById(R.id.vodafone_voucher);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(cont);

        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        dialog.setCancelable(true);
        mBuilder.setCancelable(true);

        mBuilder.setPositiveButton("Vote", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String number = numberEditText.getText().toString();

                // The contestant name is read again from the arguments on every tap.
                String cont_name = getArguments().getString("CONT_NAME"); //name
                //check for right length of phone number
                if(number.length() > 10){
                    Toast.makeText(cont,"Wrong Phone number",Toast.LENGTH_LONG).show();
                }

                //check to see is user didnt leave the field blank
                else if(number.contentEquals("")){
                    Toast.makeText(cont,"Please enter mobile money number",Toast.LENGTH_LONG).show();
                }

                else{

                   // execute() order must match VFCashAsync: api_key, channel, number, amount,
                   // nominee_name, token, device.
                    //call momo payment async task to process payment with voucher code

                    new VFCashAsync().execute("YOUR_API_KEY", momo_channel, number, momo_amt + "", cont_name.toString(),vfcash_token.getText().toString(), device + "");


                }
            }
        });

        //this is triggered when the user clicks cancel button
        mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //dismiss dialog
            }
        });

        //dont exit dialog when user clicks outside of view. User must click "Vote" or "Cancel"
        mBuilder.setCancelable(false);
        // The visible dialog comes from the builder and cannot be cancelled by an outside tap.
        mBuilder.show();

    }

    /**
     * Posts a momo payment. The response is only logged, and the user sees nothing on success or
     * failure apart from the progress dialog closing.
     */
    class BatchVoteAsync extends AsyncTask<String, String, JSONObject>{
        private static final String VOTE_URL = "https://www.vote-api.example/gmb_api/execute_pay.php";
        private ProgressDialog pDialog;
        JSONParser jsonParser = new JSONParser();

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // cont must still be a live activity, since the progress dialog is built on it.
            pDialog = new ProgressDialog(cont);
            pDialog.setMessage("Casting Vote...");
            pDialog.setIndeterminate(false);
            // Cancelling the progress dialog only hides it. The request keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                HashMap<String, String> params = new HashMap<>();
                // These indexes follow the execute() order in openNumberDialog(double, String).
                params.put("api_key",args[0]);
                params.put("channel", args[1]);
                params.put("number", args[2]);
                params.put("amount", args[3]);
                params.put("nominee_name", args[4]);
                params.put("device", args[5]);

                Log.d("momo req", "momo request initiated");

                JSONObject json = jsonParser.makeHttpRequest(VOTE_URL,"POST", params);

                // A null reply and any exception both end as a null result.
                if(json != null){
                    Log.d("JSON result", json.toString());

                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            //dismiss the dialog once done
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (result == null)
                Toast.makeText(cont, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
        }
    }

    //async task to run VFCASH voucher payment
    class VFCashAsync extends AsyncTask<String, String, JSONObject> {
        /**
         * Same endpoint as BatchVoteAsync. It also sends the voucher as "token".
         */
        private static final String VOTE_URL = "https://www.vote-api.example/gmb_api/execute_pay.php";
        private ProgressDialog pDialog;
        JSONParser jsonParser = new JSONParser();

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(cont);
            pDialog.setMessage("Casting Vote...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                HashMap<String, String> params = new HashMap<>();
                // These indexes follow the execute() order in openVFCASHDialog.
                params.put("api_key", args[0]);
                params.put("channel", args[1]);
                params.put("number", args[2]);
                params.put("amount", args[3]);
                params.put("nominee_name", args[4]);
                params.put("token", args[5]);
                params.put("device", args[6]);

                Log.d("request", "starting");

                JSONObject json = jsonParser.makeHttpRequest(VOTE_URL, "POST", params);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            //dismiss the dialog once done
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();
            if (result == null)
                Toast.makeText(cont, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
        }
    }
    //card vote
    class CardVoteAsync extends AsyncTask<String, String, JSONObject> {
        /**
         * Card payment. A successful response must carry "action_url", which is opened in
         * WebActivity.
         */
        private static final String VOTE_URL = "https://www.vote-api.example/gmb_api/card_pay/process_order.php";
        private ProgressDialog pDialog;
        JSONParser jsonParser = new JSONParser();

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(cont);
            pDialog.setMessage("Casting Vote...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                HashMap<String, String> params = new HashMap<>();
                // These indexes follow the execute() order in the three-argument openNumberDialog.
                params.put("api_key", args[0]);
                params.put("price", args[1]);
                params.put("contestant_name", args[2]);
                params.put("voter", args[3]);

                Log.d("card req", "momo request initiated");

                JSONObject json = jsonParser.makeHttpRequest(VOTE_URL, "POST", params);

                if (json != null) {
                    Log.d("JSON result", json.toString());

                    return json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(final JSONObject result) {
            //dismiss the dialog once done
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // A null result opens nothing. A missing "action_url" throws a JSONException that is
            // caught here, so no page opens; both are told.
            if (result != null) {
                //open new activity
                try {

                    String url = result.getString("action_url");

                    Log.d("URL", url);

                    //trigger card activity
                    Intent cardIntent = new Intent(cont, WebActivity.class);
                    // The page address is passed under the "URL" extra.
                    cardIntent.putExtra("URL", url);
                    cont.startActivity(cardIntent);
                } catch (Exception e) {
                    Toast.makeText(cont, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(cont, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
            }

        }
    }
}
