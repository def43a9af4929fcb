/*
 * Sends the previous-registration request and turns its JSON reply into calls on
 * PreviousRegistrationView. loadRegistrations packs the user credentials, search keyword and start
 * value into a parameter map. It hands the map to ServerExecuteApi together with responseListener,
 * which receives the reply. The reply's code chooses the callback: 0 reports an error, and 1
 * parses the data array into PreviousRegistration objects for onLoadList.
 */
package bridanix.connectival.activity.exhibition.previous_registration;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;

import org.json.JSONObject;

public class PreviousRegistrationPresenter {
    PreviousRegistrationView previousRegistrationView;
    Context context;

    public PreviousRegistrationPresenter(PreviousRegistrationView previousRegistrationView, Context context) {
        this.previousRegistrationView = previousRegistrationView;
        this.context = context;
    }

    /**
     * start is sent as the "start" parameter. The activity passes "0" for the first page.
     */
    public void loadRegistrations(String user_security_hash, String user_login_salt, String usersId, String searchText, String start) {

        HashMap<String, String> parem = new HashMap<>();
        try {
            parem.put("user_security_hash", user_security_hash);
            parem.put("user_login_salt", user_login_salt);
            parem.put("users_id", usersId);
            parem.put("search_keyword", searchText);
            parem.put("start", start);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // responseListener handles the outcome; this method returns nothing to the caller.
        ServerExecuteApi.Parse(context, "ShopBoys", Constant.PreviousRegistration, parem, responseListener);
    }


    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String result, String api, Gson gson) {
            // The listener can be given replies for other APIs, and only this one's replies are
            // handled.
            if (api.equals(Constant.PreviousRegistration)) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String code = jObject.getString("code");
                    String message = jObject.getString("message");
                    // All three keys must be present. A missing one throws JSONException, which
                    // the catch only logs, so neither view callback runs.
                    String header_text = jObject.getString("header_text");

                    // Codes other than 0 and 1 are ignored without notifying the view.
                    if (code.equalsIgnoreCase("0")) {
                        previousRegistrationView.onError(message, header_text);
                    }

                    if (code.equalsIgnoreCase("1")) {
                        // Gson reads the data array into a list, and a missing data key also ends
                        // in the catch.
                        ArrayList<PreviousRegistration> list = new Gson().fromJson(
                                jObject.getJSONArray("data").toString(),
                                new TypeToken<List<PreviousRegistration>>() {
                                }.getType());
                        previousRegistrationView.onLoadList(list, header_text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onApiProgress(long uploaded, long totalSize) {

        }

        @Override
        public void onError(ANError error) {
            // null marks that no server reply was parsed, so there is no header text to pass.
            previousRegistrationView.onError(error.getErrorDetail(), null);
        }
    };
}
