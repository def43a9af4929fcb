/*
 * Fetches the detail entries and the weather for one itinerary day of an offer, and hands them to
 * a DayDetailsView. loadDayDetails packs the caller's credentials and ids into a parameter map and
 * passes it, together with responseListener, to ServerExecuteApi.Parse. The reply arrives later
 * through that listener, not as a return value. The listener reads the reply's code: "0" sends the
 * server message to onError, and "1" builds a DayDetails list plus nine weather strings and calls
 * onLoadList. Network failures reach onError with the networking library's error detail.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.DayDetails;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.DayDetailsView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayDetailsPresenter {
    /**
     * Passed to ServerExecuteApi.Parse on each request, so it must stay valid until the reply
     * arrives.
     */
    Context context;
    /**
     * Receives every outcome of a request: onLoadList on success, onError otherwise.
     */
    DayDetailsView dayDetailsView;



    /**
     * Both references are kept for the presenter's lifetime, because the listener uses them when a
     * reply comes in after the request.
     */
    public DayDetailsPresenter(DayDetailsView dayDetailsView, Context context) {
        this.dayDetailsView = dayDetailsView;
        this.context = context;
    }

    /**
     * Each argument is sent under the server's key name, so offersItineraryId goes out as
     * offer_itinerary_id. The method returns before any reply exists.
     */
    public void loadDayDetails(String userSecurityHash,String userLoginSalt,String usersId,String offersItineraryId,String offersId){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", usersId);
            params.put("offer_itinerary_id", offersItineraryId);
            params.put("offers_id",offersId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is routed back through responseListener, which acts on it only when the API
        // name matches Constant.DayDetails.
        ServerExecuteApi.Parse(context, "login",  Constant.DayDetails, params,responseListener);
    }
    /**
     * One listener object is created with the presenter and shared by every loadDayDetails call,
     * so overlapping requests each deliver their own callback to the same view.
     */
    ServerExecuteApi.ApiResponseListener responseListener=new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String apiName, Gson gson) {

            // Replies for other API names are ignored, so this listener acts only on the call made
            // by loadDayDetails.
            if(apiName.equals(Constant.DayDetails)){
                try{
                    JSONObject myJson = new JSONObject(response);

                    // code and message are required. If either is missing, getString throws and
                    // the outer catch drops the whole reply, so the view gets no callback.
                    // weather_status is optional, so an error reply without it still reaches
                    // onError; a missing one is passed on as "".
                    String code=myJson.getString("code");
                    String message=myJson.getString("message");
                    String weather_status=myJson.optString("weather_status");

                    // Codes are compared as text. The two checks are separate ifs, so a code other
                    // than "0" or "1", such as "2", produces no callback.
                    if(code.equalsIgnoreCase("0")){


                        dayDetailsView.onError(message);
                    }
                    if(code.equalsIgnoreCase("1")){
                        ArrayList<DayDetails> dayDetailsArrayList=new ArrayList<>();


                        // If "weather" is missing, weather stays null. Each read below then
                        // throws inside its own try, and that value keeps its "" default.
                        JSONArray weather=null;
                        try{
                            weather=myJson.getJSONArray("weather");
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }

                        String offer_weather_location="";
                        try{
                            // Only the first element of weather is read, and any later elements
                            // are ignored. An empty array makes getJSONObject(0) throw, so every
                            // weather value stays "".
                            offer_weather_location=weather.getJSONObject(0).getString("offer_weather_location");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_day="";
                        try{
                            offer_weather_day=weather.getJSONObject(0).getString("offer_weather_day");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_time="";
                        try{
                            offer_weather_time=weather.getJSONObject(0).getString("offer_weather_time");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_image="";
                        try{
                            offer_weather_image=weather.getJSONObject(0).getString("offer_weather_image");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_celsius="";
                        try{
                            offer_weather_celsius=weather.getJSONObject(0).getString("offer_weather_celsius");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_precipitation="";
                        try{
                            offer_weather_precipitation=weather.getJSONObject(0).getString("offer_weather_precipitation");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_humidity=
                                "";
                        try{
                            offer_weather_humidity=weather.getJSONObject(0).getString("offer_weather_humidity");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }
                        String offer_weather_wind=
                                "";
                        try{
                            offer_weather_wind=weather.getJSONObject(0).getString("offer_weather_wind");
                        }catch(Exception  ex){
                            ex.printStackTrace();
                        }

                        // data is required. If it is missing, the outer catch ends handling and
                        // onLoadList is not called, even though the weather was parsed. An empty
                        // array still delivers an empty list.
                        JSONArray jsonArray=myJson.getJSONArray("data");

                        for (int i=0;i<jsonArray.length();++i){

                            // Each field is set in its own try. A missing key skips only that
                            // setter, and an element that is not an object skips all four setters.
                            DayDetails dayDetails =new DayDetails();
                            try{
                                dayDetails.setOffer_itinerary_detail_id(jsonArray.getJSONObject(i).getString("offer_itinerary_detail_id"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                dayDetails.setOffer_itinerary_detail_title(jsonArray.getJSONObject(i).getString("offer_itinerary_detail_title"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                dayDetails.setOffer_itinerary_detail_description(jsonArray.getJSONObject(i).getString("offer_itinerary_detail_description"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                dayDetails.setOffer_itinerary_image(jsonArray.getJSONObject(i).getString("offer_itinerary_image"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }

                            // Every element is added whether or not its fields were read, so the
                            // list keeps the length and order of data.
                            dayDetailsArrayList.add(dayDetails);
                        }
                        // weather_status comes from the top level of the reply, not from the
                        // weather array.
                        dayDetailsView.onLoadList(dayDetailsArrayList,offer_weather_location,offer_weather_day,offer_weather_time,offer_weather_image,offer_weather_celsius,
                                offer_weather_precipitation,offer_weather_humidity,offer_weather_wind,weather_status);

                    }
                }catch(Exception ex){
                    // A malformed reply, or a missing code, message or data, ends here without
                    // telling the view.
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onApiProgress(long bytesUploaded, long total) {

        }

        @Override
        public void onError(ANError error) {
            // Network-level failures use the same onError as a code "0" reply, so the view cannot
            // tell the two apart.
            dayDetailsView.onError(error.getErrorDetail());
        }
    };

}
