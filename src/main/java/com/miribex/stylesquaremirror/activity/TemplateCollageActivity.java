/*
 * Runs the collage editor. It takes image URIs as strings from the "uris" extra, crops them
 * asynchronously and lays the resulting bitmaps into a TemplateView sized from the screen. The
 * user then restyles the collage through bottom tool panels, and each show…Bar method first calls
 * resetBottomPanel, directly or through resetToMainMenu, which removes and disposes the panel that
 * is open. panelState records whether a tool panel (2) or the main menu (1) is showing, and that
 * decides what the back key does. Sharing renders the collage plus the text and sticker layer into
 * one bitmap, saves it as JPEG, optionally waits for a save ad, then opens ShareActivity.
 * bitmapList, sourceBitmap and shareBitmap can hold the same bitmaps, so each recycling step
 * checks identity or isRecycled before freeing.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.bitmapcrop.AsyncBitmapsCrop;
import com.miribex.lib.border.TBorderRes;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.filter.SizeFilterView;
import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;
import com.miribex.stylesquaremirror.manager.resource.collage.CollageTemplateProvider;
import com.miribex.stylesquaremirror.manager.resource.adapter.TemplateStyleList;
import com.miribex.stylesquaremirror.view.collage.TemplateView;
import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;
import com.miribex.stylesquaremirror.widget.CollageBottomBar;
import com.miribex.stylesquaremirror.widget.CommonBarView;
import com.miribex.stylesquaremirror.widget.ViewScrollLayout;
import com.miribex.stylesquaremirror.widget.ViewTemplateAdjust;
import com.miribex.stylesquaremirror.widget.ViewTemplateFrame;
import com.miribex.stylesquaremirror.widget.ViewTemplateHorizonList;
import com.miribex.stylesquaremirror.widget.bg.BgGradientRes;
import com.miribex.lisquare.resource.bg.BgImageRes;
import com.miribex.stylesquaremirror.widget.bg.ViewbgBar;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;
import com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar;
import com.melralin.libcmadvertisement.popup.BackAdView;
import com.melralin.libcmadvertisement.popup.SaveAdView;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instatextview.textview.InstaTextViewInitializer;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.bitmap.BitmapRecycler;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.output.save.BitmapOutputSaver;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.OnBitmapSaveListener;
import org.aurona.lib.filter.cpu.blur.FastBlurFilter;
import org.aurona.lib.io.BitmapIoCache;
import org.aurona.lib.io.IntentUriUtil;
import org.aurona.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.widget.colorgradient.GradientPickerView;
import org.aurona.lib.widget.colorpicker.ColorPickerDialogView;
import org.aurona.lib.widget.listener.OnColorChangedListener;

/**
 * Receives crop progress from AsyncBitmapsCrop, filter-bar show and hide events from TemplateView,
 * taps from CommonBarView and template picks from ViewTemplateHorizonList. All four report back
 * into this one activity, which owns every panel and the shared bitmaps.
 */
