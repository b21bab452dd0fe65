/* Stand-in for the outside photo library org.aurona (not available): the tag text that goes with
   a shared picture: a hashtag of the app's name. */
package org.aurona.lib.bitmap.output.share;

import android.content.Context;

public final class ShareTag {

    private ShareTag() {
    }

    /** "#" and the app's label without spaces, e.g. "#StyleSquareMirror". */
    public static String getTag(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return "#" + label.toString().replace(" ", "");
    }
}
