/* Stand-in for the outside photo library org.aurona (not available): unpacks a zip archive. */
package org.aurona.lib.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Unpacks every entry of the zip file into destDir, making folders as needed. An entry whose
     * path would land outside destDir (e.g. "../x") is refused with a ZipException.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File root = new File(destDir).getCanonicalFile();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.toPath().startsWith(root.toPath())) {
                    throw new ZipException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n = zip.read(buffer); n != -1; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
