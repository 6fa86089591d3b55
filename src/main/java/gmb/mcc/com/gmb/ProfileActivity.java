/*
 * Builds a contestant's profile screen from the launching Intent's extras. The picture is loaded
 * with Picasso, and two child fragments receive the text details and the contestant id. The Vote
 * button opens ChannelChoiceDiag, and showBatchVoteDialogue opens BatchVoteDiag; nameArgs gives
 * each of them the name under "CONT_NAME". showVoteDialogue passes the name to MainActivity's SMS
 * dialog.
 */
package gmb.mcc.com.gmb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import gmb.mcc.com.gmb.fragments.BatchVoteDiag;
import gmb.mcc.com.gmb.fragments.ChannelChoiceDiag;
import gmb.mcc.com.gmb.fragments.ContestantGalleryFrag;
import gmb.mcc.com.gmb.fragments.ProfileInfo;

/**
 * A contestant's profile, from the extras that ContestantsAdapter's More button puts: picture,
 * details, photos, a Vote button and a Video button.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Read from the "contestant_name" extra in onCreate, before the buttons are wired, and read
     * again by nameArgs each time a vote dialog is built.
     */
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        final Intent extras = getIntent();
        name = extras.getStringExtra("contestant_name");
        setTitle(name);
        Picasso.with(this).load(extras.getStringExtra("profile")).into((ImageView) findViewById(R.id.profile_picture));

        // On first creation only. After a configuration change the fragment manager restores both
        // fragments itself, and adding them again would put a second copy in each container.
        if (savedInstanceState == null) {
            // A missing "contestant_id" extra gives 0 to ContestantGalleryFrag.newInstance,
            // because getIntExtra falls back to its default.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profile_info, ProfileInfo.newInstance(name, extras.getStringExtra("contestant_age"),
                            extras.getStringExtra("contestant_region"), extras.getStringExtra("contestant_info")))
                    .add(R.id.contestant_gallery, ContestantGalleryFrag.newInstance(extras.getIntExtra("contestant_id", 0)))
                    .commit();
        }

        findViewById(R.id.btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name travels in the dialog's arguments rather than a field, so a dialog the
                // fragment manager recreates still has it.
                ChannelChoiceDiag channelChoiceDiag = new ChannelChoiceDiag();
                channelChoiceDiag.setArguments(nameArgs());
                channelChoiceDiag.show(getSupportFragmentManager(), "ChannelChoiceDiag");
            }
        });

        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "contestant_vid" extra is parsed at tap time and handed to whatever app
                // handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getStringExtra("contestant_vid"))));
            }
        });
    }

    /**
     * Builds a new Bundle on each call, so the two dialogs never share one arguments object.
     */
    private Bundle nameArgs() {
        Bundle args = new Bundle();
        args.putString("CONT_NAME", name);
        return args;
    }

    public void showVoteDialogue(String name) {
        MainActivity.showVoteDialogue(this, name);
    }

    public void showBatchVoteDialogue() {
        BatchVoteDiag batchVoteDiag = new BatchVoteDiag();
        batchVoteDiag.setArguments(nameArgs());
        batchVoteDiag.show(getSupportFragmentManager(), "BatchVoteDiag");
    }
}
