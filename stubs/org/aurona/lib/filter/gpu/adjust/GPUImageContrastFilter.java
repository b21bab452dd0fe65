/* Stand-in for the outside photo library org.aurona (not available): contrast: stretches the
   colours about mid grey by the level (1 = unchanged). */
package org.aurona.lib.filter.gpu.adjust;

import android.graphics.ColorMatrix;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float offset = 128f * (1f - contrast);
        return new ColorMatrix(new float[] {
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }
}
