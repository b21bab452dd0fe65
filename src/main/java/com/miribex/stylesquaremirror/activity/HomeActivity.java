/*
 * Home screen that runs each feature button through a storage-permission check before it opens the
 * matching photo picker or collage screen. A click passes the button's request code to
 * requestPermission. If read and write external storage are already granted, the code goes
 * straight to dispatchButton. Otherwise PermissionDispatcherHelper asks for them, and its grant
 * callback hands the stored code back to dispatchButton. onCreate also wires the drawer menu, a
 * recommendation button, a native ad and an animated trigger button, and it runs one-time material
 * migration and cleanup. The background image is reloaded on each onStart and released on each
 * onStop.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ant.liao.GifView;
import com.miribex.libadphotoselect.photoselect.AdConfig;
import com.miribex.permissionsdispatcher.PermissionDispatcherHelper;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.ad.loader.RecommendAdLoader;
import com.melralin.libcmadvertisement.common.AdUnitIds;
import com.melralin.libcmadvertisement.loader.NativeAdLoader;
import com.melralin.libcmadvertisement.loader.NativeAdView;
import com.melralin.libcmadvertisement.ui.TriggerDialogView;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.onlinestore.data.local.MaterialMigrator;
import org.aurona.lib.onlinestore.data.local.SdMaterialCleaner;
import org.aurona.lib.rate.RatePrompt;
import org.aurona.lib.rate.dialog.RateDialog;
import org.aurona.lib.share.ShareUtil;
import org.aurona.lib.usage.UsageCounter;
import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.screen.ScreenInfoUtil;

public class HomeActivity extends FullSizeScreenActivity {

    private static final String TAG = "HomeActivity";

    // Permission request codes, one per home button
    private static final int REQUEST_SNAP = 241;
    private static final int REQUEST_FRAGMENT = 242;
    private static final int REQUEST_PRETTIFY = 243;
    private static final int REQUEST_COLLAGE = 244;
    private static final int REQUEST_MIRROR = 245;

    private FrameLayout fragmentFrame;
    private FrameLayout snapFrame;
    private FrameLayout collageFrame;

    private PermissionDispatcherHelper permissionHelper;
    private DrawerLayout drawerLayout;
    private UsageCounter sessionHelper;
    private boolean pendingFlag = false;

    /**
     * The ordinal is sent as the int extra "mode" to MySinglePhotoSelectorActivity, so reordering
     * these constants changes the numbers the picker receives.
     */
    public enum ActivitySelectMode {
        MIRROR_PICK_IMAGE, FRAGMENT_PICK_IMAGE, PRETTIFY_PICK_IMAGE, SNAP_PICK_IMAGE
    }

    ImageView startImage;
    Bitmap backgroundBitmap;
    private FrameLayout mirrorFrame;
    private FrameLayout squareFrame;

    /**
     * The request is stored with its button code before the check, so the code is still known when
     * the helper reports a grant after the system permission dialog.
     */
    private void requestPermission(int buttonID) {
        String[] permission = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper.storePermissionRequest(permission, buttonID);
        if (permissionHelper.hasPermissions()) {
            dispatchButton(buttonID);
        } else {
            permissionHelper.requestPermissions();
        }
    }

    private void openCollage() {
        HashMap<String, String> buttonPressInfo = new HashMap<>();
        buttonPressInfo.put("HomeButtonInfo", "Collage");

        Intent intentCollage = new Intent(this, CollageMultiPhotoSelectorActivity.class);
        startActivity(intentCollage);
    }


    /**
     * Codes other than the five request constants match no case and do nothing.
     */
    private void dispatchButton(int buttonID) {
        switch (buttonID) {
            case REQUEST_SNAP:
                openSnap();
                break;
            case REQUEST_FRAGMENT:
                openFragment();
                break;
            case REQUEST_PRETTIFY:
                openPrettify();
                break;
            case REQUEST_COLLAGE:
                openCollage();
                break;
            case REQUEST_MIRROR:
                openMirror();
                break;
            default:
                break;
        }

    }

    private void openSnap() {
        HashMap<String, String> buttonPressInfo = new HashMap<>();
        buttonPressInfo.put("HomeButtonInfo", "Snap");

        Intent intent = new Intent(HomeActivity.this, MySinglePhotoSelectorActivity.class);
        // Snap goes straight to the picker, with no rating prompt, unlike fragment, prettify and
        // mirror.
        intent.putExtra("mode", ActivitySelectMode.SNAP_PICK_IMAGE.ordinal());
        startActivity(intent);
    }

    private void openFragment() {
        // When RatePrompt shows its prompt and returns true, the picker is not opened on this tap.
        if (RatePrompt.showIfNeeded(this, sessionHelper) == true) {
            return;
        } else {
            HashMap<String, String> buttonPressInfo = new HashMap<>();
            buttonPressInfo.put("HomeButtonInfo", "Fragment");

            Intent intent = new Intent(HomeActivity.this, MySinglePhotoSelectorActivity.class);
            intent.putExtra("mode", ActivitySelectMode.FRAGMENT_PICK_IMAGE.ordinal());
            startActivity(intent);

        }
    }

    /**
     * Same as openFragment except that the picker is sent PRETTIFY_PICK_IMAGE as its mode.
     */
    private void openPrettify() {
        if (RatePrompt.showIfNeeded(this, sessionHelper) == true) {
            return;
        } else {
            HashMap<String, String> buttonPressInfo = new HashMap<>();
            buttonPressInfo.put("HomeButtonInfo", "Fragment");

            Intent intent = new Intent(HomeActivity.this, MySinglePhotoSelectorActivity.class);
            intent.putExtra("mode", ActivitySelectMode.PRETTIFY_PICK_IMAGE.ordinal());
            startActivity(intent);

        }
    }

    /**
     * Same rating-prompt gate as openFragment, then the picker opens in MIRROR_PICK_IMAGE mode.
     */
    private void openMirror() {
        if (RatePrompt.showIfNeeded(this, sessionHelper) == true) {
            return;
        } else {
            HashMap<String, String> buttonPressInfo = new HashMap<>();
            buttonPressInfo.put("HomeButtonInfo", "Mirror");

            Intent intent = new Intent(HomeActivity.this, MySinglePhotoSelectorActivity.class);
            intent.putExtra("mode", ActivitySelectMode.MIRROR_PICK_IMAGE.ordinal());
            startActivity(intent);

        }

    }

    private View recView;
    private ImageView recImage;
    private TextView recText;

    // Half of the time, rearranges the buttons in a layout chosen once and kept in preferences
    private void shuffleButtons() {
        // nextInt(10) gives 0 to 9, so the values 5 to 9 leave the layout's own order, and 0 to 4
        // (five in ten) go on to rearrange.
        int ranNum = new Random().nextInt(10);
        if (ranNum >= 5) {
            Log.d(TAG, "50%  percent  keep button still the last one");
            return;
        }

        LinearLayout line2 = (LinearLayout) findViewById(R.id.button_line2);
        FrameLayout square = (FrameLayout) findViewById(R.id.f_snap);
        FrameLayout mirror = (FrameLayout) findViewById(R.id.f_mirror);

        LinearLayout line3 = (LinearLayout) findViewById(R.id.button_line3);
        FrameLayout fragment = (FrameLayout) findViewById(R.id.f_fragment);
        FrameLayout rec = (FrameLayout) findViewById(R.id.ly_rec);

        // addView throws for a view that still has a parent, so both rows are emptied first. This
        // works only while f_snap, f_mirror, f_fragment and ly_rec are direct children of these
        // two rows.
        line2.removeAllViews();
        line3.removeAllViews();

        int current;
        // The arrangement index, 0 to 3, is chosen at random once and saved as a string, so every
        // later launch that does rearrange uses the same arrangement.
        String temp = PreferencesUtil.get(this, "squaremirror_button_ad_show", "line_button_sequence_pos");
        if (null == temp) {
            current = new Random().nextInt(4);
            PreferencesUtil.save(this, "squaremirror_button_ad_show", "line_button_sequence_pos", String.valueOf(current));
        } else {
            // A stored value that is not a number makes parseInt throw; a number outside 0 to 3
            // reaches the final else and returns with both rows left empty.
            current = Integer.parseInt(temp);
        }

        // Cases 0 to 2 fall through to the line that adds fragment as the last item of line3. For
        // example, index 2 gives line2 = snap, mirror and line3 = rec, fragment. Case 3 adds
        // fragment before rec itself and returns.
        if (0 == current) {
            line2.addView(rec);
            line2.addView(square);
            line3.addView(mirror);
        } else if (1 == current) {
            line2.addView(square);
            line2.addView(rec);
            line3.addView(mirror);
        } else if (2 == current) {
            line2.addView(square);
            line2.addView(mirror);
            line3.addView(rec);
        } else if (3 == current) {
            line2.addView(square);
            line2.addView(mirror);
            line3.addView(fragment);
            line3.addView(rec);
            return;
        } else {
            return;
        }

        line3.addView(fragment);

    }


    /**
     * Clicking the recommendation view opens the store listing. The folder under external storage
     * is created if needed and its path kept in recDir before the ad loader fills the icon and
     * title views.
     */
    private void initRecButton() {
        recView = findViewById(R.id.ly_rec);
        recImage = (ImageView) findViewById(R.id.img_rec);
        recText = (TextView) findViewById(R.id.tv_rec);
        recView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecMarket();
            }
        });
        File recDir = new File(Environment.getExternalStorageDirectory().getPath() + "/.mirrorsquare/rec_button");
        if (!recDir.exists()) {
            recDir.mkdirs();
        }
        this.recDir = recDir.getPath();
        showRecAd();
    }

    private void showRecAd() {
        RecommendAdLoader recAd = new RecommendAdLoader(this);
        recAd.setActionView(recView);
        recAd.setIconView(recImage);
        recAd.setTitleView(recText);
        recAd.onAdEvent("squaremirrorhome", "");
    }

    private String recDir = "";

    /**
     * If no app can handle the market link, ActivityNotFoundException is caught and nothing opens.
     */
    private void openRecMarket() {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.musicvideo.photoeditor.videoeditor"));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
        }
        HashMap<String, String> buttonPressInfo = new HashMap<>();
        buttonPressInfo.put("HomeButtonInfo", "Rec");

    }

    /**
     * Returns this activity, for the menu listeners that need an Activity or Context.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * The helper must exist before any button click reaches requestPermission; onCreate builds it
     * before the first click can arrive.
     */
    private void initPermissions() {
        permissionHelper = new PermissionDispatcherHelper(this);

        permissionHelper.setCallback(new PermissionDispatcherHelper.GrantCallback() {
            @Override
            public void onGranted(int buttonID) {
                dispatchButton(buttonID);
            }
        });
    }


    WindowManager windowManager = null;
    WindowManager.LayoutParams windowParams = null;
    Bitmap tempBitmap = null;

    /**
     * Maps each frame to a request code: mirror to REQUEST_MIRROR, square to REQUEST_PRETTIFY,
     * fragment to REQUEST_FRAGMENT, snap to REQUEST_SNAP and collage to REQUEST_COLLAGE.
     * shuffleButtons runs last, so the views it moves already carry their listeners.
     */
    public void initButtons() {

        startImage = (ImageView) findViewById(R.id.vw_startpage);
        mirrorFrame = (FrameLayout) findViewById(R.id.f_mirror);

        mirrorFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(REQUEST_MIRROR);
            }
        });
        squareFrame = (FrameLayout) findViewById(R.id.f_square);
        squareFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(REQUEST_PRETTIFY);
            }
        });
        fragmentFrame = (FrameLayout) findViewById(R.id.f_fragment);
        fragmentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(REQUEST_FRAGMENT);
            }
        });
        snapFrame = (FrameLayout) findViewById(R.id.f_snap);
        snapFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(REQUEST_SNAP);
            }
        });
        collageFrame = (FrameLayout) findViewById(R.id.f_collage);
        collageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(REQUEST_COLLAGE);
            }
        });

        View mainView = findViewById(R.id.home_content);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        findViewById(R.id.top_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer only if it is not already open at the start edge.
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        findViewById(R.id.top_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, RecommendActivity.class);
                HomeActivity.this.startActivity(intent);
            }
        });
        // The main rate view and the drawer's rate item build the same RateDialog from the same
        // four strings.
        findViewById(R.id.home_main_rec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog aDialog = new RateDialog(HomeActivity.this);
                aDialog.setMessage(HomeActivity.this.getActivity().getString(R.string.rate_msg));
                aDialog.setPositiveText(HomeActivity.this.getActivity().getString(R.string.rate_ok));
                aDialog.setNegativeText(HomeActivity.this.getActivity().getString(R.string.rate_dismiss));
                aDialog.setTitle(HomeActivity.this.getActivity().getString(R.string.rate_title));
                aDialog.show();
            }
        });
        findViewById(R.id.home_menu_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog aDialog = new RateDialog(HomeActivity.this);
                aDialog.setMessage(HomeActivity.this.getActivity().getString(R.string.rate_msg));
                aDialog.setPositiveText(HomeActivity.this.getActivity().getString(R.string.rate_ok));
                aDialog.setNegativeText(HomeActivity.this.getActivity().getString(R.string.rate_dismiss));
                aDialog.setTitle(HomeActivity.this.getActivity().getString(R.string.rate_title));
                aDialog.show();
            }
        });
        findViewById(R.id.home_menu_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(HomeActivity.this.getActivity(), null, "MirrorSquare", "MirrorSquare:the best app for photo's mirror effect.Get it from Google play:https://play.google.com/store/apps/details?id=com.miribex.stylesquaremirror");
            }
        });
        findViewById(R.id.home_menu_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Instagram is installed, the profile link is first sent to the Instagram app.
                // If that start throws, or Instagram is missing, the same link is opened by
                // whichever app handles it.
                if (ShareUtil.isInstagramInstalled(HomeActivity.this.getActivity())) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse("http://instagram.com/_u/example_account"));
                        intent.setPackage("com.instagram.android");
                        HomeActivity.this.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        HomeActivity.this.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/example_account")));
                    }
                } else {
                    HomeActivity.this.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/example_account")));
                }
            }
        });
        findViewById(R.id.home_menu_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this.getActivity(), AboutActivity.class);
                HomeActivity.this.getActivity().startActivity(intent);
            }
        });

        shuffleButtons();
    }

    /**
     * Sizes the ad container to a 640:366 shape at full screen width before the ad view is added
     * and loading starts. For example, a 1080px width gives 366 * 1080 / 640 = 617.625, which
     * becomes 617.
     */
    protected void initNativeAd() {
        ViewGroup adView = (ViewGroup) findViewById(R.id.ly_native);
        int adHeight = (int) (366f * ScreenInfoUtil.screenWidth(this) / 640f);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adParams.height = adHeight;
        adView.setLayoutParams(adParams);
        final NativeAdView adImageView = new NativeAdView(this, 0, R.layout.view_ad_native_home_admob);
        adView.addView(adImageView);
        new NativeAdLoader(this, AdUnitIds.adUnitThree, "", adImageView).load();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Loads the AsyncTask class here on the main thread so its static setup runs on this
            // thread; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        setContentView(R.layout.activity_home_page);
        try {
             // The counter records this session and is passed to RatePrompt when deciding whether
             // to show the rating prompt. Creation errors are swallowed.
             sessionHelper = new UsageCounter(this);
             sessionHelper.record();
        } catch (Exception e) {
        }
        initButtons();
        initPermissions();
        initRecButton();
        AdConfig.getInstance();
        backgroundBitmap = BitmapUtil.getImageFromAssets(getResources(), "main_page_bg.jpg");
        // Sets the header height to the image's height scaled to screen width. For example, a
        // 720x400 image on a 1080px screen gives 400 * 1080 / 720 = 600. This bitmap is used only
        // for that measurement; onStart, which runs after onCreate, recycles it and loads a new
        // one for display.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            int w = ScreenInfoUtil.screenWidth(this);
            int h = backgroundBitmap.getHeight();
            int bh = (int) (h * w / backgroundBitmap.getWidth());

            View relative = findViewById(R.id.ly_homepic);
            ViewGroup.LayoutParams ll = relative.getLayoutParams();
            ll.height = bh;
        }


        if (MaterialMigrator.needsMigration(this)) {
            MaterialMigrator.migrate(this);
        }
        // The saved marker limits SdMaterialCleaner.clear to launches that find no marker, which
        // in practice means the first launch.
        String sdkStr = PreferencesUtil.get(this, "temp", "online_store_sd_material_clear");
        if (sdkStr == null) {
            SdMaterialCleaner.clear(this);
            PreferencesUtil.save(this, "temp", "online_store_sd_material_clear", "yes");
        }

        // On the very first launch ads are turned off. Later launches turn them on unless the
        // intent carries backhome=true, in which case adEnabled keeps its current value.
        backHome = getIntent().getBooleanExtra("backhome", false);
        String isfirstin = PreferencesUtil.get(this, "stylesquaremirror", "IsFirstIn");
        if (isfirstin == null) {
            SquareUtils.adEnabled = false;
            PreferencesUtil.save(this, "stylesquaremirror", "IsFirstIn", "no");
        } else if (!backHome) {
            SquareUtils.adEnabled = true;
        }

        boolean adEnabledNow = SquareUtils.adEnabled;
        initNativeAd();

        // The animated top button is bound to a TriggerDialogView that uses the application's exit
        // interstitial manager.
        GifView gifView = (GifView) findViewById(R.id.btn_top_mob);
        gifView.setShowDimension(ScreenInfoUtil.dip2px(this, 28), ScreenInfoUtil.dip2px(this, 28));
        gifView.setGifImage(R.drawable.gif_home_top_adbtn);
        TriggerDialogView triggerDialog = new TriggerDialogView(this, "", StyleSquareMirrorApplication.fromContext(this).exitInterstitialAdManager);
        triggerDialog.bindTrigger(gifView);

    }

    private boolean backHome = false;

    /**
     * Deletes two temporary image files if they exist, ignoring any error, and calls super only
     * after both attempts.
     */
    @Override
    public void onDestroy() {
        try {
            String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + ".tmp/imgtmp1280";
            File file = new File(file_path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable e) {
        }

        try {
            String file_path = Environment.getExternalStorageDirectory().getPath() + "/.tmpb/capture.jpg";
            File file = new File(file_path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Throwable e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the helper check the result and, on a grant, call onGranted with the
        // stored button code.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate records too, so the first resume after a fresh create counts a second time.
        sessionHelper.record();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The image is detached before the old bitmap is recycled so the ImageView never draws a
        // recycled bitmap; onStop releases it the same way, so the image is held only between
        // onStart and onStop.
        startImage.setImageBitmap(null);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
        backgroundBitmap = BitmapUtil.getImageFromAssets(getResources(), "main_page_bg.jpg");
        startImage.setImageBitmap(backgroundBitmap);
    }

    @Override
    protected void onStop() {
        super.onStop();
        startImage.setImageBitmap(null);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
    }
}
