/* Stand-in for the outside photo library org.aurona (not available): shadow and highlight
   tone (shadows 0 and highlights 1 = unchanged). It has no CPU form here: the picture passes
   through unchanged. */
package org.aurona.lib.filter.gpu.adjust;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float shadows;
    private float highlights;

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}
