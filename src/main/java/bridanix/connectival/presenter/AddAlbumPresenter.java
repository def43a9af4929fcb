/*
 * Uploads up to four album images with the user's credentials, album id and location as one
 * form-encoded POST, and reports the server's verdict to an AddAlbumView. uploadAlbumImages
 * refuses a call with no selected images; otherwise it packs ten form fields into a map and starts
 * a BackgroundWorker on Constant.AddAlbum. The worker shows a progress dialog, sends the request
 * and reads the reply on a background thread, then dismisses the dialog and turns the reply's code
 * and message into onSucess or onError.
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
import bridanix.connectival.view.AddAlbumView;

import org.json.JSONObject;

public class AddAlbumPresenter {

    AddAlbumView addAlbumView;
    Context context;

    public AddAlbumPresenter(AddAlbumView addAlbumView, Context context) {
        this.context = context;
        this.addAlbumView = addAlbumView;
    }

    /**
     * Only selectedImageCount decides whether a request is made; the image strings themselves are
     * not inspected here. A count of zero or below reports "Please select image" and sends
     * nothing.
     */
    public void uploadAlbumImages(String user_security_hash,
                                  String user_login_salt,
                                  String users_id,
                                  String album_image1,
                                  String album_image2,
                                  String album_image3,
                                  String album_image4,
                                  String albums_id,
                                  String image_latitude,
                                  String image_longitude,
                                  int selectedImageCount) {

        if (selectedImageCount > 0) {

            HashMap<String, String> postDataParams = new HashMap<>();
            try {
                postDataParams.put("user_security_hash", user_security_hash);
                postDataParams.put("user_login_salt", user_login_salt);
                postDataParams.put("users_id", users_id);
                postDataParams.put("album_image1", album_image1);
                postDataParams.put("album_image2", album_image2);
                postDataParams.put("album_image3", album_image3);
                postDataParams.put("album_image4", album_image4);
                postDataParams.put("albums_id", albums_id);
                postDataParams.put("image_latitude", image_latitude);
                postDataParams.put("image_longitude", image_longitude);

                // Each call starts a new worker, so two quick calls send two uploads, each with
                // its own dialog.
                new BackgroundWorker(context, postDataParams, Constant.AddAlbum).execute();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            addAlbumView.onError("Please select image");
        }
    }

    /**
     * A one-shot AsyncTask: post_data and url are fixed before execute, and an AsyncTask instance
     * cannot be executed twice.
     */
    public class BackgroundWorker extends AsyncTask<String, Void, String> {

        /**
         * While false, onPreExecute creates the dialog; set to true before execute it skips it,
         * and the dismiss in onPostExecute then fails inside its try.
         */
        Boolean type = false;
        ProgressDialog progressDialog;
        Context ctx;
        String url;
        HashMap<String, String> post_data;

        public BackgroundWorker(Context ctx, HashMap<String, String> post_data, String url) {
            this.ctx = ctx;
            this.post_data = post_data;
            this.url = url;
        }

        /**
         * Replaces the form fields; it only takes effect if called before execute, since
         * doInBackground reads post_data once.
         */
        public void data(HashMap<String, String> post_data) {
            this.post_data = post_data;
        }

        @Override
        protected String doInBackground(String... params) {

            String data = null;
            try {

                // Encodes the map as key=value pairs joined by &, e.g. users_id=7 and albums_id=3
                // give users_id=7&albums_id=3, in whichever order the map yields them.
                data = getPostDataString(post_data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(this.url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The encoded form is the whole request body; closing the writer and stream before
                // getInputStream completes the upload so the server can answer.
                writer.write(data);
                writer.flush();
                writer.close();
                os.close();
                InputStream in = urlConnection.getInputStream();
                // The reply is decoded as UTF-8, as the request is written. Lines are joined
                // without breaks, which JSON parsing does not need.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String result = "", line = null;
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                reader.close();
                in.close();
                return result;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Any malformed URL or I/O failure falls through to this null, which onPostExecute
            // reports as a lost connection.
            return null;
        }

        @Override
        protected void onPreExecute() {

            if (!type) {
                try {
                    // Runs on the UI thread before doInBackground, so the dialog is on screen for
                    // the whole request.
                    progressDialog = new ProgressDialog(ctx);
                    if (progressDialog != null) {
                        progressDialog.setMessage("Please wait...");
                        progressDialog.show();
                        // Touching outside hides the dialog, but the request keeps running and its
                        // result is still delivered to the view.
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
                // Wrapped because the dialog may be null or its window gone; a failed dismiss must
                // not stop the result reaching the view.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or non-JSON result, or a reply missing "message" or "code", throws here and
            // reaches onError as a failed request.
            try {
                Log.e("", "rrrrrrrrrrr=" + result);
                JSONObject object = new JSONObject(result);
                String message = object.getString("message");
                // Only code "1", compared ignoring case, counts as success; any other code, such
                // as "0", passes the server's message to onError.
                if (object.getString("code").equalsIgnoreCase("1")) {
                    addAlbumView.onSucess(message);
                } else {
                    addAlbumView.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                addAlbumView.onError(result == null ? ServerExecuteApi.NO_CONNECTION : ServerExecuteApi.NO_ANSWER);
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


        /**
         * Each key and value is URL-encoded as UTF-8, so a space becomes + and & becomes %26; the
         * first pair gets no leading &.
         */
        private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (first) {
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
