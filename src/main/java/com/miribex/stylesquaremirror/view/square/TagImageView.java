/*
 * An ImageView that records where its drawable lands on screen each time it is invalidated, and
 * that skips drawing once the drawable's bitmap has been recycled.
 */
package com.miribex.stylesquaremirror.view.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TagImageView extends ImageView
{
    private RectF drawImageRect = new RectF();

    public TagImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Maps the drawable bounds through the current image matrix, then shifts the rect by the left
     * and top padding. With no drawable the result is an empty rect at the origin.
     */
    private void computeDrawImageRect() {
        RectF rect = new RectF();

        Matrix m = getImageMatrix();

        if (getDrawable() != null) {
            Rect r = getDrawable().getBounds();
            // Right and bottom are pushed out by one: bounds (0,0,100,80) with an identity matrix
            // and padding 8 give (8,8,109,89).
            float[] pts = new float[]{
                    r.left, r.top, r.right + 1, r.bottom + 1};

            m.mapPoints(pts);
            rect.set(pts[0], pts[1], pts[2], pts[3]);
            rect.left += getPaddingLeft();
            rect.right += getPaddingLeft();
            rect.top += getPaddingTop();
            rect.bottom += getPaddingTop();
        }

        drawImageRect = rect;
    }

    /**
     * Returns the rect as of the last invalidate; each recompute stores a new object, so a rect
     * obtained earlier is not updated.
     */
    public RectF getDrawImageRect() {
        return drawImageRect;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        computeDrawImageRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = null;
        // The drawable must be a BitmapDrawable, because any other type makes the cast throw. A
        // null or recycled bitmap leaves the view blank instead of failing while drawing.
        if(drawable != null)
            bitmap= ((BitmapDrawable)drawable).getBitmap();
        if(bitmap != null && !bitmap.isRecycled())
            super.onDraw(canvas);
    }
}
