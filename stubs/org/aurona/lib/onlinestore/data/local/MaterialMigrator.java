/* Stand-in for the outside photo library org.aurona (not available): copies the online-store
 * materials that older versions kept on the SD card (<external storage>/.photomirror_fragments/
 * material) into the app's own storage (<files dir>/material), where the store reads them first. */
package org.aurona.lib.onlinestore.data.local;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MaterialMigrator {

    private MaterialMigrator() {
    }

    /** The SD card folder of the materials; SdMaterialCleaner deletes it. */
    static File sdMaterialRoot() {
        return new File(Environment.getExternalStorageDirectory(), ".photomirror_fragments");
    }

    /** True when the SD card holds materials. */
    public static boolean needsMigration(Context context) {
        String[] names = new File(sdMaterialRoot(), "material").list();
        return names != null && names.length > 0;
    }

    /**
     * Copies each SD material file that the app's storage lacks (the SD card is another file
     * system, so files are copied, not renamed); SdMaterialCleaner deletes the SD copies later.
     */
    public static void migrate(Context context) {
        copy(new File(sdMaterialRoot(), "material"), new File(context.getFilesDir(), "material"));
    }

    private static void copy(File from, File to) {
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copy(child, target);
            } else if (!target.exists()) {
                copyFile(child, target);
            }
        }
    }

    private static void copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A half-written copy would look like a whole material.
            to.delete();
        }
    }
}
