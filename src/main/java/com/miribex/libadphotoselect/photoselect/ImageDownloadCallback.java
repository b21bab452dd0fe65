/*
 * Reports a download's outcome by which method is called; no data is passed.
 */
package com.miribex.libadphotoselect.photoselect;

/**
 * Hears AdNetworkClient.downloadImage.
 */
public interface ImageDownloadCallback {

    void onSuccess();

    void onFailure();
}
