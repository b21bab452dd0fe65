/*
 * Holds process-wide state: the application context in a static field, device memory-class flags,
 * a shared puzzle resource and cached bitmap, and interstitial ad managers. onCreate stores the
 * context first. It then classifies device memory, loads the available typefaces into the text
 * view, and starts the mobile ads SDK, the GPU image native library, the library initializer and
 * the recommend-ad holder. Static ad identifiers are grouped by placement: home top, home button,
 * exit and share. Other code reaches the instance through fromContext, which only accepts an
 * Activity.
 */
package com.miribex.stylesquaremirror.Application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.miribex.lib.puzzle.Puzzle;
import com.miribex.stylesquaremirror.R;
import com.google.android.gms.ads.MobileAds;
import com.norratec.recommend.libpicsjoinad.AdContextHolder;
import com.melralin.libcmadvertisement.ad.InterstitialAdManager;
import com.melralin.libcmadvertisement.common.AdUnitIds;
import com.melralin.libcmadvertisement.loader.NativeAdLoader;
import com.melralin.libcmadvertisement.loader.NativeAdView;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.aurona.instatextview.resource.manager.FontManager;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.init.LibInitializer;

public class StyleSquareMirrorApplication extends Application {
    /**
     * Exactly one of these three flags becomes true in onCreate; before that all read false.
     */
    public static boolean lowMemoryDevice;
    public static boolean highMemoryDevice;
    public static boolean mediumMemoryDevice;
    /**
     * Stays null until onCreate runs, so getAppContext returns null if called earlier.
     */
    static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    private Puzzle resourceData;
    private Bitmap cachedBitmap;
    int memoryClass;


    /**
     * Ad identifiers are public, static and not final, so any code can replace them at runtime.
     */
    public static String adKeyA = "6060";
    public static int homeTopAdId = 21794;
    public static String homeTopAdmobKey = "YOUR_AD_APP_ID_HOME_TOP";
    public static String homeTopPlacement = "home_top_native";
    public static String homeTopFbId = "YOUR_FB_PLACEMENT_ID_HOME_TOP";
    public static String homeTopFbKey = "YOUR_AD_KEY_HOME_TOP";
    public static int homeTopMopubId = 134750;

    //首页按钮
    public static String homeButtonFbId = "YOUR_FB_PLACEMENT_ID_HOME_BUTTON";
    public static String homeButtonPlacement = "home_button_native";
    public static String homeButtonAdmobKey = "YOUR_AD_APP_ID_HOME_BUTTON";
    public static String homeButtonFbKey = "YOUR_AD_KEY_HOME_BUTTON";
    public static String homeButtonAdId = "15980";
    public static int homeButtonMopubId = 134751;

    //exit
    public static String exitAdmobKey = "YOUR_AD_APP_ID_EXIT";
    public static String exitPlacement = "exit_native";
    public static String exitFbId = "YOUR_FB_PLACEMENT_ID_EXIT";
    public static String exitFbKey = "YOUR_AD_KEY_EXIT";
    public static int exitAdId = 21796;

    //share
    public static String sharePlacement = "share_native";
    public static String shareAdmobKey = "YOUR_AD_APP_ID_SHARE";
    public static String shareFbId = " YOUR_FB_PLACEMENT_ID_SHARE";
    public static String shareFbKey = "YOUR_AD_KEY_SHARE";


    public void setCachedBitmap(Bitmap cachedBitmap) {
        this.cachedBitmap = cachedBitmap;
    }

    public void setResourceData(Puzzle resourceData) {
        this.resourceData = resourceData;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext lets classes from secondary dex files load
        // before onCreate uses them.
        MultiDex.install(base);
    }

    public boolean isInitialized() {
        return initialized;
    }

    private boolean initialized = false;

    public Puzzle getResourceData() {
        return resourceData;
    }

    /**
     * @see android.app.Application#onCreate()
     */

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so getAppContext works for the library initializers called
        // later in this method.
        appContext = getApplicationContext();

        enableStrictMode();

        ActivityManager actManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = actManager.getMemoryClass();
        // Memory class is the per-app heap limit in megabytes, so the bands are: 32 → low, 48 →
        // medium, 64 → high, with 33 to 63 counting as medium.
        lowMemoryDevice = actManager.getMemoryClass() <= 32;
        if (actManager.getMemoryClass() > 32 && actManager.getMemoryClass() < 64) {
            mediumMemoryDevice = true;
        }

        highMemoryDevice = actManager.getMemoryClass() >= 64;
        List<Typeface> tfList = new LinkedList<Typeface>();
        FontManager zFontResource = new FontManager(this);
        int count = zFontResource.getCount();
        // Fonts whose typeface cannot be loaded are skipped, so the list keeps the resource order
        // of the fonts that did load.
        for (int s = 0; s < count; s++) {
            Typeface tf = zFontResource.getRes(s).getTypeface(getApplicationContext());
            if (tf != null) {
                tfList.add(tf);
            }
        }
        InstaTextView.setTfList(tfList);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        GPUImageNativeLibrary.initGpuNativeLibrary(appContext);
        LibInitializer.preInit(this);
        LibInitializer.init(this);

        // Any exception from the recommend-ad setup is discarded, so startup goes on without those
        // ads.
        try {
            String[] appKey = {"squaremirrorhome"};
            AdContextHolder.getInstance().init(this,appKey);
        }catch (Exception e){}
    }


    /**
     * Field initializers run while the Application is constructed, before attachBaseContext and
     * onCreate.
     */
    public InterstitialAdManager interstitialAdManager = new

            InterstitialAdManager(this, AdUnitIds.adUnitTwo);

    /**
     * Returns null for any non-Activity context, so callers must handle a missing manager.
     */
    public static InterstitialAdManager getAdManager(Context activity) {
        StyleSquareMirrorApplication mirrorApplication = fromContext(activity);
        if (mirrorApplication != null) {
            return mirrorApplication.interstitialAdManager;
        }
        return null;
    }
    /**
     * A separate manager bound to a different ad unit, kept apart from the general interstitial.
     */
    public InterstitialAdManager

            exitInterstitialAdManager = new InterstitialAdManager(this, AdUnitIds.adUnitOne);

    private WindowManager.LayoutParams

            layoutParams = new WindowManager.LayoutParams();

    /**
     * Builds a new loader on each call, tied to the given context and the back-save native layout;
     * loading and showing are left to the caller.
     */
    public static NativeAdLoader createBackSaveAd(Context mContext) {
        NativeAdView exitDialogAdView = new NativeAdView(mContext, 0,
                R.layout.view_ad_native_backsave_admob);
        NativeAdLoader exitAdLoader = new NativeAdLoader(mContext, AdUnitIds.adUnitFour, "",
                exitDialogAdView);
        return exitAdLoader;
    }

    public static boolean isLowMemoryDevice() {
        return lowMemoryDevice;
    }

    /**
     * Gets the Application global context from the supplied Activity context.
     *
     * @param context An activity context.
     * @return The application instance, or null if it cannot be obtained.
     */
    public static StyleSquareMirrorApplication fromContext(Context context) {
        // An application or service context fails the Activity check and yields null, even inside
        // this app.
        if (context instanceof Activity) {
            final Application application = ((Activity) context).getApplication();
            if (application instanceof StyleSquareMirrorApplication) {
                return (StyleSquareMirrorApplication) application;
            }
        }
        return null;
    }

    /**
     * Only applies from API 24 (N) onward and replaces the VM policy with one from a fresh
     * builder.
     */
    private void enableStrictMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }
}
