package com.melralin.libcmadvertisement.ad;

import android.content.Context;

/**
 * Full-screen ad for one ad unit. This build serves no ads: every load() fails at once, so callers
 * go on with their own path, and show() has nothing to show.
 */
public class InterstitialAdManager {

    private InterstitialAdCallback callback;

    /**
     * Built in Application field initialisers, before the base context is attached, so the
     * context is not used here.
     */
    public InterstitialAdManager(Context context, String adUnitId) {
    }

    public void setCallback(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    public void show(Context context) {
    }

    public interface InterstitialAdCallback {
        void onAdReady();

        void onAdFailed();
    }
}
