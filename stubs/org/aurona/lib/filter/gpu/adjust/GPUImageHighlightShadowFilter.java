/* Stand-in for the outside photo library org.aurona (not available): shadow and highlight
   tone (shadows 0 and highlights 1 = unchanged). It has no CPU form here: the picture passes
   through unchanged. */
package org.aurona.lib.filter.gpu.adjust;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
    }

    public void setShadows(float shadows) {
    }

    public void setHighlights(float highlights) {
    }
}
