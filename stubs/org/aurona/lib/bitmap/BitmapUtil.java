/* Stand-in for the outside photo library org.aurona (not available): static helpers that decode
 * bitmaps from assets, files, resources and Uris, and scale them. */
package org.aurona.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** Decodes an asset such as "filter/img_filter.jpg"; null when it does not exist. */
    public static Bitmap getImageFromAssets(Resources res, String path) {
        return getImageFromAssets(res, path, null);
    }

    /** Decodes an asset at 1/sampleSize of its width and height. */
    public static Bitmap getImageFromAssets(Resources res, String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return getImageFromAssets(res, path, options);
    }

    /** Decodes an asset with the given options (may be null). */
    public static Bitmap getImageFromAssets(Resources res, String path, BitmapFactory.Options options) {
        try (InputStream in = res.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Decodes a file at 1/sampleSize of its width and height. A relative path is taken from the
     * app's files directory, where downloaded materials live.
     */
    public static Bitmap getFileBitmap(Context context, String path, int sampleSize) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    /**
     * Decodes the image behind a content://, file:// or plain-path Uri, sampled down by a power
     * of two while both sides stay at least maxSize (the longer side, for a wide or tall image).
     * Returns null when the Uri cannot be read or is not an image.
     */
    public static Bitmap sampleBitmapFromUri(Context context, Uri uri, int maxSize) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeUri(context, uri, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (maxSize > 0 && longSide / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeUri(context, uri, options);
    }

    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        // The ContentResolver opens content://, file:// and android.resource:// Uris alike.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            // A provider that refuses or fails (missing row, no permission) gives no image.
            return null;
        }
    }

    /** Scales to exactly width x height; returns src itself when it already has that size. */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Scales to the given width, keeping the aspect ratio. */
    public static Bitmap scaleToWidth(Bitmap src, int width) {
        if (src == null || width <= 0 || src.getWidth() == width) {
            return src;
        }
        int height = Math.max(1, Math.round(src.getHeight() * (float) width / src.getWidth()));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** Shrinks so that the longer side is at most maxSize, keeping the aspect ratio. */
    public static Bitmap scaleToMaxSize(Bitmap src, int maxSize) {
        int longSide = Math.max(src.getWidth(), src.getHeight());
        if (longSide <= maxSize) {
            return src;
        }
        float scale = (float) maxSize / longSide;
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Rotates src by degrees and stretches the result to width x height. src is recycled when
     * recycleSource is set and a new bitmap was made.
     */
    public static Bitmap resizeBitmap(Bitmap src, int width, int height, boolean recycleSource, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        RectF bounds = new RectF(0, 0, src.getWidth(), src.getHeight());
        matrix.mapRect(bounds);
        matrix.postScale(width / bounds.width(), height / bounds.height());
        Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycleSource && result != src) {
            src.recycle();
        }
        return result;
    }
}
