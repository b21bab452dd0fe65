/* Stand-in for the outside photo library org.aurona (not available): decodes a Uri off the main
 * thread and hands the bitmap back on the main thread. */
package org.aurona.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class AsyncBitmapLoader {

    private AsyncBitmapLoader() {
    }

    /** Loads uri sampled toward maxSize (see BitmapUtil.sampleBitmapFromUri). */
    public static void loadBitmap(Context context, Uri uri, int maxSize, OnBitmapLoadedListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap;
            try {
                bitmap = BitmapUtil.sampleBitmapFromUri(appContext, uri, maxSize);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> listener.onBitmapLoaded(result));
        }, "AsyncBitmapLoader").start();
    }
}
