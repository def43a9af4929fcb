/*
 * Requests a list of photo entries for one user and offer from the server and hands the parsed
 * result to a BestPhotoView. loadPhotos packs the credentials and filters into a parameter map and
 * passes it, together with responseListener, to ServerExecuteApi.Parse. The listener turns the
 * JSON reply into BestPhoto objects plus an album description and calls onLoadList, or reports a
 * message through onError. The view and context passed to the constructor are shared by both the
 * request path and the reply path.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.BestPhoto;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.BestPhotoView;

import org.json.JSONArray;
import org.json.JSONObject;

public class BestPhotoPresenter {
    /**
     * Target of every callback from responseListener; it is set once in the constructor and never
     * replaced.
     */
    BestPhotoView bestPhotoView;
    Context context;

    public BestPhotoPresenter(BestPhotoView bestPhotoView, Context context) {
        this.bestPhotoView = bestPhotoView;
        this.context = context;
    }

    /**
     * All five values go into the request as named parameters. None is checked here, so an empty
     * id is sent as given, and any rejection comes back through the server's code and message.
     */
    public void loadPhotos(String user_security_hash, String user_login_salt, String users_id, String offers_id,String photo_type) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {

            hashMap.put("user_security_hash", user_security_hash);
            hashMap.put("user_login_salt", user_login_salt);
            hashMap.put("users_id", users_id);
            hashMap.put("offers_id", offers_id);
            hashMap.put("photo_type", photo_type);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The outcome is delivered through responseListener, not as a return value, and its
        // onResponse acts only when requestType equals Constant.Photo.
        ServerExecuteApi.Parse(context, "login", Constant.Photo, hashMap, responseListener);
    }

    /**
     * One listener instance serves every loadPhotos call made on this presenter.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String requestType, Gson gson) {
            // Replies tagged with any other request type are ignored without telling the view.
            if (requestType.equals(Constant.Photo)) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both code and message are required. If either is missing, getString throws
                    // and the reply ends in the outer catch as NO_ANSWER, even when code would
                    // have been 1.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Read before code is checked, so it is optional: an error reply without it
                    // still reaches onError, and a missing one is passed on as "".
                    String album_description = jsonObject.optString("album_description");

                    // Code "0" forwards the server's own message. Codes other than "0" and "1"
                    // reach no view callback at all.
                    if (code.equalsIgnoreCase("0")) {
                        bestPhotoView.onError(message);
                    }

                    if (code.equalsIgnoreCase("1")) {

                        ArrayList<BestPhoto> list = new ArrayList<>();
                        // A missing or non-array data field is not covered by the per-field
                        // catches, so it aborts the whole list and reports NO_ANSWER. An empty
                        // array still calls onLoadList with an empty list.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            BestPhoto best_photo = new BestPhoto();
                            // Each field has its own catch, and data.getJSONObject(i) is called
                            // inside it, so a missing key leaves only that field unset. An item
                            // that is not an object still adds a BestPhoto with no fields set. For
                            // example, an item holding only album_image_id and image_url gives a
                            // BestPhoto with those two fields set and prints eight stack traces.
                            try {
                                best_photo.setAlbum_image_id(data.getJSONObject(i).getString("album_image_id"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setAlbum_image_name(data.getJSONObject(i).getString("album_image_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setImage_url(data.getJSONObject(i).getString("image_url"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setUser_sap_code(data.getJSONObject(i).getString("user_sap_code"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setAlbum_name(data.getJSONObject(i).getString("album_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setDepot_name(data.getJSONObject(i).getString("depot_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setDivision_name(data.getJSONObject(i).getString("division_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setPosition(data.getJSONObject(i).getString("position"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setUser_firm_name(data.getJSONObject(i).getString("user_firm_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                best_photo.setUser_name(data.getJSONObject(i).getString("user_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The item is added whether or not its fields parsed, so the list size
                            // always equals data.length().
                            list.add(best_photo);
                        }

                        bestPhotoView.onLoadList(list,album_description);

                    }

                } catch (Exception e) {
                    // JSON errors outside the per-field catches land here and are shown as a
                    // failed request.
                    e.printStackTrace();
                    bestPhotoView.onError(ServerExecuteApi.NO_ANSWER);
                }


            }
        }
        @Override
        public void onError(ANError anError) {
            // Request failures reported by the networking library arrive here instead of
            // onResponse, and the library's error detail is passed to the view.
            bestPhotoView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long downloadedBytes, long totalBytes) {

        }
    };
}
