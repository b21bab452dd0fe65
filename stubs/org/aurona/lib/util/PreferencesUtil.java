/* Stand-in for the outside photo library org.aurona (not available): string values in the SharedPreferences file named by the caller. */
package org.aurona.lib.util;

import android.content.Context;

public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    /** The value stored under key in the preferences file, or null. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
