/*
 * Shows contest images full screen in a swipeable pager, starting at the position passed as
 * my_pos. The pages come from the static list held by ContestGalleryActivity, so that list must be
 * filled before this screen opens. The arrow images step one page left or right, and tapping the
 * linear_id4 layout closes the screen.
 */
package bridanix.connectival.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import bridanix.connectival.R;
import bridanix.connectival.activity.contest.ContestGalleryActivity;
import bridanix.connectival.adapter.SwipAdapter;

public class MainImageActivity extends AppCompatActivity {
    ViewPager viewPager;
    SwipAdapter swipAdapter;
    ImageView left,right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_image);
        viewPager=findViewById(R.id.view_pager);
        right=findViewById(R.id.mainimage_right_iv);

        left=findViewById(R.id.mainimage_left_iv);
        LinearLayout linearLayout=findViewById(R.id.linear_id4);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
finish();
            }
        });
        int pos=getIntent().getIntExtra("my_pos",0);
        swipAdapter=new SwipAdapter(this, ContestGalleryActivity.list);
        viewPager.setAdapter(swipAdapter);
        // Without the extra, the pager opens on the first image.
        viewPager.setCurrentItem(pos);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to its range, so on the last page this tap leaves the
                // pager in place; the left arrow behaves the same way at page 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);

            }
        });
    }
}
