/*
 * Notifies a listener that an ad is ready, either by ad object or by id.
 */
package com.melralin.libcmadvertisement.common;

public interface AdCallback {
    void onAdReady(Object ad);
    void onAdReady(String adUnitId);
}
