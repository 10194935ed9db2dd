/*
 * Hosts a full-screen WebView on the Unity activity and mirrors its state into public fields.
 * createWebView must run before loadHtml or loadUrl, since both use the webView it assigns on the
 * UI thread. When a page finishes, PageClient records its URL and runs script that returns the
 * page's outer HTML through JsBridge, setting htmlContent and pageLoaded.
 */
package com.rallanex.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class WebViewController {
    public String              htmlContent;
    public String              currentUrl;
    public boolean             pageLoaded;

    private WebView            webView;
    /**
     * Read once, when the controller is constructed.
     */
    private Activity           activity = UnityPlayer.currentActivity;

    public void loadHtml() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadData(htmlContent, "text/html", "UTF-8");
            }
        });
    }

    public void loadUrl() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(currentUrl);
            }
        });
    }

    public void createWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout rootLayout = new RelativeLayout(activity);
                webView = new WebView(activity);

                rootLayout.setId(1);
                webView.setId(2);

                webView.getSettings().setJavaScriptEnabled(true);
                // Registered before any page loads, so the script in onPageFinished can call
                // j.receiveHtml.
                webView.addJavascriptInterface(new JsBridge(), "j");
                webView.setWebViewClient(new PageClient());

                rootLayout.addView(webView);
                activity.addContentView(rootLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    // Exposed to page scripts under the name "j".
    class JsBridge {
        @JavascriptInterface
        public void receiveHtml(String html) {
            // Bridge methods run on a WebView background thread, so these fields are written off
            // the UI thread.
            htmlContent = html;
            pageLoaded = true;
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading here keeps every link inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            // The null callback drops the script's return value; the HTML arrives through the
            // bridge instead.
            webView.evaluateJavascript("j.receiveHtml(document.documentElement.outerHTML)", null);
        }
    }
}
