/*
 * Draws a group of flares inside a saved canvas layer, rotated about the canvas centre shifted by
 * the group offset, then draws an optional HeadFlare on top of that layer. Rotation is kept as an
 * angle applied only at draw time, while scaling goes into the inherited shared matrix. Alpha and
 * size changes reach the HeadFlare once setLayer has supplied one.
 */
package com.miribex.stylesquaremirror.view.square.mirror;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

public class SquareMirrorView extends FlareGroup {
    private HeadFlare layer;

    /**
     * Accumulated canvas rotation in degrees; rotate subtracts each delta, so two deltas of 10
     * leave -20.
     */
    private float rotation;

    public SquareMirrorView() {
        super();

    }

    @Override
    public void recycle() {
        for (Flare flare : flares) {
            flare.recycle();
        }
        if (layer != null) {
            layer.recycle();
        }
    }

    @Override
    public void rotate(float deltaRotation, float pivotX, float pivotY) {
        rotation -= deltaRotation;
    }

    @Override
    public void scale(float scaleLr, float scaleTb, float pivotX, float pivotY) {
        matrix.postScale(1, scaleTb, pivotY, pivotY);
    }

    @Override
    public void setAlphaPercent(int alphaPercent) {
        super.setAlphaPercent(alphaPercent);
        if (layer != null) {
            // Multiplying before the float division avoids integer truncation; a default alpha of
            // 200 at 50 percent gives 200 * 50 / 100.0f = 100.
            layer.setAlpha((int) (layer.getDefaultAlpha() * alphaPercent / 100.0f));
        }

    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (layer != null) {
            layer.setViewWidth(width);
            layer.setViewHeight(height);
        }
    }

    @Override
    public void drawFlares(Canvas canvas) {
        // The separate layer confines the rotation below to the flares, and restoreToCount undoes
        // it before the head layer is drawn.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The pivot is the canvas centre moved by the offset; a 1080x1080 canvas with offset (20,
        // 0) pivots at (560, 540).
        canvas.rotate(rotation, ((canvas.getWidth() /2) + offset.x), (canvas.getHeight() / 2) + offset.y);


        for (Flare flare : flares) {
            // Each flare gets a fresh copy of the shared matrix plus the offset, so the
            // translation never builds up in matrix across flares or frames.
            Matrix m = new Matrix(matrix);
            m.postTranslate(offset.x, offset.y);
            flare.draw(canvas, m);
        }
        canvas.restoreToCount(sc);

        // draw layer
        if (layer == null) {
            return;
        }

        if (touching) {
            layer.setPosition(new PointF(touchPoint.x + offset.x, touchPoint.y + offset.y));
        }
        layer.setPosition(touchPoint);

        layer.drawFlare(canvas, matrix);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {


        super.onTouchEvent(event);
    }

    public void setLayer(HeadFlare layer) {
        this.layer = layer;
    }
}
