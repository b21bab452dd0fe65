/*
 * Static helpers that pick a maximum bitmap edge length from the SDK level, the heap memory class
 * and the application's low/high memory flags, build the materials server query URL from a
 * randomly chosen server, the default locale, the app version and device details, and check
 * whether Wi-Fi or mobile data is connected or connecting. The size and URL helpers read
 * StyleSquareMirrorApplication's static flags and application context, so that context must
 * already be set when they run. The class also holds process-wide static ad flags.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * 公共类
 */
public class SquareUtils {
    /**
     * Parses the legacy string form of the API level and returns 0 when it is not a number.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    //bitmap最大值
    public static int getMaxSizeByLevel(String level) {
        // Below API 14 a fixed table is used, keyed by level and memory flags. The level must not
        // be null here, because equals is called on it. The low-memory flag is checked first, so
        // it wins if both flags are set, and an unknown level gives 960.
        if (SquareUtils.getSdkVersion() < 14) {
            if (level.equals("high")) {
                if (StyleSquareMirrorApplication.lowMemoryDevice) {
                    return 800;
                }
                if (StyleSquareMirrorApplication.highMemoryDevice) {
                    return 1280;
                }
                return 960;

            } else if (level.equals("middle")) {
                if (StyleSquareMirrorApplication.lowMemoryDevice) {
                    return 600;
                }
                if (StyleSquareMirrorApplication.highMemoryDevice) {
                    return 960;
                }
                return 800;

            } else if (level.equals("lower")) {
                if (StyleSquareMirrorApplication.lowMemoryDevice) {
                    return 480;
                }
                if (StyleSquareMirrorApplication.highMemoryDevice) {
                    return 720;
                }

                return 612;
            } else {
                return 960;
            }
        } else {
            // 获取应用的堆内存等级
            ActivityManager manager = (ActivityManager) StyleSquareMirrorApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is the app's heap limit in megabytes. Small heaps of 48 MB or less
            // get a flat 800.
            int memClass = manager.getMemoryClass();
            if (memClass <= 48) {
                return 800;
            }
            // 0.084 / 4 × 1E6 is 21000 pixels per heap megabyte, and the square root of that pixel
            // count is the side of a square bitmap. For example, 64 MB gives 1,344,000 pixels,
            // about 1159; the 2000 cap is reached from about 191 MB.
            double baseBitmap = memClass * 0.084F / 4.0F * 1E06F;

            double radio = Math.sqrt(baseBitmap);
            if (radio > 2000) radio = 2000;
            // The cast truncates, so 1159.3 becomes 1159.
            return (int) radio;
        }
    }

    // scheme is not used; the size depends on level, heap size and device memory
    public static int getBitmapMaxSize(int scheme, int level){
        // bhigh picks the larger of each pair of sizes unless the application reports a low-memory
        // device.
        boolean bhigh = !StyleSquareMirrorApplication.isLowMemoryDevice();
        int memClass = ((ActivityManager) StyleSquareMirrorApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        double radio = 800;
        if (memClass > 48) {
            radio = Math.sqrt(memClass * 0.084F / 4.0F * 1E06F);
        }
        // blarge holds only for heaps above about 191 MB (for example 256 MB gives about 2318).
        // Such devices get the table shifted up one level: large level n returns what normal level
        // n−1 returns, and large level 1 adds 1200/960.
        boolean blarge = radio > 2000;

        if (blarge) {
            switch (level){
                case 1:
                    return bhigh ? 1200 : 960;
                case 2:
                    return bhigh ? 960 : 612;
                case 3:
                    return bhigh ? 800 : 600;
                case 4:
                    return bhigh ? 700 : 500;
                case 5:
                    return bhigh ? 640 : 400;
                case 6:
                    return bhigh ? 600 : 350;
                case 7:
                    return bhigh ? 550 : 300;
                case 8:
                    return bhigh ? 500 : 280;
                case 9:
                    return bhigh ? 400 : 260;
                // Levels outside 1 to 9 fall back to 612 in both tables.
                default:
                    return 612;
            }
        } else {
            switch (level){
                case 1:
                    return bhigh ? 960 : 612;
                case 2:
                    return bhigh ? 800 : 600;
                case 3:
                    return bhigh ? 700 : 500;
                case 4:
                    return bhigh ? 640 : 400;
                case 5:
                    return bhigh ? 600 : 350;
                case 6:
                    return bhigh ? 550 : 300;
                case 7:
                    return bhigh ? 500 : 280;
                case 8:
                    return bhigh ? 400 : 260;
                case 9:
                    return bhigh ? 360 : 240;
                default:
                    return 612;
            }
        }
    }

    /**
     * Mutable static ad state shared across the process; adShowEnabled starts true and the others
     * start false or as the fixed ID.
     */
    public static boolean adEnabled;
    public static String adPlacementId = "YOUR_PLACEMENT_ID";
    public static boolean adClicked;
    public static boolean adLoaded;
    public static boolean adShowEnabled = true;


    public SquareUtils() {
    }

    /**
     * True when ScreenInfoUtil reports a screen height of at least 800.
     */
    public static boolean isLargeScreen(Context context) {
        float sc = ScreenInfoUtil.screenHeight(context);
        return sc >= 800.0F;
    }

