/*
 * Loads the URL from the intent into a WebView that initWebView sets up. initWebView keeps
 * followed links inside the view and ties a "Loading..." ProgressDialog to page start, finish and
 * error. The dialog is created before initWebView and loadUrl so the client callbacks can use it,
 * and it is dismissed in onDestroy. Back presses walk the WebView history before closing the
 * screen.
 */
package bridanix.connectival.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridanix.connectival.R;
import bridanix.connectival.activity.album.BaseActivity;

/**
 * Shows the page of the "str_url" extra in a WebView, titled with the "name" extra. Works like
 * CountryInfoActivity and shares its layout.
 */
public class WebActivity extends BaseActivity {
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countryinfo);
        webView = findViewById(R.id.activity_termandcondition_text_tv);
        setHeading(getIntent().getStringExtra("name"), R.drawable.back_icon);
        // Must exist before loadUrl below, because onPageStarted shows it as soon as loading
        // begins.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        initWebView();

        webView.loadUrl(getIntent().getStringExtra("str_url"));
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Runs for every page start, including links followed inside the view. onPageFinished
            // or onReceivedError hides the dialog again.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressDialog.show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links stay inside this WebView.
                webView.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.hide();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hides the dialog so a failed load does not leave it showing. This callback can
                // also fire for resources inside a page, not only for the main page.
                progressDialog.hide();
            }
        });
        // Starts from an empty cache and history, so each opening fetches the page fresh and Back
        // cannot reach pages from an earlier visit.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed so the dialog window is not left attached to
        // it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen only on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
