/*
 * Requests the album list for an offer with the user's credentials through ServerExecuteApi.Parse,
 * and turns the JSON reply into QuizAndContest objects for the view. loadAlbums builds the
 * parameter map and hands it, with Constant.AlbumList, to a shared listener. onResponse acts only
 * when apiMethodName equals that constant. A code of "0" goes to onError, and "1" builds the list
 * and passes it to onLoadList with four header values.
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

public class QuizAndContestPresenter {
    Context context;
    QuizAndContestView quizAndContestView;


    public QuizAndContestPresenter(QuizAndContestView quizAndContestView, Context context) {

        this.quizAndContestView = quizAndContestView;
        this.context = context;

    }


    /**
     * No argument is validated here. Each value is put into the map as given, and the request is
     * always sent.
     */
    public void loadAlbums(String user_security_hash, String user_login_salt, String users_id,String offers_id,String offer_quiz_status) {

        HashMap<String, String> params = new HashMap<>();

        try {
            params.put("user_security_hash", user_security_hash);
            params.put("user_login_salt", user_login_salt);
            params.put("users_id", users_id);
            params.put("offers_id", offers_id);
            params.put("offer_quiz_status", offer_quiz_status);



        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try, so the request goes out even if building the map had failed.
        ServerExecuteApi.Parse(context, "login", Constant.AlbumList, params, responseListener);
    }

    /**
     * A failed request shows its reason through the view; upload progress is ignored.
     */
    ServerExecuteApi.ApiResponseListener responseListener = new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onError(ANError anError) {
            quizAndContestView.onError(anError.getErrorDetail());
        }

        @Override
        public void onResponse(String jsonString, String apiMethodName, Gson gson) {


            // Replies tagged with any other method name are ignored, and the view gets no callback
            // for them.
            if (apiMethodName.equals(Constant.AlbumList)) {

                try {
                    JSONObject obj = new JSONObject(jsonString);

                    String code = obj.getString("code");
                    String message = obj.getString("message");

                    // These four top-level fields are read before code is checked, so they are
                    // optional: an error reply without them still reaches onError, and a missing
                    // one is passed on as "".
                    String album_title = obj.optString("album_title");
                    String total_images = obj.optString("total_images");
                    String total_processed_images = obj.optString("total_processed_images");
                    String album_description = obj.optString("album_description");


                    // The code is checked as two separate ifs. A code such as "2" matches neither
                    // branch, so the view gets no callback at all.
                    if(code.equalsIgnoreCase("0"))
                    {
                        quizAndContestView.onError(message);
                    }
                    if (code.equalsIgnoreCase("1")) {

                        ArrayList<QuizAndContest> albums = new ArrayList<QuizAndContest>();
                        // If "data" is missing or not an array, this throws into the outer catch,
                        // and onLoadList is not called even for code "1".
                        JSONArray jsonArray = obj.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            QuizAndContest album = new QuizAndContest();


                            // Each field has its own try, so a missing or non-string key leaves
                            // only that setter uncalled and the other fields still fill.
                            try {
                                album.setAlbum_id(jsonArray.getJSONObject(i).getString("album_id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                album.setAlbum_name(jsonArray.getJSONObject(i).getString("album_name"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                album.setAlbum_image(jsonArray.getJSONObject(i).getString("album_image"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                album.setAlbum_created(jsonArray.getJSONObject(i).getString("album_created"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                album.setAlbum_type(jsonArray.getJSONObject(i).getString("album_type"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                album.setAlbum_description(jsonArray.getJSONObject(i).getString("album_description"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                album.setAlbum_instructions(jsonArray.getJSONObject(i).getString("album_instructions"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Every element is appended even if all of its fields failed. An empty
                            // "data" array gives onLoadList an empty list.
                            albums.add(album);
                        }
                        quizAndContestView.onLoadList(albums, album_title,total_images,total_processed_images,album_description);
                    }

                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks code or message, ends here with only
                    // a stack trace and no view callback.
                    e.printStackTrace();
                }
            }

        }

        // The listener contract requires this method, but upload progress needs no handling for
        // this request.
        @Override
        public void onApiProgress(long bytesUploaded, long totalBytes) {

        }
    };

}
