/* Stand-in for Google Mobile Ads (com.google.android.gms.ads, not available): the SDK entry point. The app shows no ads, so there is nothing to start. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
