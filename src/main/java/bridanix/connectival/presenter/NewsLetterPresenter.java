/*
 * Fetches the newsletter list for one offer and hands it to a NewsLetter view. loadNewsLetters
 * packs the session values and ids into a string map and passes it, with Constant.NewsLetters and
 * the listener held in responseListener, to ServerExecuteApi.Parse. The listener's onResponse
 * turns a code "1" JSON reply into Offer objects for onLoadList, or reports a message through
 * onError. Network failures reach the listener's own onError and go to the same view method.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Offer;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.NewsLetter;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsLetterPresenter{
    /**
     * Receives every result of this presenter: onLoadList on success, and onError for a code "0"
     * reply, an unreadable reply or a network failure.
     */
    NewsLetter newsLetterView;
    /**
     * Passed to ServerExecuteApi.Parse with each request.
     */
    Context context;

    public NewsLetterPresenter(NewsLetter newsLetterView, Context context)
    {
        this.newsLetterView = newsLetterView;
        this.context = context;
    }

    /**
     * The result is not returned; it comes back later through responseListener as a call on
     * newsLetterView.
     */
    public void loadNewsLetters(String user_security_hash,String user_login_salt,String users_id,String offers_id)
    {
        // Keys are the field names the request is sent with; a null argument is stored as a null
        // value, since HashMap accepts null values.
        HashMap<String,String> mapping = new HashMap<>();
        try
        {
            mapping.put("user_security_hash",user_security_hash);
            mapping.put("user_login_salt",user_login_salt);
            mapping.put("users_id",users_id);
            mapping.put("offers_id",offers_id);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context,"login", Constant.NewsLetters,mapping,responseListener);
    }

    /**
     * Built by an instance field initializer, which runs before the constructor body, so it
     * already exists when loadNewsLetters passes it to Parse. It reads newsLetterView from the
     * enclosing presenter.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener(){
        @Override
        public void onResponse(String data, String type, Gson gson) {
            // Replies tagged with any other type are ignored and reach no view method.
            if(type.equals(Constant.NewsLetters))
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(data);
                    // Both "code" and "message" are required, even on success. If either is
                    // missing, the outer catch shows the reply as a failed request.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Only "0" and "1" are handled; any other code, for example "2", matches
                    // neither test and the view gets no callback at all.
                    if(code.equalsIgnoreCase("0"))
                    {
                        newsLetterView.onError(message);
                    }

                    if(code.equalsIgnoreCase("1"))
                    {
                        // Each field below is read in its own try, so a missing or non-string key
                        // only skips that setter and the item is still added. For example, data
                        // [{"offer_id":"7"}] gives one Offer with only setOffer_id called. If an
                        // element is not a JSON object, every read fails and an Offer with no
                        // setter called is still added.
                        ArrayList<Offer> arrayList = new ArrayList<>();
                        // Unlike the item fields, "data" is required: without it the outer catch
                        // reports NO_ANSWER and onLoadList is not called.
                        JSONArray array = jsonObject.getJSONArray("data");
                        for(int i = 0 ; i < array.length();i++)
                        {
                            Offer newsletter = new Offer();
                            try
                            {
                                newsletter.setOffer_id(array.getJSONObject(i).getString("offer_id"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                newsletter.setOffer_name(array.getJSONObject(i).getString("offer_name"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                newsletter.setOffer_descriptions(array.getJSONObject(i).getString("offer_descriptions"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                newsletter.setOffer_from_date(array.getJSONObject(i).getString("offer_from_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                newsletter.setOffer_to_date(array.getJSONObject(i).getString("offer_to_date"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            try
                            {
                                newsletter.setNewsletter_url(array.getJSONObject(i).getString("newsletter_url"));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            arrayList.add(newsletter);
                        }
                        newsLetterView.onLoadList(arrayList);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // The view sees the fixed NO_ANSWER text here, not the server's message.
                    newsLetterView.onError(ServerExecuteApi.NO_ANSWER);
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Forwards the library's error detail string to the same onError used for server
            // messages, so the view cannot tell the two kinds of failure apart.
            newsLetterView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long progress, long total) {

        }
    };

}
