/*
 * Runs a picture-editing screen that takes an image Uri from the launching Intent, decodes it into
 * sourceBitmap and hands it to a SnapPicView, where the user can switch square framing, apply
 * filters, add stickers and write snap tags. Each bottom-button handler calls resetToolBars before
 * opening its tool, so opening a tool closes the previous one, and toolActive tells the back key
 * whether a tool is open. The Done button asks picView for a result bitmap, which comes back
 * through onGetResultBitmap. That bitmap is saved as a JPEG, may pass through a save ad, and then
 * opens ShareActivity. Tag editing works through SnapTagView, BestDragSnapView and an EditText
 * with the soft keyboard, and a first-run prompt is recorded in preferences.
 */
package com.melralin.snappic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.libsquare.SquareConfig;
import com.miribex.libsquare.uiview.SquareUiBackgroundToolBarView;
import com.miribex.libsquare.uiview.SquareUiBgToolBarView;
import com.miribex.libsquare.uiview.SquareUiBlurAdjustView;
import com.miribex.libsquare.uiview.SquareUiEditorToolBarView;
import com.miribex.libsquare.uiview.SquareUiFilterToolBarView;
import com.miribex.lisquare.resource.border.SquareUiFrameToolBarView;
import com.miribex.stylesquaremirror.view.square.SquareView;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.activity.ShareActivity;
import com.miribex.stylesquaremirror.activity.SquareUtils;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;
import com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar;
import com.melralin.libcmadvertisement.popup.BackAdView;
import com.melralin.libcmadvertisement.popup.SaveAdView;
import com.melralin.snappic.snap.BestDragSnapView;
import com.melralin.snappic.snap.BestKeyboardLayout;
import com.melralin.snappic.snap.SnapTagView;

import org.aurona.instafilter.res.FilterRes;
import org.aurona.instatextview.textview.InstaTextViewInitializer;
import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.OnBitmapSaveListener;
import org.aurona.lib.bitmap.output.save.BitmapOutputSaver;
import org.aurona.lib.filter.listener.OnFilterFinishedListener;
import org.aurona.lib.io.BitmapIoCache;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.util.PreferencesUtil;
import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * Registers itself with picView as the result-bitmap listener and with the drag snap view as the
 * snap listener, so both the save flow and tag clicks come back into this activity.
 */
public class SnapPicMainActivity extends FragmentActivityTemplate implements SquareView.OnGetResultBitmapListener, BestDragSnapView.OnSnapListener {

    /**
     * 工具栏动画时长
     */
    int animDuration = 300;

    /**
     * Set to 1 once a picture has been decoded and shown.
     */
    private int loadState;

    /**
     * Index of the last chosen filter. It is passed to each new filter bar so the bar opens on the
     * current choice, and it goes back to 0 when a picture loads.
     */
    private int filterIndex;

    /**
     * Current framing mode. Only resetPicSize flips it.
     */
    boolean squareMode = false;

    /**
     * Blur value last given to picView. Zero means no blur has been set yet, so the decode
     * callback starts at 0.5 in that case.
     */
    private float blurRatio = 0.0F;

    /**
     * Width divided by height of the decoded source, e.g. 4000 x 3000 gives about 1.333. The
     * non-square branch of resetPicSize sizes the picture from it.
     */
    float aspectRatio = 1.0f;

    /**
     * Toggles the picture between a square area and the picture's own aspect ratio
     */
    private void resetPicSize() {
        Log.e("activity", "SnapPicMainActivity===>resetPicWH");
        // Closes any open tool and resets every button highlight first, so only the square
        // button's own highlight set below remains.
        resetToolBars();
        // Space in dp kept below the picture for the bottom bar. onCreate sets useLargeBottomBar
        // to true before any load, so in practice 150 is used.
        int bottompadding = 100;

        if (SquareConfig.useLargeBottomBar)
            bottompadding = 150;

        // Screen height in dp minus the bottom padding, converted to pixels; e.g. a 760 dp screen
        // with 150 dp padding leaves 610 dp for the picture.
        int H = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - bottompadding);
        int W = ScreenInfoUtil.screenWidth(this);

