/* Stand-in for the outside photo library org.aurona (not available): the library's per-page helper that a
 * base activity sets up in onCreate. What the library did there is not known from its callers (only the
 * constructor and init() are used), and nothing in the app reads anything back from it, so init() does nothing. */
package org.aurona.lib.page;

import android.app.Activity;

public class PageHelper {

    public PageHelper(Activity activity) {
    }

    public void init() {
    }
}
