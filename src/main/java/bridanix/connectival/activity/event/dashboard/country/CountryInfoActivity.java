/*
 * Shows country information for the current offer in a WebView, loading a URL built from
 * Constant.CountryInfo and the offer id stored in SharePref. initWebView attaches the clients and
 * settings before the first load. A progress dialog follows each page load, and the Back key steps
 * through the WebView's history before leaving the activity.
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

public class CountryInfoActivity extends BaseActivity {
    WebView webView;
    /**
     * Created once in onCreate and reused. It is shown in onPageStarted and dismissed in
     * onPageFinished and onReceivedError.
     */
    ProgressDialog progressDialog;
    private float m_downX;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countryinfo);
        webView = findViewById(R.id.activity_termandcondition_text_tv);
        setHeading("Country Info", R.drawable.back_icon);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Must come before loadUrl so the WebViewClient and the JavaScript setting are in place
        // for the first page.
        initWebView();

        // The offer id is appended to the base URL with no separator added.
        webView.loadUrl(Constant.CountryInfo + SharePref.getInstance(this).getOfferId());
    }

    private void initWebView() {

        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

                // The dialog appears on every page start and is dismissed on finish or error, so
                // in-page navigation shows it again.
                progressDialog.show();
                // Asks the activity to rebuild its options menu; this is repeated on finish and on
                // error.
                invalidateOptionsMenu();
            }

            // Loads each link inside this WebView rather than passing it to another app. Returning
            // true marks the URL as handled here.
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
        // After this, canGoBack stays false until the user follows a link, so the first Back press
        // leaves the activity.
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }


    /**
     * Keeps the activity context but overrides no callbacks, so it behaves like a default
     * WebChromeClient.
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
            // Back is consumed only when page history exists. Otherwise it falls through and the
            // activity handles it as usual.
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
