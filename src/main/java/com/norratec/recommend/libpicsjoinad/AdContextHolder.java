package com.norratec.recommend.libpicsjoinad;

import android.content.Context;

import com.norratec.recommend.libpicsjoinad.bean.NorratecAdData;

/**
 * Holds the app context and the ad units of the house-ad service. The service's server is not part
 * of this build, so no unit ever has ad data and the loaders show nothing.
 */
public class AdContextHolder {

    private static final AdContextHolder instance = new AdContextHolder();

    private Context context;

    public static AdContextHolder getInstance() {
        return instance;
    }

    /** appKeys name the units whose ads the service would fetch; none are fetched here. */
    public void init(Context context, String[] appKeys) {
        this.context = context.getApplicationContext();
    }

    /** The application context given to init, or null before it. */
    public Context getContext() {
        return context;
    }

    /** The ads of one unit; null, as no ad data is ever fetched in this build. */
    public NorratecAdData.NorratecAdDataUnit getAdDataUnit(String adUnit) {
        return null;
    }
}
