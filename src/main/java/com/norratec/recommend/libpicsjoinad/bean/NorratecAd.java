package com.norratec.recommend.libpicsjoinad.bean;

/**
 * One house ad as the ad service describes it.
 */
public class NorratecAd {

    private int actionType;
    private int webLocation;
    private String adTitle;
    private String iconUrl;
    private String landingUrl;

    /** 1 opens the store page, 2 a web page. */
    public int getActionType() {
        return actionType;
    }

    /** 1 opens the web page inside the app. */
    public int getWebLocation() {
        return webLocation;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The store link or web address that a tap opens. */
    public String getLandingUrl() {
        return landingUrl;
    }
}
