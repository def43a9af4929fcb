/*
 * Builds the form fields of the two survey requests and posts them through ServerExecuteApi.post
 * on the caller's thread, turning any ANError into null after logging it, so the result alone does
 * not tell an HTTP error from a lost connection.
 */
package bridanix.connectival.server;

import com.androidnetworking.error.ANError;

import java.util.HashMap;

/**
 * Blocking calls of the feedback survey, made from background tasks. Each returns the reply body,
 * or null when the request failed.
 */
public class ServerAgent {

    public String servaQuestion(String userSecurityHash, String userLoginSalt, String questionCategoryId, String usersId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_security_hash", userSecurityHash);
        params.put("user_login_salt", userLoginSalt);
        params.put("question_category_id", questionCategoryId);
        params.put("users_id", usersId);
        return call(Constant.SurveyQuestions, params);
    }

    public String surveyQuestioAnswer(String usersId, String userSecurityHash, String userLoginSalt, String answerArray) {
        HashMap<String, String> params = new HashMap<>();
        params.put("users_id", usersId);
        params.put("user_security_hash", userSecurityHash);
        params.put("user_login_salt", userLoginSalt);
        // The answers travel as one field, sent exactly as the caller built it.
        params.put("answer_array", answerArray);
        return call(Constant.SurveyAnswers, params);
    }

    /**
     * Can block for up to the 15 s connect and 30 s read timeouts of post, so callers must stay
     * off the main thread.
     */
    private String call(String url, HashMap<String, String> params) {
        try {
            return ServerExecuteApi.post(url, params);
        } catch (ANError e) {
            e.printStackTrace();
            return null;
        }
    }
}
