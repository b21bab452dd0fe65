/* Stand-in for the outside photo library org.aurona (not available): brightness: adds the
   level (-1..1, 0 = unchanged) times full scale to each colour. */
package org.aurona.lib.filter.gpu.adjust;

import android.graphics.ColorMatrix;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float offset = brightness * 255f;
        return new ColorMatrix(new float[] {
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }
}
