/*
 * Runs a full-screen multi-photo picker. On creation it advances a stored ad display type, may
 * build an ad view from JSON kept in preferences, and starts a photo scan whose result fills a
 * folder list. Tapping a folder hides the list and shows a PhotoSelectFragment with that folder's
 * photos; back, from the button or the key, reverses this or closes the screen. Picked photos go
 * into a PhotoChooseBarView, and the count label is reformatted from selectedFormat on each pick
 * or unpick. The ad type, the rotation index and the ad content all live in the "photo_ad_pref"
 * preferences, which setupAdView, rotateAdType and saveAdShowType share.
 */
package com.miribex.libadphotoselect.photoselect;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.miribex.libadphotoselect.R;

import java.util.List;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.photo.OnPhotoScanListener;
import org.aurona.lib.view.PhotoChooseBarView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多照片选择
 */
public class MultiPhotoSelectorActivityNew extends FragmentActivityTemplate implements PhotoSelectFragment.PhotoItemListener, PhotoChooseBarView.OnChooseClickListener {
    /**
     * 广告容器
     */
    public FrameLayout adContainer;
    /**
     * 广告内容对象
     */
    PhotoAdObject adObject;
    /**
     * 广告view
     */
    PhotoAdView adView;
    org.aurona.lib.view.PhotoFolderAdapter photoAdapter;
    ListView photoListView;
    PhotoChooseBarView chooseBarView;
    /**
     * Upper bound shown in the count label. setMaxPhotoCount also passes it to the choose bar,
     * while the default 9 only feeds the label set in onCreate.
     */
    int maxCount = 9;
    int pickMode = 1;
    PhotoSelectFragment galleryFragment;
    TextView titleView;
    View backContainer;
    Button okButton;
    /**
     * Read from the photo_selected resource in onCreate and filled with the current count and the
     * maximum, so the label methods need onCreate to have run first.
     */
    String selectedFormat;
    TextView selectedCountView;
    /**
     * Defaults to 3, but onCreate sets 4 before setupAdView and the fragment read it.
     */
    private int galleryColumns = 3;
    private int adStyle = 2;
    /**
     * Set true only when AdShowChecker allows ads in onCreate, and cleared again whenever
     * setupAdView finds no usable content; updateAdView shows the banner only while it is true.
     */
    private boolean adEnabled = false;
    /**
     * 广告显示类型：1是banner，2是中图，3是大图
     */
    private int adShowType = 1;

