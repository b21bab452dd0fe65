/* Stand-in for the outside photo library org.aurona (not available): gamma (1 = unchanged).
   It has no CPU form here: the picture passes through unchanged. */
package org.aurona.lib.filter.gpu.adjust;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageGammaFilter extends GPUImageFilter {

    public GPUImageGammaFilter(float gamma) {
    }

    public void setGamma(float gamma) {
    }
}
