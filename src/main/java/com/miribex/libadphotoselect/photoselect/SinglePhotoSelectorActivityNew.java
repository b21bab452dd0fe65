/*
 * Runs a full-screen photo picker that lets the user choose one photo, and subclasses receive the
 * result by implementing its abstract callbacks. onCreate sets the grid and ad settings, runs
 * initAds (which may build a banner PhotoAdView), then runs initViews. initViews wires the buttons
 * and the album list, and fills one PhotoSelectFragment with a first album scanned synchronously
 * from disk. If that scan finds nothing, it falls back to an asynchronous full scan through
 * loadPhotos and onPhotosLoaded. The album ListView slides in and out over the grid, with its
 * state tracked in albumShowing, and picks come back through onItemSelected or, for the camera and
 * system gallery, through onActivityResult with request codes 2 and 1.
 */
package com.miribex.libadphotoselect.photoselect;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.List;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.io.IntentUriUtil;
import org.aurona.lib.photo.LocalStorePhotoLoader;
import org.aurona.lib.photo.OnPhotoScanListener;
import org.aurona.lib.photo.PhotoFolderResult;
import org.aurona.lib.photo.PhotoItem;
import org.aurona.lib.photo.PhotoScanConfig;
import org.aurona.lib.photo.PhotoScanSession;
import org.aurona.lib.photo.StorePhotoLoader;
import org.aurona.lib.sysphotoselector.R;
import org.aurona.lib.view.PhotoFolderAdapter;

/**
 * Subclasses must supply showError, showGalleryError, onCameraPhoto and onGalleryPhoto, and may
 * override the empty hooks such as onNoAd, trackAdEvent, onDirectoryToggled, onUriSelected,
 * onUrisSelected, onPhotoItemSelected and getAdObjects. The activity registers itself as the
 * fragment's PhotoItemListener, so grid taps arrive in onItemSelected.
 */
public abstract class SinglePhotoSelectorActivityNew extends FragmentActivityTemplate implements PhotoSelectFragment.PhotoItemListener {

    /**
     * The single grid fragment. Every path that creates it first checks for null, so it is added
     * once and later reused by clearing it, setting a new photo list and showing it again;
     * onDestroy stops its adapter and drops the reference.
     */
    PhotoSelectFragment photoFragment = null;
    /**
     * Position of the album the user tapped, or -1 before any tap; showInitialPhotos treats -1 as
     * a request to rescan DCIM/camera instead of reopening a folder from the adapter.
     */
    int selectedIndex = -1;

    /**
     * Looked up in initViews and set to null in onDestroy, which is why the animation callbacks
     * test it before use.
     */
    protected ListView listView;

    /**
     * Use arrow icon click to toggle dir list.
     */
    public boolean useArrowToggle = false;

    /**
     * In case of we use arrow as list toggle, we need to know the state of the list shown/show/anim
     */
    public boolean albumShowing = false;

    /**
     * if there are no pics, wait for gallery loading complete and then show it.
     */
    public boolean pendingLoad = false;


    /**
     * columns in the photos view
     */
    private int columnCount = 3;
    /**
     * Passed with columnCount to PhotoSelectFragment.newInstance and to the ad view's
     * setDisplayStyle; onCreate sets it to 2.
     */
    private int maxCount = 2;
    /**
     * Only the value 1 lets initViews attach the banner; initAds, initAdView and resetAdType all
     * set it back to 1, and each new fragment receives it.
     */
    private int adType = 1;

    /**
     * Header text, showing the chosen folder name, the first album's name, or a fixed string while
     * the album list is open.
     */
    TextView titleView;

    /**
     * Banner slot from the layout: initViews fills and shows it when a banner is wanted, and
     * otherwise empties it and sets it GONE.
     */
    public FrameLayout adContainer;

    /**
     * are ads enabled?
     */
    private boolean adLoaded = false;

    /**
     * Name of the album folder shown first.
     */
    protected String albumFolder = "camera";


    /**
     * When true, the folder lists shown by initViews, onPhotosLoaded and the album click gain a
     * leading PhotoItem flagged as a camera item, unless the first item already is one;
     * onItemSelected turns a tap on it into a camera launch.
     */
    private boolean showCameraTile = false;

    /**
     * Just for set column count... Others remain unchanged.
     */
    public void setColumnCount(int columnCount) {
        // Only fragments and ad views built after this call see the new value; onCreate calls it
        // with 4 before initAds, so both the ad view and the first fragment use 4 columns.
        this.columnCount = columnCount;
    }

