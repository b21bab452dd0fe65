package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The ad slot of the photo pickers (a banner, or a cell of the photo grid). Ads are not part of
 * this build: the slot stays hidden, and starting it reports to its listener that no ad came.
 */
public class PhotoAdView extends FrameLayout {

    public interface AdEventListener {
        void onAdShown(String source, PhotoGalleryAdapter.ViewType adType);

        void onAdFailed(String source, PhotoGalleryAdapter.ViewType adType);
    }

    private final PhotoGalleryAdapter.ViewType adType;
    private AdEventListener listener;

    public PhotoAdView(Context context, PhotoGalleryAdapter.ViewType adType) {
        super(context);
        this.adType = adType;
        setVisibility(GONE);
    }

    public void setOnGalleryPhotoAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** columns of the photo grid, and the ad style (or the picker's photo limit) it sits in. */
    public void setDisplayStyle(int columns, int adStyle) {
    }

    /** The promoted app to show; null for none. */
    public void setPhotoAdContent(PhotoAdObject content) {
    }

    public void startAd() {
        if (listener != null) {
            listener.onAdFailed("photo_ad", adType);
        }
    }

    public void stopAd() {
    }

    public void performAdClick() {
    }
}
