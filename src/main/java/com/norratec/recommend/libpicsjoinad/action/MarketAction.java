/*
 * Opens an ad's landing URL as a Play Store details page by reusing its query string under the
 * market scheme. If starting the store view throws, it falls back to opening the full URL in a
 * general viewer.
 */
package com.norratec.recommend.libpicsjoinad.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norratec.recommend.libpicsjoinad.AdContextHolder;

/**
 * 在Google Play上下载应用的动作
 */
public class MarketAction implements AdAction {

    @Override
    public void open(String landingUrl) {

        Context context = AdContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(landingUrl)) {
            return;
        }

        String[] urlParts = landingUrl.split("[?]");
        if (urlParts.length < 2) {
            return;
        }
        String keyValues = urlParts[1];
        if (keyValues == null || keyValues.isEmpty()) {
            return;
        }

        // A failure of the fallback start is swallowed here too, so the user simply stays where
        // they were.
        try {
            try {
                // 优先跳转到googleplay市场去下载，若没有则跳转浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + keyValues.replace("\\", "")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl.replace("\\", "")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
        }

    }
}
