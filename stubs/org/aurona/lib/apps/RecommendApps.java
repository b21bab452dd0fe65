/* Stand-in for the outside photo library org.aurona (not available): the package and start
 * activity of the library maker's own apps that the recommend list offers. */
package org.aurona.lib.apps;

public class RecommendApps {

    public static String getLidowPackageName() {
        return "org.aurona.lidow";
    }

    public static String getLidowActivityName() {
        return "org.aurona.lidow.HomeActivity";
    }

    public static String getInstaboxPackageName() {
        return "org.aurona.instabox";
    }

    public static String getInstaboxActivityName() {
        return "org.aurona.instabox.HomeActivity";
    }
}
