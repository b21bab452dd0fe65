/* Stand-in for the outside photo library org.aurona (not available): deletes the online-store
 * materials that older versions kept on the SD card. */
package org.aurona.lib.onlinestore.data.local;

import android.content.Context;

import java.io.File;

public final class SdMaterialCleaner {

    private SdMaterialCleaner() {
    }

    public static void clear(Context context) {
        delete(MaterialMigrator.sdMaterialRoot());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
