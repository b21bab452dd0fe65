/*
 * Tests WebPageActivity, the in-app page an ad opens with its url in the "web_url" extra. An empty
 * url makes the activity finish before its web view is set up. A file the page downloads is
 * fetched over HTTP and passed to the package installer through a content Uri. The download test
 * serves a few bytes from a local HttpServer on a free port, so no outside network is needed, and
 * it runs the main looper until the activity starts the install intent.
 */
package com.norratec.recommend.libpicsjoinad.action.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.miribex.stylesquaremirror.TestPhotos;
import com.norratec.recommend.libpicsjoinad.R;
import com.norratec.recommend.libpicsjoinad.action.UrlAction;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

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
        // UrlAction starts the page from the application context, so the intent is taken from the
        // application's shadow rather than an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webpage);
        // The Robolectric WebView shadow records the url it was asked to load instead of loading
        // it.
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
        // No web view client shows that setup stopped before the page was configured.
        assertNull(shadowOf(webView).getWebViewClient());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadedApkIsHandedToTheInstallerFromTheAppsOwnFiles() throws Exception {
        // Seven bytes are served as the apk; only their count is checked at the end.
        byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The declared length matches the body, so the client receives exactly these 7 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebPageActivity.class);
        intent.putExtra("web_url", "https://example.com/offer");
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        // The finally block stops the server even when an assertion fails.
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            // This calls the download listener the activity registered, as the web view would when
            // a page starts a download.
            shadowOf((WebView) activity.findViewById(R.id.webpage)).getDownloadListener()
                    .onDownloadStart(url, "", "", "application/vnd.android.package-archive", apk.length);
            // waitForStarted runs the looper in 10 ms steps, up to 1500 times, while the download
            // finishes in the background.
            Intent install = TestPhotos.waitForStarted(activity);

            // the installer is let read the file through the app's provider, which holds the bytes
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
                // A single read into a 64-byte buffer returns 7, so the provider serves the whole
                // downloaded file.
                assertEquals(apk.length, in.read(new byte[64]));
            }
        } finally {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }
}