    /**
     * Returns the ad objects to show; null means no ad.
     */
    public List<PhotoAdObject> getAdObjects() {
        // The default null sends initAdView into its no-ad branch; a subclass returns a list, and
        // one object from it is shown per call in rotation.
        return null;
    }

    /**
     * Chosen by the index rotation in initAdView; when it stays null, onNoAd is reported.
     */
    PhotoAdObject adObject;
    /**
     * Built in initAdView. initViews adds it to adContainer only while the container is empty, and
     * hands it to the first fragment through setCallback.
     */
    PhotoAdView adView;

    /**
     * Empty hook that subclasses override to react to a failed ad.
     */
    protected void onAdFailed(String source, PhotoGalleryAdapter.ViewType adType) {
    }



    /**
     * Called when there is no ad to show.
     */

    public void onNoAd() {
    }

    /**
     * called when ad has been shown.
     */
    protected void onAdShown(String source, PhotoGalleryAdapter.ViewType adType) {

    }

    /**
     * Like setColumnCount, this affects only fragments and ad views built after the call.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Resets the ad type to the default.
     */
    public void resetAdType() {
        this.adType = 1;
    }

    /**
     * init ad system here.
     */
    public void initAds() {

        AdShowChecker.init();
        // adLoaded records the AdShowChecker decision; initViews shows the banner only if it is
        // still true and adType is 1, and initAdView can clear it again when there is nothing to
        // display.
        if (AdShowChecker.shouldShowAd(getApplicationContext())) {
            adLoaded = true;
            initAdView();
            trackAdEvent("ad_request");
        } else {
            // With no ad, adType returns to 1 and the subclass hook onNoAd runs.
            adLoaded = false;
            adType = 1;
            onNoAd();
        }
    }


    // counters, statistics, event tracking...
    public void trackAdEvent(String event) {

    }


    /**
     * Adapter of the album list.
     */


    PhotoFolderAdapter adapter;

