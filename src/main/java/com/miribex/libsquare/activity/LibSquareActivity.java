/*
 * Runs a square photo editor screen. It loads the picture named by the launch intent into a
 * SquareView and shows one tool panel at a time at the bottom: size, filter, frame, background,
 * common tools, gradient, mosaic or stickers. Bottom-bar taps go through onBottomTabSelected to
 * the show methods, which call clearBars first, so opening one panel tears down any other.
 * Background effects such as image, color, gradient, blur, mosaic and shadow end in sizeView
 * setters and share sourceBitmap, blurSourceBitmap and editMode. onCreate builds the views, and
 * the first onResume decodes the image asynchronously. renderResult draws the square plus the
 * sticker layer into resultBitmap and hands it to onResultBitmap.
 */
package com.miribex.libsquare.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.libsquare.KeyDownHandler;
import com.miribex.libsquare.R;
import square.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import com.miribex.lisquare.resource.bg.BgImageRes;
import com.miribex.libsquare.manager.res.GradientRes;
import com.miribex.stylesquaremirror.view.square.SquareView;
import com.miribex.libsquare.widget.CommonBarView;
import com.miribex.stylesquaremirror.filter.SizeFilterView;
import com.miribex.libsquare.widget.GradientBarView;
import com.miribex.libsquare.widget.LibSquareBottomBar;
import com.miribex.libsquare.widget.MosaicProcessor;
import com.miribex.libsquare.widget.SizeEditBarView;
import com.miribex.lisquare.resource.bg.SquareBgBarNewView;
import com.miribex.lisquare.resource.border.SquareFrameBarView;
import com.miribex.stylesquaremirror.widget.TopBar;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;
import com.miribex.libsticker.sticker2.LibStickerBarView;

import java.io.File;
import java.util.HashMap;

import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.filter.cpu.blur.FastBlurFilter;
import org.aurona.lib.filter.listener.OnFilterFinishedListener;
import org.aurona.lib.io.IntentUriUtil;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.text.TextStickerController;
import org.aurona.instatextview.textview.InstaTextViewInitializer;

/**
 * Registers itself as the listener for its own bars, so bar callbacks arrive directly in the
 * methods below. onBackRequested, onResultBitmap and onAdContainerReady are empty hooks here for
 * subclasses to fill.
 */
