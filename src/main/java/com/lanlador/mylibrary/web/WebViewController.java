package com.lanlador.mylibrary.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Call attachWebView first. loadUrl, loadHtml and goBack use the WebView it stores, and the field
 * is null until then.
 */
public class WebViewController {

    private Context context;
    private WebView webView;

    public WebViewController(Context context) {

        this.context = context;
    }


    @SuppressLint("JavascriptInterface")
    public WebViewController attachWebView(WebView web) {
        this.webView = web;

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAppCacheEnabled(false);
        // Every load goes to the network, never to cached copies.
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps links in this WebView instead of handing
                // them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                return super.onConsoleMessage(cm);
            }
        });

        // Pages reach the bridge as window.Android. Only methods marked @JavascriptInterface are
        // callable from script.
        web.addJavascriptInterface(new JsBridge(), "Android");
        return this;
    }


    public class JsBridge {
        @JavascriptInterface
        public void onRedirect(final String url) {
            // BROWSABLE plus the cleared component and selector mean the intent resolves only to
            // activities that accept links from a browser.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            browserIntent.setComponent(null);
            browserIntent.setSelector(null);
            try {
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No app can open " + url, Toast.LENGTH_LONG).show();
            }
        }

        @JavascriptInterface
        public void onAlert(final String message) {
            // A null message shows as the text "null".
            Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadHtml(String html) {
        // With no base URL the HTML is taken as it is, so '#' and '%' in it stay text.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Returns false when there is no history, so the caller knows the back press was not used
     * here.
     */
    public boolean goBack() {
        boolean doBack = false;
        if (webView.canGoBack()) {
            doBack = true;
            webView.goBack();
        }
        return doBack;
    }

}
