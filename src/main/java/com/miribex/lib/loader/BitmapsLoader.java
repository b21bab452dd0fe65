package com.miribex.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.bitmap.BitmapUtil;

/**
 * Loads several images (file:// or content:// Uris) on a worker thread, each reduced so that its
 * longer side is at most the given size, and reports on the main thread.
 */
public final class BitmapsLoader {

    public interface OnBitmapsLoadListener {
        void onLoadStart();

        void onLoadSuccess(List<Bitmap> bitmaps);

        void onLoadFail();
    }

    private BitmapsLoader() {
    }

    /**
     * onLoadStart runs at once on the calling thread. Images that cannot be read are left out of
     * the list, so it is empty when none can be read (the editors then say so); onLoadFail is
     * called when memory runs out.
     */
    public static void load(Context context, final List<Uri> uris, final int size, final OnBitmapsLoadListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        listener.onLoadStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                boolean failed = false;
                try {
                    for (Uri uri : uris) {
                        Bitmap bitmap = decode(appContext, uri, size);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    for (Bitmap bitmap : bitmaps) {
                        bitmap.recycle();
                    }
                    bitmaps.clear();
                    failed = true;
                }
                final boolean outOfMemory = failed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (outOfMemory) {
                            listener.onLoadFail();
                        } else {
                            listener.onLoadSuccess(bitmaps);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes with the largest power-of-two sample that keeps the longer side at least size, then
     * scales the rest of the way down. Returns null when the Uri cannot be read or decoded.
     */
    private static Bitmap decode(Context context, Uri uri, int size) {
        Bitmap bitmap = BitmapUtil.sampleBitmapFromUri(context, uri, size);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = BitmapUtil.scaleToMaxSize(bitmap, size);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