    /**
     * Builds a new folder adapter from each scan result and binds it to the list. The list view
     * must already be found, which holds in onCreate because scanning starts after the list's
     * findViewById.
     */
    private void showPhotoFolders(org.aurona.lib.photo.PhotoFolderResult folders) {
        if (folders != null) {
            List<List<org.aurona.lib.photo.PhotoItem>> list = folders.getFolderPhotos();
            Log.v("lb", String.valueOf(list.size()));
            photoAdapter = new org.aurona.lib.view.PhotoFolderAdapter(this);
            if (photoListView != null) {
                photoAdapter.setListView(photoListView);
            }
            photoAdapter.setData(folders, list);
            photoListView.setAdapter(photoAdapter);
        } else {
            Toast.makeText(this, "No picture!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the banner type (1) is shown in adContainer here; any other type leaves the container
     * cleared and gone. adContainer must already be found, which is why onCreate calls this last.
     */
    private void updateAdView() {

        //是否显示广告
        if (adShowType == 1 && adEnabled) {
            if (adView != null) {
                logAdEvent("ad_showed");
                adContainer.setVisibility(View.VISIBLE);
                // Adding only when the container is empty keeps adView from being added twice if
                // this runs again.
                if (adContainer.getChildCount() <= 0) {
                    adContainer.addView(adView);

                }
                adView.startAd();

                // A tap anywhere on the container is forwarded to the ad view's click handling.
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.performAdClick();
                        logAdEvent("ad_clicked");
                    }
                });
            } else {
                logAdEvent("ad_failed");
            }
        } else {
            logAdEvent("ad_failed");
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 创建广告view并读取下一条轮播的广告内容
     */
    public void setupAdView() {
        //按显示类型创建广告view
        switch (adShowType) {
            // Types 2 and 3 pick the medium and large view types, and any other stored value falls
            // back to the banner, as type 1 does.
            case 1:
                adView = new PhotoAdView(this, PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE);
                break;
            case 2:
                adView = new PhotoAdView(this, PhotoGalleryAdapter.ViewType.SMALL_AD_VIEW_TYPE);
                break;
            case 3:
                adView = new PhotoAdView(this, PhotoGalleryAdapter.ViewType.BIG_AD_VIEW_TYPE);
                break;
            default:
                adView = new PhotoAdView(this, PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE);
        }

        // The content is a JSON object whose ad_promote array holds one ad per entry. Null means
        // no content was saved, which disables ads and resets the type to banner.
        String adContentJson = org.aurona.lib.util.PreferencesUtil.get(this, "photo_ad_pref", "photo_ad_content_json");
        if (adContentJson != null) {

            //获得广告轮播的广告内容，展示当前的就记录下一个index，一个列表轮播展示
            try {
                JSONObject adJsonObject = new JSONObject(adContentJson);
                //得到的是一个JSON的数据数组
                JSONArray jsonArray = adJsonObject.getJSONArray("ad_promote");
                // Worked rotation: with 3 entries and a stored index of 2, entry 2 is loaded and 0
                // is saved, so the next creation starts again from the first ad.
                if (jsonArray.length() > 0) {
                    //得到记录的数组list广告数据的当前角标，初始值为0
                    int index = this.getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE).getInt("photo_ad_current_show_index", 0);
                    // An index past the end, such as a stored 4 after the array shrank to 3, loads
                    // nothing, so on a first call adObject stays null and ads are disabled below;
                    // the saved index still wraps to (4+1)%3 = 2.
                    if (index < jsonArray.length()) {
                        adObject = JSON.parseObject(jsonArray.getString(index), PhotoAdObject.class);
                    }
                    //记录下一个角标
                    this.getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE).edit().putInt("photo_ad_current_show_index", (index + 1) % (jsonArray.length())).commit();
                }
            } catch (JSONException e) {
                // Malformed JSON, or a missing ad_promote key, falls back to no ads with the
                // banner type saved.
                e.printStackTrace();
                adEnabled = false;
                adShowType = 1;
                saveAdShowType();
            }

        }else{
            adEnabled = false;
            adShowType = 1;
            saveAdShowType();
        }

        /**
         * 没有广告内容时不显示广告
         */
        if (adObject == null) {
            // Saving type 1 means the next rotateAdType call moves it to 2, so the rotation
            // restarts from the medium type.
            adEnabled = false;
            adShowType = 1;
            saveAdShowType();
        }

        // Style and content are applied even when ads were just disabled, so adObject may be null
        // here.
        adView.setDisplayStyle(galleryColumns, adStyle);
        /**
         * 设置广告的内容，更新广告view
         */
        adView.setPhotoAdContent(adObject);
    }

    public void logAdEvent(String eventname) {
    }

    @Override
    public void onChoosedUris(List<Uri> choosedUris) {
    }

    @Override
    public void onPhotosChoosed(List<Uri> choosedUris, List<org.aurona.lib.photo.PhotoItem> photos) {
    }

    @Override
    public void onPhotoUnchoosed(org.aurona.lib.photo.PhotoItem photo) {
        // The count is read back from the choose bar rather than from a local counter.
        String countText = String.format(selectedFormat, Integer.valueOf(chooseBarView.getItemCount()), Integer.valueOf(maxCount));
        selectedCountView.setText(countText);
    }

    @Override
    public void onItemSelected(org.aurona.lib.photo.PhotoItem photo, View photoview) {
        // The photo is added before the count is read, so the label includes it.
        chooseBarView.addPhoto(photo);
        String countText = String.format(selectedFormat, Integer.valueOf(chooseBarView.getItemCount()), Integer.valueOf(maxCount));
        selectedCountView.setText(countText);
    }

