/*
 * Downloads one URL to a file path on a new thread and reports back through a Handler created with
 * the instance, so listener calls run on the thread that constructed it. execute(url, path) stores
 * the arguments and starts run(). run() performs the transfer in onError() and then posts the
 * outcome to onResult and on to the listener's onSuccess. A failure first posts listener.onError,
 * then onSuccess with the computed result, which is false whenever the length was missing or too
 * few bytes arrived.
 */
package com.miribex.lib.fragmentonlinestore.download;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader implements Runnable {

    // 异步回调
    private Handler handler = new Handler();
    /**
     * These counters live on the instance and start at zero only once, so each download needs a
     * new FileDownloader.
     */
    private int bytesRead = 0;
    private long totalBytes = 0;
    private int contentLength = 0;

    private DownloadListener listener;
    // urls[0]：下载地址，urls[1]：保存路径
    private String[] urls;

    // 添加用户监听
    public void setListener(DownloadListener l) {
        this.listener = l;
    }

    protected void onResult(boolean result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    protected void onProgress(Integer... values) {
        if (listener != null) {
            listener.onProgress(values);
        }
    }

    public void execute(String... strings) {
        this.urls = strings;
        new Thread(this).start();
    }

    // 耗时操作（工作在子线程）
    protected boolean onError() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urls[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int rCode = conn.getResponseCode();
            // Any status other than 200 is thrown below with the code as its message and ends in
            // the same catch as I/O errors.
            if (rCode == 200) {
                contentLength = conn.getContentLength();
                is = conn.getInputStream();
                fos = new FileOutputStream(urls[1]);
                byte[] buffer = new byte[4096];
                while ((bytesRead = is.read(buffer)) != -1) {
                    totalBytes += bytesRead;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contentLength > 0) {
                                // totalBytes is a long, so the product does not overflow: 2048 of
                                // 8192 bytes gives 2048 * 100 / 8192 = 25.
                                onProgress((int) (totalBytes * 100 / contentLength));
                            }
                        }
                    });

                    fos.write(buffer, 0, bytesRead);
                }
                is.close();
                fos.close();
                // A missing length or a short body fails without an exception: report it too.
                if (contentLength <= 0 || totalBytes != contentLength) {
                    throw new java.io.IOException(totalBytes + " of " + contentLength + " bytes received");
                }
            } else {
                throw new RuntimeException("" + rCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        } finally {
            // Releases the streams and the connection on every path; an IOException while closing
            // is ignored.
            closeQuietly(is);
            closeQuietly(fos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // True only when there is a save path and a non-zero length equal to the bytes received. A
        // 200 response with no Content-Length reports -1 and so gives false.
        boolean result = (this.urls[1] != null) && (contentLength != 0)
                && (contentLength == totalBytes);
        return result;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    @Override
    public void run() {
        final boolean result = onError();

        // This is posted after any onError post from the catch, and both use the same Handler, so
        // a listener sees onError before onSuccess.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    public interface DownloadListener {
        public void onSuccess(Object result);

        public void onError();

        public void onProgress(Integer... values);
    }

}
