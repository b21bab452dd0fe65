/* Stand-in for the outside photo library org.aurona (not available): white balance: a colour
   temperature in kelvin (5000 = unchanged; warmer above, cooler below) and a tint
   (-100..100, 0 = unchanged; green below, magenta above). */
package org.aurona.lib.filter.gpu.adjust;

import android.graphics.ColorMatrix;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private final float temperature;
    private float tint;

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float warmth = (temperature - 5000f) / 10000f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f + warmth, 1f - tint / 500f, 1f - warmth, 1f);
        return matrix;
    }
}
