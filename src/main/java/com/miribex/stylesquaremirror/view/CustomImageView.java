/*
 * Shows an image either as a normal ImageView bitmap or, in fade mode, scaled to the view width
 * with its alpha shaded by a vertical gradient. setSourceBitmap picks the mode, onDraw draws the
 * faded form itself, and setImageBitmap switches fade mode off. createFadedBitmap produces the
 * same faded result as a separate bitmap at a chosen width.
 */
package com.miribex.stylesquaremirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    private String name = "";
    Bitmap sourceBitmap = null;
    boolean isCustomBitmap = false;
    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context) {
        super(context);
    }


    public Bitmap createFadedBitmap(int viewwidth) {
        // Keeps the view's aspect ratio, rounded to the nearest pixel: a 200x100 view with
        // viewwidth 400 gives height 200. Needs a laid-out view and a source bitmap set in fade
        // mode.
        int height = (int) ((float) viewwidth * (float) this.getHeight()
                / (float) this.getWidth() + 0.5f);
        Bitmap tempFadeBitmap = Bitmap.createBitmap(viewwidth, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempFadeBitmap);
        float scale = (float) sourceBitmap.getWidth() / (float) viewwidth;

        Matrix matrix = new Matrix();

        // Inverting gives viewwidth / source width, so the source is scaled uniformly to fill the
        // new width.
        scale = 1 / scale;
        matrix.postScale(scale, scale);

        canvas.drawBitmap(sourceBitmap, matrix, null);

        Paint fadedPaint = new Paint();
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height,
                0xBCFFFFFF, 0x22FFFFFF, Shader.TileMode.MIRROR);
        fadedPaint.setShader(linearGradient);
        // DST_IN keeps the drawn pixels and multiplies their alpha by the gradient's alpha,
        // running from the top colour at y 0 to the bottom colour at the bottom edge.
        fadedPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, viewwidth, height, fadedPaint);
        return tempFadeBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap, boolean alphaFade) {
        if (alphaFade) {
            // Fade mode keeps the bitmap only for onDraw and does not hand it to ImageView.
            this.sourceBitmap = sourceBitmap;
            isCustomBitmap = true;
        } else {
            isCustomBitmap = false;
            super.setImageBitmap(sourceBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (isCustomBitmap && sourceBitmap != null && !sourceBitmap.isRecycled()) {
                // Scales to the view width only; a source taller than the view's ratio is cut off
                // at the bottom, and a shorter one leaves empty space.
                float scale = (float) getWidth() / (float) sourceBitmap.getWidth();

                Matrix matrix = new Matrix();

                matrix.postScale(scale, scale);

                canvas.drawBitmap(sourceBitmap, matrix, null);
                Paint fadedPaint = new Paint();
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, getHeight(),
                        0xBCFFFFFF, 0x22FFFFFF, Shader.TileMode.MIRROR);
                fadedPaint.setShader(linearGradient);
                fadedPaint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.DST_IN));
                canvas.drawRect(0, 0, getWidth(), getHeight(), fadedPaint);
            } else {
                super.onDraw(canvas);
            }
        } catch (Throwable e) {

        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        // Any normal bitmap turns fade mode off, so onDraw falls back to ImageView drawing.
        isCustomBitmap = false;
        super.setImageBitmap(bm);
    }

    public void setName(String name) {
        this.name = name;
    }

}
