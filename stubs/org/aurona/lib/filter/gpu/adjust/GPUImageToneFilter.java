/* Stand-in for the outside photo library org.aurona (not available): clarity, tint and fade,
   each 1 when unchanged (0..2). Tint moves green against magenta and fade pulls the colours
   towards mid grey (below 1 it adds contrast); clarity (local contrast) has no CPU form here and
   leaves the picture as it is. */
package org.aurona.lib.filter.gpu.adjust;

import android.graphics.ColorMatrix;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageToneFilter extends GPUImageFilter {

    private float tint;
    private float fade;

    public GPUImageToneFilter(float clarity, float tint, float fade) {
        this.tint = tint;
        this.fade = fade;
    }

    public void setClarity(float clarity) {
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float green = 1f + (1f - tint) * 0.2f;
        float amount = (fade - 1f) * 0.3f;
        float scale = 1f - amount;
        float offset = amount * 128f;
        return new ColorMatrix(new float[] {
                scale, 0, 0, 0, offset,
                0, scale * green, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }
}
