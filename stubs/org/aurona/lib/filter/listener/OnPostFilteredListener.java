/* Stand-in for the outside photo library org.aurona (not available): gets the picture a filter
   has produced. */
package org.aurona.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
    void postFiltered(Bitmap result);
}
