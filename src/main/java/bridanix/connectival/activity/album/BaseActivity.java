/*
 * Base screen for the album activities that sets a title and back navigation on the toolbar.
 * Subclasses call setContentView with their own layout, which replaces the one set here.
 * setHeading must therefore run after that call, and it finds the actionbar_tv, actionbar_la and
 * toolbar views in the subclass layout.
 */
package bridanix.connectival.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bridanix.connectival.R;

public class BaseActivity extends AppCompatActivity {
    TextView actionBarTv;
    LinearLayout actionBarLa;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actionbar);

    }

    protected void setHeading(String heading, int image) {

        actionBarTv = findViewById(R.id.actionbar_tv);
        actionBarTv.setText(heading);
        actionBarLa = findViewById(R.id.actionbar_la);
        // Tapping the title area closes the screen with the same exit animation as the navigation
        // icon.
        actionBarLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.finish_anmi,R.anim.finish_anmi2);

            }
        });
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(heading);
        // The toolbar becomes the activity's action bar before the navigation icon and its
        // listener are set.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(image);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
                overridePendingTransition(R.anim.finish_anmi,R.anim.finish_anmi2);


            }
        });

    }

}