public class TemplateCollageActivity extends fatherActivity implements AsyncBitmapsCrop.OnBitmapCropListener,
        TemplateView.FilterBarListener,CommonBarView.CommonBarListener,
        ViewTemplateHorizonList.OnTemplateChangedListener {
    CollageBottomBar bottomBar;
    FrameLayout toolbar;
    FrameLayout seekBarLayout;
    TextView titleText;
    ImageView shareIcon;
    View shareButton;
    TextView messageText;
    /**
     * Pixel size set on templateView's layout params. initViews and setCanvasScale recompute it,
     * and layoutWithStyle receives it as height and width.
     */
    int canvasWidth;
    int canvasHeight;
    /**
     * Size returned by SquareUtils for the "high" level. onCreate uses it only to derive
     * templateSize.
     */
    int highResSize;

    View backButton;
    /**
     * Parsed from the "uris" extra, in order. Its size chooses the template provider's image count
     * and whether the long-press swap hint may show.
     */
    List<Uri> imageUris;
    /**
     * Per-image size passed to both the cropper and setImages. The 612 default is replaced in
     * onCreate before any use.
     */
    private int templateSize = 612;
    /**
     * Last frame picked in the frame bar, or null when none or the "b00" frame was picked. It is
     * reapplied after scale changes, template changes and the end of text or label editing.
     */
    TBorderRes selectedBorder;
    /**
     * Blur slider position, 0 to 100. The default 20 gives a blur radius of 55 × 0.2 = 11 in
     * applyBlur.
     */
    int blurProgress = 20;
    /**
     * Shadow slider position, 0 to 6. applyShadowColor maps it to a colour.
     */
    int shadowProgress = 0;
    /**
     * True while ShareClickListener composes the result bitmap, so a second tap in that window
     * returns at once.
     */
    boolean saving = false;
    /**
     * Full-size share render. It is freed after ShareActivity starts, when saving fails, before
     * the next share, and in onDestroy.
     */
    Bitmap shareBitmap = null;
    /**
     * Largest canvas extent in pixels. The sizing code compares it with the height the current
     * ratio needs and, when that height would be larger, uses this value as the height instead.
     */
    int maxCanvasWidth;

    private FrameLayout subContainer;
    private ViewStickerBar subStickerBar;
    int screenWidth;

    /**
     * Length in milliseconds of the slide-in animation that animateSlideIn gives every panel.
     */
    int animDuration = 300;
    private RelativeLayout rootLayout;
    private View mainLayout;
    private ImageListAdapter scaleAdapter;
    private ViewScrollLayout scaleLayout;
    private FrameLayout bottomBarContainer;

    /**
     * 1 while the main menu shows, 2 while a tool panel is open. showToolbar and showBackgroundBar
     * set 2; resetToMainMenu and onFilterBarHidden set 1.
     */
    int panelState = 1;
    private BackAdView backAd;
    private SaveAdView nativeAd;
    private View topBarView;
    /**
     * True only while showTextBar's text editing is active. The back key then cancels the edit
     * before closing the panel.
     */
    boolean labelMode = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so the no-title feature and
        // the fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_template_collage);
        Log.e("activity", "TemplateCollageActivity");
        // The caller must supply the "uris" string list extra; each entry is parsed into a Uri,
        // keeping the order.
        ArrayList<String> strs = getIntent().getStringArrayListExtra("uris");
        imageUris = new ArrayList<Uri>();
        for (int i=0;i<strs.size();i++) {
            imageUris.add(Uri.parse(strs.get(i)));
        }
        // The per-image crop size comes from the high quality size and the number of images. The
        // same value is later handed to setImages.
        this.highResSize = SquareUtils.getMaxSizeByLevel("high");
        this.templateSize = SquareUtils.getBitmapMaxSize(highResSize,imageUris.size());
        // Cropping reports through this activity's callbacks: onBitmapCropStart shows the progress
        // dialog, and onBitmapCropFinish or onBitmapCropFail dismisses it.
        AsyncBitmapsCrop.cropBitmaps(this, imageUris, this.templateSize, this);
        // initViews has to run before initInstaText, because initInstaText reads the sticker
        // canvas of the templateView that initViews assigns.
        initViews();
        initInstaText();
        ((StyleSquareMirrorApplication)getApplication()).isInitialized();
        initialized = true;
        initAds();
    }

    protected void initAds(){
        // The back ad view sits in the ly_root frame. Its onExit callback finishes the activity,
        // while onShow and onCancel leave it open.
        backAd = new BackAdView(this, (FrameLayout) findViewById(R.id.ly_root));
        backAd.setOnBackAdNativeItemListener(new BackAdView.BackAdListener() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }
        });
        backAd.bind(StyleSquareMirrorApplication.getAdManager(this), StyleSquareMirrorApplication.createBackSaveAd(this));

        // The save ad view is linked to the back ad view. The share flow shows it after a
        // successful save and opens ShareActivity from its onFinish.
        nativeAd = new SaveAdView(this, (FrameLayout)findViewById(R.id.ly_root));
        if(backAd!=null){
            nativeAd.setViewBackAd(backAd);
        }
    }

    /**
     * When a BackAdView exists, the back press goes to it, and the activity finishes only from its
     * onExit callback. Otherwise it finishes immediately.
     */
    public void handleBack() {
        if (backAd != null) {
            backAd.onBackPressed();
        }else{
            finish();
        }
    }
    protected class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleBack();
        }
    }
    protected class ShareClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The flag covers only the synchronous composition below. It is cleared before the
            // asynchronous save reports back.
            if (saving) return;
            saving = true;

            // The previous share render is freed before a new full-size bitmap is allocated, so
            // two renders do not sit in memory together.
            if (shareBitmap != null && !shareBitmap.isRecycled()){
                BitmapRecycler.recycle(shareBitmap, true);
            }
            shareBitmap = null;
            int shareBestSize = SquareUtils.getMaxSizeByLevel("high");

            // On OutOfMemoryError retry with a smaller output size
            try {
                // The text and sticker layer is drawn from its full bounds onto the full result
                // bounds, so it is scaled to fill the output exactly. It is recycled right after,
                // because it is needed only for this merge.
                shareBitmap = templateView.createResultBitmap(shareBestSize);
                Canvas canvas = new Canvas(shareBitmap);
                // The draw filter turns on antialiasing and bitmap filtering, which smooths the
                // scaled text layer.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Bitmap addTextBit = instaTextView.getResultBitmap();
                if(addTextBit !=null){
                    Rect rectsrc = new Rect(0, 0, addTextBit.getWidth(), addTextBit.getHeight());
                    RectF rectDest = new RectF(0,0,shareBitmap.getWidth(),shareBitmap.getHeight());
                    canvas.drawBitmap(addTextBit, rectsrc, rectDest, null);
                    if(!addTextBit.isRecycled()){
                        addTextBit.recycle();
                        addTextBit = null;
                    }
                }
            } catch (OutOfMemoryError err) {
                System.gc();
                // Each retry shrinks the previous size by integer arithmetic. From a start of 1000
                // the attempts run 1000, 900, 720, 504 and then 302.
                shareBestSize = shareBestSize*9/10;
                try {
                    shareBitmap = templateView.createResultBitmap(shareBestSize);
                    Canvas canvas = new Canvas(shareBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    Bitmap addTextBit = instaTextView.getResultBitmap();
                    if(addTextBit !=null){
                        Rect rectsrc = new Rect(0, 0, addTextBit.getWidth(), addTextBit.getHeight());
                        RectF rectDest = new RectF(0,0,shareBitmap.getWidth(),shareBitmap.getHeight());
                        canvas.drawBitmap(addTextBit, rectsrc, rectDest, null);
                        if(!addTextBit.isRecycled()){
                            addTextBit.recycle();
                            addTextBit = null;
                        }
                    }
                } catch (OutOfMemoryError err1) {
                    System.gc();
                    shareBestSize = shareBestSize*8/10;
                    try {
                        shareBitmap = templateView.createResultBitmap(shareBestSize);
                        Canvas canvas = new Canvas(shareBitmap);
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        Bitmap addTextBit = instaTextView.getResultBitmap();
                        if(addTextBit !=null){
                            Rect rectsrc = new Rect(0, 0, addTextBit.getWidth(), addTextBit.getHeight());
                            RectF rectDest = new RectF(0,0,shareBitmap.getWidth(),shareBitmap.getHeight());
                            canvas.drawBitmap(addTextBit, rectsrc, rectDest, null);
                            if(!addTextBit.isRecycled()){
                                addTextBit.recycle();
                                addTextBit = null;
                            }
                        }
                    } catch (OutOfMemoryError err2) {
                        System.gc();
                        shareBestSize = shareBestSize*7/10;
                        try {
                            shareBitmap = templateView.createResultBitmap(shareBestSize);
                            Canvas canvas = new Canvas(shareBitmap);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            Bitmap addTextBit = instaTextView.getResultBitmap();
                            if(addTextBit !=null){
                                Rect rectsrc = new Rect(0, 0, addTextBit.getWidth(), addTextBit.getHeight());
                                RectF rectDest = new RectF(0,0,shareBitmap.getWidth(),shareBitmap.getHeight());
                                canvas.drawBitmap(addTextBit, rectsrc, rectDest, null);
                                if(!addTextBit.isRecycled()){
                                    addTextBit.recycle();
                                    addTextBit = null;
                                }
                            }
                        } catch (OutOfMemoryError err3) {
                            System.gc();
                            shareBestSize = shareBestSize*6/10;
                            try {
                                shareBitmap = templateView.createResultBitmap(shareBestSize);
                                Canvas canvas = new Canvas(shareBitmap);
                                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                                Bitmap addTextBit = instaTextView.getResultBitmap();
                                if(addTextBit !=null){
                                    Rect rectsrc = new Rect(0, 0, addTextBit.getWidth(), addTextBit.getHeight());
                                    RectF rectDest = new RectF(0,0,shareBitmap.getWidth(),shareBitmap.getHeight());
                                    canvas.drawBitmap(addTextBit, rectsrc, rectDest, null);
                                    if(!addTextBit.isRecycled()){
                                        addTextBit.recycle();
                                        addTextBit = null;
                                    }
                                }
                            } catch (OutOfMemoryError err4) {
                                // After the fifth failed allocation the share stops without
                                // output. The dialog is dismissed and saving is cleared so the
                                // button responds again.
                                dismissProcessDialog();
                                saving = false;
                                return;
                            }
                        }
                    }
                }
            }
            // The result is published to the application object (cleared first) and to
            // BitmapIoCache under "photomirror_share_img", then saved to disk.
            StyleSquareMirrorApplication application = (StyleSquareMirrorApplication) getApplication();
            application.setCachedBitmap((Bitmap)null);
            application.setCachedBitmap(shareBitmap);
            BitmapIoCache.putBitmap("photomirror_share_img", shareBitmap);
            saving = false;
            Log.e("activity", "TemplateCollageActivity==>intent");
            // Saves as JPEG into the app's pictures directory with "MirrorPic" as the name
            // argument. The listener below runs once the save succeeds or fails.
            BitmapOutputSaver.save(TemplateCollageActivity.this,shareBitmap, SaveDIR.PICTURESAPPDIR,"MirrorPic",
                    Bitmap.CompressFormat.JPEG,new OnBitmapSaveListener() {

                @Override
                public void onSaveDone(String filepath, final Uri uri) {
                    if (nativeAd != null) {
                        nativeAd.show(new SaveAdView.SaveProgressListener() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFinish() {
                                shareImage(uri);
                            }
                        });
                    } else {
                        shareImage(uri);
                    }
                }

                @Override
                public void onSaveFailed(Exception exception) {
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        shareBitmap.recycle();
                        shareBitmap = null;
                    }
                    shareBitmap = null;
                    dismissProcessDialog();
                }
            });
            Log.e("activity", "TemplateCollageActivity==>intent");
        }
    }
    /**
     * Starts ShareActivity with the saved URI string under "uri" when there is one. In every case
     * it then frees shareBitmap and dismisses the progress dialog.
     */
    private void shareImage(Uri imageuri){
        if(imageuri!=null){
            Intent intent = new Intent(TemplateCollageActivity.this, ShareActivity.class);
            intent.putExtra("uri",imageuri.toString());
            startActivity(intent);
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareBitmap = null;
        dismissProcessDialog();
    }

    @Override
    protected void onDestroy() {
        // TemplateView's own resources go first, then every bitmap in its list that is not already
        // recycled.
        if (templateView != null) {
            templateView.releaseResources();
            if(templateView.bitmaps!=null){
                for (int i=0;i<templateView.bitmaps.size();i++){
                    Bitmap bitmap = templateView.bitmaps.get(i);
                    if(bitmap!=null&&!bitmap.isRecycled()){
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }
        }
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        if (commonBar != null) {
            commonBar.setBlurImage(null);
            commonBar = null;
        }
        // templateView's list was set from bitmapList, so some entries may already be recycled by
        // the loop above; the isRecycled check skips those.
        if(bitmapList!=null){
            for (int i=0;i<bitmapList.size();i++){
                if(bitmapList.get(i)!=null&&!bitmapList.get(i).isRecycled()){
                    bitmapList.get(i).recycle();
                }
            }
            bitmapList.clear();
            bitmapList = null;
        }
        if (commonBar != null) {
            commonBar.setBlurImage(null);
            commonBar = null;
        }
        // sourceBitmap is often bitmapList.get(0), which the loop above has already freed. The
        // isRecycled check then skips it.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if(overlayStickerBar!=null){
            rootLayout.removeView(overlayStickerBar);
            overlayStickerBar.dispose();
            overlayStickerBar = null;
        }
        // Runs while templateView is still set, so its filter is cleared and any panel or seek bar
        // left open is disposed before the view reference is dropped.
        resetBottomPanel();
        templateView = null;
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a tool panel open, back closes it and restores the main menu, cancelling text
        // editing first in label mode. From the main menu it goes to handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (panelState == 2) {
                if (labelMode) {
                    instaTextView.cancelEditing();
                }
                resetToMainMenu();
                resetBottomPanel();
                if (bottomBar != null) {
                    bottomBar.resetButtons();
                }
            } else {
                handleBack();
            }
        }
        // Returns false for every key, including back after it has been handled above.
        return false;
    }
    boolean destroyed = false;

    boolean initialized = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Only after cropping has produced bitmaps and a template provider exists: re-setting the
        // current rotation makes the collage draw again on return.
        if (bitmapList != null && resourceManager != null &&
                templateView != null) {
            templateView.setRotationDegree(templateView.getRotaitonDegree());
        }
        // Panels whose reopening was deferred while a store activity was in front are opened here,
        // and each flag is cleared so it happens once.
        if (pendingStickerAdd) {
            showStickerBar();
            pendingStickerAdd = false;
        }
        if(pendingBackgroundOpen){
            showBackgroundBar();
            pendingBackgroundOpen = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ViewbgBar backgroundBar;
    private boolean pendingStickerAdd = false;
    private boolean pendingBackgroundOpen = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // Request 1 is the gallery pick started from the common bar. The image can arrive as a
            // data URI, as a URI that IntentUriUtil finds in the extras, or as a bitmap under
            // the "data" extra.
            if (requestCode == 1) {
                // For request 1 a second tap on the blur button picks a new source image. The
                // image may come as a data URI, as a URI that IntentUriUtil finds in the extras,
                // or as a bitmap under the "data" extra.
                Uri any = intent.getData();
                if (any == null && intent.getExtras() != null) {
                    any = IntentUriUtil.getUriFromIntent(intent);
                    if(any==null){
                        Bundle extras = intent.getExtras();
                        // The old source is freed only when it is not the collage's first image,
                        // which the template still draws.
                        if (bitmapList == null || sourceBitmap != bitmapList.get(0)) {
                            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                sourceBitmap.recycle();
                                sourceBitmap = null;
                            }
                        }
                        // The bitmap under the "data" extra becomes the blur source as it is, and
                        // the blur is redrawn from it.
                        sourceBitmap = (Bitmap) extras.get("data");
                        applyBlurSeekBar();
                        return;
                    }
                }
                if (any != null) {
                    // Same ownership rule as the extras path: the old source is recycled when
                    // there is no bitmapList or when it is not bitmapList.get(0).
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        if (bitmapList != null && sourceBitmap != bitmapList.get(0)) {
                            sourceBitmap.recycle();
                            sourceBitmap = null;
                        }
                        if (bitmapList == null) {
                            sourceBitmap.recycle();
                            sourceBitmap = null;
                        }
                    }
                    // The picked image is sampled from its URI with 400 as the size argument
                    // before it becomes the blur source.
                    sourceBitmap = BitmapUtil.sampleBitmapFromUri(this, any, 400);
                    applyBlurSeekBar();
                } else {
                    Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                }
            }
        }else if (resultCode == 256) {
            // A result code of 256 defers reopening the sticker bar to onResume. The sticker store
            // below is started with request code 256.
            pendingStickerAdd = true;
        }
    }

    float canvasScale = 1.0f;
    private ViewTemplateAdjust adjustBar;

    private void showStickerBar() {
        Log.e("activity", "TemplateCollageActivity=====>onStickerClicked");
        // resetBottomPanel disposes and nulls subStickerBar, so the null check below always passes
        // and each call builds a fresh bar in subContainer.
        resetBottomPanel();
        if (this.subStickerBar == null) {
            this.subStickerBar = new ViewStickerBar(TemplateCollageActivity.this, null);
            this.subStickerBar.setStickerOnClickListener(new ViewStickerBar.StickerBarListener() {
                @Override
                public void onStickerSelected(WBRes res, String key) {
                    ((WBImageRes) res).getAsyncImageBitmap(TemplateCollageActivity.this, new WBImageRes.OnResImageLoadListener() {
                        @Override
                        public void onImageLoadFail() {
                            Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !", + Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onImageLoadFinish(Bitmap bmp) {
                            if (instaTextView != null) {
                                final ISShowTextStickerView showTextView = (ISShowTextStickerView) instaTextView.getShowTextView();
                                showTextView.setInstaTextView(instaTextView);
                                if (showTextView != null) {
                                    // At most eight stickers are allowed. With seven present the
                                    // eighth is added; with eight or more a toast shows and the
                                    // bitmap is dropped.
                                    int maxSize = showTextView.getStickerCount();
                                    if (maxSize >= 8) {
                                        maxSize = 8;
                                        String promotTips = getResources().getString(R.string.max_sticker_toast);
                                        Toast.makeText(TemplateCollageActivity.this, promotTips, Toast.LENGTH_LONG).show();
                                    } else {
                                        maxSize = -1;
                                    }
                                    if (maxSize == -1) {
                                        showTextView.addBitmapSticker(bmp);
                                    }
                                }

                            } else {
                                Toast.makeText(TemplateCollageActivity.this, bmp.toString(), 1).show();
                            }
                        }
                    });
                }

                @Override
                public void onStickerStoreClick() {
                    // Opens the online sticker store with request code 256 and the app and
                    // function names it expects in the extras.
                    Intent in = new Intent(TemplateCollageActivity.this,
                            OnlineStickerStoreActivity.class);
                    in.putExtra("appName", "instasquare");
                    in.putExtra("functionName", "sticker_instasquare");
                    startActivityForResult(in, 256);
                }

                @Override
                public void onClose() {
                    // Closing only hides the bar. It stays in subContainer until the next
                    // resetBottomPanel removes and disposes it.
                    subStickerBar.setVisibility(View.INVISIBLE);
                }
            });
            subContainer.addView(subStickerBar);
        }
    }

    TemplateView templateView;
    CollageTemplateProvider thumbAdapter;
    SizeFilterView filterBar;
    private SeekBar blurSeekBar;
    private SeekBar shadowSeekBar;
    private ISInstaTextView instaTextView;
    AlertDialog gradientDialog;
    GradientPickerView gradientPicker;
    AlertDialog colorDialog;
    ColorPickerDialogView colorPicker;

    private CommonBarView commonBar;
    private ViewTemplateFrame frameBar;
    private ViewTemplateHorizonList templateBar;
    private View bottomLayout;

    private void initInstaText(){
        instaTextView = (ISInstaTextView)findViewById(R.id.instaTextView);
        InstaTextViewInitializer.init(this);
        // Two-way wiring: the text view draws its stickers on templateView's sticker canvas, and
        // that canvas calls back into the text view on sticker events.
        instaTextView.getShowTextView().setStickerCanvasView(templateView.getStickerCanvasView());
        templateView.getStickerCanvasView().setStickerCallBack(instaTextView.getShowTextView());
        // Starting a text edit enters tool mode. Finishing returns to the main menu, resets the
        // bottom buttons and reapplies the selected frame.
        instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
            @Override
            public void startEditText() {
                onToolModeEntered();
            }

            @Override
            public void finishEditText() {
                resetBottomPanel();
                resetToMainMenu();
                if (bottomBar != null) {
                    bottomBar.resetButtons();
                }
                templateView.setBorder(selectedBorder);
            }
        });
        // Finishing a label edit restores the same main-menu state as finishing a text edit.
        // Starting one changes nothing.
        instaTextView.setFinishEditLabelCall(new InstaTextView.FinishEditLabelCall() {
            @Override
            public void startEditLabel() {
            }

            @Override
            public void finishEditLabel() {
                resetBottomPanel();
                resetToMainMenu();
                if (bottomBar != null) {
                    bottomBar.resetButtons();
                }
                templateView.setBorder(selectedBorder);
            }
        });
        // A double tap on a text item re-enters tool mode, as starting a text edit does.
        instaTextView.setOnDoubleClickListener(new InstaTextView.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                onToolModeEntered();
            }
        });
    }
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mainLayout = findViewById(R.id.imgMainlayout);
        topBarView = findViewById(R.id.topbar);
        // With several images the template provider is built here from the count alone. For a
        // single image onBitmapCropFinish builds it later from that image's width and height.
        if (this.imageUris.size() > 1) {
            resourceManager = new CollageTemplateProvider(this, imageUris.size());
        }
        templateView = (TemplateView) findViewById(R.id.size);
        templateView.setFilterOnClickListener(this);
        // Selecting a collage cell hides the hint text. A long press shows the swap hint unless
        // there is exactly one image.
        templateView.selectionListener = new TemplateView.SelectionListener() {
            @Override
            public void onItemSelected(View view, String key) {
                messageText.setVisibility(View.INVISIBLE);
            }
        };
        templateView.longClickListener = new TemplateView.LongClickListener() {
            @Override
            public void onItemLongPressed(View view, int index, String key) {
                String label = getString(R.string.exchangeimage);
                messageText.setText(label);
                if (imageUris != null && imageUris.size() != 1) {
                    messageText.setVisibility(View.VISIBLE);
                }
            }
        };
        // A second provider for the same image count, held in thumbAdapter. The template bar
        // itself is handed resourceManager.
        this.thumbAdapter = new CollageTemplateProvider(this, this.imageUris.size());
        this.backButton = findViewById(R.id.vBack);
        this.backButton.setOnClickListener(new TemplateCollageActivity.BackClickListener());
        this.bottomBar = ((CollageBottomBar) findViewById(R.id.bottom_bar));
        // Each bottom-bar item maps to one show…Bar method, and each of those clears the current
        // panel first.
        this.bottomBar.setBottomBarItemClickListener(new CollageBottomBar.CollageBottomBarItemListener() {
            @Override
            public void onItemSelected(final CollageBottomBar.CollageBottomItem item) {
                if (item == CollageBottomBar.CollageBottomItem.Background) {
                    showBackgroundBar();
                } else if (item ==  CollageBottomBar.CollageBottomItem.Common) {
                    showCommonBar();
                } else if (item == CollageBottomBar.CollageBottomItem.Scale) {
                    showScaleBar();
                } else if (item == CollageBottomBar.CollageBottomItem.Edit) {
                    showAdjustBar();
                } else if (item == CollageBottomBar.CollageBottomItem.Template) {
                    showTemplateBar();
                } else if (item == CollageBottomBar.CollageBottomItem.Frame) {
                    showFrameBar();
                } else if (item == CollageBottomBar.CollageBottomItem.Sticker) {
                    showStickerBar();
                } else if (item == CollageBottomBar.CollageBottomItem.Label) {
                    showTextBar();
                }
            }
        });
        this.messageText = ((TextView) findViewById(R.id.txtmessage));
        this.titleText = ((TextView) findViewById(R.id.tx_title));
        this.shareIcon = ((ImageView) findViewById(R.id.btshare));
        this.shareButton = findViewById(R.id.vshare);
        this.shareButton.setOnClickListener(new TemplateCollageActivity.ShareClickListener());
        this.toolbar = ((FrameLayout) findViewById(R.id.toolbar));
        this.seekBarLayout = ((FrameLayout) findViewById(R.id.seekbarlayout));
        // Screen height in dp minus 220 dp, converted to pixels. On a 640 dp tall screen at
        // density 3 that is 420 dp, which is 1260 px.
        maxCanvasWidth = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 220);

        screenWidth = ScreenInfoUtil.screenWidth(this);
        bottomBarContainer = (FrameLayout) findViewById(R.id.barlayout);
        subContainer = (FrameLayout) findViewById(R.id.ly_sub_container);
        bottomLayout = findViewById(R.id.bottom_layout_view);
        ViewGroup.LayoutParams bottomLayoutLP = bottomLayout.getLayoutParams();
        if (bottomLayout != null) {
            // On screens wider than 450 dp the bottom layout is forced to the full screen width.
            if(screenWidth> ScreenInfoUtil.dip2px(TemplateCollageActivity
                    .this,450)) {
                bottomLayoutLP.width = screenWidth;
                bottomLayout.setMinimumWidth(screenWidth);
            }
        } else {
            bottomLayoutLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if(screenWidth> ScreenInfoUtil.dip2px(TemplateCollageActivity
                    .this,450)) {
                bottomLayoutLP.width = screenWidth;
                bottomLayout.setMinimumWidth(screenWidth);
            }
        }
        bottomLayout.setLayoutParams(bottomLayoutLP);

        FrameLayout.LayoutParams lp = null;
        // Height over width is canvasScale. With a 1080 px wide screen, a 1260 px limit and scale
        // 1, 1260 > 1080, so the canvas is 1080 × 1080.
        if (this.maxCanvasWidth > (int) (screenWidth * canvasScale + 0.5f)) {
            lp = (FrameLayout.LayoutParams) this.templateView.getLayoutParams();
            lp.width = (int) (screenWidth);
            lp.height = (int) (screenWidth * canvasScale + 0.5f);
        } else {
            lp = (FrameLayout.LayoutParams) this.templateView.getLayoutParams();
            lp.width = (int) (maxCanvasWidth / canvasScale + 0.5f);
            lp.height = (int) (maxCanvasWidth);
        }
        // The initial ratio stays square until a scale item is picked.
        canvasScale = 1;
        canvasWidth = lp.width;
        canvasHeight = lp.height;
    }


    private void showTemplateBar() {
        // resetBottomPanel releases and nulls templateBar, so the null check below always passes
        // and a new list is built on each open.
        resetBottomPanel();
        resetToMainMenu();
        if (templateBar == null) {
            // Any non-zero argument selects the taller bottom margin in setBottomMargin.
            setBottomMargin(65303);
            templateBar = new ViewTemplateHorizonList(this, null);
        }
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) templateBar
                .getLayoutParams();
        if (fl == null) {
            int height = (int) getResources().getDimension(
                    R.dimen.mirror_bottom_tool_fl_h);
            fl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height + 1);
        }
        // The bar is pinned to the bottom of the container at the tool-bar dimension plus one
        // pixel, whether the params are reused or new.
        fl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fl.height = (int) getResources().getDimension(
                R.dimen.mirror_bottom_tool_fl_h) + 1;
        fl.gravity = Gravity.BOTTOM;
        // Templates come from resourceManager, and a pick reaches onTemplateChanged on this
        // activity.
        templateBar.setManager(resourceManager);
        templateBar.setOnTemplateChangedListener(this);
        bottomBarContainer.addView(templateBar, fl);
        onBottomBarHeight(templateBar.getLayoutParams().height);
        titleText.setText(getString(R.string.title_template));
        animateSlideIn(templateBar, templateBar.getLayoutParams().height);
        showToolbar();
    }


    private ViewStickerBar overlayStickerBar;
    private void showBackgroundBar(){
        resetBottomPanel();
        // The background panel hides the toolbar, and panelState is set to 2 at the end without
        // showToolbar, so only the title becomes visible.
        toolbar.setVisibility(View.INVISIBLE);
        onToolModeEntered();
        setBottomMargin(65303);
        if (backgroundBar == null) {
            backgroundBar = new ViewbgBar(this, null);
        }
        RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams) backgroundBar
                .getLayoutParams();
        // This panel is 200 dp tall and is added to rootLayout, not bottomBarContainer, aligned to
        // the bottom. resetBottomPanel removes it from rootLayout.
        int height = ScreenInfoUtil.dip2px(this, 200);
        if (fl == null) {
            fl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        fl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundBar.setLayoutParams(fl);
        rootLayout.addView(backgroundBar);
        backgroundBar.setBgOnClickListener(new ViewbgBar.BgBarListener() {
            @Override
            public void onOnlineStoreClick() {
                // The flag is set before the store starts, so onResume reopens the background
                // panel whatever result the store returns.
                resetToMainMenu();
                resetBottomPanel();
                pendingBackgroundOpen = true;
                Intent intent = new Intent(TemplateCollageActivity.this, OnlineBgStoreActivity.class);
                startActivityForResult(intent, 257);
            }

            @Override
            public void onBgSelected(WBRes res, String key) {
                // Each background kind clears the active filter first. Colours and gradients are
                // set directly on the template view.
                if (res instanceof WBColorRes) {
                    WBColorRes colorRes = (WBColorRes) res;
                    templateView.clearFilter();
                    templateView.setBackgroundColor(colorRes.getColorValue());
                } else if (res instanceof BgGradientRes) {
                    BgGradientRes gradientRes = (BgGradientRes) res;
                    templateView.clearFilter();
                    templateView.setViewGradientBackground(gradientRes.getGradientDrawable());
                } else if (res instanceof BgImageRes) {
                    // Image backgrounds are copied into a new BgImageRes bound to this activity.
                    // Only the ASSERT and CACHE locations and the TITLE and SCALE fit types are
                    // carried over; other values keep the copy's defaults.
                    WBImageRes imageRes = (WBImageRes) res;
                    WBImageRes imageres = new BgImageRes();
                    imageres.setContext(TemplateCollageActivity.this);
                    imageres.setImageFileName(imageRes.getImageFileName());

                    if (imageRes.getImageType() == WBRes.LocationType.ASSERT) {
                        imageres.setImageType(WBRes.LocationType.ASSERT);
                    } else if (imageRes.getImageType() == WBRes.LocationType.CACHE) {
                        imageres.setImageType(WBRes.LocationType.CACHE);
                    }

                    if (imageRes.getFitType() == WBImageRes.FitType.TITLE) {
                        imageres.setFitType(WBImageRes.FitType.TITLE);
                    } else if (imageRes.getFitType() == WBImageRes.FitType.SCALE) {
                        imageres.setFitType(WBImageRes.FitType.SCALE);
                    }
                    templateView.setResource(1, imageres);
                }
            }

            @Override
            public void onClose() {
                // Closing the panel returns to the main menu and resets the bottom buttons.
                resetToMainMenu();
                onMainModeEntered();
                bottomBar.resetButtons();
            }
        });
        animateSlideIn(backgroundBar, height);
        titleText.setText(getString(R.string.title_background));
        panelState = 2;
        titleText.setVisibility(View.VISIBLE);
    }

    private void showScaleBar() {
        resetBottomPanel();
        // The previous scale adapter is released before a new one replaces it, since each open
        // builds a new list and layout.
        if (scaleAdapter != null) {
            scaleAdapter.release();
            scaleAdapter = null;
        }
        scaleAdapter = new TemplateStyleList(this);
        setBottomMargin(65303);
        scaleLayout = new ViewScrollLayout(this);
        scaleLayout.setAdapter(scaleAdapter);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) scaleLayout
                .getLayoutParams();
        if (rl == null) {
            int height = (int) getResources().getDimension(
                    R.dimen.mirror_bottom_tool_fl_h);
            rl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        scaleLayout.setOnScrollLayoutListener(new ViewScrollLayout.ScrollLayoutListener() {
            @Override
            public void onScrollItemClick(View view, String key) {
                // Each key maps to a height-over-width ratio: "s2_3" gives 1.5, so the canvas is
                // 1.5 times as tall as wide, and "s16_9" gives 0.5625.
                if (key == "s1_1") {
                    canvasScale = 1;
                    setCanvasScale(1);
                } else if (key == "s2_3") {
                    canvasScale = 1.5f;
                    setCanvasScale(1.5f);
                } else if (key == "s3_2") {
                    canvasScale = 1.0f / 1.5f;
                    setCanvasScale(1.0f / 1.5f);
                } else if (key == "s3_4") {
                    canvasScale = (float) (1.0f / 0.75);
                    setCanvasScale(1f / 0.75f);
                } else if (key == "s4_3") {
                    canvasScale = 0.75f;
                    setCanvasScale(0.75f);
                } else if (key == "s3_5") {
                    canvasScale = 1.6666666f;
                    setCanvasScale(canvasScale);
                } else if (key == "s5_3") {
                    canvasScale = 0.6f;
                    setCanvasScale(canvasScale);
                } else if (key == "s5_7") {
                    canvasScale = 1.4f;
                    setCanvasScale(canvasScale);
                } else if (key == "s7_5") {
                    canvasScale = 1.0f / 1.4f;
                    setCanvasScale(canvasScale);
                } else if (key == "s9_16") {
                    canvasScale = 1.7777778f;
                    setCanvasScale(canvasScale);
                } else if (key == "s16_9") {
                    canvasScale = 0.5625f;
                    setCanvasScale(canvasScale);
                } else {
                    // A key that matches none of the listed ones re-applies the current ratio
                    // unchanged.
                    setCanvasScale(canvasScale);
                }
            }
        });
        scaleLayout.setLayoutParams(rl);
        bottomBarContainer.addView(scaleLayout);
        onBottomBarHeight(scaleLayout.getLayoutParams().height);
        titleText.setText(getString(R.string.title_scale));
        animateSlideIn(scaleLayout, scaleLayout.getLayoutParams().height);
        showToolbar();
    }

    /**
     * Stores the new height-over-width ratio and resizes the canvas. The following relayout and
     * rotation re-application are needed to redraw the collage at the new size.
     */
    public void setCanvasScale(float scale) {
        canvasScale = scale;
        FrameLayout.LayoutParams lp = null;
        // Example with a 1080 px screen width, a 1260 px limit and scale 1.5: 1620 is not below
        // 1260, so the height becomes 1260 and the width 1260 / 1.5 = 840.
        if (this.maxCanvasWidth > (int) (screenWidth * canvasScale + 0.5f)) {
            lp = (FrameLayout.LayoutParams) this.templateView.getLayoutParams();
            lp.width = (int) (screenWidth);
            lp.height = (int) (screenWidth * canvasScale + 0.5f);
        } else {
            lp = (FrameLayout.LayoutParams) this.templateView.getLayoutParams();
            lp.width = (int) (maxCanvasWidth / canvasScale + 0.5f);
            lp.height = (int) (maxCanvasWidth);
        }
        canvasWidth = lp.width;
        canvasHeight = lp.height;
        // Relays out the collage at the new size with a null style, then sets the same rotation
        // again.
        templateView.layoutWithStyle(null, canvasHeight, canvasWidth);
        templateView.setRotationDegree(templateView.getRotaitonDegree());
        // Ten milliseconds later the frame and rotation are applied again on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selectedBorder != null) {
                    templateView.setBorder(selectedBorder);
                }
                templateView.setRotationDegree(templateView.getRotaitonDegree());
            }
        }, 10);
    }

    private void showAdjustBar(){
        resetBottomPanel();
        setBottomMargin(65303);
        // A new adjust bar is built on every open and seeded from the template view's current
        // outer width, inner width, radius and rotation.
        adjustBar = new ViewTemplateAdjust(this);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) adjustBar
                .getLayoutParams();
        int height = ScreenInfoUtil.dip2px(this,80);
        if (rl == null) {
            rl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else{
            rl.height =ScreenInfoUtil.dip2px(this,80);
        }
        adjustBar.setLayoutParams(rl);
        bottomBarContainer.addView(adjustBar);
        adjustBar.setOuterValue((int) templateView.getOuterWidth());
        adjustBar.setInnerValue((int) templateView.getInnerWidth());
        adjustBar.setCornerValue((int) templateView.getRadius());
        // The rotation slider is offset by 15, so a slider value of 15 means 0 degrees.
        adjustBar.setRotationValue(templateView.getRotaitonDegree()+15);

        adjustBar.changeListener=new ViewTemplateAdjust.AdjustChangeListener() {
            @Override
            public void onValueChanged(int key, int value) {
                templateView.clearFilter();
                // Key 1 changes the outer spacing and key 2 the inner spacing, each passing -1 for
                // the other argument; both re-apply the rotation afterward. Key 3 sets the corner
                // radius after converting the value from dp to pixels.
                if(key == 1){
                    templateView.layoutCollageSpacing(value,-1,value*2);
                    templateView.setRotationDegree(templateView.getRotaitonDegree());
                }else if (key == 2){
                    templateView.layoutCollageSpacing(value,2*value,-1);
                    templateView.setRotationDegree(templateView.getRotaitonDegree());
                }
                else if (key== 3){
                    int radius= ScreenInfoUtil.dip2px(TemplateCollageActivity.this,value);
                    templateView.setRadius(radius);
                }
                else {
                    // Snap rotation to zero near the middle of the slider
                    int rotDegree = value;
                    // Slider values 13 to 17 all give 0 degrees. For example 16 gives 0, 20 gives
                    // 5 and 0 gives -15.
                    if (rotDegree >= 13 && rotDegree <= 17) {
                        rotDegree = 15;
                    }
                    templateView.setRotationDegree(rotDegree - 15);
                }

            }
        };
        titleText.setText(getString(R.string.title_edit));
        onBottomBarHeight(adjustBar.getLayoutParams().height);
        animateSlideIn(adjustBar, adjustBar.getLayoutParams().height);
        showToolbar();
    }

    private void showCommonBar() {

        resetBottomPanel();
        // resetBottomPanel nulls commonBar, so a new bar with this activity as its listener is
        // built on each open.
        if (commonBar == null) {
            setBottomMargin(65303);
            commonBar = new CommonBarView(this);
            commonBar.setOnCommonClickedListener(this);
        }
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) commonBar
                .getLayoutParams();
        if (rl == null) {
            int height = ScreenInfoUtil.dip2px(this,70);
            rl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            rl.height = ScreenInfoUtil.dip2px(this,70);
        }
        commonBar.setLayoutParams(rl);
        bottomBarContainer.addView(commonBar);
        onBottomBarHeight(commonBar.getLayoutParams().height);
        // With no usable blur source, the first collage image becomes the source shown on the bar.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            sourceBitmap = null;
            if (bitmapList != null) {
                sourceBitmap = bitmapList.get(0);
            }
        }
        commonBar.setBlurImage(sourceBitmap);
        // The add-image button stays hidden until the blur seek bar is shown.
        commonBar.setImgAddVisible(false);
        titleText.setText(getString(R.string.title_common));
        animateSlideIn(commonBar, commonBar.getLayoutParams().height);
        showToolbar();
    }

    private void showTextBar() {
        resetBottomPanel();
        resetToMainMenu();

        // labelMode makes the back key cancel this text edit. The toolbar is shown and then
        // hidden, so only the title remains visible.
        labelMode = true;
        onToolModeEntered();
        if (instaTextView != null) {
            instaTextView.addText();
        }
        showToolbar();
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.title_text));
    }

    @Override
    public void onBitmapCropStart() {
        showProcessDialog();
    }

    private void resetBottomPanel() {
        // Tears down whatever tool UI is open: bottom container children, seek bars, the filter
        // bar and every panel field, so the next show…Bar starts from nothing.
        messageText.setVisibility(View.INVISIBLE);
        bottomBarContainer.removeAllViews();
        seekBarLayout.removeAllViews();
        // A zero argument restores the shorter bottom margin used by the main menu.
        setBottomMargin(0);
        if(topBarView != null){
            topBarView.setVisibility(View.VISIBLE);
        }
        if (templateView != null) {
            templateView.clearFilter();
            if (filterBar != null) {
                filterBar.releaseResources();
                filterBar = null;
            }
        }
        if(adjustBar != null){
            adjustBar = null;
        }
        if(this.templateBar!=null){
            this.templateBar.release();
            this.templateBar=null;
        }
        if(this.frameBar!=null){
            this.frameBar.release();
            this.frameBar=null;
        }
        if(this.scaleLayout!=null){
            this.scaleLayout.clearAdapter();
            this.scaleLayout=null;
        }
        if(this.commonBar!=null){
            this.commonBar.setBlurImage(null);
            this.commonBar = null;
        }
        if(this.blurSeekBar!=null){
            this.blurSeekBar.destroyDrawingCache();
            this.blurSeekBar=null;
        }
        if(this.shadowSeekBar!=null){
            this.shadowSeekBar.destroyDrawingCache();
            this.shadowSeekBar=null;
        }
        if (overlayStickerBar != null) {
            rootLayout.removeView(overlayStickerBar);
            overlayStickerBar.dispose();
            overlayStickerBar = null;
        }
        if(this.backgroundBar!=null){
            rootLayout.removeView(backgroundBar);
            backgroundBar.dispose();
            backgroundBar=null;
        }
        if(this.subStickerBar!=null){
            subContainer.removeView(subStickerBar);
            subStickerBar.dispose();
            subStickerBar=null;
        }
        // The blur bar is gone, so the next blur tap in onCommonClicked counts as a first tap.
        seekBarShown = false;
    }


    private void showToolbar() {
        // Marks a tool panel as open, so the back key closes the panel instead of leaving the
        // activity.
        panelState = 2;
        toolbar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    private void resetToMainMenu() {
        // Tears down the current panel as well, and then restores the main-menu state.
        resetBottomPanel();
        panelState = 1;
        shareIcon.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        labelMode = false;
        onMainModeEntered();
    }

    private CollageTemplateProvider resourceManager;
    private List<Bitmap> bitmapList;

    private void applyTemplateImages() {
        if (bitmapList != null && bitmapList.size() > 0 && templateView != null) {
            // Does nothing until cropping has produced at least one bitmap. A provider is created
            // from the bitmap count when none exists yet.
            if (resourceManager == null) {
                resourceManager = new CollageTemplateProvider(this, bitmapList.size());
            }
            // The collage always starts with the first template of the provider.
            StyleImageRes styleRes = resourceManager.getTemplate(0);
            templateView.imageCount = bitmapList.size();
            // The image count has to be set before layoutWithStyle, and the layout before the
            // bitmaps are assigned.
            templateView.layoutWithStyle(styleRes, canvasHeight, canvasWidth);
            templateView.setBitmapList(bitmapList);
            templateView.setImages(bitmapList, this.imageUris, true, templateSize);
        }
    }

    @Override
    public void onBitmapCropFinish(List<Bitmap> srcList) {
        this.bitmapList = srcList;
        // A null or empty result shows an error toast and leaves the canvas empty.
        if (this.bitmapList == null || this.bitmapList.size() < 1) {
            dismissProcessDialog();
            Toast.makeText(this, "Image is not exist!", Toast.LENGTH_LONG)
                    .show();
        }
        else {
            // A single image gets a provider built from its own width and height when it has a
            // positive width, and from the count alone otherwise.
            if (this.bitmapList.size() == 1) {
                if (srcList.get(0)!=null&&srcList.get(0).getWidth() > 0) {
                    resourceManager = new CollageTemplateProvider(this, this.bitmapList.size(), srcList.get(0).getWidth(), srcList.get(0).getHeight());
                } else {
                    resourceManager = new CollageTemplateProvider(this, this.bitmapList.size());
                }
            }
            applyTemplateImages();
            // After the images are laid out, the common (background) panel opens by default.
            showCommonBar();
            dismissProcessDialog();
        }
    }
    @Override
    public void onBitmapCropFail() {
        dismissProcessDialog();
    }

    @Override
    public void onFilterBarHidden(RelativeLayout layout) {
        // Clears the bottom container and seek bars and releases the filter bar, but leaves the
        // other panel fields and the margins untouched.
        messageText.setVisibility(View.INVISIBLE);
        bottomBarContainer.removeAllViews();
        seekBarLayout.removeAllViews();
        bottomBar.resetButtons();
        if (templateView != null && filterBar != null) {
            filterBar.releaseResources();
            filterBar = null;
        }
        panelState = 1;
        shareIcon.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
    }

    protected void animateSlideIn(View view, int offset) {
        // The view starts offset pixels below its place and slides up over animDuration
        // milliseconds. A 200 px tall bar starts 200 px down.
        Animation slideDown = new TranslateAnimation(0, 0, offset, 0);
        slideDown.setDuration(animDuration);
        view.startAnimation(slideDown);
    }


    @Override
    public void onFilterBarShown(RelativeLayout layout) {
        // The current bottom UI is cleared first. The passed layout, which must be a
        // SizeFilterView, is then installed centred as the filter bar.
        onFilterBarHidden(null);
        titleText.setText(getString(R.string.title_filter));
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if (fl == null) {
            int height = (int) getResources().getDimension(R.dimen.bottom_filter_bar_image_h);
            fl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        fl.gravity = Gravity.CENTER;
        layout.setLayoutParams(fl);
        filterBar = (SizeFilterView) layout;
        bottomBarContainer.addView(layout);
        animateSlideIn(filterBar, filterBar.getLayoutParams().height);
        showToolbar();
    }

    private void applyBlurSeekBar() {
        if (sourceBitmap != null) {
            // The common bar's blur preview shows the current source when there is one.
            if(commonBar!=null){
                commonBar.setBlurImage(sourceBitmap);
            }
        }
        if (blurSeekBar == null) {
            blurSeekBar = new SeekBar(this);
            // The slider runs from 0 to 100 and starts at the last committed blurProgress.
            blurSeekBar.setMax(100);
            blurSeekBar.setProgress(blurProgress);
            blurSeekBar.setThumb(getResources().getDrawable(R.drawable.xml_seekthumb));
            blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.xml_seekbar));
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While dragging, only reaching 0 redraws the background unblurred. Other
                    // values are applied once on release, so the blur runs once per drag rather
                    // than once per step.
                    float value = blurSeekBar.getProgress() / 100.0f;
                    if (value == 0.0f) {
                        applyBlur(value);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    blurProgress = blurSeekBar.getProgress();
                    float value = blurSeekBar.getProgress() / 100.0f;
                    applyBlur(value);
                }
            });
        }
        ViewGroup.LayoutParams lp = blurSeekBar.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The bar is added only once. Adding it also reveals the common bar's add-image button.
        if(seekBarLayout.indexOfChild(blurSeekBar) < 0){
            seekBarLayout.addView(blurSeekBar, lp);
            if (commonBar != null) {
                commonBar.setImgAddVisible(true);
            }
        }
        // Draws the background at the committed blur level as soon as the bar appears.
        applyBlur(blurProgress / 100.0f);
    }

    /**
     * Image the blurred background is made from. It is either a picked image or bitmapList.get(0),
     * and the second case must not be recycled while the collage uses it.
     */
    private Bitmap sourceBitmap;

    /**
     * Global blur
     */
    private void applyBlur(float blurValue) {
        // Without a source the first collage image is used. With no images at all nothing is
        // drawn.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            if(bitmapList == null || bitmapList.size() == 0) {
                return;
            } else{
                sourceBitmap = bitmapList.get(0);
            }
        }
        // The source is scaled to 400 × 400 before blurring, or to 200 × 200 if that fails.
        Bitmap resultBitmap = BitmapUtil.scaleBitmap(sourceBitmap,400,400);
        if(resultBitmap==null||resultBitmap.isRecycled()){
            try{
                resultBitmap  = BitmapUtil.scaleBitmap(sourceBitmap,200,200);
            } catch (Exception e) {
            }
        }
        Log.i("blur", "BlurStart");
        if (blurValue != 0) {
            if (resultBitmap != null) {
                // The radius is 55 × blurValue, truncated. For example 0.2 gives 11 and 1.0 gives
                // 55, while 0 leaves the scaled image unblurred.
                resultBitmap = FastBlurFilter.blur(resultBitmap, (int) (55.0f * blurValue), true);
            }

        }
        Log.i("blur", "BlurEnd");

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            BitmapDrawable bd = new BitmapDrawable(getResources(), resultBitmap);
            bd.setDither(true);
            // The drawable and its bitmap are both handed to the template view.
            templateView.setBackgroundDrawable(bd, resultBitmap);
        }
    }

    private int lastColor = Color.WHITE;
    protected void showColorDialog() {
        // The dialog is built once and reused. Reopening resets the picker to lastColor.
        if (colorDialog == null) {
            colorPicker = new ColorPickerDialogView(this, lastColor);
            colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    templateView.clearFilter();
                    lastColor = color;
                    templateView.setBackgroundColor(color);
                }
            });
            colorPicker.setAlphaSliderVisible(false);
            colorPicker.setHexValueEnabled(false);
            colorDialog = new AlertDialog.Builder(this).setTitle(null).setView(colorPicker)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK calls applyColor on the picker. Cancel adds no action of its own.
                            colorPicker.applyColor();
                        }
                    })
                    .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
        } else {
            colorPicker.setColor(lastColor);
        }
        colorDialog.show();
    }

    protected void showGradientDialog() {
        if (this.gradientDialog == null) {
            // Built once, starting from the two gradient colours in resources. Later openings
            // reset the picker's gradient.
            this.gradientPicker = new GradientPickerView(this,
                    new int[]{this.getResources().getColor(R.color.gradient_start_color), this.getResources().getColor(R.color.gradient_end_color)});
            this.gradientDialog = (new AlertDialog.Builder(this)).setTitle((CharSequence) null).setView(this.gradientPicker)
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    templateView.clearFilter();
                                    // The gradient is applied only when OK is pressed; cancel
                                    // changes nothing.
                                    templateView.setViewGradientBackground(gradientPicker.getGradientDrawable());
                                }
                            }).setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
        } else {
            this.gradientPicker.resetGradient();
        }
        this.gradientDialog.show();
    }

    private boolean seekBarShown = false;
    private boolean shadowOn = false;

    private void resetShadow() {
        // Shadow off and a plain white background. The shadow slider value itself is kept.
        shadowOn = false;
        templateView.setShadow(false);
        templateView.setBackgroundColor(Color.WHITE);
    }
    @Override
    public void onCommonClicked(int index) {
        // Any tap first removes the blur and shadow seek bars. seekBarShown records whether the
        // blur bar was visible before this tap.
        if (blurSeekBar != null) {
            seekBarShown = true;
            blurSeekBar.destroyDrawingCache();
            seekBarLayout.removeView(blurSeekBar);
            if (commonBar != null) {
                commonBar.setImgAddVisible(false);
            }
            blurSeekBar = null;
        } else {
            seekBarShown = false;
        }
        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekBarLayout.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }
        // Index 0 resets shadow and background, 1 opens the colour dialog, 2 handles blur, 3 opens
        // the gradient dialog and 4 toggles the shadow.
        if (index == 0) {
            resetShadow();
        }
        if (index == 1) {
            showColorDialog();
        } else if (index == 2) {
            // A second tap while the blur bar is shown picks a new blur source image
            if (sourceBitmap == null || !seekBarShown) {
                applyBlurSeekBar();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        } else if (index == 3) {
            showGradientDialog();
        } else if (index == 4) {
            // The shadow toggles on each tap. Turning it on shows a 0 to 6 slider at the saved
            // shadowProgress; turning it off hides the shadow, and the slider is already removed
            // above.
            if (!shadowOn) {
                shadowOn = true;
                if (shadowSeekBar == null) {
                    shadowSeekBar = new SeekBar(this);
                    shadowSeekBar.setMax(6);
                    shadowSeekBar.setProgress(blurProgress);
                    shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.xml_shadowseekthumb));
                    shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.xml_shadowseekbar));
                    shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The shadow colour follows every slider step, and shadowProgress is
                            // stored when the drag ends.
                            applyShadowColor(seekBar.getProgress());
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            shadowProgress = shadowSeekBar.getProgress();
                        }
                    });
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                if(seekBarLayout.indexOfChild(shadowSeekBar)<0){
                    seekBarLayout.addView(shadowSeekBar, lp);
                }
                shadowSeekBar.setProgress(shadowProgress);
                applyShadowColor(shadowProgress);
            } else {
                shadowOn = false;
                templateView.setShadow(shadowOn);
            }
        }
    }

    private void applyShadowColor(int color) {
        // Maps slider steps to fixed colours: 0 through 4 each get their own, while 5 and 6 share
        // a near-black. Any other value keeps the default, which equals the step-4 colour.
        int shaodwColorValue = Color.rgb(249, 234, 0);
        if (color == 5 || color == 6) {
            shaodwColorValue = Color.rgb(13, 13, 13);
        } else if (color == 4) {
            shaodwColorValue = Color.rgb(249, 234, 0);
        } else if (color == 3) {
            shaodwColorValue = Color.rgb(229, 153, 236);
        } else if (color == 2) {
            shaodwColorValue = Color.rgb(105, 250, 245);
        } else if (color == 1) {
            shaodwColorValue = Color.rgb(142, 166, 214);
        } else if (color == 0) {
            shaodwColorValue = Color.rgb(251, 123, 155);
        }
        templateView.setShadowStyle(shadowOn, shaodwColorValue);
    }

    @Override
    public void onTemplateChanged(Bitmap bitmap, WBRes res) {
        templateView.clearFilter();
        StyleImageRes li = (StyleImageRes) res;
        // Lays out the new template at the current canvas size, then reads back the spacing and
        // radius to re-apply them.
        templateView.layoutWithStyle(li, canvasHeight, canvasWidth);
        int ww = (int) templateView.getInnerWidth();
        int outer = (int) templateView.getOuterWidth();
        int cor = (int) templateView.getRadius();
        final int rot = templateView.getRotaitonDegree();
        // Rotation is zeroed while spacing and radius are applied, then restored along with shadow
        // and the selected frame.
        templateView.setRotationDegree(0);
        templateView.invalidate();
        templateView.layoutCollageSpacing(0, ww, outer);
        templateView.setRadius(cor);
        templateView.setRotationDegree(rot);
        templateView.setShadow(shadowOn);
        templateView.setBorder(selectedBorder);
        templateView.invalidate();
        // The rotation is set once more 5 ms later on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                templateView.setRotationDegree(rot);
            }
        }, 5);
    }

    /**
     * Created with the activity on the main thread. It runs the delayed redraws posted by
     * setCanvasScale and onTemplateChanged.
     */
    Handler handler = new Handler();

    private void showFrameBar() {
        // resetToMainMenu disposes any existing frame bar, so a new one with its listener is built
        // on each open.
        resetToMainMenu();
        if (frameBar == null) {
            setBottomMargin(65303);
            frameBar = new ViewTemplateFrame(this, null);
            frameBar.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.OnTemplateSelectedListener() {
                @Override
                public void onFrameSelected(WBRes res) {
                    // The chosen frame is stored for later re-application.
                    final TBorderRes border = (TBorderRes) res;
                    selectedBorder = border;
                    // "b00" is the empty frame
                    if (border.getName().equals("b00")) {
                        selectedBorder = null;
                    }
                    // setBorder receives the picked resource even for "b00", while later
                    // re-applications pass the stored null.
                    templateView.setBorder(border);
                }
            });
        }
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) frameBar
                .getLayoutParams();
        if (fl == null) {
            int height = (int) getResources().getDimension(
                    R.dimen.mirror_bottom_tool_fl_h);
            fl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height + 1);
        }
        fl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fl.height = (int) getResources().getDimension(
                R.dimen.mirror_bottom_tool_fl_h) + 1;
        fl.gravity = Gravity.BOTTOM;
        bottomBarContainer.addView(frameBar, fl);
        onBottomBarHeight(frameBar.getLayoutParams().height);
        titleText.setText(getString(R.string.title_frame));
        animateSlideIn(frameBar, fl.height);
        showToolbar();
    }

    private void onBottomBarHeight(int height) {
    }

    /**
     * The top margin is always 50 dp. The bottom margin is 55 dp for a zero argument and 110 dp
     * for any other value; at density 2 that is 110 px or 220 px.
     */
    private void setBottomMargin(int height) {
        if (mainLayout != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();

            int x;
            int y;
            if(height==0){
                x = ScreenInfoUtil.dip2px(this,50);
                y = ScreenInfoUtil.dip2px(this,55);
            }else{
                x = ScreenInfoUtil.dip2px(this,50);
                y = ScreenInfoUtil.dip2px(this,110);
            }

            lp.setMargins(0, x, 0, y);

            mainLayout.setLayoutParams(lp);
        }
    }
}
