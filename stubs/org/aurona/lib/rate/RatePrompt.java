/* Stand-in for the outside photo library org.aurona (not available): asks once, after the app has
 * been used a while, for a rating in the store. */
package org.aurona.lib.rate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.aurona.lib.rate.dialog.RateDialog;
import org.aurona.lib.usage.UsageCounter;

public final class RatePrompt {

    /** Uses counted before the prompt shows. */
    static final int USES_BEFORE_PROMPT = 10;

    private RatePrompt() {
    }

    /**
     * Shows the rating dialog when the counter has reached USES_BEFORE_PROMPT and the prompt was
     * never shown; true when it showed it.
     */
    public static boolean showIfNeeded(Activity activity, UsageCounter counter) {
        SharedPreferences prefs = activity.getSharedPreferences("aurona_rate", Context.MODE_PRIVATE);
        if (counter == null || counter.getCount() < USES_BEFORE_PROMPT || prefs.getBoolean("prompted", false)) {
            return false;
        }
        prefs.edit().putBoolean("prompted", true).apply();
        RateDialog dialog = new RateDialog(activity);
        dialog.setTitle("Enjoying the app?");
        dialog.setMessage("Please take a moment to rate it.");
        dialog.setPositiveText("Rate now");
        dialog.setNegativeText("Later");
        dialog.show();
        return true;
    }
}
