/* Stand-in for the outside photo library org.aurona (not available): frees bitmaps. */
package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

public final class BitmapRecycler {

    private BitmapRecycler() {
    }

    /** Recycles the bitmap if it is still alive; runGc asks for a collection afterwards (for large results). */
    public static void recycle(Bitmap bitmap, boolean runGc) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (runGc) {
            System.gc();
        }
    }
}