    /**
     * Receives the result of the asynchronous scans started by loadPhotos and by the album button.
     * If pendingLoad is set (initViews found no photos on disk), it opens the first folder in the
     * grid without showing the list; otherwise the user asked for the album list, so it slides the
     * list in. A null result only dismisses the progress dialog and shows a toast.
     */
    private void onPhotosLoaded(PhotoFolderResult result) {
        if (result != null) {
            dismissProcessDialog();

            final List<List<PhotoItem>> dirList = result.getFolderPhotos();
            int dirpos = dirList.size();
            // adapter is assigned before the listView check, so loadPhotos and the album button do
            // not scan again even when this method returns early.
            adapter = new PhotoFolderAdapter(SinglePhotoSelectorActivityNew.this);

            if (listView == null) {

                return;
            }

            adapter.setListView(listView);
            adapter.setData(result, dirList);


            listView.setAdapter(adapter);

            if (pendingLoad)//open ui if pending loading
            {
                // Cleared first so that later scans take the list-showing path below.
                pendingLoad = false;

                // With no folders at all, nothing is opened and the grid stays empty.
                if (adapter.getCount() <= 0) {
                    return;
                }



                List<PhotoItem> photos = (List<PhotoItem>) adapter.getItem(0);

                // The tile is inserted into the adapter's own list, and the isCameraItem check on
                // the first entry stops repeated opens from stacking tiles. Example: [a, b]
                // becomes [camera, a, b], and a second pass finds camera first and adds nothing.
                if (showCameraTile && photos.size() > 0) {
                    if (!photos.get(0).isCameraItem()) {
                        PhotoItem ip = new PhotoItem();
                        ip.setCameraItem(true);

                        photos.add(0, ip);
                    }
                }

                // Creates and adds the fragment on the first load; later loads refill the existing
                // one with setPhotos(..., true) and show it.
                if (photos.size() > 0 && photoFragment == null) {
                    photoFragment = PhotoSelectFragment.newInstance(
                            columnCount,
                            adType,
                            maxCount
                    );
                    photoFragment.setSingleMode(true);
                    photoFragment.setContext(SinglePhotoSelectorActivityNew.this);

                    photoFragment.setSelectListener((PhotoSelectFragment.PhotoItemListener) SinglePhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(photos, false);
                    getSupportFragmentManager().beginTransaction().add(R.id.container, photoFragment).commit();
                } else if (photos.size() > 0 && photoFragment != null) {
                    photoFragment.clearPhotos();
                    photoFragment.setContext(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(photos, true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(photoFragment);
                    transaction.commit();
                }

            } else {//just fetch them and do nothing
                //intended by user to select pics.
                listView.setVisibility(View.VISIBLE);
                // Both the list and the grid container are made visible before the list animates
                // in.
                findViewById(com.miribex.libadphotoselect.R.id.container).setVisibility(View.VISIBLE);
                titleView.setText(getResources().getString(com.miribex.libadphotoselect.R.string.select_pic_doc));
                // With arrow toggling, the arrow switches to its hide icon; otherwise the folder
                // button is hidden while the list is open.
                if (useArrowToggle) {
                    dirArrow.setImageResource(com.miribex.libadphotoselect.R.drawable.ps_ic_select_dir_hide);
                } else {
                    //hide when selecting dirs.
                    findViewById(com.miribex.libadphotoselect.R.id.selectDoc_container).setVisibility(View.INVISIBLE);
                }
                //simply show listView with an animation
                animateListIn();
            }

        } else {
            dismissProcessDialog();
            Toast.makeText(SinglePhotoSelectorActivityNew.this, "No picture!", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Starts a full photo scan only while no album adapter exists; the result goes to
     * onPhotosLoaded. The album button repeats the same two loader paths inline.
     */
    private void loadPhotos() {
        if (adapter == null) {

            // On API 10 and below the task-based LocalStorePhotoLoader is used. Newer versions use the
            // StorePhotoLoader singleton, which is initialised here and released once its
            // callback has run.
            if (Build.VERSION.SDK_INT <= 10)//use old way to load photos.
            {
                PhotoScanConfig photoLoader = new PhotoScanConfig();
                LocalStorePhotoLoader loader = new LocalStorePhotoLoader(getActivityContext(), photoLoader);
                loader.setOnPhotoScanListener(new OnPhotoScanListener() {
                    @Override
                    public void onPhotoScanned(PhotoFolderResult result) {
                        onPhotosLoaded(result);
                    }
                });
                loader.load();


                return;
            }

            StorePhotoLoader.init(this, new PhotoScanConfig());

            StorePhotoLoader loader = StorePhotoLoader.getInstance();
            loader.setOnPhotoScanListener(new OnPhotoScanListener() {
                @Override
                public void onPhotoScanned(PhotoFolderResult result) {

                    onPhotosLoaded(result);

                    StorePhotoLoader.release();
                }
            });
            loader.load();

        }
    }

    /**
     * Slides the album list in with R.anim.appear. When the animation ends, the picture container
     * behind it is tinted #77000000, which is black with alpha 0x77 of 0xFF, so it is partly
     * transparent; hideAlbumList and the album click reset it to fully transparent.
     */
    private void animateListIn() {


        Animation a = AnimationUtils.loadAnimation(this, R.anim.appear);

        listView.startAnimation(a);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(com.miribex.libadphotoselect.R.id.piccontainer).setBackgroundColor(Color.parseColor("#77000000"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }

    /**
     * Receives the exception text when the camera intent fails, and the pic_not_exist string when
     * no capture Uri can be found.
     */
    public abstract void showError(String error);

    /**
     * Receives the exception text when the picker cannot start, and the take_pic_fail string when
     * the gallery result holds no Uri.
     */
    public abstract void showGalleryError(String err);

    /**
     * Called with the Uri of the photo taken by the camera.
     */
    public abstract void onCameraPhoto(Uri saveTo);

    /**
     * Pics picked, wrapped in a Uri Class.
     */
    public abstract void onGalleryPhoto(Uri galleryUri);

    /**
     * Both button listeners only forward: the camera button to openCamera and the gallery button
     * to pickFromGallery.
     */
    private class CameraClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            openCamera();
        }

    }

    private class GalleryClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            pickFromGallery();
        }

    }

    /**
     * Builds the banner PhotoAdView, picks one PhotoAdObject from getAdObjects and hands it to the
     * view together with the grid sizes. It is reached from initAds only after AdShowChecker
     * approves, and it may still clear adLoaded and call onNoAd when no ad object is available.
     */
    public void initAdView() {
        if (adType == 1) {

            adView = new PhotoAdView(this, PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE);
        } else {
            adView = new PhotoAdView(this, PhotoGalleryAdapter.ViewType.BANNER_AD_VIEW_TYPE);
        }

        if (adView != null) {
            adView.setOnGalleryPhotoAdListener(new PhotoAdView.AdEventListener() {
                @Override
                public void onAdShown(String source, PhotoGalleryAdapter.ViewType adType) {
                    onAdShown(source, adType);
                }

                @Override
                public void onAdFailed(String source, PhotoGalleryAdapter.ViewType adType) {
                    onAdFailed(source, adType);
                }


            });
        }

        List<PhotoAdObject> objs = getAdObjects();

        if (objs != null && objs.size() > 0) {
            //only show one, rotating through the list on each call
            int cur = getSharedPreferences("photo_ad_pref", MODE_PRIVATE).getInt("photo_ad_current_show_index", 0);

            // An index past the end, which happens when the list is shorter than on the last save,
            // selects nothing here, and the check below then reports no ad. Example with 3
            // objects: a stored 2 shows objs[2] and saves 0, while a stored 5 shows nothing and
            // saves (5+1)%3 = 0.
            if (cur < objs.size())
                adObject = objs.get(cur);

            // The rotation index lives in the private preference file photo_ad_pref, and commit
            // writes it before returning.
            getSharedPreferences("photo_ad_pref", MODE_PRIVATE).edit().putInt("photo_ad_current_show_index", (cur + 1) % objs.size()).commit();
        } else {
            adLoaded = false;
            adType = 1;
            onNoAd();
        }


        // Handles the out-of-range case above, where the list had objects but adObject stayed
        // null.
        if (objs != null && objs.size() > 0 && adObject == null) {

            adLoaded = false;
            adType = 1;
            onNoAd();
        }


        // Runs in every branch, including the no-ad ones, so adView is configured even when
        // adObject is null.
        adView.setDisplayStyle(columnCount, maxCount);

        adView.setPhotoAdContent(adObject);
    }

    ImageView cameraButton;

    ImageView galleryButton;

    /**
     * Set only on API 24 and later, where openCamera inserts a MediaStore row for the capture
     * file; onActivityResult falls back to it when the file itself is missing.
     */
    private Uri cameraUri;


    /**
     * Arrow icon in the folder button; with useArrowToggle it switches between ps_ic_select_dir
     * and ps_ic_select_dir_hide to match the list state.
     */
    private ImageView dirArrow;

    /**
     * Returns the activity itself, which the scans and the content resolver use as their Context.
     */
    public Context getActivityContext() {
        return this;
    }

    /**
     * Opens the system image picker; the result returns to onActivityResult with request code 1,
     * and a failure to start goes to showGalleryError.
     */
    public void pickFromGallery() {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 1);
        } catch (Exception ex) {
            showGalleryError(ex.toString());
        }
    }

    /**
     * Starts the camera with request code 2 and directs its output to .tmpb/capture.jpg on
     * external storage, doing nothing when that storage is not mounted. Below API 24 the file Uri
     * goes straight into the intent. From API 24 on, a MediaStore row pointing at the file is
     * inserted, and its content Uri is passed instead and kept in cameraUri.
     */
    public void openCamera() {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return;
        }
        File storeDir = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }
        String savePath = "capture.jpg";

        File storeFile = new File(storeDir, savePath);
        // Any earlier capture is deleted, so the existence test in onActivityResult does not pick
        // up an old photo.
        if (storeFile.exists())
            try {
                storeFile.delete();
            } catch (Exception ex) {

            }
        Uri m = Uri.fromFile(storeFile);
        // Cleared so that the pre-24 path leaves no Uri from an earlier capture behind.
        cameraUri = null;
        try {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < 24)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(storeFile));
            else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, storeFile.getAbsolutePath());
                Uri uri = getActivityContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                cameraUri = uri;
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(cameraIntent, 2);
        } catch (Exception ex) {
            showError(ex.toString());
        }
    }


    /**
     * Empty hook, run each time the album button opens the list.
     */
    public void onDirectoryToggled() {

    }

    /**
     * Empty hook that receives the file Uri built from the item's path together with the item's
     * own Uri.
     */
    public void onUrisSelected(Uri imageUri, Uri maskUri) {
    }

    /**
     * Empty hook that receives only the file Uri built from the picked item's path.
     */
    public void onUriSelected(Uri imageUri) {
    }

    /**
     * Handles the results of the gallery pick (1) and the camera capture (2).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and no callback runs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 matches pickFromGallery.
                    Uri dataUri = data.getData();
                    // Some gallery apps return no data Uri. The extras are then tried through
                    // IntentUriUtil before reporting failure.
                    if (dataUri == null) {
                        if (data.getExtras() != null) {
                            dataUri = IntentUriUtil.getUriFromIntent(data);
                        }
                    }
                    if (dataUri == null) {
                        showGalleryError(this.getResources().getString(R.string.take_pic_fail));
                    } else onGalleryPhoto(dataUri);
                    break;
                case 2:
                    // Rebuilds the Uri from the same fixed path openCamera writes to
                    // (".tmpb/capture.jpg" under external storage), so both places must change
                    // together. If that file is missing, the Uri inserted by openCamera is used.
                    File captureFile = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/.tmpb/capture.jpg");
                    Uri capturePath = captureFile.exists() ? Uri.fromFile(captureFile) : cameraUri;
                    // When neither the file nor cameraUri gives a Uri, it is taken from the result
                    // extras if there are any; otherwise the error is shown and onCameraPhoto is
                    // skipped.
                    if (capturePath == null) {
                        if (data != null && data.getExtras() != null) {
                            capturePath = IntentUriUtil.getUriFromIntent(data);
                        } else {
                            showError(this.getResources().getString(R.string.pic_not_exist));
                            return;
                        }
                    }
                    onCameraPhoto(capturePath);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Window features are requested before setContentView, as Android requires. The ad setup comes
     * before initViews, because initViews reads adLoaded, adType and adView to decide on the
     * banner; the column and count values are set first so that the ad view and fragment are built
     * with them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(com.miribex.libadphotoselect.R.layout.activity_single_photo_selector);

        resetAdType();
        setColumnCount(4);
        setMaxCount(2);
        initAds();

        initViews();


    }

    /**
     * No items are added; returning true lets the empty menu count as displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Prepare for show.
     */
    public void initViews() {
        // Looks up the views, sets up the banner, and wires the buttons, the album list and back
        // handling. It then fills the grid with a first album scanned synchronously; when no
        // photos are found it sets pendingLoad and leaves the grid to loadPhotos.
        // PhotoScanSession.start here pairs with stop in onStop and onDestroy.
        PhotoScanSession.start();

        // Any earlier list is cleared, so a repeated call starts from a clean list.
        if (listView != null) {
            listView.removeAllViewsInLayout();
        }
        listView = null;

        listView = (ListView) findViewById(com.miribex.libadphotoselect.R.id.listView1);

        titleView = (TextView) findViewById(com.miribex.libadphotoselect.R.id.tx_title);

        adContainer = (FrameLayout) findViewById(com.miribex.libadphotoselect.R.id.ad_banner);

        // The banner is shown only when adType is 1 and adLoaded is still true. The container
        // receives adView once, and clicks on it are passed to the ad view and tracked.
        if (adType == 1 && adLoaded) {

            if (adView != null) {

                trackAdEvent("ad_showed");
                adContainer.setVisibility(View.VISIBLE);
                if (adContainer.getChildCount() <= 0) {
                    adContainer.addView(adView);

                }
                adView.startAd();
                adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adView.performAdClick();
                        trackAdEvent("ad_clicked");
                    }
                });
            } else {
                trackAdEvent("ad_failed");
            }
        } else {
            // With no banner, the container is emptied and set GONE so it takes no space.
            trackAdEvent("ad_failed");

            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);

        }


        cameraButton = (ImageView) findViewById(com.miribex.libadphotoselect.R.id.single_selector_camera);
        cameraButton.setOnClickListener(new CameraClickListener());

        galleryButton = (ImageView) findViewById(com.miribex.libadphotoselect.R.id.single_selector_gallery);
        galleryButton.setOnClickListener(new GalleryClickListener());


        // Closes the album list when it is open and finishes the activity otherwise; onKeyDown
        // does the same for the hardware back key.
        findViewById(com.miribex.libadphotoselect.R.id.back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (albumShowing) {
                    hideAlbumList();
                    albumShowing = false;
                } else {
                    finish();
                }

            }
        });

        dirArrow = (ImageView) findViewById(com.miribex.libadphotoselect.R.id.selectDoc);


        // Toggles the album list. Opening it with no adapter starts a scan whose result
        // onPhotosLoaded handles, while an existing adapter shows the list at once; closing
        // animates the list out and restores the arrow icon.
        findViewById(com.miribex.libadphotoselect.R.id.selectDoc_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!albumShowing) {
                    albumShowing = true;
                    // The dialog is dismissed by onPhotosLoaded, by the adapter branch below, or
                    // by onPause.
                    showProcessDialog();
                    if (adapter == null) {
                        //reload here

                        if (Build.VERSION.SDK_INT <= 10)//use old way to load photos.
                        {
                            PhotoScanConfig photoLoader = new PhotoScanConfig();
                            LocalStorePhotoLoader loader = new LocalStorePhotoLoader(getActivityContext(), photoLoader);
                            loader.setOnPhotoScanListener(new OnPhotoScanListener() {
                                @Override
                                public void onPhotoScanned(PhotoFolderResult result) {
                                    onPhotosLoaded(result);
                                }
                            });
                            loader.load();
                        } else {
                            PhotoScanConfig photoLoader = new PhotoScanConfig();
                            StorePhotoLoader.init(SinglePhotoSelectorActivityNew.this, photoLoader);

                            StorePhotoLoader loader = StorePhotoLoader.getInstance();
                            loader.setOnPhotoScanListener(new OnPhotoScanListener() {
                                @Override
                                public void onPhotoScanned(PhotoFolderResult result) {

                                    onPhotosLoaded(result);

                                    StorePhotoLoader.release();
                                }
                            });

                            loader.load();
                        }
                    } else {

                        listView.setVisibility(View.VISIBLE);
                        dismissProcessDialog();

                        if (useArrowToggle) {
                            dirArrow.setImageResource(com.miribex.libadphotoselect.R.drawable.ps_ic_select_dir_hide);
                        }
                        titleView.setText(getResources().getString(com.miribex.libadphotoselect.R.string.select_pic_doc));
                        //simply show listView with an animation
                        animateListIn();
                    }
                    //this by user intention to show directories


                    onDirectoryToggled();

                } else {
                    albumShowing = false;
                    hideAlbumList();
                    dirArrow.setImageResource(com.miribex.libadphotoselect.R.drawable.ps_ic_select_dir);
                }
            }
        });



        // Tapping an album opens its photos in the grid, titles the header with the folder's name
        // and animates the list out.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //show gridView the first time shown, change listerners, etc...

                if (adapter == null) {
                    // performClick runs the folder button listener, which opens the list and
                    // starts a scan.
                    findViewById(com.miribex.libadphotoselect.R.id.selectDoc_container).performClick();//we need reload;
                    return;
                }


                List<PhotoItem> photos = (List<PhotoItem>) adapter.getItem(position);

                if (showCameraTile && photos.size() > 0) {
                    if (!photos.get(0).isCameraItem()) {
                        PhotoItem ip = new PhotoItem();
                        ip.setCameraItem(true);
                        photos.add(0, ip);
                    }
                }


                // Remembered so that showInitialPhotos can reopen this folder.
                selectedIndex = position;

                if (photoFragment == null) {
                    photoFragment = PhotoSelectFragment.newInstance(
                            columnCount,
                            adType,
                            maxCount
                    );
                    // commit only schedules the transaction, so the setters below still run before
                    // it executes on the main thread.
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.container, photoFragment);
                    transaction.commit();

                    photoFragment.setSingleMode(true);

                    photoFragment.setContext(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setSelectListener(SinglePhotoSelectorActivityNew.this);

                    photoFragment.setPhotos(photos, false);

                } else {
                    photoFragment.clearPhotos();
                    photoFragment.setContext(SinglePhotoSelectorActivityNew.this);
                    photoFragment.setPhotos(photos, true);

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(photoFragment);
                    transaction.commit();
                }
                //make title to tell album name

                String name = adapter.getFolderName(position);

                titleView.setText(name);
                //show animation, show gridview
                //animate a disappear animation. When complete, hide listview.
                Animation a = AnimationUtils.loadAnimation(SinglePhotoSelectorActivityNew.this, R.anim.disappear);

                listView.startAnimation(a);

                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // albumShowing is cleared only here, once the list has gone, not at the
                        // moment of the tap.
                        albumShowing = false;
                        if (listView == null)
                            return;
                        listView.clearAnimation();
                        listView.setVisibility(View.INVISIBLE);
                        if (useArrowToggle) {
                            dirArrow.setImageResource(com.miribex.libadphotoselect.R.drawable.ps_ic_select_dir);
                        } else {
                            findViewById(com.miribex.libadphotoselect.R.id.selectDoc_container).setVisibility(View.VISIBLE);
                        }
                        // Clears the tint that animateListIn set.
                        findViewById(com.miribex.libadphotoselect.R.id.piccontainer).setBackgroundColor(Color.parseColor("#00000000"));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });


        PhotoScanConfig photoLoader = new PhotoScanConfig();

        //a folder named like the app lies in the storage root, any other one under DCIM
        String albums = getString(com.miribex.libadphotoselect.R.string.app_name);
        // Spaces are removed from the app name before the comparison. Example: with albumFolder
        // "MyApp" and app name "My App", the path is the storage root plus /MyApp; with the
        // default "camera" it is DCIM/camera.
        albums = albums.replace(" ", "");
        String albumPath;
        if (albums.equals(albumFolder))
            albumPath = Environment.getExternalStorageDirectory().toString() + File.separator + albumFolder;
        else
            albumPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + albumFolder;


        // If scanFolder returns null, albumFolder resets to "camera" and DCIM/camera is scanned;
        // the header shows the album name only when the first scan succeeds.
        PhotoFolderResult result = photoLoader.scanFolder(this, albumPath);

        if (result == null) {
            albumFolder = "camera";
            result = photoLoader.scanFolder(this, Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + albumFolder);

        } else {
            titleView.setText(albumFolder);
        }

        // If both DCIM scans return null, nothing is shown here.
        if (result != null) {
            List<List<PhotoItem>> dirList = result.getFolderPhotos();
            // An empty album falls back to the whole Pictures directory.
            if (dirList.size() == 0) {
                PhotoFolderResult picResult = photoLoader.scanFolder(this, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString());
                if (picResult != null)
                    dirList = picResult.getFolderPhotos();
            }


            if (dirList.size() == 0) {
                //we need use asynchronous loader here...


                if (adapter == null) {

                    // pendingLoad makes onPhotosLoaded open the first folder instead of sliding
                    // the album list in.
                    pendingLoad = true;
                    loadPhotos();
                    return;
                }
                // With an adapter already present, only the camera tile is added to its first
                // folder, and nothing is shown here.
                List<PhotoItem> photos = (List<PhotoItem>) adapter.getItem(0);

                if (showCameraTile && photos.size() > 0) {
                    if (!photos.get(0).isCameraItem()) {
                        PhotoItem ip = new PhotoItem();
                        ip.setCameraItem(true);
                        photos.add(0, ip);
                    }
                }

                return;
            }

            // From here dirList is not empty, and its first folder fills the grid.
            List<PhotoItem> dir = dirList.get(0);


            if (showCameraTile && dir.size() > 0) {
                if (!dir.get(0).isCameraItem()) {
                    PhotoItem ip = new PhotoItem();
                    ip.setCameraItem(true);

                    dir.add(0, ip);
                }
            }


            if (dirList.size() != 0 && photoFragment == null) {
                photoFragment = PhotoSelectFragment.newInstance(
                        columnCount,
                        adType,
                        maxCount

                );
                photoFragment.setSingleMode(true);
                photoFragment.setContext(this);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(com.miribex.libadphotoselect.R.id.container, photoFragment);
                transaction.commit();

                photoFragment.setSelectListener((PhotoSelectFragment.PhotoItemListener) this);
                // This is the only creation path that passes adView to the fragment.
                photoFragment.setCallback(adView);
                photoFragment.setPhotos(dir, false);

            } else if (dirList.size() != 0 && photoFragment != null) {
                photoFragment.clearPhotos();
                photoFragment.setContext(this);

                photoFragment.setPhotos(dir, true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(photoFragment);
                transaction.commit();
            } else if (dir.size() > 0 && photoFragment == null) {
                photoFragment = PhotoSelectFragment.newInstance(
                        columnCount,
                        adType,
                        maxCount
                );
                photoFragment.setSingleMode(true);
                photoFragment.setContext(this);

                photoFragment.setSelectListener((PhotoSelectFragment.PhotoItemListener) this);
                photoFragment.setPhotos(dir, false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(com.miribex.libadphotoselect.R.id.container, photoFragment);
                transaction.commit();

            } else if (dir.size() > 0 && photoFragment != null) {
                photoFragment.clearPhotos();
                photoFragment.setContext(this);
                photoFragment.setPhotos(dir, true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(photoFragment);
                transaction.commit();
            }

        }
    }

    /**
     * Refills the grid for the current choice. With selectedIndex -1 it rescans DCIM/camera, then
     * Pictures if that is empty, and titles the grid lib_album. Otherwise it shows the adapter's
     * folder at selectedIndex with that folder's name, clicking the folder button to start a scan
     * when no adapter exists.
     */
    protected void showInitialPhotos() {
        if (selectedIndex == -1)//select camera...
        {

            PhotoScanConfig photoLoader = new PhotoScanConfig();

            PhotoFolderResult result = photoLoader.scanFolder(
                    this,
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).toString() + "/camera");

            if (result != null) {
                List<List<PhotoItem>> dirList = result.getFolderPhotos();
                if (dirList.size() == 0) {
                    PhotoFolderResult picResult = photoLoader.scanFolder(this, Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString());
                    if (picResult != null)
                        dirList = picResult.getFolderPhotos();
                }
                // dir is null when both scans are empty; neither branch below then runs, because
                // both need a non-empty dirList.
                List<PhotoItem> dir = dirList.size() != 0 ? dirList.get(0) : null;


                if (showCameraTile && dir != null) {
                    dir.add(0, new PhotoItem());
                }

                if (dirList.size() != 0 && photoFragment == null) {
                    photoFragment = PhotoSelectFragment.newInstance(
                            columnCount,
                            adType,
                            maxCount

                    );
                    photoFragment.setSingleMode(true);
                    photoFragment.setContext(this);

                    photoFragment.setSelectListener((PhotoSelectFragment.PhotoItemListener) this);
                    photoFragment.setPhotos(dir, false);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(com.miribex.libadphotoselect.R.id.container, photoFragment);
                    transaction.commit();

                } else if (dirList.size() != 0 && photoFragment != null) {
                    photoFragment.clearPhotos();
                    photoFragment.setContext(this);
                    photoFragment.setPhotos(dir, true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(photoFragment);
                    transaction.commit();
                }

            }

            // The title is set even when both scans returned nothing.
            titleView.setText(getResources().getString(com.miribex.libadphotoselect.R.string.lib_album));

            return;
        }
        //show dirs.

        if (adapter == null) {
            findViewById(com.miribex.libadphotoselect.R.id.selectDoc_container).performClick();
            return;
        }

        List<PhotoItem> photos = (List<PhotoItem>) adapter.getItem(selectedIndex);

        if (showCameraTile) {
            photos.add(0, new PhotoItem());
        }

        if (photoFragment == null) {
            photoFragment = PhotoSelectFragment.newInstance(
                    columnCount,
                    adType,
                    maxCount
            );
            photoFragment.setSingleMode(true);
            photoFragment.setContext(this);

            photoFragment.setSelectListener((PhotoSelectFragment.PhotoItemListener) this);
            photoFragment.setPhotos(photos, false);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(com.miribex.libadphotoselect.R.id.container, photoFragment);
            transaction.commit();

        } else {
            photoFragment.clearPhotos();
            photoFragment.setContext(this);
            photoFragment.setPhotos(photos, true);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(photoFragment);
            transaction.commit();
        }
        //make title to tell album name

        String name = adapter.getFolderName(selectedIndex);

        titleView.setText(name);

    }

    /**
     * Called by the fragment for a tapped grid cell.
     */
    @Override
    public void onItemSelected(PhotoItem photoNode, View view) {

        // The camera tile is a PhotoItem flagged as a camera item. It opens the camera instead of
        // reporting a selection.
        if (photoNode.isCameraItem())//the camera tile is selected
        {//taking photo...

            openCamera();
        } else {

            // A file Uri is built from the item's path, and the hooks then run in order:
            // onUriSelected, onUrisSelected with the item's own Uri added, and
            // onPhotoItemSelected.
            File imageF = new File(photoNode.getPath());

            //You can use the uri alone or both
            Uri imageUri = Uri.fromFile(imageF);

            onUriSelected(imageUri);
            onUrisSelected(imageUri, photoNode.getUri());
            onPhotoItemSelected(photoNode);

        }


    }

    /**
     * Empty hook that receives the picked item itself, after the two Uri hooks.
     */
    public void onPhotoItemSelected(PhotoItem photoNode) {

    }

    /**
     * While the album list is showing, Back hides it and consumes the key; otherwise the activity
     * finishes. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (albumShowing) {
                hideAlbumList();
                albumShowing = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the scan session and the fragment's adapter, then drops the list and releases the
     * album adapter. Setting listView to null lets animation callbacks that end afterwards return
     * early.
     */
    @Override
    protected void onDestroy() {
        PhotoScanSession.stop();
        if (photoFragment != null) {
            photoFragment.stopAdapter();
        }
        photoFragment = null;
        if (listView != null) {
            listView.removeAllViewsInLayout();
        }
        listView = null;
        if (adapter != null)
            adapter.release();
        adapter = null;
        super.onDestroy();
    }

    /**
     * Closes the progress dialog opened by the album button.
     */
    @Override
    protected void onPause() {
        dismissProcessDialog();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The scan session stops on each stop, and only initViews starts it again.
     */
    @Override
    protected void onStop() {

        PhotoScanSession.stop();
        super.onStop();
    }

    /**
     * Slides the album list out with R.anim.disappear, then makes it INVISIBLE, restores the arrow
     * icon or the folder button, and clears the tint set by animateListIn. Callers reset
     * albumShowing themselves.
     */
    public void hideAlbumList() {
        if (listView == null)
            return;

        Animation a = AnimationUtils.loadAnimation(this, R.anim.disappear);

        listView.startAnimation(a);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onDestroy sets listView to null, and the animation may end after 
                if (listView == null)
                    return;
                listView.clearAnimation();
                listView.setVisibility(View.INVISIBLE);

                if (useArrowToggle) {
                    dirArrow.setImageResource(R.drawable.ps_ic_select_dir);
                } else {
                    findViewById(R.id.selectDoc_container).setVisibility(View.VISIBLE);
                }

                findViewById(com.miribex.libadphotoselect.R.id.piccontainer).setBackgroundColor(Color.parseColor("#00000000"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
