/* Stand-in for the outside photo library org.aurona (not available): exposure in stops
   (0 = unchanged, +1 = twice as bright). */
package org.aurona.lib.filter.gpu.adjust;

import android.graphics.ColorMatrix;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageExposureFilter extends GPUImageFilter {

    private float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float gain = (float) Math.pow(2, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(gain, gain, gain, 1f);
        return matrix;
    }
}
