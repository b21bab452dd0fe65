/* Stand-in for the outside photo library org.aurona (not available): writes a bitmap to a named
 * file in the public Pictures directory. */
package org.aurona.lib.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapFileUtil {

    private BitmapFileUtil() {
    }

    /**
     * Compresses bitmap into Pictures/dir/name exactly as named (no extension is added), making
     * the folder when needed. Returns whether the file was written. The context is not needed for
     * the public Pictures directory.
     */
    public static Boolean save(Context context, String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
