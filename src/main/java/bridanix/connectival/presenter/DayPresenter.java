/*
 * Fetches the list of itinerary days for an offer, together with check-in and newsletter settings,
 * and hands them to a DayListView. loadDays sends the caller's credentials and offer id through
 * ServerExecuteApi.Parse, and the reply comes back asynchronously to responseListener. A reply
 * with code "0" goes to onError. A reply with code "1" is turned into Day objects plus eight
 * top-level strings, which are passed to onLoadList. Transport failures go to onError with the
 * library's error detail.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Day;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.DayListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayPresenter {
    Context context;
    /**
     * Target of every callback produced by responseListener.
     */
    DayListView dayListView;



    public DayPresenter(DayListView dayListView, Context context) {
        this.dayListView = dayListView;
        this.context = context;
    }

    /**
     * The four arguments are sent under the server's key names. The result is delivered later
     * through responseListener, not returned.
     */
    public void loadDays(String userSecurityHash,String userLoginSalt,String usersId,String offersId){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", usersId);
            params.put("offers_id", offersId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context, "login",  Constant.Days, params,responseListener);
    }
    /**
     * Created once per presenter and shared by all loadDays calls.
     */
    ServerExecuteApi.ApiResponseListener responseListener=new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String apiName, Gson gson) {

            // Only replies for Constant.Days are handled. Others passing through this listener are
            // ignored.
            if(apiName.equals(Constant.Days)){
                try{
                    JSONObject myJson = new JSONObject(response);

                    // code and message are required. If either is missing, the outer catch drops
                    // the reply and the view gets no callback.
                    String code=myJson.getString("code");
                    String message=myJson.getString("message");


                    // The two separate checks mean any code other than "0" or "1" yields no
                    // callback at all.
                    if(code.equalsIgnoreCase("0")){


                        dayListView.onError(message);
                    }
                    if(code.equalsIgnoreCase("1")){
                        ArrayList<Day> dayArrayList=new ArrayList<>();

                        // Each of the eight top-level strings below is optional and read in its
                        // own try, so a missing key leaves only that value as "". Keys are read
                        // exactly as spelled here, including chekin_sub_title.
                        String checkin_title="";
                        try{
                            checkin_title=myJson.getString("checkin_title");
                        }catch(Exception ex){
                           ex.printStackTrace();
                        }
                        String chekin_sub_title="";
                        try{
                            chekin_sub_title=myJson.getString("chekin_sub_title");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        String checkin_status="";
                        try{
                            checkin_status=myJson.getString("checkin_status");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        String checkedin_title="";
                        try{
                            checkedin_title=myJson.getString("checkedin_title");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        String newsletter_title="";
                        try{
                            newsletter_title=myJson.getString("newsletter_title");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        String newsletter_button_status="";
                        try{
                            newsletter_button_status=myJson.getString("newsletter_button_status");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        String checkin_button_status="";
                        try{
                            checkin_button_status=myJson.getString("checkin_button_status");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        String newsletter_url="";
                        try{
                            newsletter_url=myJson.getString("newsletter_url");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // data is required. If it is missing, onLoadList is skipped even though
                        // the strings above were read.
                        JSONArray jsonArray=myJson.getJSONArray("data");

                        for (int i=0;i<jsonArray.length();++i){

                            // A missing field skips only its setter. The Day is still added, so
                            // the list matches data in length and order.
                            Day day=new Day();
                            try{
                                day.setOffer_itinerary_id(jsonArray.getJSONObject(i).getString("offer_itinerary_id"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                day.setOffer_itinerary_text(jsonArray.getJSONObject(i).getString("offer_itinerary_text"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                day.setOffer_itinerary_date(jsonArray.getJSONObject(i).getString("offer_itinerary_date"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            dayArrayList.add(day);
                        }
                        // The eight strings are passed in the same order they were read. A caller
                        // changing DayListView must keep this order.
                        dayListView.onLoadList(dayArrayList,checkin_title,chekin_sub_title,checkin_status,checkedin_title,newsletter_title,
                                newsletter_button_status,checkin_button_status,newsletter_url);

                    }
                }catch(Exception ex){
                    // Parse failures end here silently, and the view is not told.
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onApiProgress(long bytesUploaded, long total) {

        }

        @Override
        public void onError(ANError error) {
            // Network-level failures reuse the onError path of a code "0" reply.
            dayListView.onError(error.getErrorDetail());
        }
    };

}
