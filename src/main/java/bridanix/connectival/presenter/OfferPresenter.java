/*
 * Loads offer and exhibition lists into an OfferView. loadOffers and loadExhibitions build the
 * same six-key request map and differ only in the type constant given to ServerExecuteApi.Parse.
 * Both branches of the listener turn the "data" array into TripMeeting objects one field at a
 * time, so a missing item field never drops the list. The exhibition branch also reads header_text
 * and image_url, and replaces the static Constant.categoryList and the category text stored
 * through SharePref with the reply's products_array.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bridanix.connectival.activity.exhibition.registration.Category;
import bridanix.connectival.model.TripMeeting;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.view.OfferView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for the offer and exhibition screens. Both requests share one listener and are told
 * apart by the API address passed to Parse.
 */
public class OfferPresenter{
    /**
     * Gets onLoadList for offers, onLoadExhibition for exhibitions, and onError for code "0"
     * replies and network failures.
     */
    OfferView offerView;
    /**
     * Used for Parse and, in the exhibition branch, for SharePref.getInstance.
     */
    Context context;

    public OfferPresenter(OfferView offerView, Context context)
    {
        this.offerView = offerView;
        this.context = context;
    }

    /**
     * The result is not returned; it comes back later through responseListener as onLoadList or
     * onError on offerView.
     */
    public void loadOffers(String user_security_hash, String user_login_salt, String users_id, String user_device_id, String offer_for, String offer_privileges)
    {
        // Same keys as loadExhibitions; a null argument is stored as a null value, since HashMap
        // accepts null values.
        HashMap<String,String> mapping = new HashMap<>();
        try
        {
            mapping.put("user_security_hash",user_security_hash);
            mapping.put("user_login_salt",user_login_salt);
            mapping.put("users_id",users_id);
            mapping.put("user_device_id",user_device_id);
            mapping.put("offer_for",offer_for);
            mapping.put("offer_privileges",offer_privileges);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context,"login", Constant.Offers,mapping,responseListener);
    }

