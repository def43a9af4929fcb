package bridanix.connectival.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import bridanix.connectival.server.ServerExecuteApi;

/**
 * Shared helpers: the tap animation of the drawer entries, the network check, the one-button
 * alerts and the short toast.
 */
public class Utils {

    /**
     * A short fade, started on a view when it is tapped. A new instance is returned each time, so
     * several views can run it at once.
     */
    public static Animation buttonClickAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(100);
        return animation;
    }

    /**
     * True when the active network is connected (or connecting); false with no network at all.
     */
    public static boolean isNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows an alert with the given title and message and a single button that only dismisses it.
     * Nothing is shown if the activity is already finishing.
     */
    public static void onErrorAlert(Context context, String title, String message, String buttonText) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user that there is no internet connection.
     */
    public static void showNetworkAlert(Context context) {
        onErrorAlert(context, "No Internet Connection", ServerExecuteApi.NO_CONNECTION, "OK");
    }

    /**
     * Tells the user that a new version is available. "Update" opens the app's page in the Play
     * Store app, or in the browser when no store app is installed.
     */
    public static void updateApp(final Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Update Available");
            builder.setMessage("A new version of this app is available. Please update to continue.");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String packageName = context.getPackageName();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message in a short toast.
     */
    public static void customeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
