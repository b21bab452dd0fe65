/* Stand-in for the outside photo library org.aurona (not available): saves a finished picture
 * into the pictures folder, off the main thread, and adds it to the MediaStore. */
package org.aurona.lib.bitmap.output.save;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapOutputSaver {

    private BitmapOutputSaver() {
    }

    /**
     * Writes bitmap as <prefix><time>.jpg (or .png) into the folder that dir names, then reports
     * the path and a Uri on the main thread. The bitmap must stay alive until the listener hears.
     */
    public static void save(Context context, Bitmap bitmap, SaveDIR dir, String prefix,
            Bitmap.CompressFormat format, OnBitmapSaveListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File file = write(appContext, bitmap, dir, prefix, format);
                Uri uri = addToMediaStore(appContext, file, format);
                mainHandler.post(() -> listener.onSaveDone(file.getPath(), uri));
            } catch (IOException e) {
                mainHandler.post(() -> listener.onSaveFailed(e));
            }
        }, "BitmapOutputSaver").start();
    }

    private static File write(Context context, Bitmap bitmap, SaveDIR dir, String prefix,
            Bitmap.CompressFormat format) throws IOException {
        File folder = dir.folder(context);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(folder, prefix + System.currentTimeMillis() + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Cannot encode the picture");
            }
        }
        return file;
    }

    /**
     * The file's MediaStore Uri, so that other apps can open it; a file Uri when there is none
     * (as on a host without a media provider).
     */
    private static Uri addToMediaStore(Context context, File file, Bitmap.CompressFormat format) {
        ContentResolver resolver = context.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Android 11 and later list a picture made in Pictures by themselves: look its row up.
        try (Cursor cursor = resolver.query(images, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[] {file.getPath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // No readable media provider: try adding the row.
        }
        // Older versions take the row from the app.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE,
                format == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
        try {
            Uri uri = resolver.insert(images, values);
            if (uri != null) {
                return uri;
            }
        } catch (RuntimeException e) {
            // Android 10 and later refuse the DATA column.
        }
        return Uri.fromFile(file);
    }
}
