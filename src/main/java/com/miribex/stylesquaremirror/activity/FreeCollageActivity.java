/*
 * Runs the free-form collage editor. It parses the image uris passed in the "uris" extra, loads
 * them through BitmapsLoader into FreeView, and lets the user change background, blur, shadow,
 * aspect ratio, frame, stickers and text through tool panels that slide into shared containers.
 * Every panel opener calls clearPanels first, so one panel lives at a time, and panelState (1 main
 * bar, 2 panel open) decides what the back key does. Sharing renders FreeView plus the text layer
 * into resultBitmap, caches it, saves it as JPEG, and then opens ShareActivity. Bitmaps are
 * recycled by hand when panels change, after sharing, and in onDestroy.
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
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.loader.BitmapsLoader;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.manager.resource.adapter.TemplateStyleList;
import com.miribex.stylesquaremirror.view.FreeView;
import com.miribex.stylesquaremirror.view.MirrorView;
import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;
import com.miribex.stylesquaremirror.widget.ViewScrollLayout;
import com.miribex.stylesquaremirror.widget.ViewTemplateFrame;
import com.miribex.stylesquaremirror.widget.bg.BgGradientRes;
import com.miribex.lisquare.resource.bg.BgImageRes;
import com.miribex.stylesquaremirror.widget.bg.BgResourceFactory;
import com.miribex.stylesquaremirror.widget.bg.ViewbgBar;
import com.miribex.stylesquaremirror.widget.free.PhotoEditorBar;
import com.miribex.stylesquaremirror.widget.free.ViewFreeBottomBar;
import com.miribex.stylesquaremirror.widget.free.ViewFreeCommonBar;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;
import com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar;
import com.melralin.libcmadvertisement.popup.BackAdView;
import com.melralin.libcmadvertisement.popup.SaveAdView;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.InstaTextViewInitializer;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.BitmapRecycler;
import org.aurona.lib.bitmap.output.save.BitmapOutputSaver;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.OnBitmapSaveListener;
import org.aurona.lib.filter.cpu.blur.FastBlurFilter;
import org.aurona.lib.io.BitmapIoCache;
import org.aurona.lib.io.IntentUriUtil;
import org.aurona.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.widget.colorgradient.GradientPickerView;

/**
 * Serves as the loader callback (onLoadStart, onLoadSuccess, onLoadFail), the FreeView listener
 * that opens the photo editor bar, and the handler for the common bar's buttons, so all three
 * sources drive the same panel state fields.
 */
