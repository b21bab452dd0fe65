package com.melralin.libcmadvertisement.ad;

import android.content.Context;

import com.melralin.libcmadvertisement.common.AdCallback;

/**
 * Loads one native ad for an ad unit. This build serves no ads: load() finds none, so the callback
 * is never told an ad is ready and isLoaded() stays false.
 */
public class NativeAdLoader {

    public NativeAdLoader(Context context, String adUnitId, AdCallback callback) {
    }

    public void load() {
    }

    public boolean isLoaded() {
        return false;
    }

    public Object getNativeAd() {
        return null;
    }
}
