/* Stand-in for the outside photo library org.aurona (not available): saturation (0 = grey,
   1 = unchanged, 2 = twice as vivid). */
package org.aurona.lib.filter.gpu.adjust;

import android.graphics.ColorMatrix;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
