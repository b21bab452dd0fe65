/*
 * Runs the mirror editing screen. It loads a picture from the launching intent, shows it in a
 * MirrorView, and lets the bottom bar switch between panels for 2D and 3D mirror layouts, aspect
 * ratios, move and zoom steps, filters, frames, stickers and text. Panel items come back as string
 * keys through ImageLayoutListener, which either changes the MirrorView layout type or recomputes
 * its pixel size from screenWidth, availableHeight and aspectRatio. The picture's pixels live in
 * sourceBitmap or, once a filter has produced a new bitmap, in filteredBitmap; the loader, filter,
 * crop-return and resume paths hand these fields over and recycle the bitmap they replace. Sharing
 * renders the mirror and the text layer into shareBitmap, saves it as JPEG and opens ShareActivity
 * with the saved uri, and cropping passes the picture through BitmapIoCache to CropActivity and
 * back.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.util.UriPathUtil;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.filter.SizeFilterView;
import com.miribex.stylesquaremirror.manager.resource.adapter.BasicStyleList;
import com.miribex.stylesquaremirror.manager.resource.adapter.EditToolList;
import com.miribex.stylesquaremirror.manager.resource.adapter.HeartStyleList;
import com.miribex.stylesquaremirror.manager.resource.adapter.TemplateStyleList;
import com.miribex.stylesquaremirror.view.MirrorView;
import com.miribex.stylesquaremirror.view.custome.ImageLayout;
import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;
import com.miribex.stylesquaremirror.widget.BottomBar;
import com.miribex.stylesquaremirror.widget.ViewTemplateFrame;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;
import com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar;
import com.melralin.libcmadvertisement.popup.BackAdView;
import com.melralin.libcmadvertisement.popup.SaveAdView;

import java.io.File;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.instatextview.textview.InstaTextViewInitializer;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.bitmap.BitmapRecycler;
import org.aurona.lib.bitmap.output.save.BitmapOutputSaver;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.OnBitmapSaveListener;
import org.aurona.lib.file.BitmapFileUtil;
import org.aurona.lib.io.BitmapIoCache;
import org.aurona.lib.io.IntentUriUtil;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * Keeps all editing state in its own fields. The flags sharing, cropping and filterBusy each make
 * a repeated start of their operation return early until the flag is cleared again.
 */
public class TemplateMirrorActivity extends fatherActivity {

    boolean created;
    private RelativeLayout rootLayout;
    private View mainImageLayout;
    private View topBar;
    private View backButton;
    private View shareButton;
    private TextView messageText;
    private TextView titleText;
    private MirrorView mirrorView;
    private FrameLayout toolbarLayout;
    BottomBar bottomBar;
    private View bottomLayoutView;
    private View scrollView;
    /**
     * Request code for a picked image. Its result in onActivityResult resets both uris and clears
     * imageLoaded, which forces a full reload when the screen resumes.
     */
    private final int REQUEST_ID_CROP_IMAGE = 1;
    /**
     * Request code used when the sticker bar opens OnlineStickerStoreActivity for a result.
     */
    private final int REQUEST_ID_STICKER_STORE = 256;
    /**
     * Request code for CropActivity. Its result replaces sourceBitmap and becomes the new working
     * file on external storage.
     */
    private final int REQUEST_ID_CROP_ZOOM = 2;
    /**
     * Border put back on mirrorView when text or label editing ends. It stays null when the border
     * named b00 was picked.
     */
    TBorderRes selectedBorder;
    /**
     * File path of the working picture. applyFilter decodes this path directly when the uri loader
     * returns null, and after a crop it points at the saved temporary file.
     */
    String imagePath;
    /**
     * Last filter passed to applyFilter. reapplyFilter runs it again after the source bitmap has
     * been reloaded.
     */
    private FilterRes currentFilter;

    private ImageLayout imageLayout;
    private ViewStickerBar rootStickerBar;
    private ViewStickerBar subStickerBar;
    private ViewTemplateFrame templateFrameView;
    private SizeFilterView filterBar;
    private FrameLayout subContainer;
    private ISInstaTextView instaTextView;
    /**
     * Adapter shown in imageLayout by the 2D, 3D, scale and edit panels. It is released whenever
     * another panel replaces it or the edit panel closes.
     */
    private ImageListAdapter currentPanel;
    private BackAdView backAdView;
    private SaveAdView adView;
    /**
     * EDIT_PANEL while a tool panel is open, EDIT_ORI otherwise. The back key closes the panel in
     * the first case and exits through the ad view in the second.
     */
    private static final int EDIT_ORI = 1;
    private static final int EDIT_PANEL = 2;
    private int editMode = EDIT_ORI;

    /**
     * Largest pixel height the mirror may take, set in initViews. Together with screenWidth it
     * bounds every aspect-ratio fit, so the view never exceeds either value.
     */
    int availableHeight;
    int screenWidth;

    /**
     * sourceUri names the working picture that reloadSourceBitmap and applyFilter read.
     * originalUri is what startCrop loads. A crop result changes only sourceUri, so every crop
     * starts again from the uncropped picture.
     */
    Uri sourceUri, originalUri;
    /**
     * Output of the last filter. When that output is a new bitmap, applyFilter recycles the source
     * afterwards, so while a filter is active this field can be the only one holding the picture.
     */
    Bitmap filteredBitmap;
    Bitmap sourceBitmap;
    /**
     * False until the first successful load. The first load resets the mirror with
     * setPictureImageBitmap, and later loads keep its position and zoom. onResume reloads whenever
     * this flag is false.
     */
    boolean imageLoaded = false;
    /**
     * Empty when no filter or the ori filter is active, otherwise the filter's name. Reloads use
     * it to decide between showing the plain source and running reapplyFilter.
     */
    String filterName = "";
    /**
     * Rendered share output. It is recycled before each new share, after the share screen has been
     * started, on a failed save and in onDestroy.
     */
    Bitmap shareBitmap;
    /**
     * Set while a filter load is running, so further filter picks are ignored until the callback
     * clears it.
     */
    boolean filterBusy = false;
    /**
     * Pixel size of the mirror view as set by the last fit. It is passed to setFrameAndSize as
     * height first, then width, and it is the lower bound for the size of every picture load.
     */
    int mirrorWidth = 0;
    int mirrorHeight = 0;
    /**
     * Mirror height divided by width. The scale keys set it: s2_3 gives 1.5 (two wide, three tall)
     * and s3_2 gives 1/1.5. Sharing passes it to createMirrorBitmap and uses it to shrink some
     * layouts.
     */
    float aspectRatio = 1;
    boolean destroyed = false;
    /**
     * sharing guards the synchronous render of the share image, and cropping guards the time
     * between a crop tap and the start of CropActivity.
     */
    boolean sharing = false;
    boolean cropping = false;

