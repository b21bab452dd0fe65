package com.miribex.libadphotoselect.photoselect;

/**
 * One promoted app of the photo pickers' ad slot, parsed from the "ad_promote" list that the ad
 * configuration stores (pref "photo_ad_pref"/"photo_ad_content_json"). This build never receives
 * one, so the pickers show no ad.
 */
public class PhotoAdObject {
}
