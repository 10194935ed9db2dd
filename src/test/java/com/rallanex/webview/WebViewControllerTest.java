/*
 * Robolectric tests for WebViewController. Before each test, setUp gives UnityPlayer a fresh
 * activity, has the controller create its web view, and finds that view by id 2. The tests set
 * controller fields, call its load methods or fire the view's client callbacks, and then check the
 * controller fields and the shadow view.
 */
package com.rallanex.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.unity3d.player.UnityPlayer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {
    WebViewController c;
    WebView view;

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        c = new WebViewController();
        c.createWebView();
        view = UnityPlayer.currentActivity.findViewById(2);
    }

    @Test
    public void loads() {
        // The "url" system property, when given, replaces the default address.
        String url = System.getProperty("url", "https://example.org/");
        c.currentUrl = url;
        c.loadUrl();
        assertEquals(url, view.getUrl());
        System.out.println("The web view loads " + url);
        c.htmlContent = "<p>hi</p>";
        c.loadHtml();
        assertEquals("<p>hi</p>", shadowOf(view).getLastLoadData().data);
    }

    @Test
    public void pageComesBack() {
        // Firing the registered client's callbacks by hand mimics a navigation followed by page
        // completion, with no network.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/l");
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        assertEquals("https://example.org/l", c.currentUrl);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("receiveHtml"));
        ((WebViewController.JsBridge) shadowOf(view).getJavascriptInterface("j")).receiveHtml("<html/>");
        assertEquals("<html/>", c.htmlContent);
        assertTrue(c.pageLoaded);
    }
}
