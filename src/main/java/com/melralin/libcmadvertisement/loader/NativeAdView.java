package com.melralin.libcmadvertisement.loader;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Slot for a native ad. It stays hidden until it is given an ad; this build serves none, so the
 * slot takes no room in the screens that hold it.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, int style, int layoutResId) {
        super(context);
        setVisibility(GONE);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        setVisibility(ad != null ? VISIBLE : GONE);
    }
}
