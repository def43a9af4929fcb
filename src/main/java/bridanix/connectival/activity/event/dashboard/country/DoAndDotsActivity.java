/*
 * Shows the "Do NOT Forget" page for the current offer and user in a WebView. The URL is built
 * from Constant.DoAndDots plus the offer id and user id stored in SharePref. initWebView sets up
 * the clients and settings before the first load. A progress dialog covers each page load, and the
 * Back key walks back through the WebView history before it closes the activity.
 */
package bridanix.connectival.activity.event.dashboard.country;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;
import bridanix.connectival.server.Constant;
import bridanix.connectival.utils.SharePref;

public class DoAndDotsActivity extends BaseActivity {
    WebView webView;
    /**
     * Built once in onCreate and shared by the client callbacks: shown when a page starts,
     * dismissed when it finishes or fails.
     */
    ProgressDialog progressDialog;
    private float m_downX;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countryinfo);
        webView = findViewById(R.id.activity_termandcondition_text_tv);
        setHeading("Do NOT Forget", R.drawable.back_icon);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Has to run before loadUrl so the first page already goes through the WebViewClient with
        // JavaScript enabled.
        initWebView();

        // The two ids are joined by "/" after the base. For example, offer id 12 and user id 7
        // give the base followed by "12/7".
        webView.loadUrl(Constant.DoAndDots + SharePref.getInstance(this).getOfferId() + "/" + SharePref.getInstance(this).getUserId());
    }

    private void initWebView() {

        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // The dialog is shown at every page start and dismissed on finish or error. Each
                // link followed inside the page shows it again.
                progressDialog.show();
                // Requests an options menu rebuild; the finish and error callbacks repeat it.
                invalidateOptionsMenu();
            }

            // Keeps every followed link inside this WebView. Returning true tells the WebView the
            // load was handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressDialog.dismiss();
                invalidateOptionsMenu();
            }
        });
        // To clear history
        webView.clearCache(true);
        // With history cleared before loading, Back leaves the screen until a link has been
        // followed.
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }


    /**
     * Stores the context but overrides nothing, so the default WebChromeClient behavior applies.
     */
    private class MyWebChromeClient extends WebChromeClient {

        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check for the Back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to the previous page while history exists. Once history is exhausted, the
            // activity handles Back and closes.
            if (webView.canGoBack()) {
                // Move the webView back by one step
                webView.goBack();
                return true;
            }
        }
        // Default implementation
        return super.onKeyDown(keyCode, event);
    }
}
