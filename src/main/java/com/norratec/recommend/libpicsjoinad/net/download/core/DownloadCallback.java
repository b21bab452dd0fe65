package com.norratec.recommend.libpicsjoinad.net.download.core;

/**
 * Hears one FileDownloader download.
 */
public interface DownloadCallback {

    void onStart();

    /** done of total bytes received; only called when the server gives the length. */
    void onProgress(int done, int total);

    /** The file is complete under its final path. */
    void onSuccess();

    void onFailure();
}
