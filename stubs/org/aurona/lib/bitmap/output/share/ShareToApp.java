/* Stand-in for the outside photo library org.aurona (not available): hands a picture to another
   app with a share intent (ACTION_SEND with the picture as EXTRA_STREAM), either to one app or
   through the system chooser. */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class ShareToApp {

    private ShareToApp() {
    }

    /** Shares the picture to the app of the package; without that app the chooser opens. */
    public static void shareToPackage(Activity activity, String packageName, Uri uri) {
        shareToPackage(activity, packageName, createShareIntent(uri, "image/*"));
    }

    /** Lets the user pick the app the picture is shared to. */
    public static void shareToChooser(Activity activity, Uri uri) {
        activity.startActivity(Intent.createChooser(createShareIntent(uri, "image/*"), null));
    }

    /** A share intent for the picture (mimeType: its kind, e.g. image/*). */
    static Intent createShareIntent(Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Starts the share intent in the app of the package, or in the chooser when it is missing. */
    static void shareToPackage(Activity activity, String packageName, Intent intent) {
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
