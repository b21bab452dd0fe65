/* Stand-in for Google Mobile Ads (com.google.android.gms.ads, not available): a loaded native ad. Only the type is used; no ad is ever loaded. */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
