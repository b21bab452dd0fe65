/*
 * Supplies the apps to promote, each as a map of string keys for package, launch activity, install
 * state, description, asset images and button text. getRecommendList rebuilds the entries on each
 * call, asking PackageChecker whether each library-named app is installed to choose its type and
 * button text; the first entry is fixed and always marked as not installed.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;
import android.content.res.Resources;

import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.lib.packages.PackageChecker;

public class RecommendAppList extends org.aurona.lib.recommend.local.LocalRecommendList {
    private Context context;
    /**
     * Reused as the return value of every getRecommendList call, so a list a caller kept from an
     * earlier call changes when it is rebuilt.
     */
    private List<Map<String, Object>> recommendList;
    private boolean visible = true;

    public RecommendAppList(Context context) {
        super(context);
        this.context = context;
        recommendList = new ArrayList<Map<String, Object>>();
    }

    /**
     * Refills the same list on every call, so a second call returns three entries.
     */
    @Override
    public List<Map<String, Object>> getRecommendList() {
        new org.aurona.lib.apps.RecommendApps();
        recommendList.clear();

        // This entry has fixed values: type 1 and the install label whether or not the app is on
        // the device.
        Map<String, Object> fragmentApp = new HashMap<String, Object>();
        fragmentApp.put("packageName", "com.pixite.fragment");
        fragmentApp.put("startActivityName","com.pixite.fragment.HomeActivity");
        fragmentApp.put("type", 1);
        fragmentApp.put("txt_desc", "Create one-of-a-kind prismatic art");
        fragmentApp.put("image_icon", "recommend/fragment_icon.png");
        fragmentApp.put("image_main", "recommend/fragment_pic.png");
        fragmentApp.put("txt_install", context.getResources().getString(R.string.recommend_install));

        recommendList.add(fragmentApp);

        Map<String, Object> lidowApp = new HashMap<String, Object>();
        lidowApp.put("packageName", org.aurona.lib.apps.RecommendApps.getLidowPackageName());
        lidowApp.put("startActivityName", org.aurona.lib.apps.RecommendApps.getLidowActivityName());
        // type is 0 when installed and 1 when not; txt_install below follows the same check,
        // giving the open or the install label.
        lidowApp.put("type", getInstallState(org.aurona.lib.apps.RecommendApps.getLidowPackageName()));
        // Description index 0 picks the lidow text and index 3 below picks the instabox text.
        lidowApp.put("txt_desc", getDescription(0));
        lidowApp.put("image_icon", "recommend/lidow_icon.png");
        lidowApp.put("image_main", "recommend/lidow_pic.png");
        lidowApp.put("txt_install", getInstallButtonText(org.aurona.lib.apps.RecommendApps.getLidowPackageName()));

        recommendList.add(lidowApp);

        Map<String, Object> instaboxApp = new HashMap<String, Object>();
        instaboxApp.put("packageName", org.aurona.lib.apps.RecommendApps.getInstaboxPackageName());
        instaboxApp.put("startActivityName", org.aurona.lib.apps.RecommendApps.getInstaboxActivityName());
        instaboxApp.put("type", getInstallState(org.aurona.lib.apps.RecommendApps.getInstaboxPackageName()));
        instaboxApp.put("txt_desc", getDescription(3));
        instaboxApp.put("image_icon", "recommend/instabox_icon.png");
        instaboxApp.put("image_main", "recommend/instabox_pic.png");
        instaboxApp.put("txt_install", getInstallButtonText(org.aurona.lib.apps.RecommendApps.getInstaboxPackageName()));

        recommendList.add(instaboxApp);

        return recommendList;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Maps installed to 0 and not installed to 1, the same code the fixed first entry uses.
     */
    private int getInstallState(String packageName){
        boolean state = PackageChecker.isInstalled(context, packageName);
        if (state) {
            return 0;
        }
        return 1;
    }

    /**
     * Maps 0 to 4 onto five description strings; any other index gives an empty string. Only 0 and
     * 3 are used here.
     */
    private String getDescription(int index){
        Resources resources = context.getResources();
        switch (index) {
            case 0: {
                return resources.getString(R.string.recommend_lidow);
            }
            case 1: {
                return resources.getString(R.string.recommend_blendpic);
            }
            case 2: {
                return resources.getString(R.string.recommend_photomirror);
            }
            case 3: {
                return resources.getString(R.string.recommend_instabox);
            }
            case 4: {
                return resources.getString(R.string.recommend_instasquare);
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Chooses the open label for an installed package and the install label otherwise.
     */
    private String getInstallButtonText(String packageName) {
        boolean state = PackageChecker.isInstalled(context, packageName);
        if (state) {
            return context.getResources().getString(R.string.recommend_open);
        }
        return context.getResources().getString(R.string.recommend_install);
    }
}
