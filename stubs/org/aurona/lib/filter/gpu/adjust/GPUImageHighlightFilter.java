/* Stand-in for the outside photo library org.aurona (not available): highlight lift
   (0 = unchanged). It has no CPU form here: the picture passes through unchanged. */
package org.aurona.lib.filter.gpu.adjust;

import org.aurona.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageHighlightFilter extends GPUImageFilter {

    public GPUImageHighlightFilter(float highlight) {
    }

    public void setHighlight(float highlight) {
    }
}
