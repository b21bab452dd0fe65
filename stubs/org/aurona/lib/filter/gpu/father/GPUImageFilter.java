/* Stand-in for the outside photo library org.aurona (not available): a GPU image filter. Here it
   runs on the CPU: a subclass gives a ColorMatrix (or draws a blend) and the result is mixed over
   the picture with the filter's strength; a filter with no CPU form passes the picture through. */
package org.aurona.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

    private float mix = 1f;

    /** Strength 0..1: how much of the filtered picture is laid over the original. */
    public void setMix(float mix) {
        this.mix = mix;
    }

    /** Returns a filtered copy of source, or source itself when the filter leaves it unchanged. */
    public Bitmap apply(Bitmap source) {
        ColorMatrix matrix = getColorMatrix();
        if (matrix == null) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = createMixPaint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** The colour change this filter makes, or null when it has none. */
    protected ColorMatrix getColorMatrix() {
        return null;
    }

    /** A paint whose alpha is the strength, so drawing with it mixes the filtered picture in. */
    protected Paint createMixPaint() {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, mix))));
        return paint;
    }
}
