/* Stand-in for the outside photo library org.aurona (not available): shares a picture or a video
   to Instagram (through the chooser when Instagram is missing). */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

import org.aurona.lib.constant.PackageNames;

public final class InstagramShare {

    private InstagramShare() {
    }

    /** video tells whether the file is a video rather than a picture. */
    public static void share(Activity activity, Uri uri, boolean video) {
        ShareToApp.shareToPackage(activity, PackageNames.INSTAGRAM_PACKAGE_NAME,
                ShareToApp.createShareIntent(uri, video ? "video/*" : "image/*"));
    }
}
