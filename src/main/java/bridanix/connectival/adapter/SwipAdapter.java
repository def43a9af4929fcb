/*
 * PagerAdapter that shows one image page per QuizAndContest item, fetching the item's album image
 * with Picasso. instantiateItem inflates the page, adds it to the container and returns the view
 * itself as the page key; isViewFromObject then matches by identity, and destroyItem removes that
 * same view.
 */
package bridanix.connectival.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.model.QuizAndContest;

public class SwipAdapter extends PagerAdapter {

    ArrayList<QuizAndContest> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public SwipAdapter(Context context,  ArrayList<QuizAndContest> list){
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the swipe layout's root to be a LinearLayout; any other root type
        // throws ClassCastException here and in destroyItem.
        return view == ((LinearLayout)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.swipe, container, false);
        ImageView imageView = view.findViewById(R.id.image_view);
        try{
            Picasso.with(context)
                    .load(list.get(position).getAlbum_image())
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(imageView);

        }catch (Exception e){
            // If the request cannot be built, the page shows the loading drawable instead.
            Picasso.with(context)
                    .load(R.drawable.loading)
                    .error(R.drawable.loading)
                    .placeholder(R.drawable.loading)
                    .into(imageView);
            e.printStackTrace();
        }
        // The page has to be added to the container here, because the pager keeps only the
        // returned key and does not add views itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }
}
