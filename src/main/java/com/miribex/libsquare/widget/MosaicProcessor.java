package com.miribex.libsquare.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Turns a picture into a mosaic: a new bitmap of the same size made of square cells, each of one
 * colour (the picture's colour there, scaled down).
 */
public final class MosaicProcessor {

    public interface OnMosaicListener {
        void onMosaicDone(Bitmap result);

        void onMosaicFailed(String error);
    }

    private MosaicProcessor() {
    }

    /**
     * Makes the mosaic of src with cells of cellSize pixels (src is left as it is). With inBackground
     * the work runs on a worker thread and the listener is told on the main thread; otherwise both
     * happen before this returns.
     */
    public static void process(final Bitmap src, final int cellSize, final OnMosaicListener listener,
                               boolean inBackground) {
        if (!inBackground) {
            deliver(mosaic(src, cellSize), listener);
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = mosaic(src, cellSize);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, listener);
                    }
                });
            }
        }, "MosaicProcessor").start();
    }

    private static void deliver(Bitmap result, OnMosaicListener listener) {
        if (result != null) {
            listener.onMosaicDone(result);
        } else {
            listener.onMosaicFailed("no picture to make a mosaic of");
        }
    }

    /** The mosaic, or null when src is gone or memory runs out. */
    private static Bitmap mosaic(Bitmap src, int cellSize) {
        if (src == null || src.isRecycled() || cellSize < 1) {
            return null;
        }
        try {
            int columns = Math.max(1, src.getWidth() / cellSize);
            int rows = Math.max(1, src.getHeight() / cellSize);
            Bitmap cells = Bitmap.createScaledBitmap(src, columns, rows, true);
            Bitmap result = Bitmap.createScaledBitmap(cells, src.getWidth(), src.getHeight(), false);
            if (cells != src && cells != result) {
                cells.recycle();
            }
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