public class FreeCollageActivity extends fatherActivity implements BitmapsLoader.OnBitmapsLoadListener,
        FreeView.FreeViewListener, ViewFreeCommonBar.CommonItemClickListener {

    // Uris of the images to load
    List<Uri> uriList;

    /**
     * Border last chosen in the frame panel. applyScaleRatio reapplies it after a resize and the
     * text callbacks reapply it after editing; it is null while the "b00" item is chosen.
     */
    TBorderRes frameBorder;

    /**
     * Sticker count read once at the end of onCreate and afterwards only logged.
     */
    int stickerCount;

    boolean initialized;

    /**
     * Number of input uris; the sticker limit subtracts it from the text layer's sticker count.
     */
    int uriCount;

    /**
     * Built on the first gradient request and reused; gradientPicker is the view it shows.
     */
    AlertDialog gradientDialog;

    GradientPickerView gradientPicker;

    /**
     * Editor bar for a single photo, non-null only while it is shown; onBitmapChanged ignores new
     * requests while it exists.
     */
    PhotoEditorBar photoEditorBar;

    private View topBar;

    private View imgMainLayout;

    /**
     * Bitmaps delivered by BitmapsLoader in uri order. The first entry doubles as the default blur
     * source, so code that recycles blurSourceBitmap first checks that it is not this entry.
     */
    private List<Bitmap> bitmapList;

    private ViewTemplateFrame templateFrame;

    private ViewScrollLayout scaleLayout;

    private FrameLayout barLayout;

    private ViewFreeCommonBar commonBar;

    private ViewbgBar bgBar;

    /**
     * Blur strength bar with range 0–100; set while attached to seekBarLayout, which lets
     * onCommonItemClick tell a second tap on the blur button from a first.
     */
    private SeekBar blurSeekBar;

    /**
     * Shadow colour bar with steps 0–6.
     */
    private SeekBar shadowSeekBar;

    /**
     * Ratio list adapter; released and rebuilt each time the scale panel opens.
     */
    private ImageListAdapter scaleAdapter;

    /**
     * Image the blurred background is made from: either the first loaded bitmap or a picture
     * picked from the gallery, which this activity then recycles when replacing it or in
     * onDestroy.
     */
    private Bitmap blurSourceBitmap;

    /**
     * Text and sticker layer over FreeView; its result bitmap is drawn over the collage when
     * sharing.
     */
    private ISInstaTextView instaTextView;

    private RelativeLayout rootLayout;

    private View bottomLayoutView;

    /**
     * Holds the sticker bar; clearPanels removes the bar from here rather than from barLayout.
     */
    private FrameLayout subContainer;

    private ViewStickerBar stickerBar;

    private BackAdView backAdView;

    /**
     * Save ad shown after a successful save and before ShareActivity opens; when null, the share
     * screen opens straight away.
     */
    private SaveAdView adManager;

    View backButton;

    ImageView shareImage;

    View shareButton;

    TextView messageText;

    TextView titleText;

    ViewFreeBottomBar bottomBar;

    FrameLayout toolbar;

    FrameLayout seekBarLayout;

    FrameLayout photoEditorBarLayout;

    FreeView freeView;

    /**
     * Tallest the collage may be: the screen height less 220dp, converted to pixels.
     */
    int maxHeight;

    int screenWidth;

    // 1: main bottom bar, 2: a tool panel is shown
    int panelState = 1;

    /**
     * Current collage width in pixels, set by initViews and applyScaleRatio and passed to FreeView
     * for sticker layout and to the text layer.
     */
    int frameWidth = 0;

    int frameHeight = 0;

    /**
     * Collage height divided by width; 1 means square.
     */
    float scaleRatio = 1.0F;

    boolean dirty = false;

    Bitmap resultBitmap = null;

    boolean destroyed = false;

    /**
     * Guards ShareClickListener against a second tap while a result bitmap is being built.
     */
    boolean sharing = false;

    boolean isLoading = false;

    // Maximum load image size
    int maxImageSize = 960;

    private String latitude = "";

    private String longitude = "";

    /**
     * True while the shadow is on; applyShadowColor passes it to FreeView, and the shadow button
     * turns it off on a tap while it is set.
     */
    private boolean shadowEnabled = false;

    /**
     * Set by onCommonItemClick when the blur bar was showing as a button was tapped; with the blur
     * button this opens the gallery instead of showing the bar again. clearPanels resets it.
     */
    private boolean blurActive = false;

    /**
     * Per-image load size, replaced in onCreate from the high-level maximum size and the image
     * count, and also handed to FreeView.
     */
    private int cropSize = 612;

    /**
     * Set when the sticker store returns; onResume reopens the sticker bar and then clears it.
     */
    private boolean stickerStoreReturned = false;

    /**
     * Set just before the background store opens; onResume reopens the background bar on return
     * and then clears it.
     */
    private boolean bgStoreOpened = false;

    /**
     * Slide-in animation length in milliseconds, used by slideInView.
     */
    int animDuration = 300;

    /**
     * True while a text entry begun from the bottom bar is open, so the back key cancels it.
     */
    boolean textMode = false;

    /**
     * Blur bar position 0–100, kept across openings of the bar; the default 20 gives a blur radius
     * of 11 in applyBlur.
     */
    int blurProgress = 20;

    /**
     * Shadow bar position 0–6, stored on touch release and restored when the bar is shown again.
     */
    int shadowProgress = 0;

    private int selectedIndex = -1;

    /**
     * Main-thread handler used to delay reapplying the border after a resize.
     */
    Handler handler = new Handler();

    /**
     * Replaces any open panel with a sticker bar in subContainer. clearPanels nulls stickerBar, so
     * the null check passes here and a new bar with a fresh listener is built on every call.
     */
    private void showStickerBar() {
        clearPanels();
        if (this.stickerBar == null) {
            this.stickerBar = new ViewStickerBar(this, null);
            this.stickerBar.setStickerOnClickListener(new ViewStickerBar.StickerBarListener() {
                @Override
                public void onClose() {
                    // Closing only hides the bar; it stays attached until the next clearPanels.
                    stickerBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStickerSelected(WBRes res, String shaderType) {
                    // The bar hands over image resources; the bitmap loads asynchronously and is
                    // added as a sticker in the callback.
                    WBImageRes imageRes = (WBImageRes) res;
                    imageRes.getAsyncImageBitmap(FreeCollageActivity.this, new WBImageRes.OnResImageLoadListener() {
                        @Override
                        public void onImageLoadFinish(Bitmap bitmap) {
                            if (FreeCollageActivity.this.instaTextView != null) {
                                ISShowTextStickerView showTextView = (ISShowTextStickerView) FreeCollageActivity.this.instaTextView.getShowTextView();
                                showTextView.setInstaTextView(FreeCollageActivity.this.instaTextView);
                                if (showTextView != null) {
                                    Log.e("activity", "number" + stickerCount);
                                    // Caps stickers at 8 beyond uriCount: with 3 photos, a count
                                    // of 11 gives 11 − 3 = 8, so the toast shows and nothing is
                                    // added.
                                    if (showTextView.getStickerCount() - uriCount >= 8) {
                                        String str = FreeCollageActivity.this.getResources().getString(R.string.max_sticker_toast);
                                        Toast.makeText(FreeCollageActivity.this, str, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    showTextView.addBitmapSticker(bitmap);
                                }
                                return;
                            }
                            // Reached only when there is no text layer to host the sticker; the
                            // toast shows the bitmap's string form.
                            Toast.makeText(FreeCollageActivity.this, bitmap.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onImageLoadFail() {
                            Toast.makeText(FreeCollageActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onStickerStoreClick() {
                    // Launch sticker store app (for result)
                    Intent intent = new Intent(FreeCollageActivity.this, OnlineStickerStoreActivity.class);
                    // These two extras identify the calling app and feature to the store.
                    intent.putExtra("appName", "instasquare");
                    intent.putExtra("functionName", "sticker_instasquare");
                    // Request code 256; onActivityResult reacts to a result code of 256 by
                    // flagging onResume to reopen this bar.
                    startActivityForResult(intent, 256);
                }
            });
            this.subContainer.addView(this.stickerBar);
        }
    }

    /**
     * Last step of sharing: opens ShareActivity with the saved image's uri as a string, then
     * recycles resultBitmap and dismisses the progress dialog. With a null uri no activity starts,
     * but the cleanup still runs.
     */
    private void openShareActivity(Uri uri) {
        if (uri != null) {
            Intent shareIntent = new Intent(this, ShareActivity.class);
            shareIntent.putExtra("uri", uri.toString());
            startActivity(shareIntent);
        }
        // Release resources before transition
        if (this.resultBitmap != null && !this.resultBitmap.isRecycled()) {
            this.resultBitmap.recycle();
            this.resultBitmap = null;
        }
        this.resultBitmap = null;
        dismissProcessDialog();
    }

    /**
     * Sets FreeView's background to a blurred, downscaled copy of blurSourceBitmap. ratio is bar
     * progress / 100 and the radius is ratio × 55 truncated, so progress 20 gives radius 11 and
     * progress 100 gives 55; ratio 0 skips blurring and shows the plain small copy.
     */
    private void applyBlur(float ratio) {
        // Falls back to the first loaded image when no usable source is set; with nothing loaded
        // the method does nothing.
        if (blurSourceBitmap == null || blurSourceBitmap.isRecycled()) {
            if (bitmapList == null || bitmapList.size() == 0) {
                return;
            }
            blurSourceBitmap = bitmapList.get(0);
        }

        // Works on a copy bounded by 400 × 400 to keep the blur cheap; a 200 × 200 copy is tried
        // when that yields nothing usable.
        Bitmap smallBitmap = BitmapUtil.scaleBitmap(blurSourceBitmap, 400, 400);

        if (smallBitmap == null || smallBitmap.isRecycled()) {
            if (blurSourceBitmap != null && blurSourceBitmap.isRecycled()) {
            }
            try {
                smallBitmap = BitmapUtil.scaleBitmap(blurSourceBitmap, 200, 200);
            } catch (Exception ex) {
            }
        }

        Log.i("blur", "BlurStart");
        if (ratio != 0) {
            if (smallBitmap == null) {
                if (blurSourceBitmap != null && blurSourceBitmap.isRecycled()) {
                }
            }
            else {
                smallBitmap = FastBlurFilter.blur(smallBitmap, (int) (ratio * 55), true);
            }
        }

        Log.i("blur", "BlurEnd");

        if (smallBitmap != null && !smallBitmap.isRecycled()) {
            // Dithering smooths the banding of the enlarged small bitmap; FreeView gets the bitmap
            // along with the drawable.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), smallBitmap);
            drawable.setDither(true);

            freeView.setBackgroundDrawable(drawable, smallBitmap);
        }
    }

    // type 0: bottom margin for the main bar, otherwise for a tool panel
    private void setImageMargins(int type) {
        // The 50dp top margin leaves room for the top bar; the bottom margin is 55dp with only the
        // bottom bar and 110dp when a tool panel sits above it. Callers pass 0xff17 simply as a
        // non-zero type.
        if (imgMainLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgMainLayout.getLayoutParams();
            if (type == 0) {
                layoutParams.setMargins(0, ScreenInfoUtil.dip2px(this, 50), 0, ScreenInfoUtil.dip2px(this, 55));
            }
            else {
                layoutParams.setMargins(0, ScreenInfoUtil.dip2px(this, 50), 0, ScreenInfoUtil.dip2px(this, 110));
            }
            imgMainLayout.setLayoutParams(layoutParams);
        }
    }

    private void adjustForBarHeight(int barHeight) {
    }

    /**
     * Top bar back button; takes the same exit path as the back key on the main bar.
     */
    protected class BackClickListener implements View.OnClickListener {

        protected BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            exitWithAd();
        }
    }

    /**
     * Renders the collage and text layer into resultBitmap, caches and saves it, then opens the
     * share screen.
     */
    protected class ShareClickListener implements View.OnClickListener {

        protected ShareClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Ignores taps until the current attempt has built its bitmap.
            if (sharing) {
                return;
            }
            sharing = true;

            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                // Frees the previous share result before a new one is built.
                BitmapRecycler.recycle(resultBitmap, true);
            }

            resultBitmap = null;
            // Built at a size that shrinks on each OutOfMemoryError: 9/10, then 8/10, 7/10, 6/10
            // of the previous try. A start of 1000 gives 1000, 900, 720, 504, 302, with integer
            // division at every step. After the fifth failure the progress dialog is dismissed
            // and the share is abandoned.
            int maxSize = SquareUtils.getMaxSizeByLevel("high");
            try {

                // FreeView draws the collage at up to maxSize. The text layer is then stretched
                // over the whole result, since the source rect is the layer's own size and the
                // destination is the result's full bounds.
                resultBitmap = freeView.createCollageBitmap(maxSize);
                Canvas canvas = new Canvas(resultBitmap);
                // Enables antialiasing and bitmap filtering for this canvas, so the scaled text
                // layer is drawn smoothly.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Bitmap textBitmap = instaTextView.getResultBitmap();
                if (textBitmap != null) {
                    canvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()), new RectF(0f, 0f, resultBitmap.getWidth(), resultBitmap.getHeight()),
                            null);

                    if (!textBitmap.isRecycled()) {
                        // The text layer bitmap is recycled as soon as it has been drawn.
                        textBitmap.recycle();
                    }
                }
            }
            catch (OutOfMemoryError e) {
                // Requests garbage collection before retrying at the smaller size.
                System.gc();
                maxSize = maxSize * 9 / 10;
                try {

                    resultBitmap = freeView.createCollageBitmap(maxSize);
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    Bitmap textBitmap = instaTextView.getResultBitmap();
                    if (textBitmap != null) {
                        canvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()),
                                new RectF(0f, 0f, resultBitmap.getWidth(), resultBitmap.getHeight()), null);

                        if (!textBitmap.isRecycled()) {
                            textBitmap.recycle();
                        }
                    }
                }
                catch (OutOfMemoryError e2) {
                    System.gc();
                    maxSize = maxSize * 8 / 10;
                    try {

                        resultBitmap = freeView.createCollageBitmap(maxSize);
                        Canvas canvas = new Canvas(resultBitmap);
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        Bitmap textBitmap = instaTextView.getResultBitmap();
                        if (textBitmap != null) {
                            canvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()),
                                    new RectF(0f, 0f, resultBitmap.getWidth(), resultBitmap.getHeight()), null);

                            if (!textBitmap.isRecycled()) {
                                textBitmap.recycle();
                            }
                        }
                    }
                    catch (OutOfMemoryError e3) {
                        System.gc();
                        maxSize = maxSize * 7 / 10;
                        try {

                            resultBitmap = freeView.createCollageBitmap(maxSize);
                            Canvas canvas = new Canvas(resultBitmap);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            Bitmap textBitmap = instaTextView.getResultBitmap();
                            if (textBitmap != null) {
                                canvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()),
                                        new RectF(0f, 0f, resultBitmap.getWidth(), resultBitmap.getHeight()), null);

                                if (!textBitmap.isRecycled()) {
                                    textBitmap.recycle();
                                }
                            }
                        }
                        catch (OutOfMemoryError e4) {
                            System.gc();
                            maxSize = maxSize * 6 / 10;
                            try {

                                resultBitmap = freeView.createCollageBitmap(maxSize);
                                Canvas canvas = new Canvas(resultBitmap);
                                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                                Bitmap textBitmap = instaTextView.getResultBitmap();
                                if (textBitmap != null) {
                                    canvas.drawBitmap(textBitmap, new Rect(0, 0, textBitmap.getWidth(), textBitmap.getHeight()),
                                            new RectF(0f, 0f, resultBitmap.getWidth(), resultBitmap.getHeight()), null);

                                    if (!textBitmap.isRecycled()) {
                                        textBitmap.recycle();
                                    }
                                }
                            }
                            catch (OutOfMemoryError e5) {
                                // All five sizes failed: the share is dropped and the guard
                                // cleared so another tap can try again.
                                dismissProcessDialog();
                                sharing = false;
                                return;
                            }
                        }
                    }
                }
            }

            StyleSquareMirrorApplication application = (StyleSquareMirrorApplication) getApplication();
            // Clears and then sets the application's cached bitmap, so it refers to this result.
            application.setCachedBitmap((Bitmap) null);
            application.setCachedBitmap(resultBitmap);

            // Cache the image for sharing
            BitmapIoCache.putBitmap("photomirror_share_img", resultBitmap);

            // The guard is cleared once the bitmap exists; the save outcome arrives through the
            // listener below.
            sharing = false;
            // Saves as JPEG under the app's pictures directory with "MirrorPic" as the name input.
            // On success the save ad, when present, plays before openShareActivity; on failure the
            // result is recycled and the dialog dismissed.
            BitmapOutputSaver.save(FreeCollageActivity.this, resultBitmap, SaveDIR.PICTURESAPPDIR, "MirrorPic", Bitmap.CompressFormat.JPEG,
                    new OnBitmapSaveListener() {
                        @Override
                        public void onSaveDone(String fileName, Uri uri) {
                            if (adManager != null) {
                                adManager.show(new SaveAdView.SaveProgressListener() {

                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        // The share screen opens only once the ad reports that it
                                        // has finished.
                                        openShareActivity(uri);
                                    }
                                });

                            }
                            else {
                                openShareActivity(uri);
                            }
                        }

                        @Override
                        public void onSaveFailed(Exception ex) {
                            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                resultBitmap.recycle();
                            }
                            resultBitmap = null;
                            dismissProcessDialog();
                        }

                    });

        }
    }

    // Initialize views
    private void initViews() {
        // Binds the layout's views and listeners, then sizes FreeView to the largest square that
        // fits between the bars, recording that size in frameWidth and frameHeight.
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        imgMainLayout = findViewById(R.id.imgMainlayout);
        topBar = findViewById(R.id.topbar);

        freeView = (FreeView) findViewById(R.id.size);
        freeView.setPhotoEditorBarOnClickListener(this);

        backButton = findViewById(R.id.vBack);
        backButton.setOnClickListener(new BackClickListener());

        bottomBar = (ViewFreeBottomBar) findViewById(R.id.bottom_bar);
        // Each bottom bar item maps to one panel opener, and each opener clears the current panel
        // first.
        bottomBar.setBottomBarItemClickListener(new ViewFreeBottomBar.BottomBarItemClickListener() {

            @Override
            public void onItemClick(ViewFreeBottomBar.FreeCollageBottomItem item) {
                if (item == ViewFreeBottomBar.FreeCollageBottomItem.Background) {
                    showBackgroundBar();
                }
                else if (item == ViewFreeBottomBar.FreeCollageBottomItem.Common) {
                    showCommonBar();
                }
                else if (item == ViewFreeBottomBar.FreeCollageBottomItem.Scale) {
                    showScalePanel();
                }
                else if (item == ViewFreeBottomBar.FreeCollageBottomItem.Frame) {
                    showFramePanel();
                }
                else if (item == ViewFreeBottomBar.FreeCollageBottomItem.Sticker) {
                    showStickerBar();
                }
                else if (item == ViewFreeBottomBar.FreeCollageBottomItem.Label) {
                    showTextEditor();
                }
            }

        });

        messageText = (TextView) findViewById(R.id.txtmessage);
        titleText = (TextView) findViewById(R.id.tx_title);
        shareImage = (ImageView) findViewById(R.id.btshare);
        shareButton = findViewById(R.id.vshare);
        shareButton.setOnClickListener(new ShareClickListener());

        toolbar = (FrameLayout) findViewById(R.id.toolbar);
        seekBarLayout = (FrameLayout) findViewById(R.id.seekbarlayout);
        photoEditorBarLayout = (FrameLayout) findViewById(R.id.photo_editor_bar);

        // Example: a screen 640dp high gives maxHeight = 420dp expressed in pixels.
        maxHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 220);
        screenWidth = ScreenInfoUtil.screenWidth(this);

        barLayout = (FrameLayout) findViewById(R.id.barlayout);

        subContainer = (FrameLayout) findViewById(R.id.ly_sub_container);

        bottomLayoutView = findViewById(R.id.bottom_layout_view);
        ViewGroup.LayoutParams layoutParams = bottomLayoutView.getLayoutParams();
        if (bottomLayoutView != null) {
            // On screens wider than 450dp the bottom area is stretched to the full screen width.
            if (screenWidth > ScreenInfoUtil.dip2px(this, 450.0F)) {
                layoutParams.width = screenWidth;
                bottomLayoutView.setMinimumWidth(screenWidth);
            }
        }
        else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (screenWidth > ScreenInfoUtil.dip2px(this, 450.0F)) {
                layoutParams.width = screenWidth;
                bottomLayoutView.setMinimumWidth(screenWidth);
            }
        }
        bottomLayoutView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams viewLayoutParams;

        // Side = screenWidth when the square fits under maxHeight, else side = maxHeight. Example:
        // width 1080 px with maxHeight 1500 px gives 1080 × 1080; with maxHeight 900 px it gives
        // 900 × 900.
        if (maxHeight > (int) (screenWidth + 0.5f)) {
            viewLayoutParams = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            viewLayoutParams.width = screenWidth;
            viewLayoutParams.height = (int) (screenWidth + 0.5f);
        }
        else {
            viewLayoutParams = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            viewLayoutParams.width = (int) (maxHeight + 0.5f);
            viewLayoutParams.height = maxHeight;
        }

        // Starts at ratio 1; the recorded size is what sticker layout and the text layer use
        // later.
        scaleRatio = 1.0f;
        frameWidth = viewLayoutParams.width;
        frameHeight = viewLayoutParams.height;

    }

    // Clear existing panels
    private void clearPanels() {
        // Tears down whatever tool panel is shown. It empties the three bar containers, detaches
        // the background bar from rootLayout and the sticker bar from subContainer, releases each
        // panel's resources, nulls its field, and restores the 55dp bottom margin. panelState and
        // the toolbar are left for resetToMain.
        messageText.setVisibility(View.INVISIBLE);
        barLayout.removeAllViews();
        seekBarLayout.removeAllViews();
        photoEditorBarLayout.removeAllViews();

        setImageMargins(0);

        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }

        if (templateFrame != null) {
            templateFrame.release();
            templateFrame = null;
        }

        if (scaleLayout != null) {
            scaleLayout.clearAdapter();
            scaleLayout = null;
        }

        if (commonBar != null) {
            // Drops the common bar's reference to the blur source before the bar is discarded; the
            // source bitmap itself is kept.
            commonBar.setBlurImage(null);
            commonBar = null;
        }
        if (blurSeekBar != null) {
            blurSeekBar.destroyDrawingCache();
            blurSeekBar = null;
        }

        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            shadowSeekBar = null;
        }

        if (bgBar != null) {
            rootLayout.removeView(bgBar);
            bgBar.dispose();
            bgBar = null;

        }

        if (photoEditorBar != null) {
            photoEditorBarLayout.removeAllViews();
            photoEditorBar.releaseFilter();
            photoEditorBar = null;
        }

        if (this.stickerBar != null) {
            subContainer.removeView(this.stickerBar);
            this.stickerBar.dispose();
            this.stickerBar = null;
        }

        // Blur state ends with the panel, so the next blur tap shows the bar rather than the
        // picker.
        blurActive = false;
    }

    // Show the tool bar
    private void showToolbar() {
        // Marks a panel as open, so the back key returns to the main bar instead of exiting.
        panelState = 2;
        toolbar.setVisibility(View.VISIBLE);

        titleText.setVisibility(View.VISIBLE);
    }

    // Reset to main (bottom) bar
    private void resetToMain() {
        // Returns to the main bottom-bar state: clears panels, sets panelState to 1, hides the
        // toolbar and title, ends text mode and calls onMainModeEntered.
        clearPanels();
        panelState = 1;
        shareImage.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        textMode = false;

        onMainModeEntered();

    }

    // Update the main view
    private void updateFreeView() {
        // Pushes the loaded bitmaps and their uris into FreeView, sets its image count and lays
        // out stickers for the current collage size; does nothing before a non-empty load.
        if (bitmapList != null && bitmapList.size() > 0) {
            if (freeView != null) {
                freeView.imageCount = bitmapList.size();
                freeView.setImages(bitmapList, uriList);
                freeView.layoutStickers(frameWidth, frameHeight);
            }
        }
    }

    // Show common settings bar
    private void showCommonBar() {
        // Opens the common tools bar whose buttons onCommonItemClick handles. clearPanels has just
        // nulled commonBar, so a new bar is built every time and given a 70dp height.
        clearPanels();

        if (commonBar == null) {
            setImageMargins(0xff17);

            commonBar = new ViewFreeCommonBar(this);
            commonBar.setOnCommonClickedListener(this);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commonBar.getLayoutParams();
        if (layoutParams == null) {

            int mainHeight = ScreenInfoUtil.dip2px(this, 70);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight);

        }
        else {
            layoutParams.height = ScreenInfoUtil.dip2px(this, 70);
        }

        commonBar.setLayoutParams(layoutParams);
        barLayout.addView(commonBar);

        adjustForBarHeight(commonBar.getLayoutParams().height);

        // The bar previews blurSourceBitmap; when none is usable, the first loaded image is used
        // instead.
        if (blurSourceBitmap == null || blurSourceBitmap.isRecycled()) {
            blurSourceBitmap = null;
            if (bitmapList != null) {
                blurSourceBitmap = bitmapList.get(0);
            }

        }
        commonBar.setBlurImage(blurSourceBitmap);
        // The add-image control shows only while the blur bar is attached.
        commonBar.setImgAddVisible(false);
        titleText.setText(getString(R.string.title_common));
        slideInView(commonBar, commonBar.getLayoutParams().height);

        showToolbar();
    }

    private void showBackgroundBar() {

        // Background panel. Unlike the other panels it hides the toolbar and sets panelState
        // itself, so the title shows without the toolbar while the back key still closes the
        // panel.
        clearPanels();
        toolbar.setVisibility(View.INVISIBLE);
        setImageMargins(0xff17);
        bgBar = new ViewbgBar(this, null);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgBar.getLayoutParams();
        // The 200dp height is used both for the layout and as the slide-in distance.
        final int barHeight = ScreenInfoUtil.dip2px(this, 200);
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        }
        // The 200dp bar sits on the root layout, not in barLayout, so clearPanels removes it from
        // rootLayout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bgBar.setLayoutParams(layoutParams);
        rootLayout.addView(bgBar);
        bgBar.setBgOnClickListener(new ViewbgBar.BgBarListener() {
            @Override
            public void onOnlineStoreClick() {
                // Closes the panel before the store opens; because bgStoreOpened is set, onResume
                // reopens it on return.
                resetToMain();
                clearPanels();
                // Launch background store app (for return)
                bgStoreOpened = true;
                Intent intent = new Intent(FreeCollageActivity.this, OnlineBgStoreActivity.class);
                FreeCollageActivity.this.startActivityForResult(intent, 257);
            }

            @Override
            public void onBgSelected(WBRes res, String shaderType) {
                // Colour and gradient resources apply directly. Image resources are copied into a
                // new BgImageRes that keeps the file name and only the ASSERT/CACHE location and
                // TITLE/SCALE fit types; other values stay at the new object's defaults.
                if ((res instanceof WBColorRes)) {
                    WBColorRes colorRes = (WBColorRes) res;
                    freeView.setBackgroundColor(colorRes.getColorValue());
                }
                else if ((res instanceof BgGradientRes)) {
                    BgGradientRes gradientRes = (BgGradientRes) res;
                    freeView.setViewGradientBackground(gradientRes.getGradientDrawable());
                }
                else if ((res instanceof BgImageRes)) {
                    WBImageRes selectedRes = (WBImageRes) res;

                    WBImageRes bgRes = new BgImageRes();
                    bgRes.setContext(FreeCollageActivity.this);
                    bgRes.setImageFileName(selectedRes.getImageFileName());

                    if (selectedRes.getImageType() == WBRes.LocationType.ASSERT) {
                        bgRes.setImageType(WBRes.LocationType.ASSERT);
                    }
                    else if (selectedRes.getImageType() == WBRes.LocationType.CACHE) {
                        bgRes.setImageType(WBRes.LocationType.CACHE);
                    }

                    if (selectedRes.getFitType() == WBImageRes.FitType.TITLE) {
                        bgRes.setFitType(WBImageRes.FitType.TITLE);
                    }
                    else if (selectedRes.getFitType() == WBImageRes.FitType.SCALE) {
                        bgRes.setFitType(WBImageRes.FitType.SCALE);
                    }

                    // Index 1 is also where onCreate puts the default background.
                    freeView.setResource(1, bgRes);
                }
            }

            @Override
            public void onClose() {
                // Leaves the panel and clears the bottom bar's selection.
                resetToMain();
                bottomBar.resetButtons();
            }
        });
        slideInView(bgBar, barHeight);
        titleText.setText(getString(R.string.title_background));

        panelState = 2;
        titleText.setVisibility(View.VISIBLE);
    }

    private void showTextEditor() {
        // Opens a new text entry. resetToMain clears textMode, so it is set afterwards;
        // showToolbar sets panelState for the back key, and the toolbar is then hidden again.
        clearPanels();
        resetToMain();
        textMode = true;
        if (instaTextView != null) {
            // Without a text layer only the state changes.
            instaTextView.addText();
        }
        showToolbar();
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.title_text));
    }

    private void showBlurSeekBar() {
        // Attaches the blur bar below the collage when it is not there yet, then applies the
        // stored strength once, so reopening shows the last blur.
        if (blurSourceBitmap != null && commonBar != null) {
            commonBar.setBlurImage(blurSourceBitmap);
        }

        if (blurSeekBar == null) {
            blurSeekBar = new SeekBar(this);
            blurSeekBar.setMax(100);
            blurSeekBar.setProgress(blurProgress);
            blurSeekBar.setThumb(getResources().getDrawable(R.drawable.xml_seekthumb));
            blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.xml_seekbar));

            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While dragging, only progress 0 is applied at once, which removes the blur;
                    // other values wait for release.
                    float f = blurSeekBar.getProgress() / 100.0f;
                    if (f == 0) {
                        applyBlur(f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekbar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekbar) {
                    // On release the position is stored and the blur recomputed at progress / 100.
                    blurProgress = blurSeekBar.getProgress();
                    final float value = blurSeekBar.getProgress() / 100.0f;

                    applyBlur(value);

                }
            });

        }
        ViewGroup.LayoutParams layoutParams = blurSeekBar.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // indexOfChild < 0 means the bar is not attached yet, so it is added only once.
        int seek = seekBarLayout.indexOfChild(blurSeekBar);
        if (seek < 0) {
            seekBarLayout.addView(blurSeekBar, layoutParams);
            if (commonBar != null) {
                commonBar.setImgAddVisible(true);
            }

        }

        float value = blurProgress / 100.0f;
        applyBlur(value);

    }

    private void resetShadow() {
        // Turns the shadow off and sets FreeView's background colour to white.
        shadowEnabled = false;
        freeView.setShadow(false);
        freeView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onLoadStart() {
        // Loader callback; the dialog is dismissed by onLoadSuccess or onLoadFail.
        showProcessDialog();
    }

    public void applyScaleRatio(float value) {

        // Resizes FreeView for a height/width ratio: full screen width when the height stays under
        // maxHeight, otherwise height = maxHeight and width = maxHeight / ratio. Example: width
        // 1080 px, maxHeight 1500 px; ratio 1.5 gives 1620, too tall, so 1000 × 1500; ratio 0.75
        // gives 1080 × 810.
        scaleRatio = value;

        FrameLayout.LayoutParams layoutParams;

        if (maxHeight > (int) (screenWidth * scaleRatio + 0.5f)) {
            layoutParams = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * scaleRatio + 0.5f);
        }
        else {
            layoutParams = (FrameLayout.LayoutParams) freeView.getLayoutParams();
            layoutParams.width = (int) (maxHeight / scaleRatio + 0.5f);
            layoutParams.height = maxHeight;
        }

        frameWidth = layoutParams.width;
        frameHeight = layoutParams.height;

        freeView.setLayoutParams(layoutParams);

        // The border is reapplied by a message posted 5 ms after the new layout params are set;
        // with frameBorder null, FreeView's border is not touched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (frameBorder != null) {
                    freeView.setBorder(frameBorder);
                }
            }
        }, 5);

        // Keeps the text layer's area matched to the new collage size.
        instaTextView.setTextSize(new RectF(0.0F, 0.0F, frameWidth, frameHeight));
    }

    // Start photo editing
    @Override
    public void onBitmapChanged(Bitmap bitmap, Uri uri) {
        // FreeView calls this with a photo and its uri; while an editor bar is already open,
        // further calls are ignored.
        if (this.photoEditorBar != null) {
            return;
        }
        clearPanels();
        this.bottomBar.resetButtons();
        this.photoEditorBar = new PhotoEditorBar(this, null);

        this.photoEditorBar.setImageUri(uri);
        // Flip and filter actions are forwarded to FreeView; hiding the filter goes through
        // onReset, which closes this bar.
        this.photoEditorBar.setOnViewFreePhotoEditorBarListener(new PhotoEditorBar.PhotoEditorBarListener() {
            @Override
            public void onReversal() {
                freeView.flipHorizontal(0.0F);
            }

            @Override
            public void onFilterChanged(WBRes res, String groupName, int position, int count) {
                FilterRes params = (FilterRes) res;
                freeView.setFilter(params);
            }

            @Override
            public void onUpDown() {
                freeView.flipVertical(0.0F);
            }

            @Override
            public void onHideFilter() {
                onReset();
            }
        });

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.photoEditorBar.getLayoutParams();
        if (layoutParams == null) {
            int mainHeight = ScreenInfoUtil.dip2px(this, 70);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight);

        }
        // The bar defaults to 70dp high.
        layoutParams.gravity = Gravity.CENTER;
        this.photoEditorBar.setLayoutParams(layoutParams);

        this.photoEditorBarLayout.addView(this.photoEditorBar);
        this.photoEditorBarLayout.setVisibility(View.VISIBLE);
        // This panel sets panelState and the title itself rather than through showToolbar.
        panelState = 2;
        titleText.setText(R.string.title_edit);
        titleText.setVisibility(View.VISIBLE);
    }

    protected void slideInView(View barView, int barHeight) {
        // Slides the view up from barHeight pixels below its place to its final position over
        // animDuration ms.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, barHeight, 0.0F);
        animation.setDuration(animDuration);
        barView.startAnimation(animation);
    }

    @Override
    public void onLoadSuccess(List<Bitmap> list) {
        // Loader callback. With at least one bitmap the images go into FreeView and the common bar
        // opens; with a null or empty list the dialog closes and a toast reports it.
        bitmapList = list;
        if (bitmapList != null && bitmapList.size() >= 1) {
            updateFreeView();
            showCommonBar();
            dismissProcessDialog();
            return;
        }
        dismissProcessDialog();
        Toast.makeText(this, "Image is not exist!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadFail() {
        // On a failed load only the progress dialog is closed; no images are set.
        dismissProcessDialog();
    }

    // Initialize text view
    private void initTextView() {

        // Connects the text and sticker layer to FreeView: stickers draw on FreeView's canvas
        // view, the text area follows FreeView's size, and FreeView sends sticker events to it.
        // Both finish callbacks return to the main bar and reapply frameBorder.
        instaTextView = (ISInstaTextView) findViewById(R.id.instaTextView);

        instaTextView.getShowTextView().setStickerCanvasView(freeView.getCanvasView());

        InstaTextViewInitializer.init(this);

        freeView.setSizeChanged(new MirrorView.SizeChangedListener() {
            @Override
            public void onViewSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                // The text area always spans the whole of FreeView.
                instaTextView.setTextSize(new RectF(0, 0, width, height));
            }

        });

        freeView.addStickerListener(instaTextView.getShowTextView());
        instaTextView.setVisibility(View.VISIBLE);
        instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {

            @Override
            public void startEditText() {

            }

            @Override
            public void finishEditText() {
                clearPanels();
                resetToMain();
                if (bottomBar != null) {
                    bottomBar.resetButtons();
                }
                // Reapplies the chosen border after editing; with frameBorder null this passes
                // null.
                freeView.setBorder(frameBorder);
            }

        });
        instaTextView.setFinishEditLabelCall(new InstaTextView.FinishEditLabelCall() {

            @Override
            public void startEditLabel() {

            }

            @Override
            public void finishEditLabel() {
                clearPanels();
                resetToMain();
                if (bottomBar != null) {
                    bottomBar.resetButtons();
                }
                freeView.setBorder(frameBorder);
            }

        });
        instaTextView.setOnDoubleClickListener(new InstaTextView.OnDoubleClickListener() {

            @Override
            public void onDoubleClick() {
            }

        });

    }

    private void showShadowSeekBar() {
        // Turns the shadow on and shows a colour bar with 7 steps (0–6). Each move recolours the
        // shadow at once, and the last stored position is restored whenever the bar is shown.
        shadowEnabled = true;
        if (shadowSeekBar == null) {
            shadowSeekBar = new SeekBar(this);
            shadowSeekBar.setMax(6);
            // Overwritten below by shadowProgress before the bar is shown.
            shadowSeekBar.setProgress(blurProgress);
            shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.xml_shadowseekthumb));
            shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.xml_shadowseekbar));

            shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    applyShadowColor(seekBar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekbar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekbar) {
                    shadowProgress = shadowSeekBar.getProgress();
                }
            });

        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int seek = seekBarLayout.indexOfChild(shadowSeekBar);
        if (seek < 0) {
            seekBarLayout.addView(shadowSeekBar, layoutParams);
        }

        shadowSeekBar.setProgress(shadowProgress);
        applyShadowColor(shadowProgress);
    }

    private void applyShadowColor(int param) {
        // Maps a bar step to a shadow colour and sends it to FreeView with the current on/off
        // flag. Steps 5 and 6 share one colour; step 4 uses the same colour as the starting value,
        // which also covers any value outside 0–6.
        int shadowColor = Color.rgb(0xf9, 0xea, 0);
        // set shadow color
        if (param == 5 || param == 6) {
            shadowColor = Color.rgb(13, 13, 13);
        }
        else if (param == 4) {
            shadowColor = Color.rgb(0xf9, 0xea, 0);
        }
        else if (param == 3) {
            shadowColor = Color.rgb(229, 153, 236);
        }
        else if (param == 2) {
            shadowColor = Color.rgb(105, 250, 245);
        }
        else if (param == 1) {
            shadowColor = Color.rgb(142, 166, 214);
        }
        else if (param == 0) {
            shadowColor = Color.rgb(251, 123, 155);
        }
        freeView.setShadowStyle(shadowEnabled, shadowColor);
    }

    public void showScalePanel() {
        // Opens the aspect ratio list. The adapter is released and rebuilt on every call, and the
        // list's height comes from the mirror_bottom_tool_fl_h dimension.
        clearPanels();

        if (this.scaleAdapter != null) {
            this.scaleAdapter.release();

            this.scaleAdapter = null;
        }

        this.scaleAdapter = new TemplateStyleList(this);

        setImageMargins(0xff17);

        scaleLayout = new ViewScrollLayout(this);
        scaleLayout.setAdapter(scaleAdapter);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scaleLayout.getLayoutParams();
        if (layoutParams == null) {
            int barHeight = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
        }

        scaleLayout.setOnScrollLayoutListener(new ViewScrollLayout.ScrollLayoutListener() {

            @Override
            public void onScrollItemClick(View view, String id) {
                // scaleRatio is height over width: the "s2_3" branch sets 3/2 = 1.5, a tall
                // collage, and the "s16_9" branch sets 9/16 = 0.5625, a wide one; any other id
                // reapplies the current ratio.
                if (id == "s1_1") {
                    scaleRatio = 1.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s2_3") {
                    scaleRatio = 3.0f / 2.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s3_2") {
                    scaleRatio = 2.0f / 3.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s3_4") {
                    scaleRatio = 4.0f / 3.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s4_3") {
                    scaleRatio = 3.0f / 4.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s3_5") {
                    scaleRatio = 5.0f / 3.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s5_3") {
                    scaleRatio = 3.0f / 5.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s5_7") {
                    scaleRatio = 7.0f / 5.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s7_5") {
                    scaleRatio = 5.0f / 7.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s9_16") {
                    scaleRatio = 16.0f / 9.0f;
                    applyScaleRatio(scaleRatio);
                }
                else if (id == "s16_9") {
                    scaleRatio = 9.0f / 16.0f;
                    applyScaleRatio(scaleRatio);
                }
                else {
                    applyScaleRatio(scaleRatio);
                }
            }

        });
        scaleLayout.setLayoutParams(layoutParams);
        barLayout.addView(scaleLayout);

        adjustForBarHeight(scaleLayout.getLayoutParams().height);

        titleText.setText(getString(R.string.title_scale));
        slideInView(scaleLayout, scaleLayout.getLayoutParams().height);

        showToolbar();
    }

    @Override
    public void onCommonItemClick(int commonBtn) {
        // Handles the common bar's buttons by index: 0 resets the shadow, 2 blur, 3 gradient, 4
        // shadow toggle, 5 clears FreeView's canvas and lays out stickers again. An open blur or
        // shadow bar is removed first, and whether the blur bar was open is kept in blurActive.
        if (blurSeekBar != null) {
            blurActive = true;
            blurSeekBar.destroyDrawingCache();
            seekBarLayout.removeView(blurSeekBar);
            if (commonBar != null) {
                commonBar.setImgAddVisible(false);
            }
            blurSeekBar = null;
        }
        else {
            blurActive = false;
        }

        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekBarLayout.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }
        if (commonBtn == 0) {
            resetShadow();
        }

        if (commonBtn == 5) {
            freeView.clearCanvas();
            freeView.layoutStickers(frameWidth, frameHeight);
            freeView.invalidate();
        }
        // Blur
        else if (commonBtn == 2) {
            // A blur tap while the blur bar was open starts the gallery picker with request 1;
            // otherwise the bar is shown.
            if (blurSourceBitmap != null && blurActive) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                return;
            }
            showBlurSeekBar();

        }
        // Gradient
        else if (commonBtn == 3) {
            showGradientDialog();
        }
        // shadow
        else if (commonBtn == 4) {
            // The shadow button toggles: when off it shows the colour bar and turns the shadow on;
            // when on it turns it off.
            if (!shadowEnabled) {
                showShadowSeekBar();
            }
            else {
                shadowEnabled = false;
                freeView.setShadow(shadowEnabled);
            }
        }

        // Record use count
        if (!(commonBtn == 1 || commonBtn == 4)) {
            // Buttons other than 1 and 4 count towards the "CommonUseCount" preference, which
            // stops growing at 10.
            String str = PreferencesUtil.get(StyleSquareMirrorApplication.getAppContext(), "Setting", "CommonUseCount");

            int count = 0;
            if (str != null) {
                count = Integer.valueOf(str);
            }
            if (count < 10) {
                PreferencesUtil.save(StyleSquareMirrorApplication.getAppContext(), "Setting", "CommonUseCount", String.valueOf(count + 1));
            }
        }
    }

    public void showFramePanel() {
        // Opens the frame list. clearPanels and then resetToMain run, so templateFrame is null
        // here and a new list is built each time.
        clearPanels();
        resetToMain();

        if (templateFrame == null) {

            setImageMargins(0xff17);

            templateFrame = new ViewTemplateFrame(this, null);

            templateFrame.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.OnTemplateSelectedListener() {

                @Override
                public void onFrameSelected(WBRes res) {
                    TBorderRes borderRes = (TBorderRes) res;
                    frameBorder = borderRes;
                    // Choosing "b00" still sends that border to FreeView but leaves frameBorder
                    // null, so it is not reapplied after resizes.
                    if (borderRes.getName().equals("b00")) {
                        frameBorder = null;
                    }
                    freeView.setBorder(borderRes);
                }
            });

        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) templateFrame.getLayoutParams();
        if (layoutParams == null) {
            // The height is the tool bar dimension plus 1 pixel.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h) + 1));
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h) + 1;
        // Anchors the list to the bottom of barLayout.
        layoutParams.gravity = Gravity.BOTTOM;
        barLayout.addView(templateFrame, layoutParams);
        adjustForBarHeight(templateFrame.getLayoutParams().height);
        titleText.setText(getString(R.string.title_frame));
        slideInView(templateFrame, layoutParams.height);

        showToolbar();

    }

    protected void showGradientDialog() {
        // Shows a two-colour gradient picker in a dialog built once; later calls reset the picker
        // instead of rebuilding it. OK applies the picked gradient to FreeView's background,
        // Cancel does nothing.
        if (gradientDialog == null) {
            gradientPicker = new GradientPickerView(this, new int[]{getResources().getColor(R.color.gradient_start_color), getResources().getColor(R.color.gradient_end_color)});
            gradientDialog = new AlertDialog.Builder(this).setTitle(null).setView(gradientPicker).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    freeView.setViewGradientBackground(gradientPicker.getGradientDrawable());
                }
            }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).create();
        }
        else {
            gradientPicker.resetGradient();
        }
        gradientDialog.show();
    }

    @Override
    public void onReset() {
        // Closes the photo editor bar, releasing its filter, and returns to the main bar; reached
        // from the editor's hide-filter action.
        if (photoEditorBar != null) {
            photoEditorBarLayout.removeAllViews();
            photoEditorBar.releaseFilter();

            photoEditorBar = null;
        }
        resetToMain();

    }

    public int getStickerCount() {
        // Reads the count from the text layer's display view after linking that view back to the
        // text layer.
        ISShowTextStickerView showTextView = (ISShowTextStickerView) instaTextView.getShowTextView();
        showTextView.setInstaTextView(instaTextView);
        return showTextView.getStickerCount();
    }

    protected void initAds() {
        // Creates the back-press ad and the save ad on the ly_root container and links them. The
        // back ad's exit callback finishes the activity, so leaving while it exists goes through
        // the ad.
        backAdView = new BackAdView(this, (FrameLayout) findViewById(R.id.ly_root));
        backAdView.setOnBackAdNativeItemListener(new BackAdView.BackAdListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        backAdView.bind(StyleSquareMirrorApplication.getAdManager(this), StyleSquareMirrorApplication.createBackSaveAd(this));
        adManager = new SaveAdView(this, (FrameLayout) findViewById(R.id.ly_root));
        if (backAdView != null) {
            adManager.setViewBackAd(backAdView);
        }
    }

    public void exitWithAd() {
        // Leaves through the back ad when it exists, otherwise finishes directly.
        if (backAdView != null) {
            backAdView.onBackPressed();
        }
        else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 (gallery pick for blur) replaces blurSourceBitmap. The image comes from the
        // result's data uri, else from IntentUriUtil, else from the "data" bitmap extra. The old
        // source is recycled only when it is not the first loaded image, which still belongs to
        // bitmapList.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri imgUri = intent.getData();
                if (imgUri == null && intent.getExtras() != null) {
                    imgUri = IntentUriUtil.getUriFromIntent(intent);
                    if (imgUri == null) {
                        Bundle extras = intent.getExtras();
                        if ((bitmapList == null || blurSourceBitmap != bitmapList.get(0)) && blurSourceBitmap != null && !blurSourceBitmap.isRecycled()) {
                            blurSourceBitmap.recycle();
                            blurSourceBitmap = null;
                        }
                        // Get the bitmap
                        blurSourceBitmap = (Bitmap) extras.get("data");
                        showBlurSeekBar();
                        return;
                    }
                }
                if (imgUri != null) {
                    if (blurSourceBitmap != null) {
                        if (!blurSourceBitmap.isRecycled()) {
                            if (bitmapList != null) {
                                if (blurSourceBitmap != bitmapList.get(0)) {
                                    blurSourceBitmap.recycle();
                                    blurSourceBitmap = null;
                                }
                            }
                            if (bitmapList == null) {
                                blurSourceBitmap.recycle();
                                blurSourceBitmap = null;
                            }
                        }
                    }
                    // Loads the picked picture sampled to a 400 px bound, matching the 400 × 400
                    // copy applyBlur makes.
                    blurSourceBitmap = BitmapUtil.sampleBitmapFromUri(this, imgUri, 400);
                    showBlurSeekBar();
                }
                else {
                    Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (resultCode == 256) {
            // A result code of 256 marks a return from the sticker store; onResume reopens the
            // sticker bar.
            stickerStoreReturned = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the uri list and crop size exist before loading starts, initViews binds
        // freeView before initTextView and setCropSize use it, and getStickerCount needs the text
        // layer bound by initTextView.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_free_collage);
        Log.e("activity", "FreeCollageActivity");
        // Each string in the "uris" extra is parsed into a Uri, and the loader receives them in
        // this order.
        List<String> uris = getIntent().getStringArrayListExtra("uris");

        uriList = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            uriList.add(Uri.parse(uris.get(i)));
        }

        uriCount = uriList.size();
        Log.e("activity", "uriSize" + uriCount);
        maxImageSize = SquareUtils.getMaxSizeByLevel("high");

        // The per-image load size is computed from the maximum size and the image count.
        cropSize = SquareUtils.getBitmapMaxSize(maxImageSize, uriList.size());

        BitmapsLoader.load(this, uriList, cropSize, this);
        // Initialize view
        initViews();
        initTextView();
        freeView.setCropSize(cropSize);

        // Default background: item 18 from the background factory, set at FreeView resource index
        // 1 like selections made in the background panel.
        BgResourceFactory bgFactory = new BgResourceFactory(this, 2, null);
        BgImageRes defaultBgRes = (BgImageRes) bgFactory.getRes(18);

        freeView.setResource(1, defaultBgRes);
        initialized = true;
        initAds();
        stickerCount = getStickerCount();

        Log.e("activity", "onCreate" + stickerCount);

    }

    @Override
    protected void onDestroy() {
        // Recycles every bitmap this activity holds: FreeView's list, the share result, the loaded
        // list and the blur source, then tears down the panels. The common bar drops its blur
        // image before the blur source is recycled.
        if (freeView != null) {
            freeView.recycleAll();
            freeView.clearCanvas();
            // FreeView's list may hold the same bitmaps as bitmapList; the isRecycled checks skip
            // any already recycled.
            if (freeView.bitmapList != null && freeView.bitmapList.size() > 0) {
                for (int i = 0; i < freeView.bitmapList.size(); i++) {
                    Bitmap bitmap = freeView.bitmapList.get(i);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

        }
        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }
        if (bitmapList != null) {
            for (int i = 0; i < bitmapList.size(); i++) {
                if (bitmapList.get(i) != null && !bitmapList.get(i).isRecycled()) {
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

        if (blurSourceBitmap != null && !blurSourceBitmap.isRecycled()) {
            blurSourceBitmap.recycle();
            blurSourceBitmap = null;
        }

        clearPanels();
        freeView = null;

        destroyed = true;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back with a panel open (panelState 2) cancels any text entry and returns to the main
        // bar; back on the main bar goes through exitWithAd. The method returns false in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Top bar operation
            if (panelState == 2) {
                if (textMode) {
                    instaTextView.cancelEditing();
                }
                resetToMain();
                clearPanels();
                if (bottomBar != null) {
                    bottomBar.resetButtons();
                }
            }
            // Bottom bar operation
            else {
                exitWithAd();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reopens the sticker or background panel after returning from its online store, then
        // clears the flag so the reopening happens once.
        if (this.stickerStoreReturned) {
            showStickerBar();
            this.stickerStoreReturned = false;
        }

        if (this.bgStoreOpened) {
            showBackgroundBar();
            this.bgStoreOpened = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
