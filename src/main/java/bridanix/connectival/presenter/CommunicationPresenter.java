/*
 * Fetches a list of communication entries for one user and passes it to a CommunicationView,
 * together with an image URL and a header text taken from the top level of the reply. loadData
 * builds the parameter map and hands it to ServerExecuteApi.Parse with responseListener. The
 * listener's onResponse parses the items into Communication objects and calls onSuccess, or
 * reports failures through onError.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Communication;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.CommunicationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicationPresenter {
    CommunicationView communicationView;
    Context context;

    public CommunicationPresenter(CommunicationView communicationView, Context context) {
        this.communicationView = communicationView;
        this.context = context;
    }

    /**
     * Only the three credential values are sent; unlike the photo and contact loaders, there is no
     * offer or type parameter.
     */
    public void loadData(String user_security_hash, String user_login_salt, String users_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {


            hashMap.put("user_security_hash", user_security_hash);
            hashMap.put("user_login_salt", user_login_salt);
            hashMap.put("users_id", users_id);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Constant.Commuication is used both here and in the listener's check, and both must name
        // the same constant for the reply to be handled.
        ServerExecuteApi.Parse(context, "login", Constant.Commuication, hashMap, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String requestType, Gson gson) {
            if (requestType.equals(Constant.Commuication)) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply missing code or message throws here and is reported as NO_ANSWER.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Only "0" and "1" are acted on. Any other code leaves the view without a
                    // callback.
                    if (code.equalsIgnoreCase("0")) {
                        communicationView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {
                        // image_url and header_text are read before the items and are required. If
                        // either is absent, the list is never built and the view gets NO_ANSWER.
                        // An empty data array still calls onSuccess with an empty list.
                        String image_url = jsonObject.getString("image_url");
                        String header_text = jsonObject.getString("header_text");
                        JSONArray data = jsonObject.getJSONArray("data");
                        ArrayList<Communication> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            Communication communication = new Communication();

                            // Unlike the other presenters, these fields share one catch. A single
                            // missing key in any item discards the entire list, and the view gets
                            // onError instead of onSuccess.
                            communication.setCommunication_id(data.getJSONObject(i).getString("communication_id"));
                            communication.setCommunication_name(data.getJSONObject(i).getString("communication_name"));
                            communication.setCount_communication(data.getJSONObject(i).getString("count_communication"));

                            list.add(communication);
                        }

                        communicationView.onSuccess(list,image_url,header_text);
                    }
                } catch (Exception e) {
                    // Parse failures end here and are shown as a failed request.
                    e.printStackTrace();
                    communicationView.onError(ServerExecuteApi.NO_ANSWER);
                }


            }
        }

        @Override
        public void onError(ANError anError) {
            // Request failures from the networking library skip parsing and pass the error detail
            // straight to the view.
            communicationView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long downloadedBytes, long totalBytes) {

        }
    };

}
