/* Stand-in for the outside photo library org.aurona (not available): downloads an image from the
 * web to a file on a background thread; the listener hears on the main thread. */
package org.aurona.lib.onlineImage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OnlineImageLoader {

    public interface DownloadListener {
        void onDownloadFailed(Exception e);

        /** filePath is the file written. */
        void onDownloadSuccess(String filePath);
    }

    public void download(Context context, final String url, final String filePath, final DownloadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(url, new File(filePath));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(filePath);
                        }
                    });
                } catch (final Exception e) {
                    new File(filePath).delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailed(e);
                        }
                    });
                }
            }
        }, "OnlineImageLoader").start();
    }

    private static void save(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