public class LibSquareActivity extends ActivityFather implements
        CommonBarView.OnCommonClickedListener,
        GradientBarView.OnGradientBgChangedListener, SizeEditBarView.OnSizeEditBarViewListener,
        SquareFrameBarView.OnSquareFrameChangedListener,
        TopBar.OnTopBarListener,
        SizeFilterView.OnFilterResourceChangedListener {
    /**
     * False until onResume starts a load, which guards against decoding again on every resume.
     * handleImportResult resets it to false so that the next onResume reloads imageUri.
     */
    private boolean loaded = false;
    /**
     * The decoded picture shown in sizeView. Blur falls back to it and mosaic reads from it, and
     * onDestroy recycles it.
     */
    private Bitmap sourceBitmap;
    private Bitmap cachedBitmap;
    /**
     * Output of renderResult. The previous bitmap is recycled before each new render and again in
     * onDestroy.
     */
    Bitmap resultBitmap = null;
    /**
     * Read by onKeyDown: when true, back closes the open panel; when false, back goes to
     * onBackRequested.
     */
    protected boolean barShowing = false;
    private TextView messageView;
    /**
     * Only showBgBar assigns this, so the background bar is the only panel that sees key events
     * before this activity does. clearBars sets it back to null.
     */
    KeyDownHandler currentBar;
    private LibSquareBottomBar bottomBar;
    private SizeEditBarView sizeEditBar;
    private SizeFilterView filterBar;
    private CommonBarView commonBar;
    private SquareBgBarNewView bgBar;
    private SquareFrameBarView frameBar;
    private GradientBarView gradientBar;
    private FrameLayout toolbarLayout;
    private SeekBar blurSeekBar;
    /**
     * Picture that gets blurred into the background. It is either the same object as sourceBitmap
     * or a separate gallery image, and code that recycles it checks which one it is first so the
     * shown picture is never freed.
     */
    private Bitmap blurSourceBitmap;
    private SeekBar mosaicSeekBar;
    private LibStickerBarView stickerBar;
    /**
     * Cumulative zoom from onEditAction, starting at 1. sizeView only receives the factor for each
     * step, so this field is the single record of the total.
     */
    private float scale = 1.0f;
    private SquareView sizeView;
    private TextStickerController stickerTextManager;
    public ISShowTextStickerView textStickerView;
    /**
     * Set when an activity result arrives with code 256. The next onResume reopens the sticker
     * picker and clears it.
     */
    private boolean returnedFromEditor;

    /**
     * Flipped from its own last value by toggleStrawable, not read back from the view. Many paths
     * call sizeView.setStrawable(false) directly without changing it.
     */
    private boolean strawable = false;
    /**
     * Height in dp kept free below the image when initViews sizes the square. adjustLayoutMargins
     * raises it to 230 on tall screens; that only takes effect because onCreate calls it before
     * initViews.
     */
    protected int bottomReserve = 150;

    protected TopBar topBar;
    private View topBackView;
    FrameLayout seekBarContainer;
    private Uri imageUri;
    private String imagePath;
    /**
     * Slider positions: blur runs 0 to 100 and becomes a 0 to 1 strength, while mosaic runs 0 to
     * 10 and is clamped to at least 2 in applyMosaic.
     */
    int blurProgress = 20;
    int mosaicProgress = 2;
    /**
     * Set to 0 after an image, color or gradient background is chosen, 1 while blur is active and
     * 2 for mosaic.
     */
    int editMode = 0;
    /**
     * The mosaic callback reads this field when processing finishes, not when the mosaic was
     * requested. Toggling shadow clears it, so a mosaic still in progress then sets the background
     * without pushing its intensity to sizeView.
     */
    boolean applyImmediately = false;
    boolean hasPendingChange = false;
    float sliderValue = 0.0f;
    /**
     * Each holds the last chosen item with a prefix such as "Filter_" or "Frame_". renderResult
     * puts each non-empty one into an event map under its own key.
     */
    private String filterUsage = "";
    private String shotUsage = "";
    private String frameUsage = "";
    private String backUsage = "";

    /**
     * Mirrors whether sizeView currently has shadow 15 (true) or 0 (false). commonBar is kept in
     * step through setShadowState.
     */
    private boolean shadowOn = false;
    /**
     * True only while handling the common-tool tap that closed an open blur slider. A second blur
     * tap then opens the gallery instead of reopening the slider.
     */
    private boolean blurActive = false;
    /**
     * Intensity computed by the last finished mosaic, which is the longer source side divided by
     * 9.
     */
    private int mosaicIntensity = 0;
    public RelativeLayout rootLayout;
    private int maxBitmapWidth = 960;
    private int maxBitmapHeight = 960;

    /**
     * Called for back with no panel open and from the top back button. It does nothing here.
     */
    public void onBackRequested() {
    }

    /**
     * Tears down every panel that exists, calling each one's own release method before removing
     * it. Afterwards every bar field, currentBar and blurActive are reset, so the show methods can
     * rely on a blank state.
     */
    public void clearBars() {
        onEditPanelHidden();
        messageView.setVisibility(View.INVISIBLE);
        if (sizeEditBar != null) {
            toolbarLayout.removeView(sizeEditBar);
            sizeEditBar = null;
        }
        if (commonBar != null) {
            toolbarLayout.removeView(commonBar);
            commonBar = null;
        }
        if (filterBar != null) {
            filterBar.releaseResources();
            toolbarLayout.removeView(filterBar);
            filterBar = null;
        }
        if (frameBar != null) {
            frameBar.dispose();
            toolbarLayout.removeView(frameBar);
            frameBar = null;
        }
        if (bgBar != null) {
            bgBar.clearAdapter();
            toolbarLayout.removeView(bgBar);
            bgBar = null;
        }
        if (blurSeekBar != null) {
            blurSeekBar.destroyDrawingCache();
            toolbarLayout.removeView(blurSeekBar);
            blurSeekBar = null;
        }
        if (mosaicSeekBar != null) {
            mosaicSeekBar.destroyDrawingCache();
            toolbarLayout.removeView(mosaicSeekBar);
            mosaicSeekBar = null;
        }
        if (stickerBar != null) {
            // The sticker bar is attached to rootLayout, not toolbarLayout, so it is removed from
            // there.
            rootLayout.removeView(stickerBar);
            stickerBar.dispose();
            stickerBar = null;
        }
        if (gradientBar != null) {
            gradientBar.dispose();
            toolbarLayout.removeView(gradientBar);
            gradientBar = null;
        }
        // The blur and mosaic seek bars are added to seekBarContainer, not toolbarLayout, so this
        // call is what actually takes them off screen.
        seekBarContainer.removeAllViews();
        barShowing = false;
        currentBar = null;
        blurActive = false;
    }

    /**
     * Bottom tab 8 and common tool 1 land here. invalidate redraws the square in its new picking
     * state.
     */
    protected void toggleStrawable() {
        this.strawable = !this.strawable;
        sizeView.setStrawable(strawable);
        sizeView.invalidate();
    }

    /**
     * Bottom tab 18: closes panels, shows the edit panel, adds a text item through the sticker
     * controller, and clears the bottom bar's selection.
     */
    protected void resetEditing() {
        clearBars();
        onEditPanelShown();
        stickerTextManager.addText();
        if (bottomBar != null) {
            bottomBar.resetSelection();
        }
    }

    /**
     * Moves the view from yOffset pixels below its place back to its place over animDuration ms.
     * For example, dip2px(90) on a 3x density screen starts it 270 px lower.
     */
    protected void slideIn(View view, int yOffset) {
        TranslateAnimation slideUp = new TranslateAnimation(0.0f, 0.0f, yOffset, 0.0f);
        slideUp.setDuration(animDuration);
        view.startAnimation(slideUp);
    }

    /**
     * Works as a toggle: a tap while the background bar is open just closes it. Otherwise the
     * background bar is built fresh and becomes currentBar, which routes key events to it.
     */
    protected void showBgBar() {
        if (bgBar != null) {
            clearBars();
            return;
        }
        clearBars();
        bgBar = new SquareBgBarNewView(this);
        currentBar = bgBar;
        bgBar.setOnNewBgItemClickListener(new SquareBgBarNewView.OnBgItemClickListener() {
            @Override
            public void onBgHueChanged(float hue) {
                sizeView.setHueValue(hue);
                editMode = 0;
                sizeView.applyColorFilter();
            }

            @Override
            public void onBgItemClick(WBRes res, int tabIndex) {
                // A null item is ignored, which leaves the background and backUsage unchanged.
                if (res == null) {
                    return;
                }
                if (res instanceof WBImageRes) {
                    // An image background starts with hue 0, so an earlier hue tint does not carry
                    // over.
                    sizeView.setHueValue(0.0f);
                    backUsage = "ImageBg_" + res.getName();
                    WBImageRes wbImageRes = (WBImageRes) res;
                    // Copies the file name, location type and fit type into a new BgImageRes.
                    // Location types other than ASSERT and CACHE are left at the BgImageRes
                    // default.
                    final WBImageRes headerDrawable = new BgImageRes();
                    headerDrawable.setContext(LibSquareActivity.this);
                    headerDrawable.setImageFileName(wbImageRes.getImageFileName());
                    if (wbImageRes.getImageType() == WBRes.LocationType.ASSERT) {
                        headerDrawable.setImageType(WBRes.LocationType.ASSERT);
                    } else if (wbImageRes.getImageType() == WBRes.LocationType.CACHE) {
                        headerDrawable.setImageType(WBRes.LocationType.CACHE);
                    }
                    if (wbImageRes.getFitType() == WBImageRes.FitType.TITLE) {
                        headerDrawable.setFitType(WBImageRes.FitType.TITLE);
                    } else if (wbImageRes.getFitType() == WBImageRes.FitType.SCALE) {
                        headerDrawable.setFitType(WBImageRes.FitType.SCALE);
                    }
                    headerDrawable.getAsyncImageBitmap(LibSquareActivity.this, new WBImageRes.OnResImageLoadListener() {
                        @Override
                        public void onImageLoadFinish(Bitmap bmp) {
                            // The loaded bitmap is used only if it exists and is not recycled.
                            // Load failures leave the old background in place.
                            if (bmp != null && !bmp.isRecycled()) {
                                BitmapDrawable bd = new BitmapDrawable(LibSquareActivity.this.getResources(), bmp);
                                if (headerDrawable.getFitType() == WBImageRes.FitType.TITLE) {
                                    // TITLE fit repeats the image in both directions; SCALE keeps
                                    // BitmapDrawable's default stretch.
                                    bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                }
                                bd.setDither(true);
                                editMode = 0;
                                sizeView.setSquareBackground(bd);
                            }
                        }

                        @Override
                        public void onImageLoadFail() {
                        }
                    });
                } else if (res instanceof WBColorRes) {
                    // A color item also records the color in sizeView.backgroundColor as well as
                    // setting the drawable.
                    WBColorRes bgRes = (WBColorRes) res;
                    int color = bgRes.getColorValue();
                    backUsage = "Color" + String.valueOf(color);
                    ColorDrawable cd = new ColorDrawable(color);
                    sizeView.backgroundColor = color;
                    editMode = 0;
                    sizeView.setSquareBackground(cd);
                }
            }
        });
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.BOTTOM;
        // The bar is added and animated only when it is not already a child, so a repeat call
        // never adds it twice.
        if (toolbarLayout.indexOfChild(bgBar) < 0) {
            toolbarLayout.addView(bgBar, lp);
            slideIn(bgBar, ScreenInfoUtil.dip2px(this, 90.0f));
        }
    }

    /**
     * Renders the final square at the configured save size and draws the text and sticker layer
     * over it. If that throws, it tries smaller sizes before reporting the result.
     */
    private void renderResult() {
        try {
            HashMap<String, String> event = new HashMap();
            if (!(this.frameUsage == null || this.frameUsage == "")) {
                event.put("FrameUse", this.frameUsage);
            }
            if (!(this.filterUsage == null || this.filterUsage == "")) {
                event.put("FilterUse", this.filterUsage);
            }
            if (!(this.backUsage == null || this.backUsage == "")) {
                event.put("BackUse", this.backUsage);
            }
            if (!(this.shotUsage == null || this.shotUsage == "")) {
                event.put("ShotUse", this.shotUsage);
            }
        } catch (Exception e) {
        }
        // The save size from the shared config is used as the output edge length.
        int screenWidth = com.miribex.libsquare.SquareConfigManager.getInstance().getConfig().getSaveSize();
        // Frees the previous result first, which matters most here, where several large bitmaps
        // may otherwise be alive at once.
        if (this.resultBitmap != null) {
            if (!this.resultBitmap.isRecycled()) {
                this.resultBitmap.recycle();
            }
            this.resultBitmap = null;
        }
        try {
            this.resultBitmap = this.sizeView.renderBitmap(screenWidth);
            Canvas canvas = new Canvas(this.resultBitmap);
            // Smooth scaling when the sticker layer is stretched.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // The sticker layer is stretched to cover the whole result, whatever its own size. It
            // is recycled right after drawing, so this method treats it as its own.
            Bitmap stickerBitmap = this.stickerTextManager.getTextBitmap();
            if (stickerBitmap != null) {
                canvas.drawBitmap(stickerBitmap, new Rect(0, 0, stickerBitmap.getWidth(),
                                stickerBitmap.getHeight()),
                        new RectF(0.0f, 0.0f, (float) this.resultBitmap.getWidth(),
                                (float) this.resultBitmap.getHeight()),
                        null);
                if (!stickerBitmap.isRecycled()) {
                    stickerBitmap.recycle();
                }
            }
        } catch (Throwable e2) {
            // Fallbacks use 90% and then 81% of the save size with integer math. For example, 1080
            // becomes 972 and then 972*9/10 = 874. These retries call renderBitmap alone, without
            // the sticker drawing step.
            System.gc();
            int screenWidth2 = (com.miribex.libsquare.SquareConfigManager.getInstance().getConfig().getSaveSize() * 9) / 10;
            try {
                this.resultBitmap = this.sizeView.renderBitmap(screenWidth2);
            } catch (OutOfMemoryError e3) {
                System.gc();
                int screenWidth3 = ((com.miribex.libsquare.SquareConfigManager.getInstance().getConfig().getSaveSize() * 9) / 10 * 9) / 10;
                try {
                    this.resultBitmap = this.sizeView.renderBitmap(screenWidth3);
                } catch (OutOfMemoryError e4) {
                    // When the smallest size also runs out of memory, the progress dialog is
                    // closed and whatever resultBitmap holds is passed on.
                    dismissProcessDialog();
                }
            }
        }
        // resultBitmap can be null here if no render attempt returned a bitmap, because it was
        // cleared above.
        onResultBitmap(this.resultBitmap);
    }

    /**
     * Hook for subclasses that receives the rendered square. It does nothing here.
     */
    public void onResultBitmap(Bitmap resultBitmap) {
    }

    /**
     * Bottom tab 5 comes here, and it only closes panels.
     */
    protected void dismissBarsRequested() {
        clearBars();
    }

    /**
     * Shows the blur slider and immediately blurs with the stored progress. Runs from common tool
     * 2 and after a gallery image is picked for blurring.
     */
    private void showBlurControl() {
        if (blurSourceBitmap != null && commonBar != null) {
            commonBar.setBlurImage(blurSourceBitmap);
        }
        if (blurSeekBar == null) {
            blurSeekBar = new SeekBar(this);
            blurSeekBar.setMax(100);
            blurSeekBar.setProgress(blurProgress);
            blurSeekBar.setThumb(getResources().getDrawable(R.drawable.effect_frosted_glass_seekthumb));
            blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.effect_frosted_glass_seekbar));
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While dragging, blur runs only when the slider reaches 0, which restores the
                    // sharp image. Other values wait for release.
                    float value = seekBar.getProgress() / 100.0f;
                    if (value == 0.0f) {
                        applyBlur(value);
                    }
                    editMode = 1;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Saves the position so that reopening the slider starts there, then blurs
                    // once for the whole drag.
                    blurProgress = seekBar.getProgress();
                    float value = seekBar.getProgress() / 100.0f;
                    applyBlur(value);
                    editMode = 1;
                }
            });
        }
        ViewGroup.LayoutParams params = blurSeekBar.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The slider is added only once. The first add also shows commonBar's add-image control,
        // which lets the user pick another blur picture.
        if (seekBarContainer.indexOfChild(blurSeekBar) < 0) {
            seekBarContainer.addView(blurSeekBar, params);
            if (commonBar != null) {
                commonBar.setImgAddVisible(true);
            }
        }
        // Example: the default progress 20 gives strength 0.2, which is a blur radius of 11 in
        // applyBlur.
        applyBlur(blurProgress / 100.0f);
        editMode = 1;
    }

    /**
     * Scales the blur source down and blurs it with a radius of up to 55, then sets the result as
     * the square background. A strength of 0 sets the scaled image without blurring it.
     */
    private void applyBlur(float value) {
        sizeView.setStrawable(false);
        // With no usable blur picture, the shown image is used instead.
        if (blurSourceBitmap == null || blurSourceBitmap.isRecycled()) {
            blurSourceBitmap = sourceBitmap;
        }
        // Works on a copy of at most 400x400 and retries at 200x200 when that scale fails. The
        // event maps built alongside are never stored anywhere.
        Bitmap blurBitmap = BitmapUtil.scaleBitmap(blurSourceBitmap, 400, 400);
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            if (blurSourceBitmap != null && !blurSourceBitmap.isRecycled()) {
                new HashMap<String, String>().put("Blur_Crop_bgBlurBitmap_IsNull",
                        String.valueOf(blurSourceBitmap.getWidth()) + "_" + String.valueOf(blurSourceBitmap.getHeight()));
            }
            // retry with a smaller size
            try {
                blurBitmap = BitmapUtil.scaleBitmap(blurSourceBitmap, 200, 200);
                if ((blurBitmap == null || blurBitmap.isRecycled()) && blurSourceBitmap != null) {
                    new HashMap<String, String>().put("Blur_Crop_bgBlurBitmap_IsNull",
                            String.valueOf(blurSourceBitmap.getWidth()) + "_" + String.valueOf(blurSourceBitmap.getHeight()));
                }
            } catch (Exception e) {
            }
        }
        Log.i("blur", "BlurStart");
        if (value != 0.0f) {
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                // Example: strength 0.5 gives a radius of 27, because the cast truncates 27.5, and
                // strength 1 gives 55.
                int radius = (int) (value * 55.0f);
                try {
                    blurBitmap = FastBlurFilter.blur(blurBitmap, radius, true);
                } catch (Throwable e) {
                    new HashMap<String, String>().put("Blur_Crop_blurBitmap_Error", e.toString());
                }
            } else if (blurSourceBitmap != null) {
                new HashMap<String, String>().put("Blur_Crop_blurBitmap_IsNull",
                        String.valueOf(blurSourceBitmap.getWidth()) + "_" + String.valueOf(blurSourceBitmap.getHeight()));
            }
        }
        Log.i("blur", "BlurEnd");
        // If scaling failed, this stays null and the previous background remains.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            BitmapDrawable bd = new BitmapDrawable(getResources(), blurBitmap);
            bd.setDither(true);
            sizeView.setSquareBackground(bd);
        }
    }

    /**
     * Common tool 0: white background with no shadow, mosaic or color picking, and commonBar's
     * shadow toggle is set to off.
     */
    private void resetBackground() {
        sizeView.setStrawable(false);
        sizeView.setShadow(0);
        sizeView.setMosaicIntensity(0);
        shadowOn = false;
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        sizeView.backgroundColor = Color.WHITE;
        sizeView.setSquareBackground(cd);
        if (commonBar != null) {
            commonBar.setShadowState(shadowOn);
        }
    }

    /**
     * Bottom tab 4, working as a toggle. Closing releases the filter bar's resources before
     * removal.
     */
    protected void showFilterBar() {
        if (filterBar != null) {
            filterBar.releaseResources();
            clearBars();
            filterBar = null;
            return;
        }
        clearBars();
        if (filterBar == null) {
            filterBar = new SizeFilterView(this, null);
            filterBar.setOnFilterBarViewListener(this);
        }
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
        if (flp == null) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        flp.gravity = Gravity.BOTTOM;
        if (toolbarLayout.indexOfChild(filterBar) < 0) {
            toolbarLayout.addView(filterBar, flp);
            slideIn(filterBar, ScreenInfoUtil.dip2px(this, 70.0f));
        }
    }

    /**
     * Bottom tab 17, working as a toggle like the other panel methods. Frame choices arrive in
     * onFrameChanged.
     */
    protected void showFrameBar() {
        if (frameBar != null) {
            clearBars();
            frameBar = null;
            return;
        }
        clearBars();
        if (frameBar == null) {
            frameBar = new SquareFrameBarView(this, null);
            frameBar.setOnSquareFrameChangedListener(this);
        }
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) frameBar.getLayoutParams();
        if (flp == null) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        flp.gravity = Gravity.BOTTOM;
        if (toolbarLayout.indexOfChild(frameBar) < 0) {
            toolbarLayout.addView(frameBar, flp);
            slideIn(frameBar, ScreenInfoUtil.dip2px(this, 70.0f));
        }
    }

    /**
     * Bottom tab 2, working as a toggle. Size bar actions arrive in onEditAction.
     */
    protected void showSizeEdit() {
        if (sizeEditBar != null) {
            clearBars();
            sizeEditBar = null;
            return;
        }
        clearBars();
        if (sizeEditBar == null) {
            sizeEditBar = new SizeEditBarView(this);
            sizeEditBar.setOnSizeEditBarViewListener(this);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sizeEditBar.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.BOTTOM;
        if (toolbarLayout.indexOfChild(sizeEditBar) < 0) {
            toolbarLayout.addView(sizeEditBar, lp);
            slideIn(sizeEditBar, ScreenInfoUtil.dip2px(this, 70.0f));
        }
    }

    /**
     * Bottom tab 19. A tap while either the common bar or the gradient bar opened from it is
     * showing closes them, so the two count as one panel.
     */
    protected void showCommonBar() {
        if (commonBar != null || gradientBar != null) {
            clearBars();
            commonBar = null;
            gradientBar = null;
            return;
        }
        clearBars();
        if (commonBar == null) {
            commonBar = new CommonBarView(this);
            commonBar.setOnCommonClickedListener(this);
        }
        barShowing = true;
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) commonBar.getLayoutParams();
        if (flp == null) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        flp.gravity = Gravity.BOTTOM;
        if (toolbarLayout.indexOfChild(commonBar) < 0) {
            toolbarLayout.addView(commonBar, flp);
            slideIn(commonBar, ScreenInfoUtil.dip2px(this, 70.0f));
        }
        // Each time the panel opens, the blur picture is reset to the shown image, which drops any
        // gallery pick from earlier.
        this.blurSourceBitmap = this.sourceBitmap;
        commonBar.setBlurImage(blurSourceBitmap);
        commonBar.setImgAddVisible(false);
    }

    /**
     * Links the text sticker controller and sizeView's sticker canvas in both directions. It must
     * run after initViews, because it reads sizeView.
     */
    private void initTextSticker() {
        FrameLayout textRootView = (FrameLayout) findViewById(R.id.text_root);
        textStickerView = (ISShowTextStickerView) findViewById(R.id.show_text_view);

        stickerTextManager = new TextStickerController(textRootView, textStickerView);

        InstaTextViewInitializer.init(this);
        stickerTextManager.setOnEditListener(new TextStickerController.OnEditListener() {
            @Override
            public void onEditStart() {
                onEditPanelShown();
            }

            @Override
            public void onEditEnd() {
                onEditPanelHidden();
            }
        });
        stickerTextManager.getTextHandler().setStickerCanvasView(
                sizeView.getStickerCanvasView());
        sizeView.getStickerCanvasView().setStickerCallBack(
                stickerTextManager.getTextHandler());

    }

    /**
     * Called from the async load in onResume. It enables size scaling, hides the message text and
     * marks the image as loaded.
     */
    private void setSourceImage(Bitmap sourceBitmap) {
        sizeView.setPictureImageBitmap(sourceBitmap);
        sizeView.setSizeScaleEnable(true);
        messageView.setVisibility(View.INVISIBLE);
        this.sourceBitmap = sourceBitmap;
        loaded = true;
    }

    /**
     * Bottom tab 20 calls this.
     */
    protected void showStickerBarEntry() {
        showStickerPicker();
    }

    /**
     * Scales the source to a square whose side is a whole number of cells, pixelates it
     * asynchronously, and sets the result as the background. The intensity is applied to sizeView
     * only if applyImmediately is true when processing finishes.
     */
    public void applyMosaic(int mosaicValue, Bitmap sourceBitmap,
                            boolean isUser, boolean fromInit) {
        this.applyImmediately = isUser;
        // Values 0 and 1 are raised to 2, so the first three slider positions look the same.
        if (mosaicValue < 2) {
            mosaicValue = 2;
        }

        // smallest multiple of the cell size above 400
        int scaledSize = mosaicValue + 400 - 400 % mosaicValue;
        // Example: mosaicValue 7 gives 7 + 400 - 1 = 406, which is 58 cells of 7. A value of 2
        // gives 402.
        Bitmap blurBitmap = BitmapUtil.scaleBitmap(sourceBitmap, scaledSize, scaledSize);
        // Retries at 200x200. If that also fails it gives up without changing the background.
        if (blurBitmap == null || blurBitmap.isRecycled()) {
            try {
                blurBitmap = BitmapUtil.scaleBitmap(sourceBitmap, 200, 200);
                if (blurBitmap == null || blurBitmap.isRecycled()) {
                    Log.i("SquareMaker", "blurBitmap is null or isRecycled");
                    return;
                }
            } catch (Exception e) {
            }
        }
        final boolean fromInitValue = fromInit;
        final Bitmap srcBmp = sourceBitmap;
        MosaicProcessor.process(blurBitmap, mosaicValue, new MosaicProcessor.OnMosaicListener() {
                            @Override
                            public void onMosaicDone(Bitmap resultBitmap) {
                                if (resultBitmap != null
                                        && !resultBitmap.isRecycled()) {
                                    BitmapDrawable bd = new BitmapDrawable(
                                            getResources(), resultBitmap);
                                    bd.setDither(true);
                                    // Intensity is the longer side of the source divided by 9. For
                                    // example, 1080x720 gives 1080 / 9 = 120.
                                    int mosaicx = (srcBmp.getWidth() > srcBmp.getHeight()) ? srcBmp.getWidth() : srcBmp.getHeight();
                                    mosaicx = mosaicx / 9;
                                    mosaicIntensity = mosaicx;
                                    sizeView.setSquareBackground(bd);
                                    if (applyImmediately) {
                                        if (!fromInitValue) {
                                            sizeView.setMosaicIntensity(mosaicx);
                                        } else {
                                            sizeView.setMosaicIntensity(mosaicx);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onMosaicFailed(String error) {
                            }
                        }, true);
    }

    /**
     * Handles request code 1 by taking the Uri from the result. When the result has no Uri, it
     * falls back to a file at imagePath and drops the thumbnail bitmap.
     */
    private void handleImportResult(Intent data) {
        if (data==null) {
            Toast.makeText(this, "Fail to get Data,Very Sorry", Toast.LENGTH_LONG).show();
            return;
        }

        imageUri = data.getData();
        // This is the thumbnail case: a bitmap under "data" with no Uri. It is only accepted as a
        // signal, because the image itself is read again from imagePath.
        if (imageUri == null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                Toast.makeText(this, "Fail to get Data,Very Sorry", Toast.LENGTH_LONG).show();
                return;
            }
            if (imagePath == null) {
                bitmap.recycle();
                Toast.makeText(this, "Fail to get Data,Very Sorry", Toast.LENGTH_LONG).show();
                return;
            }
            imageUri = Uri.fromFile(new File(imagePath));
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Clearing loaded makes the next onResume decode imageUri again.
        loaded = false;
    }

    /**
     * Shows a progress dialog that closes when sizeView reports the frame applied, and records the
     * frame name for renderResult.
     */
    @Override
    public void onFrameChanged(WBRes resource) {
        showProcessDialog();
        this.frameUsage = "Frame_" + resource.getName();
        sizeView.setBorder(resource, new OnFilterFinishedListener() {
            @Override
            public void onFinished() {
                dismissProcessDialog();
            }
        });
    }

    /**
     * Same pattern as frames: the progress dialog stays until the filter callback fires.
     */
    @Override
    public void onResourceChanged(WBRes resource, String filterName, int intensity, int deformationValue) {
        showProcessDialog();
        this.filterUsage = "Filter_" + resource.getName();
        sizeView.setFilterRes(resource, new OnFilterFinishedListener() {
            @Override
            public void onFinished() {
                dismissProcessDialog();
            }
        });
    }

    /**
     * Duration in ms of the slide-in animation used by every panel.
     */
    int animDuration = 300;

    /**
     * Where an ad goes. This class returns NOAD from adType, and onCreate lays out for a banner
     * only on TOP.
     */
    public enum EADEnum {
        TOP, BOTTOM, NOAD;
    }

    /**
     * Set on sizeView, which makes it take taps that do nothing.
     */
    protected class NoOpClickListener implements View.OnClickListener {
        protected NoOpClickListener() {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Top back button; it forwards to onBackRequested.
     */
    protected class BackClickListener implements View.OnClickListener {
        protected BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            onBackRequested();
        }
    }

    /**
     * Pushes the image below a 50 dp top bar. When height minus 230 dp still exceeds width, as on
     * a 360x740 dp screen where 510 > 360, it also adds a 130 dp bottom margin and raises
     * bottomReserve to 230.
     */
    protected void adjustLayoutMargins() {
        View imageView = findViewById(R.id.image_container);
        RelativeLayout.LayoutParams imageContainerparams = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        if (imageContainerparams != null) {
            imageContainerparams.topMargin = ScreenInfoUtil.dip2px(this,
                    50f + 2f);
            if (ScreenInfoUtil.screenHeightDp(this)
                    - 50 - 50 - 130 > ScreenInfoUtil.screenWidthDp(this)) {
                imageContainerparams.bottomMargin = ScreenInfoUtil.dip2px(
                        this, 130f);
                bottomReserve = 230;
            }
        }
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) findViewById(R.id.ad_banner)
                .getLayoutParams();
        if (bannerParams != null) {
            bannerParams.topMargin = ScreenInfoUtil.dip2px(this, 50f);
        }
    }

    /**
     * Finds the views, wires the bottom and top bars, and sizes the square image area to the
     * smaller of the usable height and the width minus 30 px.
     */
    protected void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        this.toolbarLayout = (FrameLayout) findViewById(R.id.toolbar);
        this.seekBarContainer = (FrameLayout) findViewById(R.id.seekbarlayout);
        this.messageView = (TextView) findViewById(R.id.txtmessage);
        bottomBar = (LibSquareBottomBar) findViewById(R.id.libsquare_bottom_bar);
        bottomBar.setOnBottomBarListener(new LibSquareBottomBar.OnBottomBarListener() {
            @Override
            public void onBottomBarItemClick(int barType) {
                LibSquareActivity.this.onBottomTabSelected(barType);
            }
        });
        this.topBar = (TopBar) findViewById(R.id.top_Bar);
        topBar.setOnTopBarListener(this);
        this.topBackView = findViewById(R.id.vTopBack);
        topBackView.setOnClickListener(new LibSquareActivity.BackClickListener());
        sizeView = (SquareView) findViewById(R.id.size);
        sizeView.setOnClickListener(new LibSquareActivity.NoOpClickListener());
        View imageView = findViewById(R.id.image_container);
        // Example: a 1080 px wide, 3x density screen that is 740 dp tall, with a reserve of 150,
        // gives dip2px(590) = 1770 against w = 1050, so the square is 1050 px.
        int imgsize = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - bottomReserve);
        int w = (ScreenInfoUtil.screenWidth(this) - 30);
        RelativeLayout.LayoutParams imageContainerparams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) sizeView.getLayoutParams();

        if (imgsize > w) {
            imageContainerparams.height = w;

            parms.width = w;
            parms.height = w;

        } else {
            imageContainerparams.height = imgsize;

            parms.width = imgsize;
            parms.height = imgsize;
        }
        parms.gravity = Gravity.CENTER;
    }

    @Override
    protected void onAdContainerReady(ViewGroup adContainer) {
    }

    /**
     * Override this to return TOP and get the banner layout in onCreate.
     */
    protected EADEnum adType() {
        return EADEnum.NOAD;
    }

    /**
     * Opens the sticker picker over the whole screen height, attached to rootLayout. A chosen
     * sticker is loaded asynchronously and added to textStickerView.
     */
    public void showStickerPicker() {
        clearBars();
        onEditPanelShown();
        barShowing = true;
        stickerBar = new LibStickerBarView(this, null);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stickerBar.getLayoutParams();

        int height = ScreenInfoUtil.screenHeight(this);
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        stickerBar.setLayoutParams(lp);
        rootLayout.addView(stickerBar);
        stickerBar.setOnStickerChooseListener(new LibStickerBarView.OnStickerChooseListener() {
            @Override
            public void onStickerClose() {
                if (stickerBar != null) {
                    stickerBar.dispose();
                }
                rootLayout.removeView(stickerBar);
                stickerBar = null;
            }

            @Override
            public void onStickerChoose(WBRes resource) {
                // Items from the sticker bar are treated as image resources; any other type would
                // fail this cast.
                WBImageRes imageResource = (WBImageRes) resource;
                ((WBImageRes) imageResource).getAsyncImageBitmap(LibSquareActivity.this,
                        new WBImageRes.OnResImageLoadListener() {
                            @Override
                            public void onImageLoadFail() {
                                if (stickerBar != null) {
                                    stickerBar.dispose();
                                }
                                rootLayout.removeView(stickerBar);
                                stickerBar = null;
                                Toast.makeText(LibSquareActivity.this,
                                        "Resource Load faile !",
                                        Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onImageLoadFinish(Bitmap resultBitmap) {
                                // No more than 8 stickers are allowed. At the limit, a message is
                                // shown and the bitmap is not added.
                                if (textStickerView.getStickerCount() >= 8) {
                                    String maxSticker = getResources().getString(R.string.max_sticker_toast);
                                    Toast toast = Toast.makeText(LibSquareActivity.this, maxSticker, Toast.LENGTH_LONG);
                                    toast.show();
                                    return;
                                }
                                textStickerView.addBitmapSticker(resultBitmap);
                                if (stickerBar != null) {
                                    stickerBar.dispose();
                                }
                                rootLayout.removeView(stickerBar);
                                stickerBar = null;
                            }
                        });
                // The picker is closed as soon as the load is requested, without waiting for its
                // callback.
                if (stickerBar != null) {
                    stickerBar.dispose();
                }
                rootLayout.removeView(stickerBar);
                stickerBar = null;
            }
        });
    }

    /**
     * Shows the mosaic slider once and applies a mosaic at the stored level. The slider acts only
     * on release.
     */
    private void showMosaicControl() {
        if (mosaicSeekBar == null) {
            mosaicSeekBar = new SeekBar(this);
            mosaicSeekBar.setMax(10);
            mosaicSeekBar.setProgress(mosaicProgress);
            mosaicSeekBar.setThumb(getResources().getDrawable(
                    R.drawable.effect_frosted_glass_seekthumb));
            mosaicSeekBar.setProgressDrawable(getResources().getDrawable(
                    R.drawable.effect_frosted_glass_seekbar));
            mosaicSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Only releases trigger work, so one drag costs one mosaic pass.
                            mosaicProgress = seekBar.getProgress();
                            applyMosaic(mosaicProgress, sourceBitmap, true, false);
                            editMode = 2;
                        }
                    });
        }
        ViewGroup.LayoutParams params = mosaicSeekBar.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (seekBarContainer.indexOfChild(mosaicSeekBar) < 0) {
            seekBarContainer.addView(mosaicSeekBar, params);
        }
        applyMosaic(mosaicProgress, sourceBitmap, true, false);
        editMode = 2;
    }

    /**
     * Maps bottom tab codes to actions: 2 size, 4 filter, 5 close, 7 background, 8 color picking,
     * 17 frame, 18 reset, 19 common tools, 20 stickers, 21 close. Codes other than 8 first turn
     * color picking off.
     */
    protected void onBottomTabSelected(int barType) {
        switch (barType) {
            case 2:
                sizeView.setStrawable(false);
                showSizeEdit();
                break;
            case 4:
                sizeView.setStrawable(false);
                showFilterBar();
                break;
            case 5:
                sizeView.setStrawable(false);
                dismissBarsRequested();
                break;
            case 7:
                sizeView.setStrawable(false);
                showBgBar();
                break;
            case 8:
                toggleStrawable();
                break;
            case 17:
                sizeView.setStrawable(false);
                showFrameBar();
                break;
            case 18:
                sizeView.setStrawable(false);
                resetEditing();
                break;
            case 19:
                sizeView.setStrawable(false);
                showCommonBar();
                break;
            case 20:
                sizeView.setStrawable(false);
                showStickerBarEntry();
                break;
            case 21:
                sizeView.setStrawable(false);
                closeBarOnly();
                break;
            default:
                break;
        }
        // This is set for every tab code except the ones that only close bars.
        boolean closedOnly = barType == 5 || barType == 21
                || (sizeEditBar == null && filterBar == null && frameBar == null && bgBar == null
                && commonBar == null && gradientBar == null
                && (barType == 2 || barType == 4 || barType == 7 || barType == 17 || barType == 19));
        // Example: tapping tab 2 while the size bar is open closes it, which leaves every panel
        // null, so closedOnly is true and barShowing becomes false.
        barShowing = !closedOnly;
    }

    /**
     * Bottom tab 21 comes here.
     */
    protected void closeBarOnly() {
        clearBars();
    }

    /**
     * clearBars nulls commonBar first, so showCommonBar here always opens the panel and never acts
     * as a close.
     */
    @Override
    public void onCommonTabClicked() {
        clearBars();
        sizeView.setStrawable(false);
        showCommonBar();
    }

    /**
     * Size bar actions: 1 and 2 zoom by steps of 10%, 3 and 4 rotate by 90 degrees, 5 and 6 set
     * the flip, and 7 resets the zoom.
     */
    @Override
    public void onEditAction(int action) {
        try {
            String ue = "Edit_" + String.valueOf(action);
            HashMap<String, String> event = new HashMap();
            event.put(ue, ue);
        } catch (Exception e) {
        }
        switch (action) {
            case 1:
                // Zoom in multiplies by 1.1 at or above 1 and divides by 0.9 below 0.95, so 0.9
                // returns to exactly 1.0. Between 0.95 and 1 nothing happens.
                if (this.scale >= 1.0f) {
                    this.sizeView.setScale(1.1f);
                    this.scale *= 1.1f;
                    return;
                } else if (this.scale < 0.95f) {
                    this.sizeView.setScale(1.1111112f);
                    this.scale = (this.scale * 1.0f) / 0.9f;
                    return;
                } else {
                    return;
                }
            case 2:
                // Zoom out mirrors this: 1.0 becomes 0.9, and 1.1 divided by 1.1 returns to 1.0.
                // Between 1 and 1.05 nothing happens.
                if (this.scale <= 1.0f) {
                    this.sizeView.setScale(0.9f);
                    this.scale *= 0.9f;
                    return;
                } else if (this.scale > 1.05f) {
                    this.sizeView.setScale(0.9090909f);
                    this.scale = (this.scale * 1.0f) / 1.1f;
                    return;
                } else {
                    return;
                }
            case 3:
                this.sizeView.setSizeRotation(90.0f);
                return;
            case 4:
                this.sizeView.setSizeRotation(-90.0f);
                return;
            case 5:
                this.sizeView.setSizeReversal(180.0f);
                return;
            case 6:
                this.sizeView.setSizeReversal(0.0f);
                return;
            case 7:
                this.sizeView.resetZoom();
                return;
            default:
                return;
        }
    }

    /**
     * Common bar tools, by index: 0 reset to white, 1 color picking, 2 blur, 3 gradient bar, 4
     * shadow toggle, 5 fit mode toggle, 6 mosaic. Any open blur or mosaic slider is closed first.
     */
    @Override
    public void onToolSelected(int index) {
        // blurActive records whether the blur slider was open before this tap. Index 2 uses it to
        // tell a first tap from a second.
        if (this.blurSeekBar != null) {
            this.blurActive = true;
            this.blurSeekBar.destroyDrawingCache();
            this.seekBarContainer.removeView(this.blurSeekBar);
            if (this.commonBar != null) {
                this.commonBar.setImgAddVisible(false);
            }
            this.blurSeekBar = null;
        } else {
            this.blurActive = false;
        }
        if (this.mosaicSeekBar != null) {
            this.mosaicSeekBar.destroyDrawingCache();
            this.seekBarContainer.removeView(this.mosaicSeekBar);
            if (this.commonBar != null) {
                this.commonBar.setImgAddVisible(false);
            }
            this.mosaicSeekBar = null;
        }
        // Every tool index is recorded, including the ones that do nothing.
        this.backUsage = "Common_" + String.valueOf(index);
        if (index == 0) {
            resetBackground();
        }
        if (index == 1) {
            toggleStrawable();
        } else if (index == 2) {
            this.sizeView.setStrawable(false);

            // A second blur tap, made while the slider was open, opens the gallery with request
            // code 3. The picked image returns in onActivityResult.
            if (blurSourceBitmap != null && blurActive) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 3);
                return;
            }
            showBlurControl();
            return;
        } else if (index == 3) {
            this.sizeView.setStrawable(false);
            // The gradient bar replaces the common bar in toolbarLayout but keeps the bottom bar
            // in its COMMON state, so showCommonBar treats a tap then as a close.
            if (this.gradientBar != null) {
                clearBars();
                this.gradientBar = null;
                return;
            }
            clearBars();
            if (this.gradientBar == null) {
                this.gradientBar = new GradientBarView(this, null);
                this.gradientBar.setOnGradientBgChangedListener(this);
            }
            barShowing = true;
            bottomBar.barState = LibSquareBottomBar.BottomBarState.COMMON;
            bottomBar.updateState(bottomBar.barState);
            android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) this.gradientBar.getLayoutParams();
            if (lp == null) {
                lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.gravity = Gravity.BOTTOM;
            if (this.toolbarLayout.indexOfChild(this.gradientBar) < 0) {
                this.toolbarLayout.addView(this.gradientBar, lp);
                return;
            }
            return;
        } else if (index == 4) {
            this.sizeView.setStrawable(false);
            applyImmediately = false;
            // Shadow toggles between strength 15 and 0.
            if (this.shadowOn) {
                this.sizeView.setShadow(0);
                this.shadowOn = false;
            } else {
                this.sizeView.setShadow(15);
                this.shadowOn = true;
            }
            if (commonBar == null) {
                return;
            }
        } else if (index != 5) {
            // Mosaic starts at level 2, and then showMosaicControl applies the stored slider level
            // again. Mosaic and shadow are not combined here.
            if (index == 6) {
                applyMosaic(2, sourceBitmap, true, false);
                this.sizeView.setStrawable(false);
                showMosaicControl();
                this.sizeView.setMosaicIntensity(mosaicIntensity);
                this.sizeView.setShadow(0);
                this.shadowOn = false;
                if (commonBar == null) {
                    return;
                }
            } else {
                return;
            }
        } else {
            // Switches sizeView between display types and tells commonBar whether fit mode is off,
            // for FIT_TO_SCREEN, or on otherwise.
            this.sizeView.setStrawable(false);
            this.sizeView.toggleDisplayType();
            if (this.sizeView.getDisplayType() == ImageViewTouchBase.DisplayType.FIT_TO_SCREEN) {
                if (commonBar != null) {
                    this.commonBar.setFitState(false);
                    return;
                }
                return;
            } else if (commonBar != null) {
                this.commonBar.setFitState(true);
                return;
            } else {
                return;
            }
        }
        // Reached for indexes 1, 4 and 6; for 4 and 6 only when commonBar exists.
        commonBar.setShadowState(this.shadowOn);
    }

    /**
     * Sets a plain color background without touching hue or editMode.
     */
    public void onColorSelected(int color) {
        ColorDrawable cd = new ColorDrawable(color);
        sizeView.setSquareBackground(cd);
    }

    public void onHueChanged(float hue) {
        sizeView.setHueValue(hue);
        sizeView.applyColorFilter();
    }

    /**
     * A gradient color item resets the hue to 0, while onBgResSelected keeps the current hue and
     * reapplies it over the gradient.
     */
    @Override
    public void onColorResSelected(WBRes resource) {
        sizeView.setHueValue(0.0f);
        GradientRes bgRes = (GradientRes) resource;
        GradientDrawable gd = bgRes.getGradientDrawable();
        editMode = 0;
        sizeView.setSquareBackground(gd);
    }

    @Override
    public void onBgResSelected(WBRes resource) {
        GradientRes bgRes = (GradientRes) resource;
        GradientDrawable gd = bgRes.getGradientDrawable();
        sizeView.setSquareBackground(gd);
        editMode = 0;
        sizeView.applyColorFilter();
    }

    /**
     * Only page 3 triggers a render; other pages just turn color picking off.
     */
    @Override
    public void onActionDone(int curPage) {
        sizeView.setStrawable(false);
        if (curPage == 3) {
            renderResult();
        }
    }

    /**
     * Request code 1 re-imports the main image. Request code 3 is the blur picture picked in
     * onToolSelected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The 256 check below runs whatever the result code is.
        if (resultCode != RESULT_OK) {
        } else {
            sizeView.setStrawable(false);
            if (requestCode == 1) {
                handleImportResult(data);
            } else if (requestCode == 3) {
                Uri uri = data.getData();
                // When the result has no Uri, the helper tries to find one. Failing that, the
                // "data" extra bitmap becomes the blur picture directly.
                if (uri == null && data.getExtras() != null) {
                    uri = IntentUriUtil.getUriFromIntent(data);
                    if (uri == null) {
                        Bundle extras = data.getExtras();
                        // The old blur picture is recycled only when it is a separate gallery
                        // image, never when it is the shown sourceBitmap.
                        if (!(blurSourceBitmap == sourceBitmap || blurSourceBitmap == null)) {
                            if (!blurSourceBitmap.isRecycled()) {
                                blurSourceBitmap.recycle();
                                blurSourceBitmap = null;
                            }
                        }
                        blurSourceBitmap = (Bitmap) extras.get("data");
                        showBlurControl();
                        return;
                    }
                }
                if (uri != null) {
                    // With a Uri, the old blur picture is freed if it differs from a present
                    // sourceBitmap, or if there is no sourceBitmap at all.
                    if (blurSourceBitmap != null && !blurSourceBitmap.isRecycled() ) {
                        if(sourceBitmap!=null && blurSourceBitmap != sourceBitmap) {
                            blurSourceBitmap.recycle();
                            blurSourceBitmap = null;
                        }
                        if(sourceBitmap==null){
                            blurSourceBitmap.recycle();
                            blurSourceBitmap = null;
                        }
                    }
                    // Decodes the pick at a 400 limit, which matches the 400x400 scale applyBlur
                    // works at.
                    blurSourceBitmap = BitmapUtil.sampleBitmapFromUri(this, uri, 400);
                    showBlurControl();
                } else {
                    Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                }
            }
        }
        if (resultCode == 256) {
            returnedFromEditor = true;
        }
    }

    /**
     * Sets the layout, optionally prepares a top banner, builds the views and the sticker link,
     * and reads the image Uri. The image itself is decoded in onResume, because loaded starts
     * false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.square_activity_size);
        try {
            Class asyncTask = Class.forName("android.os.AsyncTask");
            // Runs adjustLayoutMargins before initViews so that a raised bottomReserve affects the
            // square's size. Any error here is ignored, and setup continues.
            if (adType() == EADEnum.TOP) {
                adjustLayoutMargins();
                onAdContainerReady((LinearLayout) findViewById(R.id.ad_banner));
            }
        } catch (Throwable th) {
        }
        initViews();
        initTextSticker();
        // The launching intent must supply "SelectPicturePath"; without it the screen closes.
        imageUri = (Uri) getIntent().getParcelableExtra("SelectPicturePath");
        if (imageUri == null) {
            Toast.makeText(this, "load image failed", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
    }

    /**
     * Back is offered to currentBar first. If it is not consumed and a panel is open, the panels
     * are closed and the bottom bar is reset to NONE.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The open bar gets the key first. If no bar is showing, back is passed
        // to onBackRequested and consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sizeView.setStrawable(false);
            if (currentBar == null || !currentBar.onKeyDown(keyCode, event)) {
                if (!barShowing) {
                    onBackRequested();
                    return true;
                }
                // After closing panels the method still returns false, so the key is reported as
                // unhandled.
                clearBars();
                if (bottomBar != null) {
                    bottomBar.barState = LibSquareBottomBar.BottomBarState.NONE;
                    bottomBar.resetSelection();
                }
            }
        }
        return false;
    }

    /**
     * Closes the panels, clears sizeView, and recycles every bitmap this class holds.
     */
    @Override
    protected void onDestroy() {
        if (bottomBar != null) {
            bottomBar.release();
        }

        clearBars();
        sizeView.clearAll();
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }
        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }
        // blurSourceBitmap may be the same object as sourceBitmap. The isRecycled check stops that
        // shared bitmap being recycled twice.
        if (blurSourceBitmap != null && !blurSourceBitmap.isRecycled()) {
            blurSourceBitmap.recycle();
            blurSourceBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The first resume, and any resume after handleImportResult, decodes imageUri asynchronously
     * under a progress dialog, capped at the configured load size.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sizeView.invalidate();
        if (!loaded) {
            loaded = true;
            showProcessDialog();
            final int max = com.miribex.libsquare.SquareConfigManager.getInstance().getConfig().getLoadSize();
            AsyncBitmapLoader.loadBitmap(this, imageUri, max, new OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap sourceBitmap) {
                    // Sets the image, closes the dialog, and tells the bottom bar an image is
                    // ready.
                    setSourceImage(sourceBitmap);
                    dismissProcessDialog();
                    bottomBar.onImageLoaded();
                }
            });

        }
        // After a 256 result the sticker picker is reopened once, and the flag is cleared so later
        // resumes skip this.
        if (returnedFromEditor) {
            clearBars();
            showStickerPicker();
            returnedFromEditor = false;
        }
        // An open sticker picker keeps the edit panel shown.
        if (stickerBar != null) {
            onEditPanelShown();
        }
        // Refreshes the text sticker controller on every resume.
        stickerTextManager.refresh();
    }
}