    /**
     * 轮换广告显示类型（1是banner，2是中图，3是大图）并保存
     */
    public void rotateAdType() {
        // Reads the last saved type, advances it and wraps after 3: a stored 1 becomes 2, a stored
        // 3 becomes 1, and a missing key reads as 1 and becomes 2.
        adShowType = this.getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE).getInt("photo_ad_showtype", 1);
        adShowType++;
        if (adShowType > 3) {
            adShowType = 1;
        }
        saveAdShowType();
    }

    public void setGalleryColumns(int columns) {
        galleryColumns = columns;
    }

    /**
     * commit writes synchronously, so the value is stored before the next read on a later launch.
     */
    public void saveAdShowType() {
        //存储类型
        this.getSharedPreferences("photo_ad_pref", Context.MODE_PRIVATE).edit().putInt("photo_ad_showtype", adShowType).commit();
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Resets the label to zero of the new maximum without clearing the bar. It needs onCreate to
     * have found the views and the format first.
     */
    public void setMaxPhotoCount(int maxCount) {
        String countText = String.format(selectedFormat, Integer.valueOf(0), Integer.valueOf(maxCount));
        selectedCountView.setText(countText);
        chooseBarView.setMax(maxCount);
        this.maxCount = maxCount;
    }

    /**
     * Delegates to the choose bar, which onDestroy sets to null.
     */
    public List<Uri> getSelectedUris() {
        return chooseBarView.getChoosedUris();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, which is why it follows
        // super.onCreate directly.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_photo_selector);

        // The type is rotated before the ad check so that setupAdView and the fragment use this
        // launch's value. Columns and style are set next because setupAdView passes them to
        // setDisplayStyle.
        rotateAdType();
        setGalleryColumns(4);   //一行显示的列数
        setAdStyle(2);
        AdShowChecker.init();
        if (AdShowChecker.shouldShowAd(this)) {
            adEnabled = true;
            setupAdView();
            logAdEvent("ad_request");
        } else {
            // Without ads the type is pinned to banner and saved, so the next launch rotates it
            // from 1 to 2.
            adEnabled = false;
            adShowType = 1;
            saveAdShowType();
        }

        org.aurona.lib.photo.PhotoScanSession.start();
        adContainer = (FrameLayout) findViewById(R.id.ad_banner);
        adContainer.setVisibility(View.VISIBLE);


        photoListView = (ListView) findViewById(R.id.listView1);
        okButton = (Button) findViewById(R.id.btOK);
        selectedFormat = getResources().getString(R.string.photo_selected);
        selectedCountView = (TextView) findViewById(R.id.tx_middle);
        // The initial label uses a count of 0 and the default maxCount of 9.
        String countText = String.format(selectedFormat, 0, maxCount);
        selectedCountView.setText(countText);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming is left to the choose bar, which is given this activity as its
                // listener through setOnChooseClickListener below.
                chooseBarView.confirmChoose();
            }
        });
        // API level 10 and below scan with a new LocalStorePhotoLoader. Newer levels use the
        // shared StorePhotoLoader instance, which is initialised before getInstance and released
        // once its scan result arrives.
        if (Build.VERSION.SDK_INT <= 10) {
            org.aurona.lib.photo.PhotoScanConfig loader = new org.aurona.lib.photo.PhotoScanConfig();
            org.aurona.lib.photo.LocalStorePhotoLoader localStorePhotoLoader = new org.aurona.lib.photo.LocalStorePhotoLoader(this.getActivityContext(), loader);
            localStorePhotoLoader.setOnPhotoScanListener(new OnPhotoScanListener() {
                @Override
                public void onPhotoScanned(org.aurona.lib.photo.PhotoFolderResult folders) {
                    showPhotoFolders(folders);
                    dismissProcessDialog();
                }
            });
            localStorePhotoLoader.load();
        } else {
            org.aurona.lib.photo.StorePhotoLoader.init(this, new org.aurona.lib.photo.PhotoScanConfig());
            org.aurona.lib.photo.StorePhotoLoader storePhotoLoader = org.aurona.lib.photo.StorePhotoLoader.getInstance();
            storePhotoLoader.setOnPhotoScanListener(new OnPhotoScanListener() {
                @Override
                public void onPhotoScanned(org.aurona.lib.photo.PhotoFolderResult folders) {
                    showPhotoFolders(folders);
                    org.aurona.lib.photo.StorePhotoLoader.release();
                    dismissProcessDialog();
                }
            });
            storePhotoLoader.load();
        }

        titleView = (TextView) findViewById(R.id.tx_title);
        backContainer = findViewById(R.id.back_container);
        // Same back logic as onKeyDown: while the folder list is visible the screen closes;
        // otherwise a shown gallery fragment is hidden, the album title is restored and the list
        // is made visible again.
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoListView.getVisibility() == View.VISIBLE) {
                    closeActivity();
                } else {
                    if (!galleryFragment.isHidden()) {
                        titleView.setText(getResources().getString(org.aurona.lib.sysphotoselector.R.string.lib_album));
                        FragmentTransaction ft = MultiPhotoSelectorActivityNew.this.getSupportFragmentManager().beginTransaction();
                        galleryFragment.startAdapter();
                        galleryFragment.setContext(MultiPhotoSelectorActivityNew.this);
                        ft.hide(galleryFragment);
                        ft.commit();
                        photoListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        chooseBarView = (PhotoChooseBarView) this.findViewById(R.id.photoChooseBarView1);
        chooseBarView.setOnChooseClickListener(this);

        photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter item at a position is the list of photos in that folder.
                List<org.aurona.lib.photo.PhotoItem> photos = (List<org.aurona.lib.photo.PhotoItem>) MultiPhotoSelectorActivityNew.this.photoAdapter.getItem(position);
                FragmentTransaction ft;
                // The first tap creates and adds the fragment with this launch's column count, ad
                // type and style. Later taps reuse it, replace its photos and show it again.
                if (galleryFragment == null) {
                    galleryFragment = PhotoSelectFragment.newInstance(galleryColumns, adShowType, adStyle);   //列数、广告显示类型、广告样式
                    galleryFragment.setFitToHeight(false);
                    galleryFragment.setContext(MultiPhotoSelectorActivityNew.this);
                    galleryFragment.setSelectListener(MultiPhotoSelectorActivityNew.this);
                    // adView is null here when ads were disabled before setupAdView could run.
                    galleryFragment.setCallback(adView);
                    galleryFragment.setPhotos(photos, false);
                    ft = MultiPhotoSelectorActivityNew.this.getSupportFragmentManager().beginTransaction().add(R.id.container, galleryFragment);
                } else {
                    galleryFragment.startAdapter();
                    galleryFragment.setContext(MultiPhotoSelectorActivityNew.this);
                    galleryFragment.setPhotos(photos, true);
                    ft = MultiPhotoSelectorActivityNew.this.getSupportFragmentManager().beginTransaction();
                    ft.show(galleryFragment);
                }
                ft.commit();
                String folderName = photoAdapter.getFolderName(position);
                titleView.setText(folderName);
                // The back handlers test for VISIBLE, so this INVISIBLE state is what routes back
                // to hiding the fragment rather than closing the screen.
                photoListView.setVisibility(View.INVISIBLE);
            }
        });

        updateAdView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }


    @Override
    protected void onDestroy() {
        // Stops the scan session, then releases the fragment's adapter, the folder adapter and the
        // choose bar.
        org.aurona.lib.photo.PhotoScanSession.stop();
        if (galleryFragment != null) {
            galleryFragment.stopAdapter();
            galleryFragment = null;
        }
        if (photoAdapter != null) {
            photoAdapter.release();
            photoAdapter = null;
        }
        if (chooseBarView != null) {
            chooseBarView.destroy();
        }
        chooseBarView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, returning true in both branches, so the default back handling never
        // runs and closing goes through closeActivity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //返回键
            if (photoListView.getVisibility() == View.VISIBLE) {
                closeActivity();
            } else {
                if (!galleryFragment.isHidden()) {
                    titleView.setText(getResources().getString(org.aurona.lib.sysphotoselector.R.string.lib_album));
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    galleryFragment.startAdapter();
                    galleryFragment.setContext(this);
                    ft.hide(galleryFragment);
                    ft.commit();
                    photoListView.setVisibility(View.VISIBLE);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        // Paired with the stop in onStop, so the scan session follows the screen's visible
        // lifetime.
        org.aurona.lib.photo.PhotoScanSession.start();

        super.onStart();
    }

    @Override
    protected void onStop() {
        org.aurona.lib.photo.PhotoScanSession.stop();
        super.onStop();
    }
}
