package com.lanlador.mylibrary.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {

    @Test
    public void pageBridgeToastsAndRedirects() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebView web = new WebView(activity);
        new WebViewController(activity).attachWebView(web);
        // The page reaches the bridge under the name "Android".
        WebViewController.JsBridge bridge = (WebViewController.JsBridge) shadowOf(web).getJavascriptInterface("Android");

        bridge.onAlert("Coins added");
        assertEquals("Coins added", ShadowToast.getTextOfLatestToast());

        bridge.onRedirect("https://example.com/offer");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/offer", open.getDataString());

        // From here, starting an activity that nothing resolves throws, so the unknown scheme
        // takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.onRedirect("offer://42");
        assertEquals("No app can open offer://42", ShadowToast.getTextOfLatestToast());
    }
}
