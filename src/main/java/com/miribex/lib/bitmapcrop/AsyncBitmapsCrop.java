package com.miribex.lib.bitmapcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.miribex.lib.loader.BitmapsLoader;

import java.util.List;

/**
 * The collage screen's name for BitmapsLoader: the same loading, reported through its own
 * listener.
 */
public final class AsyncBitmapsCrop {

    public interface OnBitmapCropListener {
        void onBitmapCropStart();

        void onBitmapCropFinish(List<Bitmap> bitmaps);

        void onBitmapCropFail();
    }

    private AsyncBitmapsCrop() {
    }

    /**
     * Loads each Uri with its longer side reduced to at most size; see BitmapsLoader.load.
     */
    public static void cropBitmaps(Context context, List<Uri> uris, int size, final OnBitmapCropListener listener) {
        BitmapsLoader.load(context, uris, size, new BitmapsLoader.OnBitmapsLoadListener() {
            @Override
            public void onLoadStart() {
                listener.onBitmapCropStart();
            }

            @Override
            public void onLoadSuccess(List<Bitmap> bitmaps) {
                listener.onBitmapCropFinish(bitmaps);
            }

            @Override
            public void onLoadFail() {
                listener.onBitmapCropFail();
            }
        });
    }
}