    /**
     * Built by an instance field initializer, so it exists before the constructor body runs and
     * before either load method can pass it to Parse. A reply whose type is neither
     * Constant.Offers nor Constant.Exhibitions falls through both branches and reaches no view
     * method.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener(){
        @Override
        public void onResponse(String data, String type, Gson gson) {
            if(type.equals(Constant.Offers))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    // code and message are both required; if either is missing, the catch at the
                    // end of this branch only prints the trace and offerView gets no callback at
                    // all.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Only "0" and "1" lead anywhere; another code such as "2" leaves the view
                    // without any callback.
                    if(code.equalsIgnoreCase("0"))
                    {
                        offerView.onError(message);
                    }

                    if(code.equalsIgnoreCase("1"))
                    {
                        ArrayList<TripMeeting> arrayList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Each field is read in its own try, so a missing key only skips that
                        // setter and the item is still added. For example, data
                        // [{"offer_id":"3","offer_name":"A"}] gives one TripMeeting with only id
                        // and name set.
                        for(int i = 0 ; i < array.length();i++)
                        {
                            TripMeeting offer = new TripMeeting();
                            try
                            {
                                offer.setOffer_id(array.getJSONObject(i).getString("offer_id"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_name(array.getJSONObject(i).getString("offer_name"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_nick_name(array.getJSONObject(i).getString("offer_nick_name"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_from_date(array.getJSONObject(i).getString("offer_from_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_to_date(array.getJSONObject(i).getString("offer_to_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_descriptions(array.getJSONObject(i).getString("offer_descriptions"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_image(array.getJSONObject(i).getString("offer_image"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_main_image(array.getJSONObject(i).getString("offer_main_image"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_privileges(array.getJSONObject(i).getString("offer_privileges"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_location(array.getJSONObject(i).getString("offer_location"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                // images_array must be a JSON array; a string or a missing key
                                // leaves setContestIMages uncalled for that item.
                                offer.setContestIMages(array.getJSONObject(i).getJSONArray("images_array"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            arrayList.add(offer);
                        }
                        offerView.onLoadList(arrayList);
                    }
                }
                catch (Exception e)
                {
                    // A missing "data" array or malformed JSON ends here with only a stack trace,
                    // so offerView receives neither onLoadList nor onError.
                    e.printStackTrace();
                }
            }
            else if(type.equals(Constant.Exhibitions))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if(code.equalsIgnoreCase("0"))
                    {
                        offerView.onError(message);
                    }

                    if(code.equalsIgnoreCase("1"))
                    {
                        // header_text and image_url are required in this branch: if either is
                        // missing, the catch at the end drops the whole reply before categoryList
                        // is touched.
                        String header_text = jsonObject.getString("header_text");
                        String imgeUrl = jsonObject.getString("image_url");
                        ArrayList<TripMeeting> arrayList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("data");
                        try
                        {
                            // Reset first, so that if products_array is missing or Gson cannot map
                            // it, categoryList is left as an empty list rather than the previous
                            // reply's categories. In that case setCategory is skipped and the
                            // stored text keeps its old value.
                            Constant.categoryList = new ArrayList<>();
                            // The TypeToken carries the List<Category> element type that a plain
                            // List class would lose to erasure. Because categoryList is static on
                            // Constant, the new list is seen by any code that reads it after this
                            // reply.
                            Constant.categoryList = new Gson().fromJson(jsonObject.getJSONArray("products_array").toString(),
                                    new TypeToken<List<Category>>(){}.getType());
                            // Stores the raw products_array JSON text through SharePref; it runs
                            // only when the Gson mapping above succeeded.
                            SharePref.getInstance(context).setCategory(jsonObject.getJSONArray("products_array").toString());
                        }
                        catch (Exception e)
                        {
                            // A category failure is kept inside this try, so the exhibition list
                            // below still loads.
                            e.printStackTrace();
                        }

                        // Item parsing matches the offers branch field for field, with the same
                        // rule that a missing key only skips its setter.
                        for(int i = 0 ; i < array.length();i++)
                        {
                            TripMeeting offer = new TripMeeting();
                            try
                            {
                                offer.setOffer_id(array.getJSONObject(i).getString("offer_id"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_name(array.getJSONObject(i).getString("offer_name"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_nick_name(array.getJSONObject(i).getString("offer_nick_name"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_from_date(array.getJSONObject(i).getString("offer_from_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_to_date(array.getJSONObject(i).getString("offer_to_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_descriptions(array.getJSONObject(i).getString("offer_descriptions"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_image(array.getJSONObject(i).getString("offer_image"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_main_image(array.getJSONObject(i).getString("offer_main_image"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_privileges(array.getJSONObject(i).getString("offer_privileges"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setOffer_location(array.getJSONObject(i).getString("offer_location"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                offer.setContestIMages(array.getJSONObject(i).getJSONArray("images_array"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            arrayList.add(offer);
                        }
                        // Argument order is list, header text, then image URL.
                        offerView.onLoadExhibition(arrayList,header_text,imgeUrl);
                    }
                }
                catch (Exception e)
                {
                    // A missing "data", header_text or image_url, or malformed JSON, ends here
                    // with only a stack trace and no view callback.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Network failures forward the library's error detail string to the same onError used
            // for code "0" messages.
            offerView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long progress, long total) {
        }
    };

    /**
     * Sends the same six keys as loadOffers; only Constant.Exhibitions differs, which routes the
     * reply to the exhibition branch, where header_text, image_url and products_array are also
     * read.
     */
    public void loadExhibitions(String user_security_hash, String user_login_salt, String users_id, String user_device_id, String offer_for, String offer_privileges)
    {
        HashMap<String,String> mapping = new HashMap<>();
        try
        {
            mapping.put("user_security_hash",user_security_hash);
            mapping.put("user_login_salt",user_login_salt);
            mapping.put("users_id",users_id);
            mapping.put("user_device_id",user_device_id);
            mapping.put("offer_for",offer_for);
            mapping.put("offer_privileges",offer_privileges);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context,"login", Constant.Exhibitions,mapping,responseListener);
    }
}
