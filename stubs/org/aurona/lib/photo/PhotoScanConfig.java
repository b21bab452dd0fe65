/* Stand-in for the outside photo library org.aurona (not available): the photo scan itself. It
 * reads the device's images through MediaStore and groups them by folder. */
package org.aurona.lib.photo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoScanConfig {

    /** The images of one folder (compared without regard to case, as MediaStore does), or null
     * when MediaStore can't be read. */
    public PhotoFolderResult scanFolder(Context context, String dirPath) {
        return scan(context, new File(dirPath).getPath());
    }

    /** Every image of the device, or null when MediaStore can't be read. */
    PhotoFolderResult scanAll(Context context) {
        return scan(context, null);
    }

    private PhotoFolderResult scan(Context context, String onlyDir) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(images, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            // No storage permission, or no media provider.
            return null;
        }
        if (cursor == null) {
            return null;
        }
        Map<String, List<PhotoItem>> folders = new LinkedHashMap<>();
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                String dir = path == null ? null : new File(path).getParent();
                if (dir == null || (onlyDir != null && !dir.equalsIgnoreCase(onlyDir))) {
                    continue;
                }
                List<PhotoItem> folder = folders.get(dir);
                if (folder == null) {
                    folder = new ArrayList<>();
                    folders.put(dir, folder);
                }
                folder.add(new PhotoItem(path, ContentUris.withAppendedId(images, cursor.getLong(idColumn))));
            }
        } finally {
            cursor.close();
        }
        return new PhotoFolderResult(new ArrayList<>(folders.values()));
    }
}
