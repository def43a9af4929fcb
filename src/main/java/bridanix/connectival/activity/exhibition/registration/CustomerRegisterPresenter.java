/*
 * Sends one customer registration to the server and turns the JSON reply into a call on the
 * registration view. onCustomerRegister puts the caller's fields, the current exhibition id from
 * Constant and the visiting card images into one parameter map. It hands that map to
 * ServerExecuteApi together with responseListener. The listener reads code and message from the
 * reply and reports either onError or onSucces to the view, which is the same screen that started
 * the call.
 */
package bridanix.connectival.activity.exhibition.registration;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.HashMap;

import bridanix.connectival.activity.exhibition.registration.card_upload.UploadVistingCardActivity;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;

import org.json.JSONObject;

public class CustomerRegisterPresenter {

    CustomerRegistrationView customerRegistrationView;

    Context context;

    public CustomerRegisterPresenter(CustomerRegistrationView customerRegistrationView, Context context) {
        this.customerRegistrationView = customerRegistrationView;
        this.context = context;
    }


    /**
     * Each argument goes out under the key of the same name; in the shown activity,
     * exhibition_products_id carries the spinner's category selection.
     */
    public void onCustomerRegister(String user_security_hash, String user_login_salt, String users_id, String user_registration_mode, String user_name, String user_mobile, String user_firm_name, String user_firm_mobile, String exhibition_products_id, String user_email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_security_hash", user_security_hash);
        params.put("user_login_salt", user_login_salt);
        params.put("users_id", users_id);
        params.put("user_registration_mode", user_registration_mode);
        params.put("user_name", user_name);
        params.put("user_mobile", user_mobile);
        params.put("user_firm_name", user_firm_name);
        params.put("user_firm_mobile", user_firm_mobile);
        params.put("exhibition_products_id", exhibition_products_id);
        params.put("user_email", user_email);
        // The visiting card images come from static fields that the activity clears when it opens
        // and after a success.
        params.put("offers_id", Constant.exhibitionID);
        try {
            params.put("visting_card_front", UploadVistingCardActivity.cardFront);
            params.put("visting_card_back", UploadVistingCardActivity.cardBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener acts only on replies whose requestfor equals Constant.CustomerRegister, the
        // value passed here.
        ServerExecuteApi.Parse(context, "login", Constant.CustomerRegister, params, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String requestfor, Gson gson) {
            if (requestfor.equals(Constant.CustomerRegister)) {
                try {
                    Log.e("", "" + response);
                    JSONObject jsonobject = new JSONObject(response);
                    // A reply that is not JSON, or that lacks code or message, ends in the catch,
                    // and the view is not told.
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    // Code "0" carries a refusal message and code "1" a success message; any other
                    // code reaches neither callback.
                    if (code.equalsIgnoreCase("0")) {
                        customerRegistrationView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {
                        customerRegistrationView.onSucces(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // A transport failure shows ANError's error detail through the same callback as a code
            // "0" reply.
            customerRegistrationView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long bytesUploaded, long totalBytes) {

        }
    };
}
