/*
 * Checks that the subject and message are non-empty, then posts them with the user's credentials
 * to Constant.Support through ServerExecuteApi.Parse. The listener passes the server's reply or a
 * failure to the view's onSucess or onValidation.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.HashMap;

import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.SupportView;

import org.json.JSONObject;

public class SupportPresenter {
    Context context;
    SupportView supportView;


    public SupportPresenter(SupportView supportView, Context context) {

        this.supportView = supportView;
        this.context = context;

    }

    /**
     * The subject is checked first, so when both are empty only "Please Enter Subject" is shown
     * and no request is sent.
     */
    public void sendSupportMessage(String user_security_hash, String user_login_salt, String subject, String message) {

        if (subject.length() == 0) {
            supportView.onValidation("Please Enter Subject");
        } else if (message.length() == 0) {
            supportView.onValidation("Please Enter Message");
        } else {
            HashMap<String, String> params = new HashMap<>();

            try {
                params.put("user_security_hash", user_security_hash);
                params.put("user_login_salt", user_login_salt);
                params.put("subject", subject);
                params.put("message", message);

            } catch (Exception e) {
                e.printStackTrace();
            }
            ServerExecuteApi.Parse(context, "support", Constant.Support, params, responseListener);
        }


    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        // A failed request shows its reason through onValidation, as a server refusal does.
        @Override
        public void onError(ANError anError) {
            supportView.onValidation(anError.getErrorDetail());
        }

        @Override
        public void onResponse(String jsonString, String apiMethodName, Gson gson) {


            // Only replies tagged Constant.Support are handled. Others produce no callback.
            if (apiMethodName.equals(Constant.Support)) {

                try {
                    JSONObject obj = new JSONObject(jsonString);

                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    // Code "1" passes the server message to onSucess. Any other code shows it
                    // through onValidation, the same path as a local validation error.
                    if (code.equalsIgnoreCase("1")) {

                        supportView.onSucess(message);
                    } else {
                        supportView.onValidation(message);
                    }

                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks code or message, gives the view no
                    // callback, only a stack trace.
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onApiProgress(long bytesUploaded, long totalBytes) {

        }
    };

}
