/*
 * Draws a bitmap scaled into a rectangle that runs from the top-left corner to viewWidth by
 * viewHeight. The public bitmap and size fields are read on each draw, so callers set them
 * beforehand; a null or recycled bitmap draws nothing.
 */
package com.miribex.lib.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FramesViewProcess extends View {

    public int viewWidth;
    public int viewHeight;

    public FramesViewProcess(Context context) {

        super(context);
    }

    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap bitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        super.onDraw(canvas);
        // With zero sizes the rect is empty, so nothing shows.
        Rect rect = new Rect(0, 0, viewWidth, viewHeight);
        canvas.drawBitmap(bitmap, null, rect, null);
    }
}
