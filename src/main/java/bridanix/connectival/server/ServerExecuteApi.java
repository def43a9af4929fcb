package bridanix.connectival.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bridanix.connectival.R;

/**
 * Sends the app's requests to the server. Parse posts the parameters as form fields off the main
 * thread and hands the reply to the listener on the main thread, together with the address it was
 * sent to, which is how the listeners tell their replies apart.
 */
public class ServerExecuteApi {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the user is told when a request gets no reply, and when a reply can't be read. */
    public static final String NO_CONNECTION = "Please check your internet connection and try again.";
    public static final String NO_ANSWER = "The server could not answer. Please try again.";

    public interface ApiResponseListener {
        void onResponse(String response, String api, Gson gson);

        void onError(ANError anError);

        void onApiProgress(long bytesUploaded, long totalBytes);
    }

    /** The tag only names the request; a null value is sent as an empty field. */
    public static void Parse(Context context, String requestTag, final String api,
                             final Map<String, String> params, final ApiResponseListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = post(api, params);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(body, api, new Gson());
                        }
                    });
                } catch (final ANError error) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the fields url-encoded and returns the reply body; blocks until the reply is read. A
     * failure comes as an ANError whose detail can be shown to the user.
     */
    static String post(String url, Map<String, String> params) throws ANError {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            byte[] bytes = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new ANError(status, "The server could not answer (HTTP " + status + "). Please try again.", null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            throw new ANError(0, NO_CONNECTION, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Loads the image at url into the view; an empty or bad address shows the loading image. */
    public void downloadImage(Context context, String url, ImageView imageView) {
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageResource(R.drawable.loading);
            return;
        }
        Picasso.with(context).load(url).placeholder(R.drawable.loading).error(R.drawable.loading).into(imageView);
    }
}
