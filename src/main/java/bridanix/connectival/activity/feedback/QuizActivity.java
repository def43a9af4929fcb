/*
 * Shows a quiz page in a WebView. The URL is Constant.Quiz followed by the offer id and the user
 * id from SharePref, with a "/" between them. The offer id is the one saved when an offer was
 * tapped in OfferFeedbackActivity. Every link the page follows opens in the same WebView, and the
 * back key moves back through its pages before it leaves the screen.
 */
package bridanix.connectival.activity.feedback;

import android.annotation.TargetApi;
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

public class QuizActivity extends BaseActivity {
    WebView webView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countryinfo);
        webView = findViewById(R.id.activity_termandcondition_text_tv);
        setHeading("Quiz", R.drawable.back_icon);
        initWebView();
        // initWebView runs first so its clients and JavaScript setting apply to this first load;
        // for example, offer "12" and user "34" give Constant.Quiz + "12/34".
        webView.loadUrl(Constant.Quiz + SharePref.getInstance(getApplicationContext()).getOfferId() +"/"+ SharePref.getInstance(getApplicationContext()).getUserId());
    }

    private void initWebView() {

        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The options menu is invalidated when a page starts, finishes or fails, so it is
                // rebuilt to match the current page state.
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of passing the link to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                invalidateOptionsMenu();
            }
        });
        // The cache and history are cleared before the first load, so each visit fetches fresh
        // content and Back has no earlier pages to return to.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
    }

    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }

    }

    private float m_downX;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back steps back one page; default handling, which closes
        // the activity, runs only from the first page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
