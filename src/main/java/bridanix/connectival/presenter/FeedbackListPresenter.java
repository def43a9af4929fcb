/*
 * Fetches the feedback question categories for an offer and hands them to a FeedbackListView along
 * with a rating description. loadFeedback sends credentials and the offer id through
 * ServerExecuteApi.Parse, and responseListener handles the reply when its API name is
 * Constant.FeedbackSections. Unlike the other presenters, any code other than "1" is treated as an
 * error, and rating_description travels with both the error and the success callback.
 */
package bridanix.connectival.presenter;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import bridanix.connectival.model.Feedback;
import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.FeedbackListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackListPresenter {
    Context context;
    FeedbackListView feedbackListView;



    public FeedbackListPresenter(FeedbackListView feedbackListView, Context context) {
        this.feedbackListView = feedbackListView;
        this.context = context;
    }

    /**
     * The result is delivered asynchronously to responseListener, which is shared by every call on
     * this presenter.
     */
    public void loadFeedback(String userSecurityHash,String userLoginSalt,String usersId,String offersId){
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("user_security_hash", userSecurityHash);
            params.put("user_login_salt", userLoginSalt);
            params.put("users_id", usersId);
            params.put("offers_id", offersId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerExecuteApi.Parse(context, "login",  Constant.FeedbackSections, params,responseListener);
    }
    ServerExecuteApi.ApiResponseListener responseListener=new ServerExecuteApi.ApiResponseListener() {
        @Override
        public void onResponse(String response, String apiName, Gson gson) {

            if(apiName.equals(Constant.FeedbackSections)){
                try{
                    JSONObject myJson = new JSONObject(response);

                    // code and message are required. If either is missing, the outer catch drops
                    // the reply without a callback.
                    String code=myJson.getString("code");
                    String message=myJson.getString("message");
                    // rating_description is optional, so an error reply without it still reaches
                    // onError. A missing one is passed on as "".
                    String rating_description=myJson.optString("rating_description");

                    // Only "1" counts as success, so "0", "2" or an empty code all reach onError
                    // with the server message.
                    if(!code.equalsIgnoreCase("1")){


                        feedbackListView.onError(message,rating_description);
                    }else{

                        ArrayList<Feedback> feedbackArrayList=new ArrayList<>();



                        // data is required on success. If it is missing, onLoadList is never
                        // called, and because the else branch was taken, onError is not called
                        // either.
                        JSONArray jsonArray=myJson.getJSONArray("data");

                        for (int i=0;i<jsonArray.length();++i){

                            // Each of the four fields is set in its own try, so one missing key
                            // skips only that setter.
                            Feedback feedback=new Feedback();
                            try{
                                feedback.setQuestion_category_id(jsonArray.getJSONObject(i).getString("question_category_id"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }

                            try{
                                feedback.setQuestion_category_name(jsonArray.getJSONObject(i).getString("question_category_name"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                feedback.setQuestion_category_description(jsonArray.getJSONObject(i).getString("question_category_description"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }
                            try{
                                feedback.setQuestion_category_status(jsonArray.getJSONObject(i).getString("question_category_status"));

                            }catch(Exception  ex){
                                ex.printStackTrace();
                            }

                            // Every element is added, so the list keeps the length and order of
                            // data.
                            feedbackArrayList.add(feedback);
                        }
                        feedbackListView.onLoadList(feedbackArrayList,rating_description);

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
            // A network failure has no reply body, so an empty rating description is passed.
            feedbackListView.onError(error.getErrorDetail(), "");
        }
    };

}
