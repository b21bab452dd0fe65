/*
 * Reads two ad display flags from the "photo_ad_pref" preferences through a lazily created shared
 * instance; each getter returns the stored string as it is, or "1" when the stored value is null
 * or empty.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.Context;

import org.aurona.lib.util.PreferencesUtil;

// 广告配置类
public class AdConfig {

    private static AdConfig instance;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public String getAdIconShow(Context context) {
        String str = PreferencesUtil.get(context, "photo_ad_pref", "ad_icon_show");
        // The value is not parsed, so any non-empty string, including "0", is returned unchanged.
        if (str != null && str.length() > 0) {
            return str;
        }
        return "1";
    }

    public String getDownloadBtnShow(Context context) {
        String str = PreferencesUtil.get(context, "photo_ad_pref", "download_btn_show");
        if (str != null && str.length() > 0) {
            return str;
        }
        return "1";
    }

}
