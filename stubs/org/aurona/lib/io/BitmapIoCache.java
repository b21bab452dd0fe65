/* Stand-in for the outside photo library org.aurona (not available): one keyed bitmap store,
 * kept in memory and, when stored with a save listener, copied to a PNG file in the app's cache
 * directory. The file copy is what survives when the holder of the in-memory bitmap recycles it
 * (CropActivity does so right after saving under "SWAP_CROP_FILE"). */
package org.aurona.lib.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapIoCache {

    public interface OnSaveListener {
        /** Called on the main thread once the file is written (false when writing failed). */
        void onSaved(Boolean saved);
    }

    private static final Map<String, Bitmap> memory = new HashMap<>();
    /** One writer thread, so writes under the same key land in the order they were asked for. */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "BitmapIoCache");
        thread.setDaemon(true);
        return thread;
    });

    private BitmapIoCache() {
    }

    /** The bitmap stored under key: the one in memory while alive, else decoded from its file. */
    public static Bitmap getBitmap(String key) {
        synchronized (memory) {
            Bitmap bitmap = memory.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        File file = fileFor(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Stores bitmap under key in memory only (the caller may recycle it at any time, so it is not
     * written from another thread); an older file copy under key is dropped.
     */
    public static void putBitmap(String key, Bitmap bitmap) {
        synchronized (memory) {
            memory.put(key, bitmap);
        }
        writer.execute(() -> fileFor(key).delete());
    }

    /**
     * Stores bitmap under key at once in memory and writes its file in the background; listener
     * hears when the file is done, and until then the caller must not recycle the bitmap. With
     * recycle set the bitmap is recycled after writing and only the file copy remains.
     */
    public static void putBitmap(String key, Bitmap bitmap, boolean recycle, OnSaveListener listener) {
        synchronized (memory) {
            if (recycle) {
                memory.remove(key);
            } else {
                memory.put(key, bitmap);
            }
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        writer.execute(() -> {
            boolean saved = write(key, bitmap);
            if (recycle) {
                bitmap.recycle();
            }
            mainHandler.post(() -> listener.onSaved(saved));
        });
    }

    private static boolean write(String key, Bitmap bitmap) {
        File file = fileFor(key);
        File partial = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(partial)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // A reader never sees a half-written file.
        return partial.renameTo(file);
    }

    private static File fileFor(String key) {
        // Android points java.io.tmpdir at the app's cache directory when the app starts.
        return new File(new File(System.getProperty("java.io.tmpdir"), "bitmap_io_cache"), key);
    }
}
