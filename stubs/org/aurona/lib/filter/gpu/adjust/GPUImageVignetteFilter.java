/* Stand-in for the outside photo library org.aurona (not available): darkening of the edges
   (0 = none). It has no CPU form here: the picture passes through unchanged. */
package org.aurona.lib.filter.gpu.adjust;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageVignetteFilter extends GPUImageFilter {

    public void setVignette(float vignette) {
    }
}
