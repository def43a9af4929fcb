/*
 * Checks that the required image strings are non-empty, packs them with the user's credentials
 * into a string map, and posts that map as a URL-encoded form to a server endpoint on a background
 * thread. Each upload method creates its own BackgroundWorker. The worker shows a progress dialog
 * in onPreExecute, writes the body and reads the whole reply in doInBackground, then closes the
 * dialog and reports onSucess or onError to the view in onPostExecute. The view is called either
 * directly, when validation fails, or from onPostExecute once the request ends.
 */
package bridanix.connectival.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import bridanix.connectival.server.Constant;
import bridanix.connectival.server.ServerExecuteApi;
import bridanix.connectival.view.ProfilePicUploadView;

import org.json.JSONObject;

public class ProfilePicUploadPresenter {

    /**
     * Receives every outcome: validation failures, server messages and connection errors.
     */
    ProfilePicUploadView profilePicUploadView;
    /**
     * Passed to each worker, which uses it to build the progress dialog.
     */
    Context context;

    public ProfilePicUploadPresenter(ProfilePicUploadView profilePicUploadView, Context context) {
        this.context = context;
        this.profilePicUploadView = profilePicUploadView;

    }

    /**
     * Only the image string is checked. A null image throws NullPointerException from length(),
     * because that check runs before the try.
     */
    public void uploadDocuments(String user_security_hash, String user_login_salt, String users_id, String address_proof_image, String address_proof_type, String user_document_type) {

        // An empty image string sends no request and reports "Please select image" at once.
        if (address_proof_image.length() > 0) {
            HashMap<String, String> params = new HashMap<>();

            try {
                params.put("user_security_hash", user_security_hash);
                params.put("user_login_salt", user_login_salt);
                params.put("users_id", users_id);
                params.put("address_proof_image", address_proof_image);
                params.put("address_proof_type", address_proof_type);
                params.put("user_document_type", user_document_type);

                // execute() gets no arguments because doInBackground reads the map given to the
                // constructor, not its varargs.
                new BackgroundWorker(context, params, Constant.UploadDocuments).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            profilePicUploadView.onError("Please select image");
        }

    }

    /**
     * Both images must be non-empty, so if either is "" nothing is sent. The request goes to the
     * same endpoint as uploadDocuments but carries image1 and image2 keys instead of the type
     * fields.
     */
    public void uploadVistingCard(String user_security_hash, String user_login_salt, String users_id, String address_proof_image1, String address_proof_image2) {

        if (address_proof_image1.length() > 0 && address_proof_image2.length() > 0) {
            HashMap<String, String> params = new HashMap<>();

            try {
                params.put("user_security_hash", user_security_hash);
                params.put("user_login_salt", user_login_salt);
                params.put("users_id", users_id);
                params.put("address_proof_image1", address_proof_image1);
                params.put("address_proof_image2", address_proof_image2);

                new BackgroundWorker(context, params, Constant.UploadDocuments).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            profilePicUploadView.onError("Please select image");
        }

    }

    /**
     * Unlike the two document methods, this one posts to Constant.ProfileImage.
     */
    public void uploadProfilePic(String user_security_hash, String user_login_salt, String users_id, String user_profile_image) {

        if (user_profile_image.length() > 0) {
            HashMap<String, String> params = new HashMap<>();

            try {
                params.put("user_security_hash", user_security_hash);
                params.put("user_login_salt", user_login_salt);
                params.put("users_id", users_id);
                params.put("user_profile_image", user_profile_image);

                new BackgroundWorker(context, params, Constant.ProfileImage).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            profilePicUploadView.onError("Please select image");
        }

    }


    /**
     * Each request gets a new instance, since an AsyncTask can be executed only once.
     */
    public class BackgroundWorker extends AsyncTask<String, Void, String> {
        Context ctx;
        HashMap<String, String> post_data;
        ProgressDialog progressDialog;
        String url;
        /**
         * Starts false. While it is false, onPreExecute shows a progress dialog.
         */
        Boolean type = false;


        public BackgroundWorker(Context ctx, HashMap<String, String> post_data, String url) {
            this.ctx = ctx;
            this.post_data = post_data;
            this.url = url;
        }

        /**
         * Replaces the form fields. It only has an effect if called before execute(), because
         * doInBackground reads post_data when it runs.
         */
        public void data(HashMap<String, String> post_data) {
            this.post_data = post_data;
        }

        @Override
        protected String doInBackground(String... params) {
            String queryString = null;
            try {
                queryString = getPostDataString(post_data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }

            HttpURLConnection connection = null;
            try {
                String data = "";


                // ************** Create Http Connection ****************
                URL url = new URL(this.url);
                // A POST with output enabled is needed so the form body can be written to the
                // request.
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // The body is written and its stream closed before getInputStream, which sends the
                // request and waits for the reply.
                OutputStream stream = connection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
                bufferedWriter.write(queryString);
                bufferedWriter.flush();
                bufferedWriter.close();
                stream.close();


                // HttpURLConnection throws IOException here for an error status. A reply with
                // status 500, for example, ends at the catch below, and the method returns null.
                InputStream inputStream = connection.getInputStream();
                //Get Response from Server
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine drops line breaks, so a reply spread over several lines is joined
                    // into one string before JSON parsing.
                    data += line;
                }

                //Close The Connections
                bufferedReader.close();
                inputStream.close();
                return data;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on the return path as well, so the connection is released
                // after both success and failure.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached after a MalformedURLException or IOException. The null result makes
            // onPostExecute report NO_CONNECTION.
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (!type) {
                try {
                    // This is the dialog that onPostExecute dismisses. When type is true it stays
                    // null, and the dismiss there throws into its own catch.
                    progressDialog = new ProgressDialog(ctx);
                    if (progressDialog != null) {
                        progressDialog.setMessage("Please wait...");
                        progressDialog.show();
                        // A touch outside the dialog closes it but does not stop the request, and
                        // the result is still delivered.
                        progressDialog.setCanceledOnTouchOutside(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        protected void onPostExecute(String result) {

            try {
                // The dialog is dismissed before parsing so that it closes on every outcome,
                // including a null result.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.e("", "rrrrrrrrrrr=" + result);
                // A null or non-JSON result, or a missing code or message, throws here and is
                // caught, and the view gets onError as for a failed request.
                JSONObject jObj = new JSONObject(result);
                String message = jObj.getString("message");
                String code = jObj.getString("code");

                // The code is compared as text. For example, {"code":"1","message":"Uploaded"}
                // gives onSucess("Uploaded"), while "0" or any other code passes the server's
                // message to onError.
                if (code.equalsIgnoreCase("1")) {
                    profilePicUploadView.onSucess(message);


                } else {
                    profilePicUploadView.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Separates no reply at all (null gives NO_CONNECTION) from a reply that arrived
                // but could not be read (NO_ANSWER).
                profilePicUploadView.onError(result == null ? ServerExecuteApi.NO_CONNECTION : ServerExecuteApi.NO_ANSWER);
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        // Builds a URL-encoded form body (key=value&key=value) from the map
        private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            boolean first = true;

            // HashMap keeps no fixed key order, so the order of fields in the body is not defined.
            // For example, {"a":"x y","b":"1"} encodes to "a=x+y&b=1" or "b=1&a=x+y".
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (first) {
                    // The first pair has no leading "&". Every later pair gets one, so the body
                    // never starts or ends with a separator.
                    result.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                    first = false;
                } else {
                    result.append("&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                }
            }
            return result.toString();
        }
    }

}
