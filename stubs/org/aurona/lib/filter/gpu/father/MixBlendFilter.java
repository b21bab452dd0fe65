/* Stand-in for the outside photo library org.aurona (not available): lays a second image over the
   picture with a blend mode, at the filter's strength. */
package org.aurona.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class MixBlendFilter extends GPUImageFilter {

    private final BlendMode blendMode;
    private Bitmap bitmap;

    protected MixBlendFilter(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    /** The image laid over the picture (stretched to its size). */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        if (bitmap == null || bitmap.isRecycled()) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = createMixPaint();
        paint.setBlendMode(blendMode);
        drawBlend(new Canvas(result), bitmap, paint);
        return result;
    }

    /** Draws the blend image over the whole canvas with the blending paint. */
    protected void drawBlend(Canvas canvas, Bitmap blend, Paint paint) {
        canvas.drawBitmap(blend, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }
}
