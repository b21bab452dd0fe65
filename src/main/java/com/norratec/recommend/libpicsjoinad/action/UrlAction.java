/*
 * Opens an ad's landing URL either in the library's own WebPageActivity or through a generic VIEW
 * intent, chosen once per instance by the flag given at construction.
 */
package com.norratec.recommend.libpicsjoinad.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norratec.recommend.libpicsjoinad.AdContextHolder;
import com.norratec.recommend.libpicsjoinad.action.view.WebPageActivity;

/**
 * 打开一个url的动作，会弹出浏览器到某个网页
 */
public class UrlAction implements AdAction {

    private boolean openInWebPage = false;

    /**
     * @param openInWebPage 是否在App内部的浏览器中打开
     */
    public UrlAction(boolean openInWebPage) {
        this.openInWebPage = openInWebPage;
    }

    @Override
    public void open(String landingUrl) {

        Context context = AdContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(landingUrl)) {
            return;
        }

        Intent intent = null;
        // The in-app page reads the URL back from the "web_url" extra, so this key must match the
        // one in WebPageActivity.
        if (openInWebPage) {
            intent = new Intent(context, WebPageActivity.class);
            // Both branches set NEW_TASK so startActivity works when the held context is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("web_url", landingUrl);
        } else {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(landingUrl));
        }

        context.startActivity(intent);
    }

}
