/*
 * Extends ShowTextStickerView to free the text sticker's bitmap on release, to report the sticker
 * count from the canvas view, and to add plain bitmap stickers that are sized and placed relative
 * to the canvas.
 */
package com.miribex.stylesquaremirror.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.sticker.core.BitmapSticker;

public class ISShowTextStickerView extends ShowTextStickerView {


    public ISShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void release() {
        super.release();
        // After the base release, the text sticker's bitmap is recycled and all stickers are
        // cleared. textSticker is then set to null, so a repeated release skips this block.
        if (textSticker != null) {
            Bitmap bitmap = textSticker.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            stickerCanvasView.clearStickers();
            textSticker = null;
        }
        System.gc();
    }

    @Override
    public int getStickerCount() {
        // Returns 0 when no canvas view exists.
        if (stickerCanvasView != null) {
            int count = stickerCanvasView.getStickersCount();
            return count;
        }
        return 0;
    }

    public void addBitmapSticker(Bitmap bitmap) {
        BitmapSticker sticker = new BitmapSticker(getWidth());
        sticker.setBitmap(bitmap);

        // This scale makes the sticker one third of the canvas width. For example, a 900 px canvas
        // and a 150 px sticker give 900 / 3 / 150 = 2.0, so the sticker is drawn 300 px wide, and
        // the height scales by the same factor. The 3f forces float division.
        float mWidth = stickerCanvasView.getWidth() / 3f / sticker.getWidth();

        Matrix flipMatrix = new Matrix();
        Matrix moveMatrix = new Matrix();
        Matrix zoomMatrix = new Matrix();
        zoomMatrix.postScale(mWidth, mWidth);
        // Offsets the sticker by one sixth of the canvas size, for example (150, 200) on a 900 x
        // 1200 canvas. flipMatrix stays the identity, so the sticker is not mirrored.
        moveMatrix.postTranslate(stickerCanvasView.getWidth() / 6f, stickerCanvasView.getHeight() / 6f);
        stickerCanvasView.addSticker(sticker, flipMatrix,
                moveMatrix, zoomMatrix);
        if (stickerCanvasView.getVisibility() != VISIBLE) {
            stickerCanvasView.setVisibility(VISIBLE);
        }
        stickerCanvasView.refreshStickers();
        stickerCanvasView.invalidate();
    }
}
