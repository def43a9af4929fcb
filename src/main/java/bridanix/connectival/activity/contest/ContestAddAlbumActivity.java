/*
 * Runs the whole AddAlbumActivity setup and upload flow first. It then reveals the instructions
 * section of the same layout and fills it from the extra.
 */
package bridanix.connectival.activity.contest;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.AddAlbumActivity;

/**
 * The contest version of AddAlbumActivity: the same upload screen, plus the album's
 * "album_instructions" extra.
 */
public class ContestAddAlbumActivity extends AddAlbumActivity {
    TextView instructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set the layout, so these views exist, and this subclass is
        // where the section is made visible.
        findViewById(R.id.add_album_instructions_la).setVisibility(View.VISIBLE);
        instructions = findViewById(R.id.add_album_instructions_tv);
        try {
            // Uses the same guarded Html.fromHtml step as the description, so a failure only
            // leaves the instructions blank.
            instructions.setText(Html.fromHtml(getIntent().getStringExtra("album_instructions")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
