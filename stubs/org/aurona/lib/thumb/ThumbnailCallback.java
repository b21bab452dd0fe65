/* Stand-in for the outside photo library org.aurona (not available): hears a thumbnail that was
 * decoded in the background. */
package org.aurona.lib.thumb;

import android.graphics.Bitmap;

public interface ThumbnailCallback {

    /** Called on the main thread; path is the photo's file path. */
    void onThumbnailLoaded(Bitmap bitmap, String path);
}
