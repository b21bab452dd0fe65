/* Stand-in for the outside sticker library org.aurona.lib.sticker (not available): one bitmap on a
 * StickerCanvasView, optionally framed by a coloured border (the paddings) and a shadow. */
package org.aurona.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class BitmapSticker {

    /** Colour of the border drawn in the paddings; 0 draws no border. */
    public int borderColor;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /** Size the bitmap is drawn at; 0 means the bitmap's own size. */
    public float bitmapWidth, bitmapHeight;

    private final boolean imageSticker;
    private final int index;
    private Bitmap bitmap;
    private boolean shadow;
    private int shadowColor = Color.BLACK;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(int index) {
        this(false, index);
    }

    /** imageSticker marks a photo of a collage; index is the caller's number for it. */
    public BitmapSticker(boolean imageSticker, int index) {
        this.imageSticker = imageSticker;
        this.index = index;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isImageSticker() {
        return imageSticker;
    }

    public int getIndex() {
        return index;
    }

    public void setShadow(boolean shadow, int shadowColor) {
        this.shadow = shadow;
        this.shadowColor = shadowColor;
    }

    /** Width with the paddings. */
    public int getWidth() {
        float width = bitmapWidth > 0 ? bitmapWidth : (bitmap == null ? 0 : bitmap.getWidth());
        return Math.round(width) + paddingLeft + paddingRight;
    }

    /** Height with the paddings. */
    public int getHeight() {
        float height = bitmapHeight > 0 ? bitmapHeight : (bitmap == null ? 0 : bitmap.getHeight());
        return Math.round(height) + paddingTop + paddingBottom;
    }

    /** Draws the border, shadow and bitmap, placed on the canvas by matrix. */
    public void draw(Canvas canvas, Matrix matrix) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        if (Color.alpha(borderColor) > 0) {
            borderPaint.setColor(borderColor);
            if (shadow) {
                borderPaint.setShadowLayer(Math.max(paddingLeft, 4), 0, 0, shadowColor);
            } else {
                borderPaint.clearShadowLayer();
            }
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
        RectF target = new RectF(paddingLeft, paddingTop,
                getWidth() - paddingRight, getHeight() - paddingBottom);
        canvas.drawBitmap(bitmap, null, target, bitmapPaint);
        canvas.restore();
    }
}
