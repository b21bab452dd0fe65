/* Stand-in for the outside photo library org.aurona (not available): where BitmapOutputSaver puts
 * pictures. */
package org.aurona.lib.bitmap.output.save;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public enum SaveDIR {
    /** Pictures/<app name without spaces>, e.g. Pictures/StyleSquareMirror. */
    PICTURESAPPDIR;

    File folder(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                appName.replace(" ", ""));
    }
}
