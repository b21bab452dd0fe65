/* Stand-in for the outside photo library org.aurona (not available): receives a bitmap that a
   resource has loaded or rendered. */
package org.aurona.lib.resource;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
