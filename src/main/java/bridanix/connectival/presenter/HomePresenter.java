/*
 * Drives the home screen: it loads the dashboard state and submits password changes, and both
 * requests share one responseListener that tells them apart by API name. For a dashboard reply,
 * the installed versionCode is compared first with the server's version. A mismatch asks the view
 * to show an update, and a match continues to the code check, the pop_detail object and
 * force_change_profile to choose between updateProfile, changePassword and welcomeOffer. A
 * password-change reply with code "1" stores the returned salt and hash in SharePref before
 * reporting success. Transport failures of either request reach the same onError.
 */
package bridanix.connectival.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.HashMap;

import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.utils.SharePref;
import bridanix.connectival.view.HomeView;

import org.json.JSONObject;

public class HomePresenter {
    Context context;
    HomeView homeView;



    public HomePresenter(HomeView homeView, Context context) {
        this.homeView = homeView;
        this.context = context;
    }

    /**
     * Sends the stored credentials. The dashboard reply is handled by the Constant.Dashboard
     * branch of responseListener.
     */
    public void loadHome(String userSecurityHash,String userLoginSalt,String usersId){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", usersId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context, "login",  Constant.Dashboard, params,responseListener);
    }

    /**
     * Sends the new password with the current credentials. On success the reply's salt and hash
     * replace the stored ones, so later requests must read them again from SharePref.
     */
    public void resetPassword(String userSecurityHash,String userLoginSalt,String usersId,String userPassword){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", usersId);
            params.put("user_password", userPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context, "login",  Constant.ChangePassword, params,responseListener);
    }
    ServerExecuteApi.ApiResponseListener responseListener=new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String apiName, Gson gson) {
           // The branch is chosen by the API name passed to Parse, so each request kind must keep
           // its own constant.
           if(apiName.equals(Constant.Dashboard)){
               try{
                   JSONObject myJson = new JSONObject(response);

                   // All seven values below are required. If any is missing, the outer catch ends
                   // handling before the version check, and the view is not told.
                   String code=myJson.getString("code");

                   String version=myJson.getString("version");
                   String user_device_image=myJson.getString("user_device_image");
                   String force_change_profile=myJson.getString("force_change_profile");
                   String product_nav_status=myJson.getString("product_nav_status");
                   String order_nav_status=myJson.getString("order_nav_status");
                   String profile_image_thumbnail=myJson.getString("profile_image_thumbnail");

                   String appVerionCode = "";

                   try {
                       // The installed build must match the version reported by the server, otherwise an update is requested
                       PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                       // versionCode is turned into text and compared with version as text. For
                       // example, versionCode 12 gives "12", which matches "12" but not "12.0",
                       // and "12.0" leads to showUpdate.
                       appVerionCode = ""+pInfo.versionCode;
                       if(appVerionCode.equalsIgnoreCase(version)){
                           // With the version matching, any code other than "1" ends handling with
                           // no view callback.
                           if(!code.equalsIgnoreCase("1")){

                               return;
                           }
                           // If pop_detail is missing, popupObj stays null and the length check
                           // below throws, which only the outer catch absorbs, so no callback
                           // reaches the view.
                           JSONObject popupObj=null;
                           try{
                               popupObj=myJson.getJSONObject("pop_detail");
                           }catch(Exception ex){
                               ex.printStackTrace();
                           }

                           // An empty pop_detail object skips every branch below, so not even the
                           // profile or password prompt is shown.
                           if(popupObj.length()!=0){

                               // The three welcome strings are optional and default to "", and
                               // only the welcomeOffer branch uses them.
                               String welcomeMessageTitle="";
                               try{
                                   welcomeMessageTitle=popupObj.getString("welcome_message_title");
                               }catch(Exception ex){
                                   ex.printStackTrace();
                               }
                               String welcomeMessageBody="";
                               try{
                                   welcomeMessageBody=popupObj.getString("welcome_message_body");
                               }catch(Exception ex){
                                   ex.printStackTrace();
                               }
                               String welcomeMessageImage="";
                               try{
                                   welcomeMessageImage=popupObj.getString("welcome_message_image");
                               }catch(Exception ex){
                                   ex.printStackTrace();
                               }

                               // force_change_profile "0" takes priority as updateProfile, and "1"
                               // takes changePassword. Any other value, for example "2", falls
                               // through to welcomeOffer.
                               if(force_change_profile.equalsIgnoreCase("0")){
                                   homeView.updateProfile();
                                   return;
                               }
                               if(force_change_profile.equalsIgnoreCase("1")){
                                   homeView.changePassword();
                                   return;
                               }
                               homeView.welcomeOffer(profile_image_thumbnail,product_nav_status,order_nav_status,user_device_image,welcomeMessageTitle,welcomeMessageBody,welcomeMessageImage);
                           }
                       }else{
                           // A version mismatch asks for an update before code is examined,
                           // whatever code the server sent.
                           homeView.showUpdate();
                       }
                   } catch (PackageManager.NameNotFoundException ex) {
                       ex.printStackTrace();
                   }


               }catch(Exception ex){
                   ex.printStackTrace();
               }
           }else if(apiName.equals(Constant.ChangePassword)){
               try{
                   JSONObject myJson = new JSONObject(response);

                   String code=myJson.getString("code");
                   String message=myJson.getString("message");
                   // As in the dashboard branch, codes other than "0" or "1" produce no callback.
                   if(code.equalsIgnoreCase("0")){

                       homeView.onError(message);
                   }
                   if(code.equalsIgnoreCase("1")){

                       try{
                           // The salt and hash are stored separately. If one key is missing, only
                           // that setter is skipped and success is still reported.
                           SharePref.getInstance(context).setUserLoginSalt(myJson.getString("user_login_salt"));
                       }catch(Exception ex){
                           ex.printStackTrace();
                       }
                       try{
                           SharePref.getInstance(context).setUserSecurityHash(myJson.getString("user_security_hash"));
                       }catch(Exception ex){
                           ex.printStackTrace();
                       }

                       homeView.onSucess(message);

                   }
               }catch(Exception ex){
                   ex.printStackTrace();
               }
           }
        }

        @Override
        public void onApiProgress(long bytesUploaded, long total) {

        }

        @Override
        public void onError(ANError error) {
            // This is shared by both requests, so the view cannot tell whether the dashboard load
            // or the password change failed.
            homeView.onError(error.getErrorDetail());
        }
    };

}
