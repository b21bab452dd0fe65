package com.norratec.recommend.libpicsjoinad.bean;

import java.util.List;

/**
 * The ad data of the house-ad service, one unit per placement.
 */
public class NorratecAdData {

    public static class NorratecAdDataUnit {

        private List<NorratecAd> adinfo;

        /** The unit's ads, shown in turn. */
        public List<NorratecAd> getAdinfo() {
            return adinfo;
        }
    }
}
