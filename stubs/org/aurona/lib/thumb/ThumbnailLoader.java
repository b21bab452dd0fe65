/* Stand-in for the outside photo library org.aurona (not available): decodes small versions of
 * the device's photos on two background threads and keeps them in a memory cache. */
package org.aurona.lib.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.photo.PhotoItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {

    private static final ThumbnailLoader instance = new ThumbnailLoader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Up to an eighth of the heap, counted in KB. */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
    private ExecutorService executor;

    public static ThumbnailLoader getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
    }

    /** Drops the loads not yet done and empties the cache (shown bitmaps stay valid). */
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        cache.evictAll();
    }

    /**
     * Returns the cached thumbnail of the photo (its shorter side at least size), or null and
     * decodes it in the background, handing it to the callback on the main thread. The fourth
     * argument is one the callers always pass as 30; this stand-in has no use for it.
     */
    public Bitmap loadThumbnail(Context context, final PhotoItem item, final int size, int unused,
                                final ThumbnailCallback callback) {
        final Uri source = item.getFileOrContentUri();
        if (source == null) {
            return null;
        }
        final String key = source + "@" + size;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        final Context appContext = context.getApplicationContext();
        synchronized (this) {
            start();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapUtil.sampleBitmapFromUri(appContext, source, size);
                    if (bitmap == null) {
                        return;
                    }
                    cache.put(key, bitmap);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onThumbnailLoaded(bitmap, item.getPath());
                        }
                    });
                }
            });
        }
        return null;
    }
}
