/*
 * Loads and updates the signed-in user's profile, changes the password and looks up location
 * details for a pincode, reporting each result to MyAccountView. Every request method puts the
 * caller's hash, salt and ids into a HashMap and passes it, with the shared responseListener, to
 * ServerExecuteApi.Parse. The listener reads each reply's code and message, copies selected fields
 * into SharePref and then calls the view, so stored values are updated before the view hears of
 * success. A password change replaces the stored salt and hash, and the other calls here take that
 * pair as arguments.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.view.MyAccountView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles profile load, both profile updates, password change and pincode lookup for a
 * MyAccountView. All of these share one listener, which dispatches on the API address given to
 * ServerExecuteApi.Parse.
 */
public class MyAccountPresenter {
    /**
     * Gets every success, server error and transport error callback for all five requests.
     */
    MyAccountView myAccountView;
    /**
     * Used for ServerExecuteApi.Parse and for each SharePref.getInstance call.
     */
    Context context;

    public MyAccountPresenter(MyAccountView myAccountView, Context context) {
        this.myAccountView = myAccountView;
        this.context = context;
    }

    /**
     * The Profile branch of the listener passes seven reply fields to onLoadProfile and saves five
     * others in SharePref.
     */
    public void loadProfile(String userSecurityHash, String userLoginSalt, String userId) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", userId);


        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login", Constant.Profile, params, responseListener);

    }

    /**
     * The reply is expected to carry only code and message, which the UpdateProfile branch
     * forwards; nothing from it is stored locally.
     */
    public void updateProfile(String userSecurityHash, String userLoginSalt, String userId, String user_first_name, String user_last_name,
                                String user_email, String user_mobile, String national_pincodes_id, String user_post_office, String user_locality_office, String user_city) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", userId);
            params.put("user_first_name", user_first_name);
            params.put("user_last_name", user_last_name);
            params.put("user_mobile", user_mobile);
            params.put("user_email", user_email);
            params.put("national_pincodes_id", national_pincodes_id);
            params.put("user_post_office", user_post_office);
            params.put("user_locality_office", user_locality_office);
            params.put("user_city", user_city);


        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login", Constant.UpdateProfile, params, responseListener);

    }

    /**
     * How a code "2" reply is treated depends on its sms_type: the UpdateBasicProfile branch
     * reports either a finished update or a sent OTP.
     */
    public void updateBasicProfile(String userSecurityHash, String userLoginSalt, String userId, String user_name
            , String user_mobile, String user_email, String user_request_type, String user_request_sms) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", userId);
            params.put("user_name", user_name);
            params.put("user_mobile", user_mobile);
            params.put("user_email", user_email);
            params.put("user_request_type", user_request_type);
            params.put("user_request_sms", user_request_sms);


        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login", Constant.UpdateBasicProfile, params, responseListener);

    }

    /**
     * On success the server's new salt and hash replace the stored pair; see the ChangePassword
     * branch.
     */
    public void resetPassword(String userSecurityHash, String userLoginSalt, String userId, String password) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", userId);
            params.put("user_password", password);


        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerExecuteApi.Parse(context, "login", Constant.ChangePassword, params, responseListener);

    }

    public void stateByPincode(String userSecurityHash, String userLoginSalt, String pincode) {
        // An empty pincode is rejected locally and no request is sent; a null pincode throws on
        // length() before any request.
        if (pincode.length() == 0) {
            myAccountView.onError("Please enter pincode");
        } else {
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put("user_security_hash", userSecurityHash);
                params.put("user_login_salt", userLoginSalt);
                params.put("pincode", pincode);


            } catch (Exception e) {
                e.printStackTrace();
            }

            ServerExecuteApi.Parse(context, "login", Constant.GetPincodeDetail, params, responseListener);
        }
    }

    /**
     * Created with the presenter and shared by all five requests; each branch below compares type
     * with the same Constant the request method passed to Parse.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String apiData, String type, Gson gson) {

            if (type.equals(Constant.Profile)) {
                try {
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");
                    // Code "0" shows the message; codes other than "0" and "1" produce no
                    // callback.
                    if (code.equalsIgnoreCase("0")) {
                        myAccountView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {

                        JSONObject jsonObject = response.getJSONObject("data");
                        // These seven keys are read outside any inner try, so if any one is absent
                        // the branch jumps to the outer catch: no SharePref update and no
                        // onLoadProfile.
                        String user_spouse_name = jsonObject.getString("user_spouse_name");
                        String user_spouse_mobile = jsonObject.getString("user_spouse_mobile");

                        String user_address_proof_front = jsonObject.getString("user_address_proof_front");
                        String user_address_proof_back = jsonObject.getString("user_address_proof_back");
                        String user_supose_address_proof_front = jsonObject.getString("user_supose_address_proof_front");
                        String user_supose_address_proof_back = jsonObject.getString("user_supose_address_proof_back");
                        String user_marital_status = jsonObject.getString("user_marital_status");

                        // The next five values are optional; each missing key skips only that one
                        // save.
                        try {
                            SharePref.getInstance(context).setUserEmail(jsonObject.getString("user_email"));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        try {
                            SharePref.getInstance(context).setUserAddressCity(jsonObject.getString("user_city"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserFirmName(jsonObject.getString("user_firm_name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserMobileSecoundary(jsonObject.getString("user_mobile_secondary"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserCode(jsonObject.getString("user_code"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs only after all five SharePref saves have been attempted.
                        myAccountView.onLoadProfile(user_spouse_name, user_spouse_mobile,
                                user_address_proof_front,
                                user_address_proof_back,
                                user_supose_address_proof_front,
                                user_supose_address_proof_back,
                                user_marital_status);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type.equals(Constant.UpdateProfile)) {
                try {
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if (code.equalsIgnoreCase("0")) {
                        myAccountView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {
                        // Passes code "1" back, so the view can tell this case from the code "2"
                        // case of a basic update.
                        myAccountView.onProfileUpdate(message, code);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type.equals(Constant.UpdateBasicProfile)) {
                try {
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");
                    // Stays an empty string when the reply has no sms_type, which the code "2"
                    // check below treats like any value other than "0".
                    String sms_type = "";
                    try {
                        sms_type = response.getString("sms_type");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (code.equalsIgnoreCase("0")) {
                        myAccountView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {

                        try {
                            // These fields are read from the top level of the response, not from a
                            // data object as in the profile reply.
                            SharePref.getInstance(context).setUserEmail(response.getString("user_email"));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        try {
                            // First and last name share a try, so a missing first name also skips
                            // the last name.
                            SharePref.getInstance(context).setUserFName(response.getString("user_first_name"));
                            SharePref.getInstance(context).setUserLName(response.getString("user_last_name"));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserMobile(response.getString("user_mobile"));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        myAccountView.onProfileUpdate(message, code);


                    }
                    // Example: {"code":"2","sms_type":"0"} calls onProfileUpdate with code "2";
                    // {"code":"2"} with no sms_type leaves sms_type as "" and calls
                    // onSendOtpSuccess.
                    if (code.equalsIgnoreCase("2")) {

                        if (sms_type.equalsIgnoreCase("0")){
                            myAccountView.onProfileUpdate(message, code);
                        }else {
                            myAccountView.onSendOtpSuccess(message);
                        }

                    }
                } catch(Exception e){
                    e.printStackTrace();
                }

            } else if(type.equals(Constant.ChangePassword)){
                try {
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if (code.equalsIgnoreCase("0")) {
                        myAccountView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {
                        try {
                            // Salt and hash are saved independently; a reply missing one of them
                            // leaves the previously stored value of that one in place.
                            SharePref.getInstance(context).setUserLoginSalt(response.getString("user_login_salt"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            SharePref.getInstance(context).setUserSecurityHash(response.getString("user_security_hash"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called only after both new credentials have been attempted.
                        myAccountView.onChangePassword(message);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if(type.equals(Constant.GetPincodeDetail)){
                try {
                    String district_name = "";
                    String national_pincode_id = "";
                    String state_name = "";
                    ArrayList<String> post_office_array = new ArrayList<>();
                    ArrayList<String> locality_array = new ArrayList<>();
                    JSONObject response = new JSONObject(apiData);
                    String code = response.getString("code");
                    // Any other code still falls through to onPincodeDetails with empty values;
                    // "0" also shows the server's message.
                    if (code.equalsIgnoreCase("1")) {
                        try {
                            // Each list is filled inside a single try, so a bad element stops that
                            // list at the entries already added. If the third office object lacks
                            // its name, post_office_array keeps two entries.
                            JSONArray jsonArray = response.getJSONArray("post_office_array");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                post_office_array.add(jsonArray.getJSONObject(i).getString("national_pincode_office_name"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONArray jsonArray = response.getJSONArray("locality_array");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                locality_array.add(jsonArray.getJSONObject(i).getString("national_pincode_office_locality"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // data is looked up again for each field, so a missing data object
                            // only leaves these values at their empty defaults and does not abort
                            // the branch.
                            state_name = response.getJSONObject("data").getString("state_name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // state_id is saved to SharePref but is not passed to the view.
                            SharePref.getInstance(context).setStatesId(response.getJSONObject("data").getString("state_id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            national_pincode_id = response.getJSONObject("data").getString("national_pincode_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            district_name = response.getJSONObject("data").getString("district_name");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Called for every code, and before the code "0" error message is shown.
                    myAccountView.onPincodeDetails(state_name, national_pincode_id, district_name,
                            post_office_array, locality_array);
                    if (code.equalsIgnoreCase("0")) {
                        // If message is missing here, the exception is caught after
                        // onPincodeDetails has already run.
                        myAccountView.onError(response.getString("message"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(ANError anError) {
            // Applies to all five requests; this call gives the view only the error text, not
            // which request failed.
            myAccountView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long bytesUploaded, long TotalLength) {

        }
    };


}
