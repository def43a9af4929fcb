/*
 * Fetches a list of albums for one user and offer and hands them to a QuizAndContestView as
 * QuizAndContest objects. loadGallery sends four parameters to ServerExecuteApi.Parse under
 * Constant.Gallery. responseListener parses the data array field by field, then calls onLoadList
 * with the list and four empty strings, or calls onError with the server's message.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.QuizAndContest;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.QuizAndContestView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContestGalleryPresenter {
    QuizAndContestView quizAndContestView;
    Context context;

    public ContestGalleryPresenter(QuizAndContestView quizAndContestView, Context context) {
        this.quizAndContestView = quizAndContestView;
        this.context = context;
    }

    /**
     * Takes no type argument, unlike the photo and contact loaders; only the credentials and the
     * offer id are sent.
     */
    public void loadGallery(String user_security_hash, String user_login_salt, String users_id, String offers_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {

            hashMap.put("user_security_hash", user_security_hash);
            hashMap.put("user_login_salt", user_login_salt);
            hashMap.put("users_id", users_id);
            hashMap.put("offers_id", offers_id);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The API address passed here must match the requestType check in the listener, or the response is
        // ignored.
        ServerExecuteApi.Parse(context, "login", Constant.Gallery, hashMap, responseListener);
    }

    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String requestType, Gson gson) {
            // Any other request type is ignored, with no callback.
            if (requestType.equals(Constant.Gallery)) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code or message throws into the outer catch, which only logs, so
                    // the view hears nothing.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Code "0" shows the server's message. Codes other than "0" and "1" are
                    // ignored.
                    if (code.equalsIgnoreCase("0")) {
                        quizAndContestView.onError(message);
                    }

                    if (code.equalsIgnoreCase("1")) {

                        ArrayList<QuizAndContest> list = new ArrayList<>();
                        // A missing data array also ends in the outer catch with no callback. An
                        // empty array gives onLoadList an empty list.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            QuizAndContest album = new QuizAndContest();
                            // The per-field catches also wrap the getJSONObject(i) call. A missing
                            // key therefore leaves only that field unset, and every item is added,
                            // even one that is not an object.
                            try {
                                album.setAlbum_id(data.getJSONObject(i).getString("album_id"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                album.setAlbum_name(data.getJSONObject(i).getString("album_name"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                // The item's image_url key is stored through setAlbum_image, so
                                // the JSON name and the model name differ here.
                                album.setAlbum_image(data.getJSONObject(i).getString("image_url"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                album.setAlbum_created(data.getJSONObject(i).getString("album_created"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                album.setAlbum_type(data.getJSONObject(i).getString("album_type"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                album.setAlbum_description(data.getJSONObject(i).getString("album_description"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                album.setAlbum_instructions(data.getJSONObject(i).getString("album_instructions"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            list.add(album);
                        }

                        // The last four arguments are always empty strings from this presenter;
                        // only the list carries parsed data.
                        quizAndContestView.onLoadList(list,"","","","");

                    }

                } catch (Exception e) {
                    // This catch only logs. No onError reaches the view for a malformed reply.
                    e.printStackTrace();
                }


            }
        }
        @Override
        public void onError(ANError anError) {
            // Request failures from the networking library pass their error detail to the view.
            quizAndContestView.onError(anError.getErrorDetail());
        }

        @Override
        public void onApiProgress(long downloadedBytes, long totalBytes) {

        }
    };
}
