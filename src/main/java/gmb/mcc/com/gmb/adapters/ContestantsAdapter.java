/*
 * Binds a list of Contestants into a RecyclerView and turns a vote tap into a background POST
 * through a chain of dialogs. Each row shows the contestant's name, region and age, plus a
 * thumbnail picked by region and loaded through Picasso, and hides its buttons for evicted
 * contestants. A vote goes from openBatchVoteDialog (amount) to openNetworksDialog (channel), then
 * to a number or voucher dialog, and ends in one of three AsyncTask subclasses that post form
 * parameters through JSONParser. The contestant name is carried between dialogs in the
 * selected_name field, so the amount dialog must run first. The card task opens the returned
 * action_url in WebActivity, while the other two tasks only report failure.
 */
package gmb.mcc.com.gmb.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.MainActivity;
import gmb.mcc.com.gmb.ProfileActivity;
import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.WebActivity;
import gmb.mcc.com.gmb.models.Contestants;
import gmb.mcc.com.gmb.network.JSONParser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ContestantsAdapter extends RecyclerView.Adapter<ContestantsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Contestants> contestantsList;
    public TextView vote_count;
    public TextView vote;
    //Declare Objects
    private View itemView;
    /**
     * Counts how many view holders this adapter has created. Its parity picks the left or right
     * row layout in onCreateViewHolder.
     */
    private int count = 0;
    private int img_determiner = 1;

    /**
     * Looks up each row widget once and applies two asset fonts. It reads the outer adapter's
     * mContext, so it can only be built after the constructor has stored a context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, region, age;
        public TextView count;
        public ImageView thumbnail, overflow;
        public Button btn_vote, btn_more;
        public TextView evicted;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            region = (TextView) view.findViewById(R.id.region);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            age = (TextView) view.findViewById(R.id.age);
            btn_vote = (Button) view.findViewById(R.id.btn_vote);
            btn_more = (Button) view.findViewById(R.id.btn_more);
            evicted = (TextView) view.findViewById(R.id.evicted);


            //Get assets
            Typeface titleFont = Typeface.createFromAsset(mContext.getAssets(), "GOTHAM-THIN.OTF");
            // Both typefaces are loaded from assets in every holder constructor, so each newly
            // created row reads both font files.
            Typeface font2 = Typeface.createFromAsset(mContext.getAssets(), "GOTHAM-MEDIUM.OTF");

            //Apply to elements
            title.setTypeface(titleFont);
            region.setTypeface(font2);
            age.setTypeface(font2);

            // Selection is what lets a TextView with marquee ellipsizing scroll its text.
            title.setSelected(true);
        }
    }


    public ContestantsAdapter(Context mContext, List<Contestants> contestantsList) {
        this.mContext = mContext;
        this.contestantsList = contestantsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout alternates by creation order, not by position: the first created holder
        // (count 0) gets contestant_item_new and the second (count 1) gets the _right variant.
        // Because RecyclerView recycles holders, the side a contestant appears on depends on which
        // holder it is bound to.
        if (count % 2 == 0) {
            //Inflate the first layout
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contestant_item_new, parent, false);

        } else if (count % 2 == 1) {
            //Inflate the second layout
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contestant_item_new_right, parent, false);

        }
        // Incremented after inflating, so the next holder gets the other layout.
        count++;

        return new MyViewHolder(itemView);
    }

    /**
     * selected_name is written by openBatchVoteDialog and read later by openNetworksDialog and by
     * the number and voucher dialogs.
     */
    String selected_name ,selected_code;
    /**
     * Set by the openNetworksDialog listeners just before they open the next dialog.
     */
    String chann = "";
    /**
     * Sent as the device parameter with mobile-money and voucher votes.
     */
    String device = "android";

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is final so the btn_more listener can use it. That listener re-reads
        // contestantsList at click time, while the vote listener uses the contestants object
        // captured here.
        final Contestants contestants = contestantsList.get(position);
        holder.title.setText(contestants.getName());
        holder.region.setText(contestants.getRegion());
        holder.age.setText(contestants.getAge());
        // Selection is reapplied on every bind so marquee text keeps scrolling on reused holders.
        holder.title.setSelected(true);
        holder.region.setSelected(true);
        holder.age.setSelected(true);

        // The vote button goes straight to the amount picker, passing the contestant's name as a
        // string.
        holder.btn_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBatchVoteDialog(""+contestants.getName());
            }
        });

        // A status must be exactly "evicted" to hide the buttons; any other value shows them. A
        // null status would throw NullPointerException here. INVISIBLE keeps the buttons' space in
        // the layout.
        if (contestants.getStatus().contentEquals("evicted")) {
            holder.evicted.setVisibility(View.VISIBLE);
            holder.btn_vote.setVisibility(View.INVISIBLE);
            holder.btn_more.setVisibility(View.INVISIBLE);
        } else {
            // Both branches set all three views because a recycled holder may still carry the
            // previous row's visibility.
            holder.evicted.setVisibility(View.INVISIBLE);
            holder.btn_vote.setVisibility(View.VISIBLE);
            holder.btn_more.setVisibility(View.VISIBLE);
        }

        // The region picks a bundled drawable by exact, case-sensitive match. A region outside
        // this list loads nothing, so a recycled holder keeps whatever image it showed before.
        if (contestants.getRegion().contentEquals("Eastern")) {
            Picasso.with(mContext).load(R.drawable.eastern).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Western")) {
            Picasso.with(mContext).load(R.drawable.western).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Volta")) {
            Picasso.with(mContext).load(R.drawable.volta).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("GT. Accra")) {
            Picasso.with(mContext).load(R.drawable.accra).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Northern")) {
            Picasso.with(mContext).load(R.drawable.northern).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Bono East")) {
            Picasso.with(mContext).load(R.drawable.bono_east).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Upper East")) {
            Picasso.with(mContext).load(R.drawable.upper_east).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Central")) {
            Picasso.with(mContext).load(R.drawable.central).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Upper West")) {
            Picasso.with(mContext).load(R.drawable.upper_west).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Ashanti")) {
            Picasso.with(mContext).load(R.drawable.ashanti).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Bono")) {
            Picasso.with(mContext).load(R.drawable.bono).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Oti")) {
            Picasso.with(mContext).load(R.drawable.oti).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("North E")) {
            Picasso.with(mContext).load(R.drawable.north_east).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Savannah")) {
            Picasso.with(mContext).load(R.drawable.savannah).into(holder.thumbnail);
        } else if (contestants.getRegion().contentEquals("Western N")) {
            Picasso.with(mContext).load(R.drawable.western_north).into(holder.thumbnail);
        }else if (contestants.getRegion().contentEquals("Ahafo")) {
            Picasso.with(mContext).load(R.drawable.ahafo).into(holder.thumbnail);
        }

        // Opens ProfileActivity with the contestant's fields as extras under the keys below. The
        // values are taken from the list at click time.
        holder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, ProfileActivity.class);
                i.putExtra("contestant_id", contestantsList.get(position).getContestant_id());
                i.putExtra("profile", contestantsList.get(position).getProfile());
                i.putExtra("contestant_name", contestantsList.get(position).getName());
                i.putExtra("contestant_age", contestantsList.get(position).getAge());
                i.putExtra("contestant_region", contestantsList.get(position).getRegion());
                i.putExtra("contestant_info", contestantsList.get(position).getBio());
                i.putExtra("contestant_vid", contestantsList.get(position).getVid_url());
                mContext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list reference, so changes to that list appear only after
        // a RecyclerView notify call.
        return contestantsList.size();
    }

    /**
     * Offers two ways to vote. The SMS option calls MainActivity.showVoteDialogue, which requires
     * mContext to be a MainActivity or the cast throws ClassCastException. The other option opens
     * the amount picker.
     */
    public void openDialog(final String contestant_name) {
        View dialogue = LayoutInflater.from(mContext).inflate(R.layout.dialogue_layout, null);

        TextView sms_vote = (TextView) dialogue.findViewById(R.id.tv_sms_voting);
        TextView momo_vote = (TextView) dialogue.findViewById(R.id.tv_momo_voting);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(dialogue);
        final AlertDialog alertDialog = dialog.create();

        // The builder's setCancelable below runs after create(), so it does not change this
        // dialog; the call on alertDialog is the one that applies.
        alertDialog.setCancelable(true);
        dialog.setCancelable(true);

        sms_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mContext).showVoteDialogue(contestant_name);
                // The current dialog is dismissed after the next one opens, so only the new dialog
                // stays on screen.
                alertDialog.dismiss();
            }
        });

        momo_vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBatchVoteDialog(""+contestant_name);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    public void openBatchVoteDialog(final String selected_name) {
        View dialogue = LayoutInflater.from(mContext).inflate(R.layout.batch_vote_layout, null);

        // Must be stored before the later dialogs run, because they read the field instead of
        // taking the name as an argument.
        this.selected_name = selected_name;
        TextView sixty_p = (TextView) dialogue.findViewById(R.id.sixty_p);
        TextView fifty_p = (TextView) dialogue.findViewById(R.id.fifty_p);
        TextView hundred_p = (TextView) dialogue.findViewById(R.id.hundred_p);
        TextView two_hundred_p = (TextView) dialogue.findViewById(R.id.two_hundred_p);
        TextView five_hundred_p = (TextView) dialogue.findViewById(R.id.five_hundred_p);
        TextView thousand_p = (TextView) dialogue.findViewById(R.id.thousand);
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(dialogue);
       final AlertDialog alertDialog = dialog.create();

        alertDialog.setCancelable(true);
        dialog.setCancelable(true);

        sixty_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount travels as a double and is later turned into text with ""+momo_amt,
                // so 0.60 is sent as "0.6" and 30.00 as "30.0".
                openNetworksDialog(0.60);
                alertDialog.dismiss();
            }
        });

        fifty_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetworksDialog(30.00);
                alertDialog.dismiss();
            }
        });

        hundred_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetworksDialog(60.00);
                alertDialog.dismiss();
            }
        });

        two_hundred_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetworksDialog(120.00);
                alertDialog.dismiss();
            }
        });

        five_hundred_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetworksDialog(300.00);
                alertDialog.dismiss();
            }
        });

        thousand_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetworksDialog(600.00);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Picks the payment channel for the chosen amount. mtn_tv, atl_tv and tigo_tv open the plain
     * number dialog, vda_tv opens the voucher dialog, and visa_tv opens the four-argument number
     * dialog that posts to the card endpoint.
     */
    public void openNetworksDialog(final double momo_amt){
          View dialogue = LayoutInflater.from(mContext).inflate(R.layout.network_vote_layout, null);

        TextView mtn_tv = (TextView) dialogue.findViewById(R.id.mtn);
        TextView atl_tv = (TextView) dialogue.findViewById(R.id.airtel);
        TextView tigo_tv = (TextView) dialogue.findViewById(R.id.tigo);
        TextView vda_tv = (TextView) dialogue.findViewById(R.id.vodafone);
        TextView visa_tv = (TextView) dialogue.findViewById(R.id.visa);
        TextView toolbarTitle = (TextView) dialogue.findViewById(R.id.toolbar_title);
        toolbarTitle.setSelected(true);

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(dialogue);
        final AlertDialog alertDialog = dialog.create();

        alertDialog.setCancelable(true);
        dialog.setCancelable(true);

        mtn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel is also stored in chann, but the next dialog uses the value passed
                // as an argument.
                chann = "mtn-gh";
                openNumberDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });

        atl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "airtel-gh";
                openNumberDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });

        tigo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "tigo-gh";
                openNumberDialog(momo_amt,chann);
                alertDialog.dismiss();
            }
        });

        vda_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "vodafone-gh";
                openVFCASHDialog(momo_amt,chann);
                alertDialog.dismiss();      }
        });

        visa_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "card";
                // The card branch passes the name from selected_name and a title string. That
                // overload shows the title and sends the amount, the name and the typed number.
                openNumberDialog(momo_amt,""+selected_name,"0200000000","Enter Your Phone Number");
                alertDialog.dismiss();
            }
        });
        alertDialog.show();


    }

    /**
     * Asks for a mobile-money number and, on Vote, starts BatchVoteAsync with the amount and
     * channel chosen earlier.
     */
    public void openNumberDialog(final double momo_amt, final String momo_channel){

        View dialogue = LayoutInflater.from(mContext).inflate(R.layout.number_layout, null);
        final EditText momo_number_et = (EditText) dialogue.findViewById(R.id.momo_number);

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(dialogue);
        final AlertDialog alertDialog = dialog.create();

        alertDialog.setCancelable(true);
        dialog.setCancelable(true);


        // The buttons are added to the builder after create(). dialog.show() at the end builds a
        // new dialog that has these buttons and the non-cancelable setting, and that is the dialog
        // displayed; alertDialog is not shown here.
        dialog.setPositiveButton("Vote", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                String mobile_number = momo_number_et.getText().toString();

                // Input is rejected only when it is longer than 10 characters or empty; digits and
                // format are not checked. For example, "02412345678" (11 characters) shows "Wrong
                // Phone number", while "024" is accepted.
                if(mobile_number.length()>10){

                    Toast.makeText(mContext, "Wrong Phone number", Toast.LENGTH_LONG).show();
                }
                else if(mobile_number.contentEquals("")){
                    Toast.makeText(mContext, "Please enter mobile money number", Toast.LENGTH_LONG).show();
                }
                else{
                        // The argument order must match args[0..5] in BatchVoteAsync: key,
                        // channel, number, amount, name, device.
                        new BatchVoteAsync().execute("YOUR_API_KEY", momo_channel, mobile_number, "" + momo_amt, ""+selected_name.toString(),""+device);

                }


            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Actions for "Cancel".
            }
        });

        // Back presses and outside taps are ignored, so the user must press Vote or Cancel. Both
        // buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the given title above the number field. On Vote it starts CardVoteAsync instead of a
     * mobile-money task.
     */
    public void openNumberDialog(final double momo_amt, final String cont_name, String momo_number, String title){
        View dialogue = LayoutInflater.from(mContext).inflate(R.layout.number_layout, null);
        final EditText momo_number_et = (EditText) dialogue.findViewById(R.id.momo_number);
        TextView dialog_title = (TextView) dialogue.findViewById(R.id.dialogue_title);
        dialog_title.setText(title);

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(dialogue);
        final AlertDialog alertDialog = dialog.create();

        alertDialog.setCancelable(true);
        dialog.setCancelable(true);


        dialog.setPositiveButton("Vote", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                String mobile_number = momo_number_et.getText().toString();

                if(mobile_number.length()>10){

                    Toast.makeText(mContext, "Wrong Phone number", Toast.LENGTH_LONG).show();
                }
                else if(mobile_number.contentEquals("")){
                    Toast.makeText(mContext, "Please enter mobile money number", Toast.LENGTH_LONG).show();
                }
                else{
                    // The argument order matches CardVoteAsync: key, amount, contestant name,
                    // typed number.
                    new CardVoteAsync().execute("YOUR_API_KEY", "" + momo_amt, "" + cont_name, ""+mobile_number);

                }


            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Actions for "Cancel".
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks for a number and a voucher token. Before showing the dialog it calls
     * MainActivity.ussd(), which again requires mContext to be a MainActivity.
     */
    public void openVFCASHDialog(final double momo_amt, final String momo_channel){

        View dialogue = LayoutInflater.from(mContext).inflate(R.layout.vfcash_layout, null);
        final EditText momo_number_et = (EditText) dialogue.findViewById(R.id.momo_number);
        final EditText vfcash_token = (EditText) dialogue.findViewById(R.id.vodafone_voucher);
        ((MainActivity) mContext).ussd();

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(dialogue);
        final AlertDialog alertDialog = dialog.create();

        alertDialog.setCancelable(true);
        dialog.setCancelable(true);


        dialog.setPositiveButton("Vote", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                String mobile_number = momo_number_et.getText().toString();

                if(mobile_number.length()>10){

                    Toast.makeText(mContext, "Wrong Phone number", Toast.LENGTH_LONG).show();
                }
                else if(mobile_number.contentEquals("")){
                    Toast.makeText(mContext, "Please enter mobile money number", Toast.LENGTH_LONG).show();
                }
                else{
                    // Seven arguments in VFCashAsync order. The token is read from its field at
                    // click time.
                    new VFCashAsync().execute("YOUR_API_KEY", momo_channel, mobile_number, "" + momo_amt, ""+selected_name.toString(), ""+vfcash_token.getText().toString(),""+device);
                    // Echoes the typed token back to the user as a toast.
                    Toast.makeText(mContext, ""+vfcash_token.getText().toString(), Toast.LENGTH_LONG).show();


                }


            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Actions for "Cancel".
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts a mobile-money vote off the main thread, with a progress dialog shown while it runs.
     * The response is checked only for null.
     */
    class BatchVoteAsync extends AsyncTask<String, String, JSONObject> {

        /**
         * Each task builds its own parser. An AsyncTask can execute only once, so a new task is
         * created for every vote.
         */
        JSONParser jsonParser = new JSONParser();
        private static final String VOTE_URL = "https://api.voting.example/gmb_api/execute_pay.php";
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the progress dialog appears before
            // the request starts. Because it is cancelable, the user can close it while the
            // request keeps running.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Casting Vote...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // The arg positions come from openNumberDialog. Fewer than six args would throw
            // ArrayIndexOutOfBoundsException, which is caught below and ends in null.
            try {
                // Building Parameters
                HashMap<String, String> params = new HashMap<>();

                String api_key = args[0];
                String network = args[1];

                String momo_number = args[2];

                String amount = args[3];

                String nominee_name = args[4];
                String cast_device = args[5];

                params.put("api_key", api_key);

                params.put("channel", network);


                params.put("number", momo_number);


                params.put("amount", amount);

                params.put("nominee_name", nominee_name);

                params.put("device", cast_device);



                Log.d("momo req", "momo request initiated");

                // A null return from the parser and any exception both lead to a null result.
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

        /**
         * The response is not read; the progress dialog is closed, and a failed request is told.
         */
        protected void onPostExecute(JSONObject result) {

            // dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing()) {
                // The isShowing check covers the case where the user already closed the dialog
                // with back.
                pDialog.dismiss();


            }
            if (result == null) {
                Toast.makeText(mContext, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts a card vote and opens the payment page named in the response.
     */
    class CardVoteAsync extends AsyncTask<String, String, JSONObject> {

        JSONParser jsonParser = new JSONParser();
        private static final String VOTE_URL = "https://api.voting.example/gmb_api/card_pay/process_order.php";
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Casting Vote...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                // Building Parameters
                HashMap<String, String> params = new HashMap<>();

                String api_key = args[0];
                String amount = args[1];
                String nominee_name = args[2];
                String contact = args[3];

                // The key names differ from the mobile-money task: price, contestant_name and
                // voter.
                params.put("api_key", api_key);
                params.put("price", amount);
                params.put("contestant_name", nominee_name);
                params.put("voter", contact);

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

        protected void onPostExecute(JSONObject result) {

            // dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null result means the request failed or threw; the user is told, as when no
            // payment page comes back.
            if (result != null){
                try {
                    // open the returned payment page
                    String action_url = result.getString("action_url");
                    Log.d("URL",""+action_url);
                    // WebActivity receives the page address under the "URL" extra.
                    Intent i = new Intent(mContext, WebActivity.class);
                    i.putExtra("URL", action_url);
                    mContext.startActivity(i);
                }catch (Exception e){
                    // Reached when the response has no action_url, because getString then throws
                    // JSONException.
                    Toast.makeText(mContext, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(mContext, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Uses the same endpoint and flow as BatchVoteAsync, and also sends the voucher token.
     */
    class VFCashAsync extends AsyncTask<String, String, JSONObject> {

        JSONParser jsonParser = new JSONParser();
        private static final String VOTE_URL = "https://api.voting.example/gmb_api/execute_pay.php";
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Casting Vote...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                // Building Parameters
                HashMap<String, String> params = new HashMap<>();

                String api_key = args[0];
                String network = args[1];

                String momo_number = args[2];

                String amount = args[3];

                String nominee_name = args[4];

                // args[5] is the token and args[6] the device, in the order openVFCASHDialog
                // passes them.
                String vfcash_tk = args[5];
                String cast_device = args[6];

                params.put("api_key", api_key);
                params.put("channel", network);
                params.put("number", momo_number);
                params.put("amount", amount);
                params.put("nominee_name", nominee_name);
                params.put("token", vfcash_tk);
                params.put("device", cast_device);


                Log.d("voda request", "vodafone request");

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

        protected void onPostExecute(JSONObject result) {

            // dismiss the progress dialog
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();


            }
            // Only a failed request is reported; a successful response is not read.
            if (result == null) {
                Toast.makeText(mContext, "Oops!! something happened, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
