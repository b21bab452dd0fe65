/* Stand-in for the outside photo library org.aurona (not available): result of BitmapOutputSaver. */
package org.aurona.lib.bitmap.output.save;

import android.net.Uri;

public interface OnBitmapSaveListener {

    /** Called on the main thread with the file path and its MediaStore Uri. */
    void onSaveDone(String path, Uri uri);

    /** Called on the main thread when the picture could not be written. */
    void onSaveFailed(Exception exception);
}
