/* Stand-in for the outside photo library org.aurona (not available): the package names of the
   apps a picture is shared to. */
package org.aurona.lib.constant;

public final class PackageNames {
    public static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    public static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";

    private PackageNames() {
    }
}
