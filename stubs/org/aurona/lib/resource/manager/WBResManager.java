/* Stand-in for the outside photo library org.aurona (not available): a list of resources. */
package org.aurona.lib.resource.manager;

import org.aurona.lib.resource.WBRes;

public interface WBResManager {
    int getCount();

    WBRes getRes(int index);
}