    private String layoutKey = "";
    /**
     * styleName keeps the last style key that was clicked. borderName is written both by frame
     * picks and by filter results.
     */
    private String styleName = "";
    private String borderName = "";
    /**
     * Set in onActivityResult when the result code equals 256. onResume then reopens the sticker
     * panel once and clears the flag.
     */
    private boolean stickerStorePending = false;
    /**
     * Length of the slide-in animation in milliseconds, used by slideInView.
     */
    int animationDuration = 300;
    int backgroundColor = Color.rgb(215, 243, 255);

    /**
     * Opens ShareActivity and passes only the saved file's uri, as a string extra named uri. It
     * then recycles shareBitmap and closes the progress dialog. A null uri skips the share screen
     * but still releases the bitmap.
     */
    private void launchShare(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(TemplateMirrorActivity.this, ShareActivity.class);
            intent.putExtra("uri", uri.toString());
            startActivity(intent);
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareBitmap = null;
        dismissProcessDialog();
    }

    /**
     * Receives item keys from whichever adapter imageLayout is showing. A key selects a move or
     * zoom step, a crop, a layout type or an aspect ratio, and any other key refits the view with
     * the current ratio.
     */
    public class ImageLayoutListener implements ImageLayout.OnImageItemClickListener {

        @Override
        public void onImageItemClick(View view, String data) {
            // Before acting, checks that the bitmap meant to be on screen still exists: the source
            // when no filter is active, otherwise the filtered copy, because applyFilter may
            // recycle the source. reloadSourceBitmap restores the missing bitmap asynchronously.
            if (filterName == "") {
                if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                    reloadSourceBitmap();
                }
            } else {
                if (filteredBitmap == null || filteredBitmap.isRecycled()) {
                    reloadSourceBitmap();
                }
            }
            // Only style keys are remembered, so styleName holds the last layout chosen rather
            // than the last tool used.
            if (data.startsWith("style")) {
                styleName = data;
            }
            // Filter keys are deliberately ignored here. Filters reach applyFilter through the
            // SizeFilterView listener set up in showFilterPanel.
            if (data.startsWith("filter")) {

            } else {
                // The crop key opens CropActivity through startCrop. The move keys shift the
                // mirror by 10 pixels per tap, and the zoom keys scale it by a factor of 1.1 or
                // 0.9.
                if (data == "edit_crop") {
                    startCrop();
                } else
                if (data == "edit_right") {
                    mirrorView.translateBy(10, 0);
                } else
                if (data == "edit_left") {
                    mirrorView.translateBy(-10, 0);
                } else
                if (data == "edit_down") {
                    mirrorView.translateBy(0, 10);
                } else
                if (data == "edit_up") {
                    mirrorView.translateBy(0, -10);
                } else
                if (data == "edit_zoom") {
                    mirrorView.zoom(1.1f);
                } else
                if (data == "edit_narrow") {
                    mirrorView.zoom(0.9f);
                } else
                if (data == "style_topbottom") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.TOPBOTTOM);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);

                } else
                if (data == "style_bottomtop") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BOTTOMTOP);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_leftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.LEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_rightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.RIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_leftleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.LEFTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_toptop") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.TOPTOP);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_rightright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.RIGHTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourleftleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURLEFTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourrightright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURRIGHTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_leftbottom") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.LEFTBOTTOM);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_topright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.TOPRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_4_1") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_reflcation_leftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.REFLACTIONLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_reflcation_rightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.REFLACTIONRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_reflcation_left") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.REFLACTIONLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_reflcation_right") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.REFLACTIONRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_4_2") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_4_3") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURTOPBOTTOM);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_4_4") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURBOTTOMTOP);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_4_5") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURTOPTOP);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_4_6") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURBOTTOMBOTTOM);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heartleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.Heart3DLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heartrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.Heart3DRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heartleftright_t") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.Heart3DLEFTRIGHTTEXT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heartrightleft_t") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.Heart3DRIGHTLEFTTEXT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen1") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN1);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen2") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN2);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen3") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN3);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen4") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN4);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen5") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN5);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen6") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN6);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen7") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN7);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen8") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN8);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_butterflyleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BUTTERFLY3DLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_butterflyrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BUTTERFLY3DRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_taoxinleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.TAOXINLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_taoxinrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.TAOXINRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_pageleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.PAGELEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_pagerightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.PAGERIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_bookleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BOOKLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_bookrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BOOKRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_stamp2") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.STAMP2);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen5_merry") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN5_MERRY);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen6_merry") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN6_MERRY);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen7_merry") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN7_MERRY);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_fourscreen8_merry") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.FOURSCREEN8_MERRY);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heart2dleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.HEARTLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heart2drightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.HEARTRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heart_merry3dleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.HEART_MERRY3DLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heart_merry3drightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.HEART_MERRY3DRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_batleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BAT3DLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_batrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.BAT3DRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_leafleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.LEAF3DLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_leafrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.LEAF3DRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heartdbleftright") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.HEARTDBLEFTRIGHT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "style_heartdbrightleft") {
                    mirrorView.setLayoutType(MirrorView.LayoutType.HEARTDBRIGHTLEFT);
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s1_1") {
                    aspectRatio = 1.0f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    // The fitted size is stored before setFrameAndSize, so later style keys,
                    // picture loads and sharing all use the same width and height.
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s2_3") {
                    // Worked case for s2_3 with width 1080 and height 1500: 1080 * 1.5 + 0.5
                    // truncates to 1620, which is not below 1500. The height is therefore 1500,
                    // and the width is 1500 / 1.5 + 0.5, truncated to 1000.
                    aspectRatio = 1.5f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s3_2") {
                    // Landscape keys invert the ratio, so s3_2 ends with about 0.667 and a view
                    // that is wider than it is tall.
                    aspectRatio = 1.5f;
                    aspectRatio = 1.0f / aspectRatio;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s3_4") {
                    // 1.3333334 is 4/3 as a float. s4_3 uses its inverse, which on a 1080-wide
                    // screen gives a height of 810.
                    aspectRatio = 1.3333334f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s4_3") {
                    aspectRatio = 1.0f / 1.3333334f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s3_5") {
                    // 1.6666666 is 5/3. On a 1080-wide screen with 1500 pixels available, the
                    // height would be 1800, so the view is fitted to the height: 900 wide by 1500
                    // tall.
                    aspectRatio = 1.6666666f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s5_3") {
                    aspectRatio = 1.6666666f;
                    aspectRatio = 1.0f / aspectRatio;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s5_7") {
                    // 1.4 is 7/5. With 1080 by 1500 available, 1080 * 1.4 + 0.5 truncates to 1512,
                    // so this ratio is also fitted to the height: 1071 by 1500.
                    aspectRatio = 1.4f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s7_5") {
                    aspectRatio = 1.4f;
                    aspectRatio = 1.0f / aspectRatio;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s9_16") {
                    // s9_16 at 1080 wide would need 1920 pixels of height. With 1500 available,
                    // the view becomes 844 by 1500.
                    aspectRatio = 1.7777778f;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else
                if (data == "s16_9") {
                    aspectRatio = 1.7777778f;
                    aspectRatio = 1.0f / aspectRatio;
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                } else {
                    // any other item re-applies the current aspect ratio
                    FrameLayout.LayoutParams params;
                    if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * aspectRatio + 0.5f);
                    } else {
                        params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
                        params.width = (int) (availableHeight / aspectRatio + 0.5f);
                        params.height = availableHeight;
                    }
                    mirrorWidth = params.width;
                    mirrorHeight = params.height;
                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                }
            }
        }
    }

    /**
     * Keeps the picture area 50 dp below the top and reserves space at the bottom: 55 dp when
     * passed 0, and 110 dp for any other value. The panel-opening methods pass a nonzero value
     * while the taller item strip is shown. Does nothing before mainImageLayout has been found.
     */
    private void applyImageMargins(int visibility) {
        if (mainImageLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainImageLayout.getLayoutParams();
            if (visibility == 0) {
                layoutParams.setMargins(0, ScreenInfoUtil.dip2px(this, 50F), 0, ScreenInfoUtil.dip2px(this, 55F));
            } else {
                layoutParams.setMargins(0, ScreenInfoUtil.dip2px(this, 50F), 0, ScreenInfoUtil.dip2px(this, 110F));
            }
            mainImageLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up the views, wires the click and bottom-bar listeners and computes the initial mirror
     * size. It must run after setContentView and before initTextEditor, which reads mirrorView.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mainImageLayout = findViewById(R.id.imgMainlayout);
        topBar = findViewById(R.id.topbar);
        backButton = findViewById(R.id.vBack);
        backButton.setOnClickListener(new BackClickListener());
        shareButton = findViewById(R.id.vshare);
        shareButton.setOnClickListener(new ShareClickListener());
        messageText = (TextView) findViewById(R.id.txtmessage);

        titleText = (TextView) findViewById(R.id.tx_title);
        mirrorView = (MirrorView) findViewById(R.id.size);
        // Hides the hint text as soon as the user touches the mirror. Ending the touch does not
        // bring the hint back.
        mirrorView.touchStateListener = new MirrorView.TouchStateListener() {
            @Override
            public void onTouchStateChanged(boolean touchState) {
                if (touchState) {
                    messageText.setVisibility(View.INVISIBLE);
                }
            }
        };

        // 220 dp of the screen height is left for the bars and panels. A screen 700 dp tall leaves
        // 480 dp, which is then converted to pixels.
        availableHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 220);
        screenWidth = ScreenInfoUtil.screenWidth(this);
        toolbarLayout = (FrameLayout) findViewById(R.id.toolbar);
        bottomBar = (com.miribex.stylesquaremirror.widget.BottomBar) findViewById(R.id.bottom_bar);
        // Each bottom bar item maps to one show method, and each of those methods first removes
        // whatever panel views were open.
        bottomBar.setBottomBarItemClickListener(new BottomBar.BottomBarItemListener() {
            @Override
            public void onItemSelected(BottomBar.MirrorBottomItem item) {
                if (item == BottomBar.MirrorBottomItem.TwoD) {
                    show2DStyles();
                } else if (item == BottomBar.MirrorBottomItem.ThreeD) {
                    show3DStyles();
                } else if (item == BottomBar.MirrorBottomItem.Scale) {
                    showScaleStyles();
                } else if (item == BottomBar.MirrorBottomItem.Edit) {
                    showEditStyles();
                } else if (item == BottomBar.MirrorBottomItem.Filter) {
                    showFilterPanel();
                } else if (item == BottomBar.MirrorBottomItem.Frame) {
                    showFramePanel();
                } else if (item == BottomBar.MirrorBottomItem.Sticker) {
                    showStickerPanel();
                } else if (item == BottomBar.MirrorBottomItem.Label) {
                    showLabelPanel();
                }
            }
        });
        scrollView = findViewById(R.id.scrollview);
        imageLayout = (ImageLayout) findViewById(R.id.ImageLayout);
        // Items from every adapter later set into imageLayout go to this one listener.
        imageLayout.itemClickListener = new ImageLayoutListener();
        subContainer = (FrameLayout) findViewById(R.id.ly_sub_container);

        bottomLayoutView = findViewById(R.id.bottom_layout_view);
        ViewGroup.LayoutParams layoutParams = bottomLayoutView.getLayoutParams();
        if (bottomLayoutView != null) {
            // On screens wider than 450 dp, the bottom strip is stretched to the full screen
            // width.
            int maxWidth = ScreenInfoUtil.dip2px(this, 450);
            if (screenWidth > maxWidth) {
                layoutParams.width = screenWidth;
                bottomLayoutView.setMinimumWidth(screenWidth);
            }
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int maxWidth = ScreenInfoUtil.dip2px(this, 450);
            if (screenWidth > maxWidth) {
                layoutParams.width = screenWidth;
                bottomLayoutView.setMinimumWidth(screenWidth);
            }
        }
        bottomLayoutView.setLayoutParams(layoutParams);

        // The first fit uses the field's starting ratio of 1, so the first mirror is square. On a
        // 1080-wide screen with more than 1080 pixels of height available, it is 1080 by 1080.
        FrameLayout.LayoutParams params;
        if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
            params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (screenWidth * aspectRatio + 0.5f);
        } else {
            params = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            params.width = (int) (availableHeight / aspectRatio + 0.5f);
            params.height = availableHeight;
        }
        aspectRatio = 1;
        mirrorWidth = params.width;
        mirrorHeight = params.height;
    }

    /**
     * Links the text editor's show view and mirrorView's sticker canvas to each other, so text and
     * stickers placed over the mirror are handled by the editor. This later lets getResultBitmap
     * return them as one layer for sharing.
     */
    private void initTextEditor() {
        instaTextView = (ISInstaTextView) findViewById(R.id.instaTextView);
        InstaTextViewInitializer.init(this);
        instaTextView.getShowTextView().setStickerCanvasView(mirrorView.getStickerCanvasView());
        mirrorView.getStickerCanvasView().setStickerCallBack(instaTextView.getShowTextView());
        // Starting to edit text, or double-clicking, switches the base activity into tool mode.
        // Finishing either kind of edit closes the panels, resets the bottom bar buttons and puts
        // selectedBorder back on the mirror.
        instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {

            @Override
            public void startEditText() {
                onToolModeEntered();
            }

            @Override
            public void finishEditText() {
                removePanelViews();
                hideEditPanel();
                if (bottomBar != null)
                    bottomBar.resetButtons();
                mirrorView.setBorder(selectedBorder);
            }
        });
        instaTextView.setFinishEditLabelCall(new InstaTextView.FinishEditLabelCall() {
            @Override
            public void startEditLabel() {

            }

            @Override
            public void finishEditLabel() {
                removePanelViews();
                hideEditPanel();
                if (bottomBar != null)
                    bottomBar.resetButtons();
                mirrorView.setBorder(selectedBorder);

            }
        });
        instaTextView.setOnDoubleClickListener(new InstaTextView.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                onToolModeEntered();
            }
        });
    }


    /**
     * Loads sourceUri asynchronously at the larger of the high-quality size and mirrorWidth. If
     * getMaxSizeByLevel returned 960 and mirrorWidth were 1080, the load would ask for 1080.
     */
    private void reloadSourceBitmap() {
        int maxSize;
        if (SquareUtils.getMaxSizeByLevel("high") > mirrorWidth) {
            maxSize = SquareUtils.getMaxSizeByLevel("high");
        } else {
            maxSize = mirrorWidth;
        }
        try {

            AsyncBitmapLoader.loadBitmap(this, sourceUri,
                    maxSize, new OnBitmapLoadedListener() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (sourceBitmap != bitmap) {
                                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                    sourceBitmap = null;
                                }
                            }
                            sourceBitmap = bitmap;
                            if (bitmap != null && mirrorView != null) {
                                // The first successful load resets the mirror and its frame. Later
                                // loads keep the mirror's state and either show the plain bitmap
                                // or run the current filter again, which loads the picture a
                                // second time.
                                if (!imageLoaded) {
                                    mirrorView.setPictureImageBitmap(bitmap);
                                    mirrorView.setFrameAndSize(null, mirrorHeight, mirrorWidth);
                                } else {
                                    if (filterName == "") {
                                        mirrorView.setPictrueImageBitmapWithStatKeep(bitmap);
                                        sourceBitmap = bitmap;
                                    } else {
                                        reapplyFilter();
                                    }
                                }
                                imageLoaded = true;

                            } else {
                                // A null bitmap leaves imageLoaded as it was and shows a toast
                                // instead of changing the mirror.
                                Toast.makeText(TemplateMirrorActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                            }
                            // The dialog is closed on each callback path, which pairs with the
                            // showProcessDialog call onResume makes before a reload.
                            dismissProcessDialog();
                        }
                    }
            );

        } catch (Exception e) {
            // If starting the load throws, the user gets the same missing-image toast and the
            // dialog is closed.
            Toast.makeText(TemplateMirrorActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
            dismissProcessDialog();
        }
    }

    /**
     * Marks a panel as open for the back key and shows the toolbar area and the panel title.
     */
    private void showEditPanel() {
        editMode = EDIT_PANEL;
        toolbarLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Removes panel views, releases the list adapter, clears labelEditing and returns the base
     * activity to main mode. It also runs before the filter, frame and label panels open, and
     * whenever text editing, a share or the back key ends a panel.
     */
    private void hideEditPanel() {
        removePanelViews();
        editMode = EDIT_ORI;
        shareButton.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        imageLayout.setAdapter(null);

        if (currentPanel != null) {
            currentPanel.release();
            currentPanel = null;
        }
        labelEditing = false;

        onMainModeEntered();
    }
    /**
     * True only while the label panel's text entry is open. The back key then cancels the edit
     * before closing the panel.
     */
    boolean labelEditing = false;

    /**
     * Detaches and frees the filter bar, the frame view and both sticker bars, and restores the 55
     * dp bottom margin and the item strip. Each reference is set to null, so the next show call
     * builds a fresh view.
     */
    private void removePanelViews() {
        messageText.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        applyImageMargins(0);
        if (templateFrameView != null) {
            toolbarLayout.removeView(templateFrameView);
            templateFrameView.release();
            templateFrameView = null;
        }
        if (filterBar != null) {
            toolbarLayout.removeView(filterBar);
            filterBar.releaseResources();
            filterBar = null;
        }
        if (rootStickerBar != null) {
            rootLayout.removeView(rootStickerBar);
            rootStickerBar.dispose();
            rootStickerBar = null;
        }
        if (subStickerBar != null) {
            subContainer.removeView(subStickerBar);
            subStickerBar.dispose();
            subStickerBar = null;
        }
    }

    /**
     * The 2D, 3D, scale and edit panels follow the same steps: close the other views, swap the
     * adapter in imageLayout, slide the strip up from one scroll-view height below, and mark the
     * panel open.
     */
    private void show2DStyles() {
        removePanelViews();
        if (currentPanel != null) {
            currentPanel.release();
        }
        // Any nonzero argument reserves the taller 110 dp bottom margin for the item strip.
        applyImageMargins(65303);
        currentPanel = new BasicStyleList(this);
        titleText.setText(getString(R.string.title_2dstyle));
        imageLayout.setAdapter(currentPanel);
        // The slide starts one strip height below the strip's place, so it rises into view over
        // animationDuration.
        slideInView(imageLayout, this.scrollView.getLayoutParams().height);
        showEditPanel();
    }

    /**
     * Same steps as show2DStyles, using the HeartStyleList adapter.
     */
    private void show3DStyles() {
        removePanelViews();
        if (currentPanel != null) {
            currentPanel.release();
        }
        applyImageMargins(65303);
        currentPanel = new HeartStyleList(this);
        titleText.setText(getString(R.string.title_3dstyle));
        imageLayout.setAdapter(currentPanel);
        slideInView(imageLayout, this.scrollView.getLayoutParams().height);
        showEditPanel();
    }

    /**
     * Same steps as show2DStyles, using the TemplateStyleList adapter, whose keys are the s-ratio
     * items handled in ImageLayoutListener.
     */
    private void showScaleStyles() {
        removePanelViews();
        if (currentPanel != null) {
            currentPanel.release();
        }
        applyImageMargins(65303);
        currentPanel = new TemplateStyleList(this);
        titleText.setText(getString(R.string.title_scale));
        imageLayout.setAdapter(currentPanel);
        slideInView(imageLayout, this.scrollView.getLayoutParams().height);
        showEditPanel();
    }

    /**
     * Same steps as show2DStyles, using the EditToolList adapter for the crop, move and zoom keys.
     */
    private void showEditStyles() {
        removePanelViews();
        if (currentPanel != null) {
            currentPanel.release();
        }
        applyImageMargins(65303);
        currentPanel = new EditToolList(this);
        titleText.setText(getString(R.string.title_edit));
        imageLayout.setAdapter(currentPanel);
        slideInView(imageLayout, this.scrollView.getLayoutParams().height);
        showEditPanel();
    }

    /**
     * removePanelViews has just set filterBar to null, so a new SizeFilterView is built every time
     * this panel opens. hideEditPanel runs first and showEditPanel last, so editMode ends as
     * EDIT_PANEL.
     */
    private void showFilterPanel() {
        removePanelViews();
        hideEditPanel();
        scrollView.setVisibility(View.INVISIBLE);
        if (filterBar == null) {
            applyImageMargins(65303);
            filterBar = new SizeFilterView(TemplateMirrorActivity.this, null);
            filterBar.setOnFilterBarViewListener(new SizeFilterView.OnFilterResourceChangedListener() {
                @Override
                public void onResourceChanged(WBRes resource, String resourceName, int x, int y) {
                    // Each pick goes straight to applyFilter, which ignores it while an earlier
                    // filter is still loading.
                    if (resource != null) {
                        applyFilter((FilterRes) resource);
                    }
                }
            });
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
        // A newly built view has no layout params yet, so they are created here. Either way, the
        // height is then set to the bar's image height plus 8 dp.
        if (layoutParams == null) {
            int height = (int)this.getResources().getDimension(R.dimen.mirror_filter_bar_image_h);
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int)this.getResources().getDimension(R.dimen.mirror_filter_bar_image_h)+ScreenInfoUtil.dip2px(this, 8);
        layoutParams.gravity = Gravity.BOTTOM;
        toolbarLayout.addView(filterBar, layoutParams);
        titleText.setText(getString(R.string.title_filter));
        slideInView(filterBar, this.scrollView.getLayoutParams().height);
        showEditPanel();
    }

    /**
     * Builds a new ViewTemplateFrame on each opening, for the same reason as the filter bar, and
     * pins it to the bottom of the toolbar at the tool height plus one pixel.
     */
    private void showFramePanel() {
        removePanelViews();
        hideEditPanel();
        scrollView.setVisibility(View.INVISIBLE);
        if (templateFrameView == null) {
            applyImageMargins(65303);
            templateFrameView = new ViewTemplateFrame(this, null);
            templateFrameView.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.OnTemplateSelectedListener() {
                @Override
                public void onFrameSelected(WBRes resource) {
                    TBorderRes borderRes = (TBorderRes) resource;
                    selectedBorder = borderRes;

                    // b00 still reaches mirrorView.setBorder, but selectedBorder is cleared, so
                    // finishing a text edit later calls setBorder with null.
                    if (borderRes.getName().equals("b00")) {
                        selectedBorder = null;
                    }
                    mirrorView.setBorder(borderRes);

                    // The border name is kept for later use; a filter result overwrites the same
                    // field.
                    borderName = borderRes.getName();
                }
            });
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) templateFrameView.getLayoutParams();
        if (layoutParams == null) {
            int height = (int)this.getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h)+1;
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int)this.getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h)+1;
        layoutParams.gravity = Gravity.BOTTOM;
        toolbarLayout.addView(templateFrameView, layoutParams);
        titleText.setText(getString(R.string.title_frame));
        slideInView(templateFrameView, this.scrollView.getLayoutParams().height);
        showEditPanel();
    }

    /**
     * Opens a new text entry over the mirror. showEditPanel marks the panel open for the back key,
     * and the toolbar it made visible is hidden again straight after.
     */
    private void showLabelPanel() {
        removePanelViews();
        hideEditPanel();
        labelEditing = true;
        onToolModeEntered();
        if (instaTextView != null) {
            instaTextView.addText();
        }
        showEditPanel();
        toolbarLayout.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.title_text));
    }

    Handler handler = new Handler();

    /**
     * Runs applyFilter with the stored filter, which reloads sourceUri and filters it. With no
     * stored filter, only filterName is cleared.
     */
    private void reapplyFilter() {
        applyFilter(currentFilter);
    }

    /**
     * Unlike the other panels, this one leaves editMode unchanged and places a sticker bar in
     * subContainer. removePanelViews has cleared subStickerBar, so a new bar is created each time.
     */
    private void showStickerPanel() {
        Log.e("activity", "TemplateMirrorActivity=====>onStickerClicked()");
        removePanelViews();
        scrollView.setVisibility(View.INVISIBLE);
        toolbarLayout.setVisibility(View.INVISIBLE);
        if (subStickerBar == null) {
            subStickerBar = new ViewStickerBar(TemplateMirrorActivity.this, null);
            subStickerBar.setStickerOnClickListener(new ViewStickerBar.StickerBarListener() {
                @Override
                public void onClose() {
                    // Closing only hides the bar; it stays attached until the next
                    // removePanelViews.
                    subStickerBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStickerSelected(WBRes resource, String s) {
                    // Sticker resources load their bitmap asynchronously, and the result is added
                    // to the text editor's show view. That view holds at most 8 stickers: with 8
                    // already placed, the next pick shows a toast instead.
                    final WBImageRes imageRes = (WBImageRes) resource;
                    imageRes.getAsyncImageBitmap(TemplateMirrorActivity.this, new WBImageRes.OnResImageLoadListener() {
                        @Override
                        public void onImageLoadFinish(Bitmap bitmap) {
                            if (instaTextView != null) {
                                ISShowTextStickerView showTextView = (ISShowTextStickerView) instaTextView.getShowTextView();
                                showTextView.setInstaTextView(instaTextView);
                                if (showTextView != null) {
                                    if (showTextView.getStickerCount() >= 8) {
                                        String toastText = TemplateMirrorActivity.this.getResources().getString(R.string.max_sticker_toast);
                                        Toast.makeText(TemplateMirrorActivity.this, toastText, Toast.LENGTH_LONG).show();
                                    } else {
                                        showTextView.addBitmapSticker(bitmap);
                                    }
                                }
                            } else {
                                Toast.makeText(TemplateMirrorActivity.this, bitmap.toString(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onImageLoadFail() {
                            Toast.makeText(TemplateMirrorActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onStickerStoreClick() {
                    // The store is opened for a result. onActivityResult and onResume use
                    // stickerStorePending to reopen this bar afterwards.
                    Intent intent = new Intent(TemplateMirrorActivity.this, OnlineStickerStoreActivity.class);
                    intent.putExtra("appName", "instasquare");
                    intent.putExtra("functionName", "sticker_instasquare");
                    startActivityForResult(intent, REQUEST_ID_STICKER_STORE);
                }
            });
            subContainer.addView(subStickerBar);
        }
    }

    /**
     * The top-bar back button always goes through exitWithAd, whether or not a panel is open.
     */
    protected class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            exitWithAd();
        }

    }

    /**
     * Writes the bitmap as a JPEG to the named directory and file through BitmapFileUtil and
     * returns whatever it reports.
     */
    protected Boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        return BitmapFileUtil.save(this, dir, name, bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Builds the output image, stores it in the application and in BitmapIoCache, saves it as a
     * JPEG, and then opens the share screen, after the save ad when one exists.
     */
    protected class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A second tap is ignored while the output is being rendered.
            if (sharing) {
                return;
            }
            // Panels are closed first, so edit mode and the bottom bar are back in their main
            // state while the image is built.
            hideEditPanel();
            removePanelViews();
            bottomBar.resetButtons();
            try {
                if (borderName != null) {
                }
                if (layoutKey != null) {
                }
                if (styleName != null) {
                }
            } catch (Exception ex) {
            }

            sharing = true;
            // The previous share output is released before a new one is rendered.
            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                BitmapRecycler.recycle(shareBitmap, true);
            }

            shareBitmap = null;
            int maxSize = SquareUtils.getMaxSizeByLevel("high");
            // Heart 3D and four-screen layouts render at 90 percent of the high size, or at 81
            // percent when the view is taller than wide. With a high size of 1000, that is 900 or
            // 810 pixels, computed in integer steps.
            if (mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DLEFTRIGHT
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DRIGHTLEFT
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DLEFTRIGHTTEXT
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DRIGHTLEFTTEXT
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.HEART_MERRY3DLEFTRIGHT
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.HEART_MERRY3DRIGHTLEFT
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN1
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN2
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN3
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN4
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN5
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN6
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN7
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN8
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN5_MERRY
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN6_MERRY
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN7_MERRY
                    || mirrorView.getLayoutType() == MirrorView.LayoutType.FOURSCREEN8_MERRY) {
                maxSize = SquareUtils.getMaxSizeByLevel("high") * 9 / 10;
                if (aspectRatio > 1) {
                    maxSize = SquareUtils.getMaxSizeByLevel("high") * 9 / 10 * 9 / 10;
                }
            }
            // retry with a smaller output size each time memory runs out
            try {
                // Output is built at up to five sizes: maxSize, then 90%, 80%, 70% and 60% of it.
                // Each size is tried only after the one before it ran out of memory. For a maxSize
                // of 1000 the attempts are 1000, 900, 800, 700 and 600 pixels. If all five fail,
                // the share is abandoned.
                shareBitmap = mirrorView.createMirrorBitmap(maxSize, aspectRatio);
                Canvas canvas = new Canvas(shareBitmap);
                // The draw filter turns on anti-aliasing and bitmap filtering, so the scaled text
                // layer stays smooth.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // The text and sticker layer arrives as its own bitmap, is stretched over the
                // whole output and then recycled. A layer 1080 pixels wide is drawn 900 pixels
                // wide on a 900-wide output.
                Bitmap textBitmap = instaTextView.getResultBitmap();
                if (textBitmap != null) {
                    canvas.drawBitmap(textBitmap,
                            new Rect(0, 0, textBitmap.getWidth(),
                                    textBitmap.getHeight()), new RectF(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), null);
                    if (!textBitmap.isRecycled()) {
                        textBitmap.recycle();
                    }
                }
            } catch (OutOfMemoryError e) {
                // A garbage collection is requested before each smaller attempt, so memory freed
                // by the failed one can be reused.
                System.gc();
                try {
                    shareBitmap = mirrorView.createMirrorBitmap((int) (maxSize * 0.9f), aspectRatio);
                    Canvas canvas = new Canvas(shareBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    Bitmap textBitmap = instaTextView.getResultBitmap();
                    if (textBitmap != null) {
                        canvas.drawBitmap(textBitmap,
                                new Rect(0, 0, textBitmap.getWidth(),
                                        textBitmap.getHeight()), new RectF(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), null);
                        if (!textBitmap.isRecycled()) {
                            textBitmap.recycle();
                        }
                    }
                } catch (OutOfMemoryError e2) {
                    System.gc();
                    try {
                        shareBitmap = mirrorView.createMirrorBitmap((int) (maxSize * 0.8f), aspectRatio);
                        Canvas canvas = new Canvas(shareBitmap);
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        Bitmap textBitmap = instaTextView.getResultBitmap();
                        if (textBitmap != null) {
                            canvas.drawBitmap(textBitmap,
                                    new Rect(0, 0, textBitmap.getWidth(),
                                            textBitmap.getHeight()), new RectF(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), null);
                            if (!textBitmap.isRecycled()) {
                                textBitmap.recycle();
                            }
                        }
                    } catch (OutOfMemoryError e3) {
                        System.gc();
                        try {
                            shareBitmap = mirrorView.createMirrorBitmap((int) (maxSize * 0.7f), aspectRatio);
                            Canvas canvas = new Canvas(shareBitmap);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            Bitmap textBitmap = instaTextView.getResultBitmap();
                            if (textBitmap != null) {
                                canvas.drawBitmap(textBitmap,
                                        new Rect(0, 0, textBitmap.getWidth(),
                                                textBitmap.getHeight()), new RectF(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), null);
                                if (!textBitmap.isRecycled()) {
                                    textBitmap.recycle();
                                }
                            }
                        } catch (OutOfMemoryError e4) {
                            System.gc();
                            try {
                                shareBitmap = mirrorView.createMirrorBitmap((int) (maxSize * 0.6f), aspectRatio);
                                Canvas canvas = new Canvas(shareBitmap);
                                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                                Bitmap textBitmap = instaTextView.getResultBitmap();
                                if (textBitmap != null) {
                                    canvas.drawBitmap(textBitmap,
                                            new Rect(0, 0, textBitmap.getWidth(),
                                                    textBitmap.getHeight()), new RectF(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight()), null);
                                    if (!textBitmap.isRecycled()) {
                                        textBitmap.recycle();
                                    }
                                }
                            } catch (OutOfMemoryError e5) {
                                // If the fifth attempt also fails, the flag is cleared and nothing
                                // is cached, saved or shared.
                                sharing = false;
                                return;
                            }
                        }
                    }
                }
            }

            // The application-level cache is cleared and then given the new output. The same
            // bitmap is also stored in BitmapIoCache under photomirror_share_img.
            StyleSquareMirrorApplication application = (StyleSquareMirrorApplication) getApplication();
            application.setCachedBitmap(null);
            application.setCachedBitmap(shareBitmap);

            BitmapIoCache.putBitmap("photomirror_share_img", shareBitmap);
            // The flag is cleared before the save finishes, so it guards only the synchronous
            // render.
            sharing = false;

            // Saves the output as a JPEG named MirrorPic in the pictures app directory. The
            // callback decides how the share screen is reached.
            BitmapOutputSaver.save(TemplateMirrorActivity.this, shareBitmap, SaveDIR.PICTURESAPPDIR, "MirrorPic", Bitmap.CompressFormat.JPEG, new OnBitmapSaveListener() {
                @Override
                public void onSaveDone(String string, Uri uri) {
                    final Uri sharedUri = uri;
                    // With a save ad view, the share screen opens only when the ad reports
                    // onFinish; without one, it opens at once.
                    if (adView != null) {
                        adView.show(new SaveAdView.SaveProgressListener() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onFinish() {
                                launchShare(sharedUri);
                            }
                        });
                    } else {
                        launchShare(uri);
                    }
                }

                @Override
                public void onSaveFailed(Exception exception) {
                    // On a failed save the output is recycled and no share screen opens.
                    if (shareBitmap != null && !shareBitmap.isRecycled()) {
                        if (!shareBitmap.isRecycled()) {
                            shareBitmap.recycle();
                        }
                    }
                    shareBitmap = null;
                    dismissProcessDialog();
                }

            });
        }

    }

    /**
     * Moves the view from distance pixels below its laid-out position back to it over
     * animationDuration milliseconds. The animation changes only how the view is drawn, not its
     * layout.
     */
    protected void slideInView(View view, int distance) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, distance, 0);
        animation.setDuration(animationDuration);
        view.startAnimation(animation);
    }


    /**
     * Loads originalUri at the larger of the high size and mirrorWidth, hands the bitmap to
     * BitmapIoCache and opens CropActivity once the cache confirms the save. cropping blocks
     * repeated taps until then.
     */
    public void startCrop() {
        if (cropping) {
            return;
        }
        cropping = true;
        removePanelViews();
        // The dialog opened here is closed in the save callback once CropActivity is about to
        // start.
        showProcessDialog();
        int maxSize;
        if (SquareUtils.getMaxSizeByLevel("high") > mirrorWidth) {
            maxSize = SquareUtils.getMaxSizeByLevel("high");
        } else {
            maxSize = mirrorWidth;
        }
        try {

            AsyncBitmapLoader.loadBitmap(this, originalUri,
                    maxSize, new OnBitmapLoadedListener() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {

                            // The loaded bitmap is passed on under the key SWAP_CROP_FILE.
                            // CropActivity starts only in the save callback, so the entry already
                            // exists when the crop screen opens. onActivityResult reads the same
                            // key back from BitmapIoCache.
                            BitmapIoCache.putBitmap("SWAP_CROP_FILE", bitmap,
                                    false, new BitmapIoCache.OnSaveListener() {

                                        @Override
                                        public void onSaved(Boolean result) {
                                            dismissProcessDialog();
                                            cropping = false;
                                            Intent intent = new Intent(TemplateMirrorActivity.this,
                                                    CropActivity.class);
                                            startActivityForResult(intent, REQUEST_ID_CROP_ZOOM);
                                        }
                                    });
                        }
                    }
            );

        } catch (Exception e) {
            // If starting the load throws, only the dialog is closed.
            dismissProcessDialog();
        }
    }

    /**
     * Reloads the working picture, runs the chosen filter on it and shows the result while keeping
     * the mirror's position and zoom. Picks that arrive while filterBusy is set are dropped.
     */
    public void applyFilter(FilterRes filter) {
        if (filterBusy) {
            return;
        }
        currentFilter = filter;
        // filterName is reset first, so a null filter changes nothing on screen but marks no
        // filter as active.
        filterName = "";

        if (currentFilter != null) {
            filterBusy = true;
            showProcessDialog();
            filterName = filter.getName();
            // The ori filter counts as no filter for later reloads, although it still goes through
            // FilterHelper below.
            if (filterName.equals("ori")) {
                filterName = "";
            }
            // The old filtered copy is recycled only when it is a different bitmap from the
            // source.
            if (sourceBitmap != filteredBitmap) {
                if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                    if (!filteredBitmap.isRecycled()) {
                        filteredBitmap.recycle();
                    }

                }
            }
            filteredBitmap = null;

            int maxSize;
            if (SquareUtils.getMaxSizeByLevel("high") > mirrorWidth) {
                maxSize = SquareUtils.getMaxSizeByLevel("high");
            } else {
                maxSize = mirrorWidth;
            }
            try {

                // The picture is reloaded from sourceUri for every filter, so filters never stack
                // on one another.
                AsyncBitmapLoader.loadBitmap(
                        this, sourceUri,
                        maxSize, new OnBitmapLoadedListener() {

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                if (bitmap == null) {
                                    // When the uri loader returns null, the working file at
                                    // imagePath is decoded instead.
                                    bitmap = BitmapFactory.decodeFile(imagePath);
                                }
                                if (bitmap != sourceBitmap) {
                                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                        if (!sourceBitmap.isRecycled()) {
                                            sourceBitmap.recycle();
                                        }
                                    }
                                }
                                sourceBitmap = bitmap;
                                Bitmap out = FilterHelper.applyFilter(TemplateMirrorActivity.this, sourceBitmap,
                                        currentFilter.getFilterType());
                                // If FilterHelper returns no bitmap, the unfiltered source is
                                // shown.
                                if (out == null)
                                    out = sourceBitmap;
                                if (mirrorView == null) {
                                    return;
                                }
                                mirrorView.setPictrueImageBitmapWithStatKeep(out);
                                mirrorView.invalidate();
                                // When the filter produced a new bitmap, the source is recycled
                                // and set to null, leaving filteredBitmap as the only copy.
                                // ImageLayoutListener relies on this when it decides which bitmap
                                // to check.
                                if (sourceBitmap != out) {
                                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                        sourceBitmap.recycle();
                                        sourceBitmap = null;
                                    }
                                }
                                // The filter name is stored in borderName as well.
                                borderName = currentFilter.getName();
                                filteredBitmap = out;
                                dismissProcessDialog();
                                filterBusy = false;
                            }
                        }
                );

            } catch (Exception e) {
                filterBusy = false;
                dismissProcessDialog();
            }
        }

    }

    /**
     * Sets up the exit ad view, whose onExit finishes the activity, and the save ad view shown
     * before sharing. Both are attached to the ly_root container, and the save view is linked to
     * the exit view.
     */
    protected void initAds() {
        backAdView = new BackAdView(this,
                (FrameLayout) findViewById(R.id.ly_root));
        backAdView.setOnBackAdNativeItemListener(new BackAdView.BackAdListener() {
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
        backAdView.bind(StyleSquareMirrorApplication.getAdManager(this),
                StyleSquareMirrorApplication.createBackSaveAd(this));

        adView = new SaveAdView(this,
                (FrameLayout) findViewById(R.id.ly_root));

        if (backAdView != null) {
            adView.setViewBackAd(backAdView);
        }
    }

    /**
     * With an exit ad view, the back press is handed to it, and the activity finishes when it
     * calls onExit. Without one, the activity finishes at once.
     */
    public void exitWithAd() {
        if (backAdView != null) {
            backAdView.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Handles the image picker and crop results when the result is OK. A result code of 256 only
     * schedules the sticker bar to reopen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQUEST_ID_CROP_IMAGE:
                    // When getData is null and the intent has extras, IntentUriUtil reads the uri
                    // from those extras. A null result shows a toast and returns.
                    Uri uri = data.getData();
                    if (uri == null
                            && data.getExtras() != null) {
                        uri = IntentUriUtil.getUriFromIntent(data);
                        if (uri == null) {
                            Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // Both uris point at the new picture and imageLoaded is cleared. onResume runs
                    // after this callback, so it does a full reload that resets the mirror.
                    sourceUri = uri;
                    originalUri = uri;
                    // file uris carry their path directly; any other uri is resolved to a path by
                    // UriPathUtil.
                    if(uri.toString().startsWith("file://"))
                    {
                        imagePath=sourceUri.getPath();
                    }
                    else
                    {
                        imagePath = UriPathUtil.getPath(this, uri);
                    }
                    imageLoaded = false;
                    break;
                case REQUEST_ID_CROP_ZOOM:

                    // The crop result replaces the source and is written as a JPEG to
                    // .tmp/oriimgtmp under the public Pictures directory. sourceUri then points at
                    // that file, so later reloads and filters use the cropped picture.
                    Bitmap bm = BitmapIoCache.getBitmap("SWAP_CROP_FILE");
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        sourceBitmap.recycle();
                    }
                    sourceBitmap = bm;
                    saveBitmap(sourceBitmap, ".tmp", "oriimgtmp");
                    imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                            + "/.tmp/oriimgtmp";
                    sourceUri = Uri.fromFile(new File(imagePath));


                    // With a filter active, the old filtered copy is dropped and the cropped file
                    // is reloaded and filtered. Otherwise the cropped bitmap is shown directly,
                    // which resets the mirror's state.
                    if (filterName != "") {
                        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                            filteredBitmap.recycle();
                            filteredBitmap = null;
                        }
                        reloadSourceBitmap();
                    } else {
                        mirrorView.setPictureImageBitmap(bm);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == REQUEST_ID_STICKER_STORE) {
            // The flag is acted on in onResume, which follows this callback.
            stickerStorePending = true;
        }
    }

    /**
     * Reads the picture source from the intent, builds the views and text editor, opens the 2D
     * panel and sets up the ads, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_mirror);
        Log.e("activity","TemplateMirrorActivity");
        created = true;
        Intent intent = getIntent();

        Uri bitmapUri = (Uri) intent.getParcelableExtra("PicturePath");
        String action = intent.getAction();
        String type = intent.getType();
        // A shared image arrives in EXTRA_STREAM. Other launches pass either a PicturePath
        // parcelable or a uri string extra, and originalUri is parsed from the same value.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                sourceUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // Without a stream, the screen reports the missing image and calls finish.
                if (sourceUri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    finish();
                }
                originalUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else {
            String uriStr = null;
            if (bitmapUri != null) {
                sourceUri = bitmapUri;
                uriStr = bitmapUri.toString();
            } else {
                uriStr = intent.getStringExtra("uri");
                sourceUri = Uri.parse(uriStr);
            }
            originalUri = Uri.parse(uriStr);
        }

        // initViews must come before initTextEditor, because the editor is linked to mirrorView's
        // sticker canvas.
        initViews();
        initTextEditor();
        // When the application reports itself initialized, the AsyncTask class is loaded here, and
        // any failure while loading it is ignored.
        if (getApplication() instanceof StyleSquareMirrorApplication) {
            if (((StyleSquareMirrorApplication) getApplication()).isInitialized()) {
                try {
                    Class.forName("android.os.AsyncTask");
                } catch (Throwable ignore) {
                    // ignored
                }
            }
        }

        // The screen opens with the 2D layout panel showing. The picture itself is loaded later,
        // in onResume, because imageLoaded is still false.
        show2DStyles();

        initAds();

    }


    /**
     * Frees the mirror's bitmaps first, then the source, share and filtered bitmaps, and then
     * removes the frame view and the sticker bars before closing the edit panel.
     */
    @Override
    protected void onDestroy() {
        if (mirrorView != null) {
            mirrorView.clearBitmaps();
        }
        mirrorView = null;
        imageLayout.setAdapter(null);

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }

        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
        }
        filteredBitmap = null;
        destroyed = true;

        if (templateFrameView != null) {
            toolbarLayout.removeView(templateFrameView);
            templateFrameView.release();
            templateFrameView = null;
        }
        if (rootStickerBar != null) {
            rootLayout.removeView(rootStickerBar);
            rootStickerBar.dispose();
            rootStickerBar = null;
        }
        if (subStickerBar != null) {
            subContainer.removeView(subStickerBar);
            subStickerBar.dispose();
            subStickerBar = null;
        }
        // hideEditPanel also removes the filter bar and releases the list adapter.
        hideEditPanel();
        currentPanel = null;

        System.gc();
        super.onDestroy();
    }


    /**
     * The back key closes an open panel, cancelling a text entry first, or exits through the ad
     * view in main mode. The method returns false for every key without calling the superclass
     * method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode == EDIT_PANEL) {
                if (labelEditing) {
                    instaTextView.cancelEditing();
                }
                hideEditPanel();
                removePanelViews();
                if (bottomBar != null)
                    bottomBar.resetButtons();
            } else {

                exitWithAd();
            }

        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the mirror's rendered bitmaps and starts a reload when needed, then refreshes the
     * mirror and reopens the sticker bar if the store asked for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        destroyed = false;
        mirrorView.clearMirrorBitmaps();
        // Only the reference to the filtered copy is dropped here; its pixels are not recycled.
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap = null;
        }
        // A reload runs when no picture has loaded yet or when one of the six heart 3D layouts
        // listed is active. It shows the progress dialog, which the load callback closes.
        if (!imageLoaded
                || (mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DRIGHTLEFT)
                || (mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DLEFTRIGHT)
                || (mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DRIGHTLEFTTEXT)
                || (mirrorView.getLayoutType() == MirrorView.LayoutType.Heart3DLEFTRIGHTTEXT)
                || (mirrorView.getLayoutType() == MirrorView.LayoutType.HEART_MERRY3DLEFTRIGHT)
                || (mirrorView.getLayoutType() == MirrorView.LayoutType.HEART_MERRY3DRIGHTLEFT)) {
            showProcessDialog();
            reloadSourceBitmap();
        }
        mirrorView.refreshViews();
        // Reopening happens at most once per store visit, because the flag is cleared straight
        // after.
        if (stickerStorePending) {
            showStickerPanel();
            stickerStorePending = false;
        }
    }

    /**
     * The mirror's rendered bitmaps are cleared whenever the screen stops; onResume clears them
     * again before refreshing the views.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mirrorView.clearMirrorBitmaps();
    }
}
