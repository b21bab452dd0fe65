/* Stand-in for the outside photo library org.aurona (not available): an effect in an effect list.
   An effect is applied like a filter of its type (FilterHelper.applyFilter). */
package org.aurona.instafilter.res;

import org.aurona.lib.filter.gpu.GPUFilterType;

public class EffectRes extends FilterRes {

    public GPUFilterType getEffectType() {
        return getFilterType();
    }
}
