/*
 * Fetches the albums of one offer from Constant.EventAlbums and shows them in a DayListView as Day
 * items. loadAlbums posts the credentials and offers_id through ServerExecuteApi.Parse, and
 * responseListener handles the reply: code "0" goes to onError, code "1" builds the list, and
 * request failures go to onError.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Day;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.DayListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumPresenter {

    DayListView dayListView;
    Context context;

    public AlbumPresenter(DayListView dayListView, Context context) {
        this.dayListView = dayListView;
        this.context = context;
    }

    public void loadAlbums(String user_security_hash,
                         String user_login_salt,
                         String users_id,
                         String offers_id) {

        HashMap<String, String> postDataParams = new HashMap<>();
        try {
            postDataParams.put("user_security_hash", user_security_hash);
            postDataParams.put("user_login_salt", user_login_salt);
            postDataParams.put("users_id", users_id);
            // offers_id is the only request field besides the credentials; nothing here checks it
            // before sending.
            postDataParams.put("offers_id", offers_id);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Returns at once; the reply comes later through responseListener.
        ServerExecuteApi.Parse(context, "login", Constant.EventAlbums, postDataParams, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String API, Gson gson) {

            if (API.equals(Constant.EventAlbums)) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");

                    // Codes other than "0" and "1" produce no view callback.
                    if (code.equalsIgnoreCase("0")) {
                        dayListView.onError(message);
                    }

                    if (code.equalsIgnoreCase("1")) {
                        // Read before the list, so a code "1" reply without album_description
                        // throws to the outer catch and nothing reaches the view, even when data
                        // is present.
                        String album_description = object.getString("album_description");
                        ArrayList<Day> albums = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Albums reuse the Day type: album_id fills the itinerary id and
                            // album_name the itinerary text, each in its own try so one missing
                            // key leaves only that field unset.
                            Day album = new Day();

                            try {
                                album.setOffer_itinerary_id(jsonArray.getJSONObject(i).getString("album_id"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            try {
                                album.setOffer_itinerary_text(jsonArray.getJSONObject(i).getString("album_name"));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            albums.add(album);
                        }
                        // After the list and description, the seven remaining arguments are passed
                        // as empty strings.
                        dayListView.onLoadList(albums,album_description, "", "","","", "","","");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A failed request shows its reason through the view.
        @Override
        public void onError(ANError anError) {
            dayListView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long bytesUploaded, long totalBytes) {

        }
    };
}
