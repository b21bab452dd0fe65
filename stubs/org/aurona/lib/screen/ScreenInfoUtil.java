/* Stand-in for the outside photo library org.aurona (not available): screen size and dp/px conversion, read from the display metrics of the context. */
package org.aurona.lib.screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class ScreenInfoUtil {

    private ScreenInfoUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int px2dip(Context context, float px) {
        return Math.round(px / metrics(context).density);
    }

    public static int screenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidthDp(Context context) {
        return px2dip(context, screenWidth(context));
    }

    public static int screenHeightDp(Context context) {
        return px2dip(context, screenHeight(context));
    }

    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Height of the theme's action bar (tool bar), 56 dp when the theme has none. */
    public static int toolBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, metrics(context));
        }
        return dip2px(context, 56);
    }
}
