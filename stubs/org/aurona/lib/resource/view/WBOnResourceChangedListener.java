/* Stand-in for the outside photo library org.aurona (not available): told when the user picks a
   resource in a resource list. */
package org.aurona.lib.resource.view;

import org.aurona.lib.resource.WBRes;

public interface WBOnResourceChangedListener {
    void onResourceChanged(WBRes res, String json, int count, int index);
}
