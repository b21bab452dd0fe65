package com.norratec.recommend.libpicsjoinad.record;

import android.content.Context;

/**
 * Counts, per ad unit, how many ads were shown, so that the loaders show the unit's ads in turn.
 * Kept in SharedPreferences across launches.
 */
public class AdShowRecorder {

    private static final AdShowRecorder instance = new AdShowRecorder();
    private static final String PREFS = "norratec_ad_show";

    public static AdShowRecorder getInstance() {
        return instance;
    }

    public int getShowIndex(Context context, String adUnit) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(adUnit, 0);
    }

    public void increaseShowIndex(Context context, String adUnit) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(adUnit, getShowIndex(context, adUnit) + 1).apply();
    }
}
