package gmb.mcc.com.gmb;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import gmb.mcc.com.gmb.fragments.ContestantsDiagFrag;
import gmb.mcc.com.gmb.fragments.ContestantsFrag;
import gmb.mcc.com.gmb.fragments.GalleryFrag;
import gmb.mcc.com.gmb.fragments.PastQueensFrag;
import gmb.mcc.com.gmb.fragments.StatisticsFrag;
import gmb.mcc.com.gmb.fragments.VideoFrag;

/**
 * The launcher: the contestants list, with the vote dialog, past queens, gallery, results and
 * videos in its menu. Other screens replace the list and go back to it; the list stays under the
 * tag "ContestantsFragment", where ContestantsDiagFrag looks for it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ContestantsFrag(), "ContestantsFragment").commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_vote:
                new ContestantsDiagFrag().show(getSupportFragmentManager(), "ContestantsDiagFrag");
                return true;
            case R.id.action_past_queens:
                openScreen(new PastQueensFrag());
                return true;
            case R.id.action_gallery:
                openScreen(new GalleryFrag());
                return true;
            case R.id.action_results:
                openScreen(new StatisticsFrag());
                return true;
            case R.id.action_videos:
                openScreen(new VideoFrag());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Puts the screen in place of the current one; Back returns to it. */
    public void openScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    public void setToolBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void showVoteDialogue(String name) {
        showVoteDialogue(this, name);
    }

    /**
     * Tells how to vote for the contestant by SMS; its button opens the SMS app to the vote short
     * code with the name as the text.
     */
    static void showVoteDialogue(final Context context, final String name) {
        final String shortCode = context.getString(R.string.vote_short_code);
        new AlertDialog.Builder(context)
                .setTitle("Vote by SMS")
                .setMessage("To vote for " + name + ", send " + name + " by SMS to " + shortCode + ".")
                .setPositiveButton("Send SMS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + shortCode));
                        sms.putExtra("sms_body", name);
                        context.startActivity(sms);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Dials the Vodafone Cash code that makes a voucher: straight away when CALL_PHONE is granted,
     * else through the dialer.
     */
    public void ussd() {
        boolean canCall = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Uri code = Uri.parse("tel:" + Uri.encode(getString(R.string.vodafone_ussd)));
        startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, code));
    }

    // Profile asks for CALL_PHONE through this activity; the answer is passed on to the fragments.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
