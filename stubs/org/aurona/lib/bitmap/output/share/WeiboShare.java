/* Stand-in for the outside photo library org.aurona (not available): shares a picture to Weibo
   (through the chooser when Weibo is missing). */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

import org.aurona.lib.constant.PackageNames;

public final class WeiboShare {

    private WeiboShare() {
    }

    public static void share(Activity activity, Uri uri) {
        ShareToApp.shareToPackage(activity, PackageNames.WEIBO_PACKAGE_NAME, uri);
    }
}
