/*
 * Base for loaders that pick a recommend ad per ad unit in rotation. A persisted show index means
 * repeated calls step through that unit's ad list. onAdEvent is an empty hook that subclasses
 * override to react to an ad event.
 */
package com.miribex.stylesquaremirror.ad.loader;

import android.content.Context;

import com.norratec.recommend.libpicsjoinad.AdContextHolder;
import com.norratec.recommend.libpicsjoinad.record.AdShowRecorder;
import com.norratec.recommend.libpicsjoinad.bean.NorratecAd;
import com.norratec.recommend.libpicsjoinad.bean.NorratecAdData;

import java.util.List;

/**
 * 类 名: BaseAdLoader
 */

public abstract class BaseAdLoader {
    private Context context;

    public BaseAdLoader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    /**
     * Example: a stored index of 5 with three ads picks adList.get(5 % 3 = 2), then raises the
     * index so the next call gets 6 % 3 = 0. Returns null, without moving the index, when the unit
     * has no data or an empty ad list.
     */
    protected NorratecAd loadAd(String adUnit) {
        int position = AdShowRecorder.getInstance().getShowIndex(context, adUnit);
        NorratecAdData.NorratecAdDataUnit dataUnit = AdContextHolder.getInstance().getAdDataUnit(adUnit);
        if (dataUnit == null) {
            return null;
        }

        List<NorratecAd> adList = dataUnit.getAdinfo();
        if (adList == null || adList.size() == 0) {
            return null;
        }

        NorratecAd ad = adList.get(position % adList.size());

        AdShowRecorder.getInstance().increaseShowIndex(context, adUnit);
        return ad;
    }


    public void onAdEvent(String adUnit, String eventCode) {

    }


}
