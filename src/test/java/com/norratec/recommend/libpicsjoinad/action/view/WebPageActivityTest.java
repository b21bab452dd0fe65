package com.norratec.recommend.libpicsjoinad.action.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norratec.recommend.libpicsjoinad.R;
import com.norratec.recommend.libpicsjoinad.action.UrlAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void opensTheAdsLandingPageInItsWebView() {
        // A house ad with webLocation 1 opens its landing page in the app's own web page.
        new UrlAction(true).open("https://example.com/offer");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webpage);
        assertEquals("https://example.com/offer", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closesWithoutAUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("web_url", "");
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        // It stops there: the page is not set up and nothing is loaded.
        WebView webView = (WebView) activity.findViewById(R.id.webpage);
        assertNull(shadowOf(webView).getWebViewClient());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
