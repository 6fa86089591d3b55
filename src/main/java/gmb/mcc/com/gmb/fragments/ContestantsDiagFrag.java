/*
 * Lists contestants in a dialog and walks the user through a chain of voting dialogs for the
 * tapped one. The list is the contestantsList of the ContestantsFrag registered under the tag
 * "ContestantsFragment", which must be present whenever the view is built or an item is tapped. A
 * tap stores the name in cont_name and opens the channel choice, where SMS hands the name to
 * MainActivity. The other option leads through an amount dialog, a network dialog and a number
 * entry dialog, and one network gets its own voucher dialog. Each step passes its choice to the
 * next as arguments and dismisses itself.
 */
package gmb.mcc.com.gmb.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gmb.mcc.com.gmb.MainActivity;
import gmb.mcc.com.gmb.R;
import gmb.mcc.com.gmb.adapters.DialogueAdapter;
import gmb.mcc.com.gmb.utils.RecyclerItemClickListener;

public class ContestantsDiagFrag extends DialogFragment {

    private DialogueAdapter adapter;

    private RecyclerView recyclerView;

    View view;
    String cont_name;
    /**
     * Holds the network code chosen last in openNetworksDialog; it is also passed on as an
     * argument, so the next dialog does not read this field.
     */
    String chann = "";

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() == null) {
            return;
        }
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applied after super.onStart(), which shows the dialog, so full width, content height and
        // centring override the dialog's default size.
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.contestants_dialogue, container , false);
        recyclerView = (RecyclerView) view.findViewById(R.id.biz_cat_recylerview);

        // The cast and lookup fail if no ContestantsFrag is registered under that tag; the adapter
        // is given that fragment's list object.
        adapter = new DialogueAdapter(getActivity(), ((ContestantsFrag)getActivity().getSupportFragmentManager().findFragmentByTag("ContestantsFragment")).contestantsList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        Paint paint = new Paint();

        paint.setStrokeWidth(1);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setPathEffect(new DashPathEffect(new float[]{25, 25}, 0));

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        //Getting user data by position
                        cont_name = ((ContestantsFrag)getActivity().getSupportFragmentManager().findFragmentByTag("ContestantsFragment")).contestantsList.get(position).getName();
                        openDialog();
                    }
                })
        );

        return view;
    }

    /**
     * Builds a separate AlertDialog from the same layout as the channel choice dialog. The SMS
     * option goes straight to MainActivity with cont_name, and the other continues to the amount
     * picker.
     */
    public void openDialog() {

        final View dialoguebox = LayoutInflater.from(getActivity()).inflate(R.layout.dialogue_layout, null);

        final TextView smsVoting = (TextView) dialoguebox.findViewById(R.id.tv_sms_voting);
        final TextView momoVoting = (TextView) dialoguebox.findViewById(R.id.tv_momo_voting);


        // The dialog is created from the builder before it is shown, so the listeners can dismiss
        // the same instance that is displayed.
        AlertDialog.Builder mydiag = new AlertDialog.Builder(getActivity());
        mydiag.setView(dialoguebox);

        final AlertDialog dialog = mydiag.create();
        dialog.setCancelable(true);

        mydiag.setCancelable(true);


        // The vote dialogue is opened with the name stored at the most recent tap, then this
        // dialog closes.
        smsVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity) getActivity()).showVoteDialogue(cont_name);
                dialog.dismiss();

            }
        });

        momoVoting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The option's own label text is passed on as the argument.
                String momo_chose = momoVoting.getText().toString();

                openBatchVoteDialog("" + momo_chose);

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Each of the five options forwards a fixed amount to openNetworksDialog and closes this
     * dialog; the amount is carried unchanged to the number entry step.
     */
    public void openBatchVoteDialog(String which_momo) {
        final View dialoguebox = LayoutInflater.from(getActivity()).inflate(R.layout.batch_vote_layout, null);
        TextView fifty_p;
        TextView hundred_p;
        TextView two_hun_p;
        TextView five_hun_p;
        TextView thousand;

        fifty_p = (TextView) dialoguebox.findViewById(R.id.fifty_p);
        hundred_p = (TextView) dialoguebox.findViewById(R.id.hundred_p);
        two_hun_p = (TextView) dialoguebox.findViewById(R.id.two_hundred_p);
        five_hun_p = (TextView) dialoguebox.findViewById(R.id.five_hundred_p);
        thousand = (TextView) dialoguebox.findViewById(R.id.thousand);

        AlertDialog.Builder mydiag = new AlertDialog.Builder(getActivity());
        mydiag.setView(dialoguebox);

        final AlertDialog dialog = mydiag.create();
        dialog.setCancelable(true);

        mydiag.setCancelable(true);


        fifty_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(15);
                dialog.dismiss();

            }
        });

        hundred_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(30);
                dialog.dismiss();

            }
        });

        two_hun_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(60);
                dialog.dismiss();

            }
        });

        five_hun_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(150);
                dialog.dismiss();

            }
        });

        thousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNetworksDialog(300);
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * momo_amt is final so the anonymous listeners below can capture it. Each network option sets
     * chann and forwards the amount and network code.
     */
    public void openNetworksDialog(final int momo_amt) {
        final View dialoguebox = LayoutInflater.from(getActivity()).inflate(R.layout.network_vote_layout, null);
        TextView mtn;
        TextView airtel;
        TextView tigo;
        TextView vodafone;
        TextView toolbar;

        mtn = (TextView) dialoguebox.findViewById(R.id.mtn);
        airtel = (TextView) dialoguebox.findViewById(R.id.airtel);
        tigo = (TextView) dialoguebox.findViewById(R.id.tigo);
        vodafone = (TextView) dialoguebox.findViewById(R.id.vodafone);

        toolbar = (TextView) dialoguebox.findViewById(R.id.toolbar_title);
        // TextView marquee scrolling, when the layout enables it, needs the view to be selected.
        toolbar.setSelected(true);

        AlertDialog.Builder mydiag = new AlertDialog.Builder(getActivity());
        mydiag.setView(dialoguebox);

        final AlertDialog dialog = mydiag.create();
        dialog.setCancelable(true);

        mydiag.setCancelable(true);

        mtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "mtn-gh";
                openNumberDialog(momo_amt, chann);
                dialog.dismiss();

            }
        });

        airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "airtel-gh";
                openNumberDialog(momo_amt, chann);

                dialog.dismiss();

            }
        });

        tigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "tigo-gh";
                openNumberDialog(momo_amt, chann);

                dialog.dismiss();


            }
        });

        // This option alone goes to the voucher dialog; the other three networks share the plain
        // number dialog.
        vodafone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chann = "vodafone-gh";
                openVFCASHDialog(momo_amt, chann);

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    public void openNumberDialog(final int momoAmt, final String channel) {
        View dialoguebox = LayoutInflater.from(getActivity()).inflate(R.layout.number_layout, null);

        final EditText numberEditText = (EditText) dialoguebox.findViewById(R.id.momo_number);

        AlertDialog.Builder mydiag = new AlertDialog.Builder(getActivity());
        mydiag.setView(dialoguebox);

        final AlertDialog dialog = mydiag.create();
        dialog.setCancelable(true);

        mydiag.setCancelable(true);


        // Builder buttons close the dialog once their listener returns, whether or not the entered
        // number passed the checks below.
        mydiag.setPositiveButton("Vote",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String num = numberEditText.getText().toString();
                        // The length test comes first, so an entry of 11 or more characters gets
                        // the wrong-number toast, while an empty entry reaches the second test.
                        if (num.length() > 10) {
                            Toast.makeText(getActivity(), "Wrong Phone number", Toast.LENGTH_LONG).show();
                        } else if (num.contentEquals("")) {
                            Toast.makeText(getActivity(), "Please enter mobile money number", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        mydiag.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // Set on the builder just before show(), so the shown dialog cannot be closed by back
        // press or an outside touch; only the two buttons close it.
        mydiag.setCancelable(false);
        mydiag.show();

    }

    /**
     * Calls MainActivity.ussd() before the dialog is built, then shows a number field plus a
     * voucher field.
     */
    public void openVFCASHDialog(final int momoAmt, final String channel) {
        View dialoguebox = LayoutInflater.from(getActivity()).inflate(R.layout.vfcash_layout, null);

        final EditText numberEditText = (EditText) dialoguebox.findViewById(R.id.momo_number);
        final EditText vfcash_token = (EditText) dialoguebox.findViewById(R.id.vodafone_voucher);

        ((MainActivity) getActivity()).ussd();

        AlertDialog.Builder mydiag = new AlertDialog.Builder(getActivity());
        mydiag.setView(dialoguebox);

        final AlertDialog dialog = mydiag.create();
        dialog.setCancelable(true);

        mydiag.setCancelable(true);


        mydiag.setPositiveButton("Vote",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String num = numberEditText.getText().toString();
                        if (num.length() > 10) {
                            Toast.makeText(getActivity(), "Wrong Phone number", Toast.LENGTH_LONG).show();
                        } else if (num.contentEquals("")) {
                            Toast.makeText(getActivity(), "Please enter mobile money number", Toast.LENGTH_LONG).show();
                        } else {
                            String token = vfcash_token.getText().toString();

                            Toast.makeText(getActivity(), "" + token, Toast.LENGTH_LONG).show();
                        }
                    }
                });

        mydiag.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        // As in the number dialog, only Vote or Cancel closes this one.
        mydiag.setCancelable(false);
        mydiag.show();

    }



}