        FrameLayout.LayoutParams layoutParams;
        layoutParams = (FrameLayout.LayoutParams) picView.getLayoutParams();

        // squareMode holds the current mode, and each call switches to the other one. It starts
        // false, so the call after the first load shows the picture square. In
        // square mode the side is the smaller of W and H, e.g. W 1080 and H 1800 give a 1080 x
        // 1080 area.
        if (!squareMode) {
            if (H > W) {
                layoutParams.width = W;
                layoutParams.height = W;
                picSizePx = W;
            } else {
                layoutParams.width = H;
                layoutParams.height = H;
                picSizePx = H;
            }
            squareMode = true;
            squareButtonLayout.setBackgroundResource(R.color.top_gray4);
            squareIconView.setColorFilter(Color.rgb(255, 54, 92));
        } else {
            // Compares the picture's ratio with the area's ratio. With W 1080 and H 1800 (0.6), a
            // 3:4 picture (0.75) is wider, so it fills the width and H becomes 1080 / 0.75 = 1440.
            // A 9:16 picture (0.5625) is narrower, so it fills the height and its width is 0.5625
            // * 1800 = 1012.
            if (aspectRatio < (float) W / (float) H) {
                layoutParams.width = (int) (this.aspectRatio * (float) H);
            } else {
                layoutParams.width = W;
                H = (int) ((float) W / aspectRatio);
            }
            layoutParams.height = H;
            // picSizePx keeps the displayed width. The decode and Done handlers use it as the
            // minimum pixel size they request.
            picSizePx = layoutParams.width;
            squareMode = false;
            squareButtonLayout.setBackgroundResource(org.aurona.lib.R.color.white);
            squareIconView.setColorFilter(getResources().getColor(org.aurona.lib.R.color.black));
        }
        picView.setLayoutParams(layoutParams);
    }

    /**
     * A zero argument gives a 50 dp bottom margin and any other value gives 140 dp; the top margin
     * is always 50 dp. resetToolBars passes 0, and the filter bar passes a non-zero value to lift
     * the picture above the bar.
     */
    private void setContainerMargin(int newb) {
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        int marginTop;
        int marginBottom;
        if (newb == 0) {
            marginBottom = ScreenInfoUtil.dip2px(this, 50);
        } else {
            marginBottom = ScreenInfoUtil.dip2px(this, 140);
        }
        marginTop = ScreenInfoUtil.dip2px(this, 50);
        rl.setMargins(0, marginTop, 0, marginBottom);

        if (containerView != null)
            containerView.setLayoutParams(rl);
    }

    /**
     * Main editing view, bound in bindTopViews. Loading, filters, blur, effects, stickers and the
     * final render all go through it.
     */
    private SnapPicView picView;

    /**
     * picView receives both the previous and the new ratio. The field is updated only afterwards,
     * so the next call again passes the right previous value.
     */
    private void updateBlurRatio(float newb, boolean refreshAll) {

        picView.updateBlur(blurRatio, newb, refreshAll);
        blurRatio = newb;
    }

    /**
     * Releases the view's resources and recycles the decoded source when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        picView.dispose();
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        sourceBitmap = null;
    }

    /**
     * The progress dialog shown here is dismissed in the load callback, whether or not a bitmap
     * came back.
     */
    private void loadPicture(Uri uri) {
        showProcessDialog();
        decodeSourceImage(uri);
    }

    private Bitmap sourceBitmap;
    /**
     * Pixel size of the displayed picture area. It stays 0 until the first resetPicSize call.
     */
    private int picSizePx;

    private void decodeSourceImage(Uri targetUri) {
        // Requests the larger of the "high" level size and the current display size. On the first
        // load picSizePx is still 0, so the level size is used.
        int pixel = SquareUtils.getMaxSizeByLevel("high");
        if (pixel <= picSizePx) pixel = picSizePx;
        final int targetSize = pixel;

        AsyncBitmapLoader.loadBitmap(this, targetUri, pixel,
                new OnBitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            // scaleToMaxSize may return the same object it was given. The original
                            // is recycled only when a distinct, live copy came back, so
                            // sourceBitmap never points at a recycled bitmap.
                            Bitmap scaled = BitmapUtil.scaleToMaxSize(bitmap, targetSize);
                            if (scaled != bitmap && scaled != null && !scaled.isRecycled()) {
                                bitmap.recycle();
                            }

                            sourceBitmap = scaled;
                            picView.setPictureImage(sourceBitmap);
                            // The first load starts at 0.5; a later load keeps the earlier ratio.
                            // refreshAll is false here.
                            float n = (blurRatio == 0) ? 0.5f : blurRatio;
                            SnapPicMainActivity.this.updateBlurRatio(n, false);
                            // aspectRatio must be set before resetPicSize, because its non-square
                            // branch reads it. Each load calls resetPicSize once more, so a reload
                            // switches the framing again rather than keeping it.
                            aspectRatio = (float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight();

                            resetPicSize();
                            resetPicEffects();

                            filterIndex = 0;
                            loadState = 1;
                        }
                        dismissProcessDialog();
                    }
                }
        );
    }

    private Uri imageUri;

    private View layoutTop;

    private View containerView;
    private RelativeLayout subToolbarLayout;
    private FrameLayout highBarLayout;

    private SquareUiEditorToolBarView editorToolBar;

    private SquareUiBlurAdjustView blurAdjustView;

    boolean created;

    /**
     * Views are bound before loadPicture is called, because the load callback uses picView and the
     * square and filter button views through resetPicSize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.square_activity_main);

        filterButtonLayout = (LinearLayout) findViewById(R.id.filterbt);

        squareButtonLayout = (LinearLayout) findViewById(R.id.squarebt);

        squareIconView = (ImageView) findViewById(R.id.image_view_square);
        filterIconView = (ImageView) findViewById(R.id.image_view_filter);

        Log.e("activity", "SnapPicMainActivity.activity");

        // Must be set before the first resetPicSize reads it.
        SquareConfig.useLargeBottomBar = true;

        bindTopViews();
        initTagViews();

        bindBottomButtons();

        Intent intent = getIntent();
        imageUri = intent.getData();

        // The Uri is read from the Intent data first, then from a "uri" Parcelable extra. If
        // neither is present, the activity shows a toast and finishes without loading.
        if(imageUri == null)
            imageUri = (Uri)intent.getParcelableExtra("uri");

        if (imageUri == null) {
            Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        loadPicture(imageUri);

        instaTextView = (ISInstaTextView) findViewById(R.id.instaTextView);
        InstaTextViewInitializer.init(this);
        // Links the text sticker view and picView's sticker canvas in both directions, so stickers
        // added through the text view are drawn on the picture canvas.
        instaTextView.getShowTextView().setStickerCanvasView(picView.getStickerCanvasView());
        picView.getStickerCanvasView().setStickerCallBack(instaTextView.getShowTextView());
        picView.setOnGetResultBitmapListener(this);

        // Set true only once onCreate has passed the Uri check.
        created = true;

        //展示Ad
        initAds();
    }

    private ISInstaTextView instaTextView;
    private ViewStickerBar stickerBar;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both ad views are attached to the same root FrameLayout. The save ad is linked to the back
     * ad, and exitWithAd sends back presses through the back ad.
     */
    protected void initAds() {
        backAd = new BackAdView(this, (FrameLayout) findViewById(com.miribex.libsquare.R.id.root));
        backAd.setOnBackAdNativeItemListener(new BackAdView.BackAdListener() {


            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onExit() {
                // The screen closes only when the user leaves through the back ad.
                finish();
            }
        });

        backAd.bind(StyleSquareMirrorApplication.getAdManager(this),
                StyleSquareMirrorApplication.createBackSaveAd(this));

        interstitialAd = new SaveAdView(this, (FrameLayout) findViewById(com.miribex.libsquare.R.id.root));
        if (backAd != null) {
            interstitialAd.setViewBackAd(backAd);
        }
    }

    /**
     * init top views
     */
    private View backButtonView;
    private View doneButtonView;

    /**
     * picView is found here, so this method must run before loadPicture.
     */
    private void bindTopViews() {
        subToolbarLayout = (RelativeLayout) findViewById(R.id.layout_sub_toolbar);
        highBarLayout = (FrameLayout) findViewById(R.id.highbarlayout);

        containerView = findViewById(com.miribex.libsquare.R.id.layout_container);
        layoutTop = findViewById(R.id.layout_top);

        backButtonView = findViewById(R.id.ly_back);
        backButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithAd();
            }
        });

        doneButtonView = findViewById(R.id.ly_done);
        doneButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same size rule as decoding: at least the "high" level size, or the
                // display size if that is larger.
                int pixel = SquareUtils.getMaxSizeByLevel("high");

                if (pixel <= picSizePx) pixel = picSizePx;
                int outSize = pixel;

                // The dialog shown here is dismissed in onGetResultBitmap once picView delivers
                // the rendered bitmap.
                showProcessDialog();
                picView.requestResultBitmap(outSize);
            }
        });

        picView = (SnapPicView) findViewById(R.id.squareMainView);
    }

    /**
     * The snap button passes false, which clears any earlier tag text when the snap view opens.
     */
    private void bindBottomButtons() {
        findViewById(R.id.snapbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnapView(false);
            }
        });
        findViewById(R.id.stickerbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStickerBar();
            }
        });
        findViewById(R.id.squarebt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPicSize();
            }
        });
        findViewById(R.id.filterbt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterToolBar();
            }
        });
    }

    /**
     * select Filter
     */
    private LinearLayout filterButtonLayout;
    private LinearLayout squareButtonLayout;
    private ImageView squareIconView;
    private ImageView filterIconView;

    private SquareUiFilterToolBarView filterToolBar;
    private SquareUiFrameToolBarView frameToolBar;
    private SquareUiBackgroundToolBarView backgroundColorToolBar;

    /**
     * Works as a toggle: with the bar already open, a press only closes it. Otherwise every other
     * tool is closed first, and the bar is then built, highlighted and slid in.
     */
    private void showFilterToolBar() {
        Log.e("activity", "SnapPicMainActivity===>onFilterItemClickImpl");

        if (filterToolBar != null) {
            resetToolBars();
        } else {

            resetToolBars();

            // any non-zero value selects the larger bottom margin
            setContainerMargin(65303);

            toolActive = true;

            // Built with filterIndex so the bar shows the filter currently applied.
            filterToolBar = new SquareUiFilterToolBarView(this, filterIndex);

            filterToolBar.setOnSquareUiFilterToolBarViewListener(
                    new SquareUiFilterToolBarView.OnFilterChangedListener() {

                        @Override
                        public void onFilterChanged(FilterRes newb, final int index) {
                            // Stored so that a later filter bar opens on this filter.
                            filterIndex = index;

                            picView.setFilter(newb, new OnFilterFinishedListener() {
                                @Override
                                public void onFinished() {
                                    dismissProcessDialog();
                                }
                            });

                            // When the background is blurred, the blur is recomputed at the same
                            // ratio with refreshAll true, so the blurred background also shows the
                            // new filter.
                            if (blurRatio != 0 && picView.getIsBlurBackground()) {
                                updateBlurRatio(blurRatio, true);
                            }
                        }
                    }
            );

            filterButtonLayout.setBackgroundResource(R.color.top_gray4);
            filterIconView.setColorFilter(Color.rgb(255, 54, 92));

            // The bar starts 100 dp below its place and slides up to it.
            int start = ScreenInfoUtil.dip2px(this, 100.0f);

            TranslateAnimation anim_in;

            anim_in = new TranslateAnimation(0, 0, start, 0f);

            anim_in.setDuration(animDuration); // animation time
            subToolbarLayout.addView(filterToolBar);

            filterToolBar.startAnimation(anim_in);
        }
    }

    /**
     * Turns off overlap, feather and shadow, then refreshes once, so a newly loaded picture starts
     * with no effects.
     */
    private void resetPicEffects() {
        picView.setOverlapping(false);
        picView.setFeatherBitmap(false);
        picView.setShadow(false);

        picView.refreshEffects();
    }

    /**
     * Closes every tool. Each tool bar is disposed where it supports that and its field set to
     * null; the show methods check those fields to decide between opening and closing. Button
     * highlights, the container margin, the top bar and the Done and Back buttons are reset, and
     * the tag flags are cleared.
     */
    private void resetToolBars() {

        filterButtonLayout.setBackgroundResource(org.aurona.lib.R.color.white);
        squareButtonLayout.setBackgroundResource(org.aurona.lib.R.color.white);
        squareIconView.setColorFilter(getResources().getColor(org.aurona.lib.R.color.black));
        filterIconView.setColorFilter(getResources().getColor(org.aurona.lib.R.color.black));

        subToolbarLayout.removeAllViews();
        highBarLayout.removeAllViews();

        setContainerMargin(0);

        // These two bars are only dropped, with no dispose call.
        if (editorToolBar != null) {
            editorToolBar = null;
        }

        if (blurAdjustView != null) {
            blurAdjustView = null;
        }

        if (backgroundToolBar != null) {
            backgroundToolBar.dispose();
            backgroundToolBar = null;
        }

        if (stickerBar != null) {
            stickerBar.dispose();
            stickerBar = null;
        }

        if (filterToolBar != null) {
            filterToolBar.dispose();
            filterToolBar = null;
        }

        if (frameToolBar != null) {
            frameToolBar.recycle();
            frameToolBar = null;
        }

        if (backgroundColorToolBar != null)      //颜色背景
        {
            backgroundColorToolBar.dispose();
            backgroundColorToolBar = null;
        }

        // The tag view is removed and hidden before the whole tool layer is cleared and hidden
        // below.
        if (tagSnapView != null) {
            toolFrame.removeView(tagSnapView);
            tagSnapView.hideTag();
            tagSnapView = null;
        }

        toolActive = false;

        //tool layer
        toolFrame.removeAllViews();
        toolFrame.setVisibility(View.INVISIBLE);


        //tool ui
        doneButtonView.setVisibility(View.VISIBLE);
        backButtonView.setVisibility(View.VISIBLE);

        if (layoutTop != null)
            layoutTop.setVisibility(View.VISIBLE);

        snapShown = false;
        tagEditing = false;
    }

    private SquareUiBgToolBarView backgroundToolBar;

    /**
     * True while any tool is open. onKeyDown uses it to close the tool instead of leaving the
     * screen.
     */
    private boolean toolActive = false;


    /**
     * Works as a toggle, like the filter bar. When the bar is already open, the early return skips
     * attaching the listener below.
     */
    public void showStickerBar() {
        Log.e("activity", "SnapPicMainActivity.activity====>onStickerItemClicked()");

        if (stickerBar != null) {
            resetToolBars();
            return;
        } else {

            resetToolBars();

            toolActive = true;

            stickerBar = new ViewStickerBar(this, null);


            RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) stickerBar.getLayoutParams();
            // The tool bar height is the bar's default layout height and also the slide-in start
            // offset.
            int barHeight = ScreenInfoUtil.toolBarHeight(SnapPicMainActivity.this);
            if (barParams == null)
                barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
            stickerBar.setLayoutParams(barParams);

            TranslateAnimation anim_in = new TranslateAnimation
                    (0, 0, barHeight, 0f);
            anim_in.setDuration(animDuration); // animation time

            highBarLayout.addView(stickerBar);
        }


        stickerBar.setStickerOnClickListener(new ViewStickerBar.StickerBarListener() {

            @Override
            public void onStickerSelected(final WBRes stickerItem, final String point) {
                WBImageRes wbImageItem = (WBImageRes) stickerItem;
                wbImageItem.getAsyncImageBitmap(SnapPicMainActivity.this, new WBImageRes.OnResImageLoadListener() {
                    @Override
                    public void onImageLoadFail() {
                        Toast.makeText(SnapPicMainActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onImageLoadFinish(Bitmap bitmap) {
                        if (instaTextView != null) {
                            ISShowTextStickerView showTextStickerView = (ISShowTextStickerView) instaTextView.getShowTextView();
                            showTextStickerView.setInstaTextView(instaTextView);
                            if (showTextStickerView != null) {
                                // No more than 8 stickers are allowed; a further pick shows a
                                // toast and adds nothing.
                                if (showTextStickerView.getStickerCount() >= 8) {
                                    String str = getResources().getString(R.string.max_sticker_toast);
                                    Toast.makeText(SnapPicMainActivity.this, str, Toast.LENGTH_LONG).show();
                                } else {

                                    showTextStickerView.addBitmapSticker(bitmap);
                                }
                            }
                        } else {
                            Toast.makeText(SnapPicMainActivity.this, bitmap.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onClose() {
                // The bar is only hidden and stickerBar stays non-null, so the next sticker-button
                // press takes the closing path.
                stickerBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStickerStoreClick() {
                // Request code 256 is matched in onActivityResult, which rebuilds the bar after
                // the store closes.
                Intent startIntent = new Intent(SnapPicMainActivity.this, OnlineStickerStoreActivity.class);
                startIntent.putExtra("appName", "instasquare");
                startIntent.putExtra("functionName", "sticker_instasquare");
                startActivityForResult(startIntent, 256);


            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for 256, including a cancel, reopens the bar. resetToolBars runs first
        // so stickerBar is null and showStickerBar takes the opening path.
        if (requestCode == 256) {//from onlinestore
            resetToolBars();
            showStickerBar();
        }
    }

    BackAdView backAd;
    SaveAdView interstitialAd;

    /**
     * Without a back ad the screen finishes directly.
     */
    public void exitWithAd() {
        if (backAd != null) {
            backAd.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * ShareActivity receives the saved Uri as a string extra named "uri". With a null Uri nothing
     * is started, but the share bitmap is still released and the dialog dismissed.
     */
    private void openShareActivity(Uri uri) {
        if (uri != null) {
            Intent startIntent = new Intent(this, ShareActivity.class);
            startIntent.putExtra("uri", uri.toString());
            startActivity(startIntent);
        }
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareBitmap = null;
        dismissProcessDialog();
    }

    /**
     * Rendered output of the last Done press. It is kept until saving ends and then released.
     */
    private Bitmap shareBitmap;

    /**
     * Recycles any earlier output, caches the new bitmap under a fixed key and saves it as a JPEG
     * in the app's pictures folder with the "MirrorPic" name. When the save succeeds, the save ad
     * runs first if one exists, and its onFinish opens the share screen.
     */
    @Override
    public void onGetResultBitmap(Bitmap bmp) {
        dismissProcessDialog();
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }

        shareBitmap = bmp;
        BitmapIoCache.putBitmap("photomirror_share_img", shareBitmap);

        BitmapOutputSaver.save(this,
                shareBitmap,
                SaveDIR.PICTURESAPPDIR,
                "MirrorPic",
                Bitmap.CompressFormat.JPEG,
                new OnBitmapSaveListener() {
                    @Override
                    public void onSaveFailed(Exception exception) {
                        if (shareBitmap != null && !shareBitmap.isRecycled()) {
                            shareBitmap.recycle();
                        }
                        shareBitmap = null;
                        dismissProcessDialog();
                    }

                    @Override
                    public void onSaveDone(String finalPath, final Uri uri) {
                        if (interstitialAd != null) {
                            SaveAdView.SaveProgressListener listener = new SaveAdView.SaveProgressListener() {
                                @Override
                                public void onProgress(int newb) {

                                }

                                @Override
                                public void onFinish() {
                                    openShareActivity(uri);
                                }
                            };

                            interstitialAd.show(listener);
                        } else {
                            openShareActivity(uri);
                        }
                    }
                }
        );
    }

    /**
     * tag snap
     */
    //围绕编辑框
    BestKeyboardLayout keyboardLayout;
    //贴标gallery
    BestDragSnapView dragSnapView;
    EditText tagEditText;

    //软键盘
    InputMethodManager inputMethodManager;

    SnapTagView tagSnapView;

    ImageView snapPromptView;

    FrameLayout rootLayout;
    FrameLayout toolFrame;

    /**
     * Binds the tag views. Keyboard size changes are forwarded to the open tag view. The Done
     * action and the Back key both hide the tag, commit the text and close the tools, in that
     * order.
     */
    private void initTagViews() {
        rootLayout = (FrameLayout) findViewById(com.miribex.libsquare.R.id.root);
        keyboardLayout = (BestKeyboardLayout) findViewById(R.id.root_tag_text);
        keyboardLayout.setOnSizeChangedListener(new BestKeyboardLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(boolean sizeChanged, int w, int h, int oldh) {
                if (tagSnapView != null) {
                    tagSnapView.onKeyboardSizeChanged(w, h, oldh);
                }
            }
        });
        dragSnapView = (BestDragSnapView) findViewById(R.id.drag_snap_view);
        dragSnapView.setOnSnapListener(this);

        tagEditText = (EditText) findViewById(R.id.edit_tag_text);

        tagEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(tagSnapView!=null)
                    tagSnapView.hideTag();//隐藏tag
                    commitTagText();
                    resetToolBars();
                }
                // Returns true for every editor action, so the field consumes them all, not only
                // Done.
                return true;
            }
        });
        tagEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tagSnapView != null)
                        tagSnapView.hideTag();//隐藏tag
                    commitTagText();
                    resetToolBars();
                    return true;
                }
                // Keys other than Back pass through to the field.
                return false;
            }
        });
        inputMethodManager = (InputMethodManager) tagEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        snapPromptView = (ImageView) findViewById(R.id.img_snap_prompt);
        toolFrame = (FrameLayout) findViewById(R.id.vw_tool);
    }

    boolean snapShown = false;

    /**
     * Shows a guide image from the assets folder only while the preference flag is unset. Tapping
     * it removes it from the root layout and recycles its bitmap.
     */
    private void showSnapPrompt() {
        if (!isSnapPopupShown()) {
            snapPromptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rootLayout.removeView(snapPromptView);
                    if (snapPromptView != null) {
                        snapPromptView.setImageBitmap(null);
                        snapPromptView.setVisibility(View.INVISIBLE);
                    }
                    if (promptBitmap != null && !promptBitmap.isRecycled()) {
                        promptBitmap.recycle();
                    }
                    promptBitmap = null;
                }
            });

            snapPromptView.setVisibility(View.VISIBLE);
            promptBitmap = BitmapUtil.getImageFromAssets(getResources(), "snap_prompt.png");
            snapPromptView.setImageBitmap(promptBitmap);

            // The flag is saved as soon as the prompt is shown, so it appears once even if the app
            // closes before it is tapped.
            markSnapPopupShown();
        }
    }

    //引导图
    Bitmap promptBitmap = null;

    /**
     * Clicking a selected snap copies its text into the field with the cursor at the end. Clicking
     * an editable snap opens edit mode with the keyboard and keeps that text.
     */
    @Override
    public void onSnapClick(TextView tv) {
        if (dragSnapView.isSnapSelected(tv)) {
            tagEditText.setText("");
            tagEditText.setText(tv.getText());
            tagEditText.setSelection(tagEditText.length());
        }

        if (dragSnapView.isSnapEditable(tv)) {
            tagEditText.setVisibility(View.VISIBLE);
            openSnapMode();
            showSoftInput(false);
        }
    }

    @Override
    public void onSnapCancel() {

    }

    boolean tagEditing = false;

    /**
     * Passes true so the text just copied into the field is not cleared.
     */
    public void openSnapMode() {
        showSnapView(true);
    }

    /**
     * Works as a toggle. When opening, it hides Done and Back while tagging and adds the tag view
     * to the tool layer. already_open decides whether the field keeps its text.
     */
    public void showSnapView(boolean already_open) {
        if (tagSnapView != null) {
            resetToolBars();
        } else {

            resetToolBars();

            snapShown = true;

            toolActive = true;

            tagSnapView = new SnapTagView(this, tagEditText, inputMethodManager);

            doneButtonView.setVisibility(View.GONE);
            backButtonView.setVisibility(View.GONE);

            tagEditing = true;

            if (!already_open) {
                clearTagText();
            }

            tagSnapView.setOnTagNewListenerListener(new SnapTagView.OnTagNewListener() {
                @Override
                public void onNewTag() {
                    showTagInput(false);
                }

                // The text is committed before resetToolBars, which drops tagSnapView. The prompt
                // is not on the tool layer, so resetToolBars leaves it on screen.
                @Override
                public void onNext() {        //next
                    tagSnapView.hideTag();
                    commitTagText();
                    showSnapPrompt();
                    resetToolBars();
                }
            });

            //tool layer
            toolFrame.addView(tagSnapView);
            toolFrame.setVisibility(View.VISIBLE);

            tagSnapView.show();
        }
    }

    /**
     * Recolours the snaps for editing, then shows the field with the keyboard. Passing false keeps
     * the current text.
     */
    public void showTagInput(boolean toNewInput) {
        dragSnapView.setSnapTextColor(-1);
        dragSnapView.setSnapBackgroundColor(0x88000000);

        tagEditText.setVisibility(View.VISIBLE);
        showSoftInput(toNewInput);
    }

    public void clearTagText() {
        tagEditText.setText("");
    }

    public void showSoftInput(boolean newInput) {
        if (newInput) {
            tagEditText.setText("");
        }
        // Focus must be turned back on because commitTagText turns it off. Without requestFocus
        // the keyboard has no field to attach to.
        tagEditText.setFocusable(true);
        tagEditText.setFocusableInTouchMode(true);
        tagEditText.requestFocus();

        inputMethodManager.showSoftInput(tagEditText, 0);
    }

    public void commitTagText() {
        // Empty text leaves the snap's text unchanged; the field is still hidden and the keyboard
        // closed.
        if (tagEditText.getText().toString() != null && !tagEditText.getText().toString().equals("")) {
            dragSnapView.setSnapText(tagEditText.getText());
        }

        tagEditText.setFocusable(false);
        tagEditText.setFocusableInTouchMode(false);

        tagEditText.setVisibility(View.INVISIBLE);
        tagEditing = false;
        if ((inputMethodManager != null) && (inputMethodManager.isActive())) {
            inputMethodManager.hideSoftInputFromWindow(tagEditText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Only the stored value "1" counts as shown. A missing value or any other string gives false.
     */
    public boolean isSnapPopupShown() {
        String pop = PreferencesUtil.get(this, "bestsquare_popup_snap_flag", "snap_popup_flag");
        if (pop == null)
            return false;
        else if (pop.compareTo("1") == 0)
            return true;
        else
            return false;
    }

    public void markSnapPopupShown() {
        PreferencesUtil.save(this, "bestsquare_popup_snap_flag", "snap_popup_flag", "1");
    }

    /**
     * 系统的返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left unconsumed while text is being edited, so the text view can handle it. It
        // closes an open tool, and otherwise goes through the back ad and then returns false.
        // Other keys are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (instaTextView != null) {
                if (instaTextView.isEditing()) {
                    return false;
                }
            }
            if (toolActive) {
                resetToolBars();
                return true;
            } else {
                exitWithAd();
            }
        }
        return false;
    }
}
