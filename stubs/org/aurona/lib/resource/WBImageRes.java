/* Stand-in for the outside photo library org.aurona (not available): a resource with a full
   image besides its icon (backgrounds, frames, templates), loaded now or in the background. */
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class WBImageRes extends WBRes {

    /** How the image fills an area: TITLE = tiled, SCALE = stretched. */
    public enum FitType {
        TITLE, SCALE
    }

    /** Gets the image loaded by getAsyncImageBitmap, on the main thread. */
    public interface OnResImageLoadListener {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFail();
    }

    protected LocationType imageType;
    protected int imageResId;
    private String imageFileName;
    private FitType fitType;

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setFitType(FitType fitType) {
        this.fitType = fitType;
    }

    public FitType getFitType() {
        return fitType;
    }

    /** Decodes the image from the assets (ASSERT) or from its file (CACHE, ONLINE). */
    public Bitmap getImageBitmap() {
        return decodeFile(context, imageType, imageFileName);
    }

    /**
     * Loads the image without blocking the main thread: called there, it decodes on a worker
     * thread and reports on the main thread; called on a worker thread, it decodes and reports
     * right there, before returning.
     */
    public void getAsyncImageBitmap(Context context, final OnResImageLoadListener listener) {
        if (this.context == null) {
            this.context = context;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            deliver(getImageBitmap(), listener);
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getImageBitmap();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(bitmap, listener);
                    }
                });
            }
        }, "WBImageRes-load").start();
    }

    private static void deliver(Bitmap bitmap, OnResImageLoadListener listener) {
        if (bitmap != null) {
            listener.onImageLoadFinish(bitmap);
        } else {
            listener.onImageLoadFail();
        }
    }
}
