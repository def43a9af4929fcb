/*
 * Fetches the logistics entries for one offer and turns the reply's JSON data array into a list of
 * Logstic objects for LogsticView. loadLogistics sends the user's hash, salt, user id and offer id
 * through ServerExecuteApi.Parse, and responseListener's Logistic branch builds the list. A reply
 * with code "0" reaches the view's onError with the server message. A reply that cannot be parsed
 * also reaches onError, with ServerExecuteApi.NO_ANSWER.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Logstic;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.LogsticView;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogsticPresenter {
    /**
     * Receives either one onLoadList or an onError per handled reply, plus onError for transport
     * failures.
     */
    LogsticView logsticView;
    Context context;

    public LogsticPresenter(LogsticView logsticView, Context context) {
        this.logsticView = logsticView;
        this.context = context;
    }

    /**
     * All four values are sent as given; none are checked for empty values here, and the result
     * arrives later on responseListener rather than as a return value.
     */
    public void loadLogistics(String userSecurityHash, String userLoginSalt, String userId, String offerId) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", userId);
            params.put("offers_id", offerId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login", Constant.Logistic, params, responseListener);

    }


    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String apiData, String type, Gson gson) {

            // Only the Logistic type is handled; a reply of any other type is dropped without a
            // callback.
            if (type.equals(Constant.Logistic)) {
                try {
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");
                    // Codes other than "0" and "1" produce no callback.
                    if(code.equalsIgnoreCase("0")){
                        logsticView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {
                        ArrayList<Logstic> arrayList = new ArrayList<>();
                        // A code of "1" without a data array throws to the outer catch, so the
                        // view gets NO_ANSWER instead of a list.
                        JSONArray jsonArray = response.getJSONArray("data");
                        // An empty array still leads to onLoadList, with an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Logstic logstic = new Logstic();
                            // Each field is read in its own try, so a missing key leaves only that
                            // field unset and the item is still added. The list length therefore
                            // equals the array length: three objects give three items even if one
                            // lacks offer_logistic_image.
                            try {
                                logstic.setOffer_logistic_id(jsonArray.getJSONObject(i).getString("offer_logistic_id"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_title(jsonArray.getJSONObject(i).getString("offer_logistic_title"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_address(jsonArray.getJSONObject(i).getString("offer_logistic_address"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_number(jsonArray.getJSONObject(i).getString("offer_logistic_number"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_image(jsonArray.getJSONObject(i).getString("offer_logistic_image"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_about(jsonArray.getJSONObject(i).getString("offer_logistic_about"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_latitude(jsonArray.getJSONObject(i).getString("offer_logistic_latitude"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                logstic.setOffer_logistic_longitude(jsonArray.getJSONObject(i).getString("offer_logistic_longitude"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            arrayList.add(logstic);
                        }
                        // Called once, after every element has been read.
                        logsticView.onLoadList(arrayList);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached if a view callback inside the try throws, after that callback
                    // has already run.
                    logsticView.onError(ServerExecuteApi.NO_ANSWER);
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Transport failures pass the library's error detail straight to the view.
            logsticView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long bytesUploaded, long TotalLength) {

        }
    };


}
