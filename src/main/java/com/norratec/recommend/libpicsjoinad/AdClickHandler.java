package com.norratec.recommend.libpicsjoinad;

import com.norratec.recommend.libpicsjoinad.action.ActionFactory;
import com.norratec.recommend.libpicsjoinad.action.AdAction;
import com.norratec.recommend.libpicsjoinad.bean.NorratecAd;

/**
 * Opens what a tapped house ad points to: its store page or its web page (ActionFactory).
 */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static void handleClick(NorratecAd ad) {
        AdAction action = ActionFactory.create(ad);
        if (action != null) {
            action.open(ad.getLandingUrl());
        }
    }
}