    public static String getMaterialUrl() {
        ArrayList serverList = new ArrayList();
        serverList.add("http://s1.materials.example/material_src/public/material_all?app_name=photomirror&&fun_name=fragment&&language=");
        serverList.add("http://s2.materials.example/material_src/public/material_all?app_name=photomirror&&fun_name=fragment&&language=");
        serverList.add("http://s3.materials.example/material_src/public/material_all?app_name=photomirror&&fun_name=fragment&&language=");
        serverList.add("http://s4.materials.example/material_src/public/material_all?app_name=photomirror&&fun_name=fragment&&language=");
        serverList.add("http://s5.materials.example/material_src/public/material_all?app_name=photomirror&&fun_name=fragment&&language=");
        Random random = new Random();
        // nextInt returns 0 to size−1, so each of the five servers is chosen with equal chance on
        // every call.
        int srvIndex = random.nextInt(serverList.size());
        String srvUrl = (String) serverList.get(srvIndex >= serverList.size() ? 0 : srvIndex);
        // The system property "material.server" (e.g. http://127.0.0.1:8080) sends the request to
        // that server instead, such as the stand-in materialserver.MaterialServer.
        String materialServer = System.getProperty("material.server");
        if (materialServer != null && materialServer.length() > 0) {
            // Only the scheme and host are replaced; everything from /material_src/ on, including
            // the query, is kept.
            srvUrl = materialServer + srvUrl.substring(srvUrl.indexOf("/material_src/"));
        }
        Locale local = Locale.getDefault();
        String localLanguage = local.getLanguage();
        String url = srvUrl;
        String localCountryCode = local.getCountry().toLowerCase();
        // The base URL ends in "language=", so the code is appended directly: zh-CN gives 1, zh-TW
        // gives 2, and any other language gives 0 with statue=2. Other Chinese regions, such as
        // zh-HK, leave language empty and add no statue.
        if("zh".equals(localLanguage)) {
            if("cn".equals(localCountryCode)) {
                url = srvUrl + "1&&statue=2";
            } else if("tw".equals(localCountryCode)) {
                url = srvUrl + "2&&statue=2";
            }
        } else {
            url = srvUrl + "0&&statue=2";
        }

        // cn maps to country_code=1, the listed Asian regions map to 2, and all other countries,
        // including an empty country, map to 0. For example, en_US yields
        // "language=0&&statue=2&&country_code=0".
        if(localCountryCode.equals("cn")) {
            url = url + "&&country_code=1";
        } else if(!localCountryCode.equals("hk") && !localCountryCode.equals("mo") && !localCountryCode.equals("tw") && !localCountryCode.equals("th") && !localCountryCode.equals("my") && !localCountryCode.equals("sg") && !localCountryCode.equals("id") && !localCountryCode.equals("ph") && !localCountryCode.equals("jp") && !localCountryCode.equals("kr") && !localCountryCode.equals("in")) {
            url = url + "&&country_code=0";
        } else {
            url = url + "&&country_code=2";
        }

        url = url + "&&country_name=" + localCountryCode;
        url = url + "&&language_name=" + localLanguage;
        url = url + "&&version_name=" + getVersionName();
        url = url + "&&plat_type=" + "android";
        // Spaces are removed from the model name, and no other value is URL-encoded. Parameters
        // are joined with "&&" throughout.
        url = url + "&&phone_model=" + Build.MODEL.replaceAll(" ", "");
        if(android.os.Build.VERSION.SDK_INT >= 9) {
            // Build.SERIAL exists from API 9, which is why it is guarded. It is sent under the
            // phone_sdk_version name.
            url = url + "&&phone_sdk_version=" + android.os.Build.SERIAL;
        }

        url = url + "&&phone_sys_version=" + android.os.Build.VERSION.RELEASE;
        String sourcePkg = StyleSquareMirrorApplication.getAppContext().getPackageName();
        url = url + "&&package_name=" + sourcePkg;
        return url;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        if(ctx == null) {
            return false;
        } else {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null context or a
            // missing service both count as offline.
            ConnectivityManager connectMgr = (ConnectivityManager)ctx.getSystemService("connectivity");
            if(connectMgr == null) {
                return false;
            } else {
                // Network types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. A type
                // the device lacks returns null and is treated as not connected.
                NetworkInfo networkInfoWifi = connectMgr.getNetworkInfo(1);
                NetworkInfo networkInfoMobile = connectMgr.getNetworkInfo(0);
                boolean isConnectedWifi = networkInfoWifi != null?networkInfoWifi.isConnectedOrConnecting():false;
                boolean isConnectedMobile = networkInfoMobile != null?networkInfoMobile.isConnectedOrConnecting():false;
                // The result is true if either network is connected or still connecting.
                return isConnectedMobile | isConnectedWifi;
            }
        }
    }

    public static boolean isApi9OrLater() {
        return android.os.Build.VERSION.SDK_INT >= 9;
    }

    /**
     * Returns this package's versionName, or an empty string if the package lookup fails;
     * getMaterialUrl sends it as version_name.
     */
    private static String getVersionName() {
        String version = "";

        try {
            PackageManager packageManager = StyleSquareMirrorApplication.getAppContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(StyleSquareMirrorApplication.getAppContext().getPackageName(), 0);
            version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            return version;
        }
    }
}
