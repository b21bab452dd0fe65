/* Stand-in for the outside photo library org.aurona (not available): scans every image of the
 * device on a background thread; the listener hears the result on the main thread. One loader at
 * a time, set up with init and dropped with release. */
package org.aurona.lib.photo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StorePhotoLoader {

    private static StorePhotoLoader instance;

    private final Context context;
    private final PhotoScanConfig config;
    private OnPhotoScanListener listener;

    private StorePhotoLoader(Context context, PhotoScanConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public static void init(Context context, PhotoScanConfig config) {
        instance = new StorePhotoLoader(context, config);
    }

    public static StorePhotoLoader getInstance() {
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public void setOnPhotoScanListener(OnPhotoScanListener listener) {
        this.listener = listener;
    }

    public void load() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PhotoFolderResult result = config.scanAll(context);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPhotoScanned(result);
                        }
                    }
                });
            }
        }, "StorePhotoLoader").start();
    }
}
