/* Stand-in for the outside photo library org.aurona (not available): the online background
   store. The editors read no result from it; it finishes with RESULT_CANCELED. */
package org.aurona.lib.onlinestore.activity;

import android.app.Activity;

public class OnlineBgStoreActivity extends StoreUnavailableActivity {

    public OnlineBgStoreActivity() {
        super("Background store", Activity.RESULT_CANCELED);
    }
}
