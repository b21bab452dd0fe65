/*
 * Connects the ad package's native loader to one NativeAdView. load() builds that inner loader
 * with this object as its callback, and either ready notification runs deliverAd. deliverAd passes
 * the loaded native ad to the view, then tells the optional LoadListener. Ready callbacks can only
 * come after load(), because the inner loader exists only from then on.
 */
package com.melralin.libcmadvertisement.loader;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.melralin.libcmadvertisement.common.AdCallback;

public class NativeAdLoader implements AdCallback {

    //config
    private Context context;
    private String adMid = "amid";
    private String batId = "batid";

    //runtime
    private boolean loaded = false;
    private boolean autoLoad = true;

    private com.melralin.libcmadvertisement.ad.NativeAdLoader adLoader;
    private LoadListener onLoadedListener;

    private NativeAdView listener;

    public NativeAdLoader(Context context, String adMid, String batId, NativeAdView target){
        this.context = context;
        this.adMid = adMid;
        this.batId = batId;

        this.listener = target;
    }

    /**
     * Runs its body at most once per instance, because loaded stays true after the first delivery.
     * If the inner loader reports not loaded, nothing is set and a later callback can try again.
     */
    private void deliverAd(){
        if (loaded){
            return;
        }

        if (adLoader.isLoaded()){
            listener.setNativeAd((UnifiedNativeAd) adLoader.getNativeAd());

            loaded = true;

            if (null != onLoadedListener){
                onLoadedListener.onAdLoaded();
            }
        }
    }

    public void load(){
        adLoader = new com.melralin.libcmadvertisement.ad.NativeAdLoader(context, adMid, this);
        if (autoLoad){
            adLoader.load();
        }
    }

    public void setOnLoadedListener(LoadListener l){
        onLoadedListener = l;
    }

    @Override
    public void onAdReady(Object ad) {
        deliverAd();
    }

    @Override
    public void onAdReady(String id) {
        deliverAd();
    }

    public NativeAdView getListener() {
        return listener;
    }

    public interface LoadListener{
        void onAdLoaded();
    }
}
