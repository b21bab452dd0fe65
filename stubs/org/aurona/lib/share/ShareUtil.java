/* Stand-in for the outside photo library org.aurona (not available): shares text (and an image,
 * when one is given) through the system's share chooser. */
package org.aurona.lib.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.aurona.lib.constant.PackageNames;
import org.aurona.lib.packages.PackageChecker;

public final class ShareUtil {

    private ShareUtil() {
    }

    /** image may be null: then only the subject and text are shared. */
    public static void share(Activity activity, Uri image, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        try {
            activity.startActivity(Intent.createChooser(intent, subject));
        } catch (ActivityNotFoundException ignored) {
            // Nothing on the device can share.
        }
    }

    public static boolean isInstagramInstalled(Context context) {
        return PackageChecker.isInstalled(context, PackageNames.INSTAGRAM_PACKAGE_NAME);
    }
}
