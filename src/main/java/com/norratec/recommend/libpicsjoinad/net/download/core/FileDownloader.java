/*
 * Runs HTTP downloads on their own threads through one shared instance. The downloading set,
 * guarded by the instance lock, holds the URLs in flight: download claims a URL before starting a
 * thread and finish releases it. Each thread writes into tmpPath and only renames to finalPath
 * once the body is complete, so finalPath never holds a partial file. A callback hears onStart,
 * then any onProgress calls, then onSuccess or onFailure, posted in that order to the main thread
 * when asked.
 */
package com.norratec.recommend.libpicsjoinad.net.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads a file over HTTP on a background thread: into a temporary file first, renamed to its
 * final path once complete. One download per URL at a time.
 */
public class FileDownloader {

    /**
     * The one shared instance, so the in-flight set covers every caller.
     */
    private static final FileDownloader instance = new FileDownloader();

    /**
     * URLs now downloading; read and changed only under the instance lock.
     */
    private final Set<String> downloading = new HashSet<>();

    public static FileDownloader getInstance() {
        return instance;
    }

    public synchronized boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    /**
     * @param callbackOnMainThread true: the callback hears on the main thread, else on the
     *                             download thread
     * @param overwrite            false: a file already at finalPath counts as done at once
     */
    public void download(boolean callbackOnMainThread, Context context, final String url, final String tmpPath,
                         final String finalPath, DownloadCallback callback, boolean overwrite) {
        // Wrapped once here, so every later call, the early success too, reaches the callback on
        // the chosen thread.
        final DownloadCallback target = callbackOnMainThread ? onMainThread(callback) : callback;
        // Checked before claiming the URL: an existing file ends the call at once, without a
        // thread.
        if (!overwrite && new File(finalPath).exists()) {
            target.onSuccess();
            return;
        }
        synchronized (this) {
            // add returns false when the URL is already in flight; this call then returns and its
            // callback hears nothing.
            if (!downloading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onStart comes from the download thread, or is posted from it to the main thread.
                target.onStart();
                try {
                    save(url, new File(tmpPath), target);
                    // A failed rename becomes an IOException so the catch below deletes the
                    // temporary file too.
                    if (!new File(tmpPath).renameTo(new File(finalPath))) {
                        throw new IOException("cannot rename " + tmpPath);
                    }
                    // The URL is released before the callback hears, so onSuccess or onFailure may
                    // start the same URL again.
                    finish(url);
                    target.onSuccess();
                } catch (IOException e) {
                    // Only IOException is caught; the partial file is deleted and the URL released
                    // before onFailure.
                    new File(tmpPath).delete();
                    finish(url);
                    target.onFailure();
                }
            }
        }, "FileDownloader").start();
    }

    private synchronized void finish(String url) {
        downloading.remove(url);
    }

    private static void save(String url, File file, DownloadCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and ten seconds per read; a timeout throws an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status but 200 fails the download, redirects and 206 too.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // -1 when the server sends no length; progress is then never reported.
            int total = connection.getContentLength();
            int done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the body, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // With total 20000 and every read filling the buffer, progress comes as 8192,
                    // 16384, then 20000.
                    if (total > 0) {
                        callback.onProgress(done, total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static DownloadCallback onMainThread(final DownloadCallback callback) {
        // Every wrapped call is posted to the main looper through one handler, so the calls arrive
        // in the order they were made.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new DownloadCallback() {
            @Override
            public void onStart() {
                handler.post(callback::onStart);
            }

            @Override
            public void onProgress(final int done, final int total) {
                handler.post(() -> callback.onProgress(done, total));
            }

            @Override
            public void onSuccess() {
                handler.post(callback::onSuccess);
            }

            @Override
            public void onFailure() {
                handler.post(callback::onFailure);
            }
        };
    }
}
