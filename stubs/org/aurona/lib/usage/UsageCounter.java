/* Stand-in for the outside photo library org.aurona (not available): counts how often the app is
 * used, kept in SharedPreferences across launches. */
package org.aurona.lib.usage;

import android.content.Context;
import android.content.SharedPreferences;

public class UsageCounter {

    private final SharedPreferences prefs;

    public UsageCounter(Context context) {
        prefs = context.getSharedPreferences("aurona_usage", Context.MODE_PRIVATE);
    }

    /** Counts one use. */
    public void record() {
        prefs.edit().putInt("count", getCount() + 1).apply();
    }

    public int getCount() {
        return prefs.getInt("count", 0);
    }
}
