package com.miribex.stylesquaremirror.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.miribex.stylesquaremirror.TestPhotos;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MediaStore for tests: a query for all lists the photos that the test wrote (newest
 * first, as the app asks); a query with a selection (a saver looking up its new file) finds none.
 */
public class FakeMediaStore extends ContentProvider {

    private static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider under MediaStore's authority, with no photos. */
    public static void install() {
        rows.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);
    }

    /** Writes a 200x150 JPEG of one colour to file and lists it as the newest photo. */
    public static File addPhoto(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        TestPhotos.write(bitmap, file, Bitmap.CompressFormat.JPEG);
        rows.add(0, new Object[] {(long) rows.size() + 1, file.getAbsolutePath()});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        if (selection == null) {
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
