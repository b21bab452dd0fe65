/* Stand-in for the outside photo library org.aurona (not available): sharpening
   (0 = unchanged). It has no CPU form here: the picture passes through unchanged. */
package org.aurona.lib.filter.gpu.adjust;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageSharpenFilter extends GPUImageFilter {

    public GPUImageSharpenFilter(float sharpness) {
    }

    public void setSharpness(float sharpness) {
    }
}
