/*
 * Fetches product categories with their counts, plus a header image URL and header text, for a
 * ProductAndServicesView. loadData sends the three session values to ServerExecuteApi.Parse under
 * Constant.ProductServices, and responseListener turns a code "1" reply into ProductAndServices
 * objects passed to onSuccess. A code "0" reply and a network failure go to onError.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.ProductAndServices;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.ProductAndServicesView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductAndServicesPresenter{
    ProductAndServicesView productAndServicesView;
    Context context;

    public ProductAndServicesPresenter(ProductAndServicesView productAndServicesView, Context context)
    {
        this.productAndServicesView = productAndServicesView;
        this.context = context;
    }

    /**
     * The result is not returned; it comes back later through responseListener as onSuccess or
     * onError.
     */
    public void loadData(String user_security_hash,String user_login_salt,String users_id)
    {
        HashMap<String,String> mapping = new HashMap<>();
        try
        {
            mapping.put("user_security_hash",user_security_hash);
            mapping.put("user_login_salt",user_login_salt);
            mapping.put("users_id",users_id);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context,"login", Constant.ProductServices,mapping,responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener(){
        @Override
        public void onResponse(String data, String type, Gson gson) {
            // Replies tagged with any other type are ignored.
            if(type.equals(Constant.ProductServices))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Only "0" and "1" are handled; another code such as "2" reaches no view
                    // method.
                    if(code.equalsIgnoreCase("0"))
                    {
                        productAndServicesView.onError(message);
                    }

                    if(code.equalsIgnoreCase("1"))
                    {
                        // Both header values are required; if either is missing, the catch below
                        // drops the whole reply.
                        String image_url = jsonObject.getString("image_url");
                        String header_text = jsonObject.getString("header_text");
                        JSONArray array = jsonObject.getJSONArray("data");
                        ArrayList<ProductAndServices> productAndServices = new ArrayList<>();
                        // Item fields are not guarded one by one: if any element lacks
                        // product_category_id, product_category_name or product_count, the
                        // exception skips onSuccess for the whole list. For example, two items
                        // where the second has no product_count give no callback at all.
                        for(int i = 0 ; i < array.length() ; i++)
                        {
                            ProductAndServices pro = new ProductAndServices();
                            pro.setProduct_category_id(array.getJSONObject(i).getString("product_category_id"));
                            pro.setProduct_category_name(array.getJSONObject(i).getString("product_category_name"));
                            pro.setProduct_count(array.getJSONObject(i).getString("product_count"));
                            productAndServices.add(pro);
                        }
                        // Argument order is list, image URL, then header text.
                        productAndServicesView.onSuccess(productAndServices,image_url,header_text);
                    }
                }
                catch (Exception e)
                {
                    // Any parse failure ends here with only a stack trace and no view callback.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Forwards the library's error detail string to the same onError used for code "0"
            // messages.
            productAndServicesView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long progress, long total) {

        }
    };

}
