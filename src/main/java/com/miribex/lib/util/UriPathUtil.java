package com.miribex.lib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns an image Uri into a file path.
 */
public final class UriPathUtil {

    private UriPathUtil() {
    }

    /**
     * A file:// Uri gives its path; a content:// Uri gives the DATA column its provider reports.
     * Returns null when the provider has no such row or column.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // The provider refused the query (unknown authority, no permission, no DATA column).
        }
        return null;
    }
}
