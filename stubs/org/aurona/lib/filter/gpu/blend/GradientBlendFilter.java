/* Stand-in for the outside photo library org.aurona (not available): lays a gradient (or lookup)
   image over the picture in soft-light mode. */
package org.aurona.lib.filter.gpu.blend;

import android.graphics.BlendMode;

import org.aurona.lib.filter.gpu.father.MixBlendFilter;

public class GradientBlendFilter extends MixBlendFilter {

    public GradientBlendFilter() {
        super(BlendMode.SOFT_LIGHT);
    }
}
