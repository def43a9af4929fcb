/*
 * Sends login and forgot-password requests built from form values and turns the server's JSON
 * reply into LoginView callbacks. login and forgotPassword each put their fields in a HashMap and
 * pass it, with the shared responseListener, to ServerExecuteApi.Parse. The listener reads the
 * reply's code and message. A successful login first copies the account fields from the reply's
 * data object into SharePref, and only then notifies the view.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.HashMap;

import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.view.LoginView;

import org.json.JSONObject;

/**
 * Drives the login and password-reset requests for a LoginView. Both requests share one listener
 * and are told apart by the API address passed to ServerExecuteApi.Parse.
 */
public class LoginPresenter {
    /**
     * Receives every outcome of both requests, including transport failures reported through the
     * listener's onError.
     */
    LoginView loginView;
    /**
     * Passed to every SharePref.getInstance call and to ServerExecuteApi.Parse.
     */
    Context context;

    public LoginPresenter(LoginView loginView, Context context){
        this.loginView = loginView;
        this.context = context;
    }

    public void login(String phone, String password){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_mobile", phone);
            params.put("user_password", password);
            // The device type is sent as the fixed string "1" with every login.
            params.put("user_device_type","1");
        }catch (Exception e){
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login",Constant.Login, params, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String apiData, String type, Gson gson) {

            // Expected reply shape: {"code":"1","message":...,"data":{...}}. Any code other than
            // "1", such as "0" or "2", goes to onLoginError with the server's message.
            if (type.equals(Constant.Login)){
                try {
                    // Unparseable JSON, or a reply missing code or message, lands in the outer
                    // catch, so the view gets no callback at all.
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if (code.equalsIgnoreCase("1")){
                        // If code is "1" but data is absent, this throws to the outer catch:
                        // nothing is stored and onLoginSucess is not called.
                        JSONObject jsonObject = response.getJSONObject("data");

                        // Each field is stored in its own try, so a key missing from data skips
                        // only that field; the other fields and the success callback still happen.
                        try {
                            SharePref.getInstance(context).setUserSecurityHash(jsonObject.getString("user_security_hash"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserLoginSalt(jsonObject.getString("user_login_salt"));
                        }catch (Exception e){

                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserId(jsonObject.getString("user_id"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserEmail(jsonObject.getString("user_email"));
                        }catch (Exception e){

                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setGroupsId(jsonObject.getString("groups_id"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserFirmName(jsonObject.getString("user_firm_name"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserMobile(jsonObject.getString("user_mobile"));
                        }catch (Exception e){

                            e.printStackTrace();
                        }
                        try{
                            // First and last name share one try, so a missing user_first_name also
                            // leaves the last name unsaved.
                            SharePref.getInstance(context).setUserFName(jsonObject.getString("user_first_name"));
                            SharePref.getInstance(context).setUserLName(jsonObject.getString("user_last_name"));
                        }catch (Exception e){

                            e.printStackTrace();
                        }
                        try {
                            // The registered flag is set only on this success path, after the
                            // field copies.
                            SharePref.getInstance(context).setRegisterSucessfully(true);
                        }catch (Exception e){

                            e.printStackTrace();
                        }

                        // Runs after all SharePref writes, so the view can read the stored values
                        // from inside this callback.
                        loginView.onLoginSucess(message);
                    }else {
                        loginView.onLoginError(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (type.equals(Constant.ForgotPass)){
                try {
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");

                    // "0" maps to onLoginError and "1" to onForgotPasswordSucess; any other code,
                    // or a parse failure, produces no callback.
                    if (code.equalsIgnoreCase("0")){
                        loginView.onLoginError(message);
                    }
                    if (code.equalsIgnoreCase("1")){
                        loginView.onForgotPasswordSucess(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Transport or HTTP failures from either request reach the view through onLoginError,
            // carrying the library's error detail.
            loginView.onLoginError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long bytesUploaded, long TotalLength) {

        }
    };

    /**
     * Sends only the mobile number; the reply is handled in the ForgotPass branch of
     * responseListener.
     */
    public void forgotPassword(String phone){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_mobile", phone);
        }catch (Exception e){
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context, "forgotPassword", Constant.ForgotPass, params, responseListener);

    }
}
