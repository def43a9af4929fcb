/*
 * Requests one album's photos from Constant.GetAlbumImages and turns the JSON reply into a list of
 * BestPhoto objects for a BestPhotoView. loadAlbumImages posts the credentials, album_id and start
 * through ServerExecuteApi.Parse, which answers through the responseListener field. That listener
 * ignores replies for any other API, sends code "0" to onError, builds the list for code "1", and
 * passes request failures to onError.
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

public class AlbumPhotosPresenter {

    BestPhotoView bestPhotoView;
    Context context;

    public AlbumPhotosPresenter(BestPhotoView bestPhotoView, Context context) {
        this.bestPhotoView = bestPhotoView;
        this.context = context;
    }

    public void loadAlbumImages(String user_security_hash,
                         String user_login_salt,
                         String users_id,
                         String album_id,
                         String start) {

        // start is forwarded as given; this class does not compute or advance it.
        HashMap<String, String> postDataParams = new HashMap<>();
        try {
            postDataParams.put("user_security_hash", user_security_hash);
            postDataParams.put("user_login_salt", user_login_salt);
            postDataParams.put("users_id", users_id);
            postDataParams.put("album_id", album_id);
            postDataParams.put("start", start);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Returns at once; the result arrives later through responseListener, whose field
        // initializer has run before the constructor body, so it is never null here.
        ServerExecuteApi.Parse(context, "login", Constant.GetAlbumImages, postDataParams, responseListener);
    }

    /**
     * Shared by every call on this presenter, so overlapping requests are told apart only by the
     * API string, not by album.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String API, Gson gson) {

            // A reply for another API is dropped without any view callback.
            if (API.equals(Constant.GetAlbumImages)) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");

                    // Codes other than "0" and "1" reach neither branch, so the view hears nothing
                    // for them.
                    if (code.equalsIgnoreCase("0")) {
                        bestPhotoView.onError(message);
                    }

                    if (code.equalsIgnoreCase("1")) {
                        ArrayList<BestPhoto> photos = new ArrayList<>();
                        // A missing or non-array "data" throws to the outer catch, which only
                        // prints the error, so the view gets no list and no error.
                        JSONArray jsonArray = object.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            BestPhoto photo = new BestPhoto();

                            // Each field is read in its own try, so a missing key leaves just that
                            // setter uncalled and the rest still load; e.g. two items, the second
                            // lacking "position", still give two photos.
                            try {
                                photo.setAlbum_image_id(jsonArray.getJSONObject(i).getString("album_image_id"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setAlbum_image_name(jsonArray.getJSONObject(i).getString("album_image_name"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setImage_url(jsonArray.getJSONObject(i).getString("image_url"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setUser_sap_code(jsonArray.getJSONObject(i).getString("user_sap_code"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setAlbum_name(jsonArray.getJSONObject(i).getString("album_name"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setDepot_name(jsonArray.getJSONObject(i).getString("depot_name"));                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setDivision_name(jsonArray.getJSONObject(i).getString("division_name"));                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setPosition(jsonArray.getJSONObject(i).getString("position"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setUser_firm_name(jsonArray.getJSONObject(i).getString("user_firm_name"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                photo.setUser_name(jsonArray.getJSONObject(i).getString("user_name"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // Every element is added, even one whose fields all failed to read, so
                            // the list length matches the data array.
                            photos.add(photo);
                        }
                        // The second argument is passed as an empty string from this presenter.
                        bestPhotoView.onLoadList(photos, "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Upload progress is not passed on to the view.
        @Override
        public void onError(ANError anError) {
            // Only the error detail string reaches the view; the rest of the ANError is dropped.
            bestPhotoView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long bytesUploaded, long totalBytes) {

        }
    };

}
