/* Stand-in for the outside photo library org.aurona (not available): whether an app is installed. */
package org.aurona.lib.packages;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {

    private PackageChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
