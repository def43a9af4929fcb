/*
 * Shows up to four product categories in fixed text views, with a heading and an image, all
 * supplied by ProductAndServicesPresenter, and opens a WebActivity page for a tapped category.
 * onCreate binds the views, asks the presenter for data with the stored credentials and attaches
 * the click handlers. onSuccess later stores the category list, fills each view from its fixed
 * index and loads the image with Picasso. View one maps to index 0, two to 1, three to 2 and four
 * to 3, for both labels and clicks. Each per-index step has its own try block, so a short list
 * leaves only the affected views unchanged.
 */
package bridanix.connectival.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import bridanix.connectival.R;
import bridanix.connectival.activity.WebActivity;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.model.ProductAndServices;
import bridanix.connectival.presenter.ProductAndServicesPresenter;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.utils.Utils;
import bridanix.connectival.view.ProductAndServicesView;

public class ProductAndServicesActivity extends BaseActivity implements ProductAndServicesView {
    ProductAndServicesPresenter productAndServicesPresenter;
    /**
     * Null until onSuccess runs, so a click before loading throws inside its try block and only
     * prints the error.
     */
    ArrayList<ProductAndServices> list;
    TextView one, two, three, four, mHeader;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_and_services);
        one = findViewById(R.id.product_and_services_one_tv);
        two = findViewById(R.id.product_and_services_two_tv);
        three = findViewById(R.id.product_and_services_three_tv);
        four = findViewById(R.id.product_and_services_four_tv);
        image = findViewById(R.id.product_and_services_image_iv);
        mHeader = findViewById(R.id.product_and_services_heading_tv);
        productAndServicesPresenter = new ProductAndServicesPresenter(this, this);
        setHeading("Products & Services", R.drawable.back_icon);
        productAndServicesPresenter.loadData(SharePref.getInstance(getApplicationContext())
                        .getUserSecurityHash(),
                SharePref.getInstance(getApplicationContext())
                        .getUserLoginSalt(),
                SharePref.getInstance(getApplicationContext())
                        .getUserId());
        // Each handler reads list at its fixed index at click time, so it uses whatever list the
        // latest onSuccess stored.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the category name as "name" and, as "str_url",
                    // Constant.ProductsAndServices with the category id appended; for example, id
                    // 7 gives the base constant followed by "7".
                    Intent startNewActivityOpen = new Intent(ProductAndServicesActivity.this, WebActivity.class);
                    // The "" prefix turns a null name into the text "null" instead of a missing
                    // extra.
                    startNewActivityOpen.putExtra("name", "" + list.get(0).getProduct_category_name());
                    startNewActivityOpen.putExtra("str_url", Constant.ProductsAndServices + list.get(0).getProduct_category_id());
                    ProductAndServicesActivity.this.startActivity(startNewActivityOpen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same as the first handler, for index 1.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent startNewActivityOpen = new Intent(ProductAndServicesActivity.this, WebActivity.class);
                    startNewActivityOpen.putExtra("name", "" + list.get(1).getProduct_category_name());
                    startNewActivityOpen.putExtra("str_url", Constant.ProductsAndServices + list.get(1).getProduct_category_id());
                    ProductAndServicesActivity.this.startActivity(startNewActivityOpen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same as the first handler, for index 2.
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent startNewActivityOpen = new Intent(ProductAndServicesActivity.this, WebActivity.class);
                    startNewActivityOpen.putExtra("name", "" + list.get(2).getProduct_category_name());
                    startNewActivityOpen.putExtra("str_url", Constant.ProductsAndServices + list.get(2).getProduct_category_id());
                    ProductAndServicesActivity.this.startActivity(startNewActivityOpen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same as the first handler, for index 3.
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent startNewActivityOpen = new Intent(ProductAndServicesActivity.this, WebActivity.class);
                    startNewActivityOpen.putExtra("name", "" + list.get(3).getProduct_category_name());
                    startNewActivityOpen.putExtra("str_url", Constant.ProductsAndServices + list.get(3).getProduct_category_id());
                    ProductAndServicesActivity.this.startActivity(startNewActivityOpen);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        Utils.onErrorAlert(this, "Error", message, "OK");
    }

    @Override
    public void onSuccess(ArrayList<ProductAndServices> objects, String url, String heading) {
        // The new ArrayList is replaced at once; the field keeps the presenter's list for the
        // click handlers.
        list = new ArrayList<>();
        list = objects;
        // Heading text comes from the presenter, not from a fixed string.
        mHeader.setText(heading);
        try {
            // The label is the name and the count on two lines; for example, "Tours" with 12 gives
            // "Tours\n12". With only two categories, the lookups for three and four throw
            // IndexOutOfBoundsException, which is caught, and those views keep their layout text.
            one.setText(list.get(0).getProduct_category_name() + "\n" + list.get(0).getProduct_count());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            two.setText(list.get(1).getProduct_category_name() + "\n" + list.get(1).getProduct_count());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            three.setText(list.get(2).getProduct_category_name() + "\n" + list.get(2).getProduct_count());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            four.setText(list.get(3).getProduct_category_name() + "\n" + list.get(3).getProduct_count());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Uses the image URL from the presenter, with the loading drawable shown while loading
            // and on failure.
            Picasso.with(this)
                    .load(url).error(R.drawable.loading)
                    .placeholder(R.drawable.loading).into(image);
        } catch (Exception e) {
            // If building the request from the URL throws, the loading drawable itself is shown.
            Picasso.with(this)
                    .load(R.drawable.loading).error(R.drawable.loading)
                    .placeholder(R.drawable.loading).into(image);
            e.printStackTrace();
        }
    }
}
