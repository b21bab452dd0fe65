/*
 * Turns an ad's action type into the handler that opens its landing target, returning null for a
 * null ad or any type but 1 or 2.
 */
package com.norratec.recommend.libpicsjoinad.action;

import com.norratec.recommend.libpicsjoinad.bean.NorratecAd;

/**
 * 产生不同类型的动作处理者的工厂
 */
public class ActionFactory {

    /**
     * 根据广告信息类型创建对应的动作处理者
     */
    public static AdAction create(NorratecAd ad) {
        if (ad == null) {
            return null;
        }

        int type = ad.getActionType();
        AdAction action = null;
        if (type == 1) {
            // 跳转到应用市场，跳转到推荐的App的详细页面
            action = new MarketAction();
        } else {
            // Web location 1 means the in-app page.
            if (type == 2) {
                // 跳转至浏览器，直接显示推荐的App的详细页面
                action = new UrlAction(ad.getWebLocation() == 1);
            }
        }

        return action;
    }
}
