/* Stand-in for the outside photo library org.aurona (not available): lays a light-leak image over
   the picture in screen mode, enlarged about the centre and with its hue turned. */
package org.aurona.lib.filter.gpu.blend;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.aurona.lib.filter.gpu.father.MixBlendFilter;

public class LightLeakBlendFilter extends MixBlendFilter {

    private float scale;
    private float hue;

    public LightLeakBlendFilter() {
        super(BlendMode.SCREEN);
    }

    /** How much the leak is enlarged: 0 = picture size, 0.5 = half as large again. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Hue turn of the leak in degrees. */
    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    protected void drawBlend(Canvas canvas, Bitmap blend, Paint paint) {
        paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hue)));
        float dx = canvas.getWidth() * scale / 2f;
        float dy = canvas.getHeight() * scale / 2f;
        canvas.drawBitmap(blend, null, new RectF(-dx, -dy, canvas.getWidth() + dx, canvas.getHeight() + dy), paint);
    }

    /** Turns the hue about the grey axis, keeping luminance. */
    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        return new ColorMatrix(new float[] {
                lumR + cos * (1 - lumR) - sin * lumR, lumG - cos * lumG - sin * lumG, lumB - cos * lumB + sin * (1 - lumB), 0, 0,
                lumR - cos * lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB - cos * lumB - sin * 0.283f, 0, 0,
                lumR - cos * lumR - sin * (1 - lumR), lumG - cos * lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
