/* Stand-in for the outside photo library org.aurona (not available): shares a picture to Facebook
   (through the chooser when Facebook is missing). */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

import org.aurona.lib.constant.PackageNames;

public final class FacebookShare {

    private FacebookShare() {
    }

    public static void share(Activity activity, Uri uri) {
        ShareToApp.shareToPackage(activity, PackageNames.FACEBOOK_PACKAGE_NAME, uri);
    }
}
