package com.miribex.libadphotoselect.photoselect;

import android.content.Context;

/**
 * Whether the photo pickers show their ad slot. The ad service is not part of this build, so they
 * never do.
 */
public final class AdShowChecker {

    private AdShowChecker() {
    }

    /** Reads the ad switch; there is none to read here. */
    public static void init() {
    }

    public static boolean shouldShowAd(Context context) {
        return false;
    }
}
