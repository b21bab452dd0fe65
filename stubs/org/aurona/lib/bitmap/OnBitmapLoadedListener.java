/* Stand-in for the outside photo library org.aurona (not available): result of AsyncBitmapLoader. */
package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapLoadedListener {

    /** Called on the main thread; bitmap is null when the image could not be read. */
    void onBitmapLoaded(Bitmap bitmap);
}
