/* Stand-in for the outside photo library org.aurona (not available): shares a picture to one app
   with a tag text (e.g. a hashtag) beside it. */
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class TaggedShare {

    private TaggedShare() {
    }

    /**
     * Shares the picture with the tag as its text to the app of the package (or through the
     * chooser when it is missing). name names the share for usage statistics, which this
     * stand-in does not keep.
     */
    public static void shareToPackage(Activity activity, String packageName, String name, String tag, Uri uri) {
        Intent intent = ShareToApp.createShareIntent(uri, "image/*");
        intent.putExtra(Intent.EXTRA_TEXT, tag);
        ShareToApp.shareToPackage(activity, packageName, intent);
    }
}
