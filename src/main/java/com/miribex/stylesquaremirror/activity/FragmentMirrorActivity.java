/*
 * Drives a single-photo editing screen. In onResume it loads the photo named by the launching
 * intent, derives a blurred 400-pixel-wide copy from it, and hands both to the FragmentView slot
 * by slot according to the current puzzle layout. The bottom bar routes taps through onClick to
 * panel openers. These mostly follow one pattern: tear down old panels with removeSubViews and
 * resetToMainMode, attach the new panel to toolbar, rootLayout or ly_sub_container, slide it in,
 * and set useState to 2 so the back key closes it. Filters and crops replace originalBitmap and
 * then reload currentTemplate so the view receives the new bitmap. Sharing renders the view at a
 * shrinking size until it fits in memory, draws the text overlay over it, saves a JPEG and then
 * opens ShareActivity with the saved Uri.
 */
package com.miribex.stylesquaremirror.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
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
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.fragmentonlinestore.activity.OnlineGroupActivity;
import com.miribex.lib.puzzle.PhotoPuzzle;
import com.miribex.lib.puzzle.Puzzle;
import com.miribex.lib.puzzle.PuzzleParser;
import com.miribex.lib.util.UriPathUtil;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.Application.StyleSquareMirrorApplication;
import com.miribex.stylesquaremirror.filter.SizeFilterView;
import com.miribex.stylesquaremirror.manager.resource.StyleRes;
import com.miribex.stylesquaremirror.manager.resource.StyleResList;
import com.miribex.stylesquaremirror.manager.resource.adapter.EditToolList;
import com.miribex.stylesquaremirror.view.FragmentView;
import com.miribex.stylesquaremirror.view.custome.ImageLayout;
import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;
import com.miribex.stylesquaremirror.widget.FragmentBottomBar;
import com.miribex.stylesquaremirror.widget.ViewSelectorGroupLayer;
import com.miribex.stylesquaremirror.widget.ViewTemplateFrame;
import com.miribex.stylesquaremirror.widget.label.ISInstaTextView;
import com.miribex.stylesquaremirror.widget.label.ISShowTextStickerView;
import com.miribex.stylesquaremirror.widget.sticker.ViewStickerBar;
import com.melralin.libcmadvertisement.popup.BackAdView;
import com.melralin.libcmadvertisement.popup.SaveAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.instatextview.textview.InstaTextViewInitializer;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.BitmapRecycler;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.bitmap.output.save.BitmapOutputSaver;
import org.aurona.lib.bitmap.output.save.OnBitmapSaveListener;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.filter.cpu.blur.FastBlurFilter;
import org.aurona.lib.file.BitmapFileUtil;
import org.aurona.lib.io.BitmapIoCache;
import org.aurona.lib.io.FileLocation;
import org.aurona.lib.io.IntentUriUtil;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;

/**
 * Main editing activity for the mirror photo effect.
 * Provides template/layout selection, photo editing, filters, frames,
 * stickers, and text overlays.
 */
public class FragmentMirrorActivity extends fatherActivity implements FragmentBottomBar.MyOnClickListener {

    private RelativeLayout rootLayout;
    private View mainLayout;
    private View topBar;
    private View backView;
    private View shareView;
    private TextView titleText;
    private FragmentView fragmentView;
    private FrameLayout toolbar;
    private FragmentBottomBar bottomBar;
    private View scrollView;
    private ImageLayout imageLayout;

    private ImageListAdapter adapter;

    /**
     * Current layout; onCreate seeds it from the application's resource data, and afterwards only
     * loadTemplate replaces it, and only with a parsed layout that is not invalid.
     */
    Puzzle puzzleInfo;

    /**
     * Set true in onCreate and cleared at the end of the first onResume.
     */
    boolean isFirstLaunch;

    /**
     * File path of the working photo, used by applyFilter as a decode fallback when the async
     * loader returns null; after a crop it points at the temporary JPEG.
     */
    String imagePath;
    /**
     * Source that onResume and applyFilter reload from; after a crop it is switched to the
     * temporary JPEG, so later filters start from the cropped image.
     */
    Uri photoUri;
    /**
     * Source that startCrop loads from; it is set from the intent or a newly picked photo and is
     * not changed by a crop result.
     */
    Uri cropSourceUri;
    /**
     * Full-size working bitmap placed into every puzzle slot that is not marked as filtered.
     */
    Bitmap originalBitmap;

    /**
     * Screen height in dp minus 220, converted to pixels; initViews compares it with screenWidth
     * to size the square photo view.
     */
    int availableWidth;
    int screenWidth;

    /**
     * Rendered share image; it is freed after the share screen starts or when saving fails.
     */
    Bitmap resultBitmap;
    /**
     * Gates the photo load in onResume; a newly picked photo clears it so the next resume loads
     * again.
     */
    boolean previewLoaded = false;

    StyleSquareMirrorApplication application;
    /**
     * Name of the last applied filter, emptied for the "ori" entry.
     */
    String filterName = "";
    /**
     * Blocks overlapping applyFilter calls until the current load and filter finish.
     */
    boolean busy = false;

    /**
     * Pixel size of the square photo view, fixed in initViews and used as a lower bound for load
     * sizes.
     */
    int photoWidth = 0;
    int photoHeight = 0;
    float zoomScale = 1.0f;
    /**
     * True between onDestroy and the next onResume.
     */
    boolean isDestroyed = false;

    /**
     * Guards the share button against re-entry while the result is being rendered.
     */
    boolean isShare = false;
    /**
     * Blurred, scaled-down copy of the photo used for puzzle slots marked as filtered.
     */
    Bitmap previewBitmap;
    private ViewTemplateFrame templateFrameView;
    private ViewSelectorGroupLayer templateListView;

    private ISInstaTextView labelEditor;

    /**
     * Set when returning from the sticker store, so the next onResume reopens the sticker bar.
     */
    private boolean openStickerStore;
    /**
     * Set before opening the template store, so the next onResume reopens the template selector.
     */
    private boolean openTemplateStoreTag;

    /**
     * Container that holds the sticker bar, separate from the toolbar used by the frame and filter
     * panels.
     */
    private FrameLayout ly_sub_container;


    /**
     * Filter last picked in the filter bar; applyFilter takes the filter type from this field, so
     * it must be set before applyFilter runs.
     */
    private FilterRes filterRes;
    private SizeFilterView filterBar;
    private ViewStickerBar stickerBar;

    private BackAdView backAdView;
    private SaveAdView nativeAdView;

    private String filterTag = "";
    private String tempalteTag = "";
    private String frameTag = "";
    /**
     * Chosen border, reapplied to fragmentView each time a text or label edit finishes; null until
     * a frame is picked.
     */
    TBorderRes selectedFrame = null;
    /**
     * Created with the activity on the main thread; it posts the 10 ms delayed puzzle and zoom
     * steps.
     */
    Handler handler = new Handler();
    /**
     * True while the text editor is open, so the back key cancels the edit before closing it.
     */
    boolean labelMode = false;
    int animDuration = 300;
    /**
     * Last template handed to loadTemplate; reloadTemplate reapplies it after the bitmap changes.
     */
    StyleRes currentTemplate = null;

    /** 1 = main mode, 2 = a tool panel is open */
    private int useState = 1;


    /** Open the share screen for the saved image and release the result bitmap. */
    private void startShareActivity(Uri uri) {
        // A null uri only skips launching the share screen; the bitmap release and dialog
        // dismissal below still run.
        if (uri != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("uri", uri.toString());
            startActivity(intent);
        }
        // The rendered result is recycled once the share screen has been launched with the saved
        // file's Uri.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        resultBitmap = null;
        dismissProcessDialog();
    }


    /** Load a template (puzzle layout) and apply it to the image view. */
    private void loadTemplate(StyleRes res) {
        // Any exception during reading or parsing ends in the failure toast; fields assigned
        // before the failure keep their new values.
        try {
            // Assigned before anything can fail, so even a failed load changes what reloadTemplate
            // will retry.
            currentTemplate = res;

            InputStream s;

            // Cached templates are read from storage as prefix + "/PuzzleInfo.xml". The asset
            // branch adds no separator, so an asset prefix must carry its own trailing slash.
            if (res.getImageType() == WBRes.LocationType.CACHE)
            {
                File file = new File(res.getPathPrefix() + "/PuzzleInfo.xml");
                s = new FileInputStream(file);
            } else {
                s = this.getResources().getAssets().open(res.getPathPrefix() + "PuzzleInfo.xml");
            }


            Puzzle puzzleInfo1;
            // The finally block closes the stream even when the parser throws.
            try {
                puzzleInfo1 = PuzzleParser.parsePuzzle(s);
            } finally {
                s.close();
            }

            // A null parse returns before the tag is updated, so the previous layout and tag stay
            // in place.
            if(puzzleInfo1 == null)
            {
                return;
            }

            // The tag changes even when the layout turns out to be invalid.
            tempalteTag = "Template_" + currentTemplate.getName();

            if(!puzzleInfo1.isInvalid())
            {


                puzzleInfo = puzzleInfo1;

                // Path prefix and location let the puzzle resolve its own images from the same
                // place its XML came from.
                puzzleInfo.setResPath(res.getPathPrefix());

                if(res.getImageType() == WBRes.LocationType.CACHE)
                {
                    puzzleInfo.setFileLocation(FileLocation.SDCARD);
                }
                else
                {
                    puzzleInfo.setFileLocation(FileLocation.ASSERT);
                }

                List<Uri> uris = new ArrayList<Uri>();
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                // Builds one bitmap and one Uri per photo slot. For example, two slots with only
                // the second marked filtered give [originalBitmap, previewBitmap], and both Uris
                // are photoUri.
                for(int i=0;i<puzzleInfo.getPhotoPuzzles().size();i++)
                {
                    bitmaps.add(((PhotoPuzzle)puzzleInfo1.getPhotoPuzzles().get(i)).isFiltered()?previewBitmap: originalBitmap);
                    uris.add(photoUri);
                }

                if (puzzleInfo != null)
                {
                    // Sources are set before the puzzle, the same order onResume uses.
                    fragmentView.setPhotoSources(bitmaps, uris, false);
                    fragmentView.setPuzzle(puzzleInfo);
                    if (handler == null)
                    {
                        handler = new Handler();
                    }
                    // The zoom is posted 10 ms later rather than run inline; zoomAllPhotos centres
                    // it on the view's current width and height.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zoomAllPhotos(1.2f);
                        }
                    }, 10);
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, "Template load failed!", Toast.LENGTH_LONG).show();
        }
    }

    /** Zoom every photo by the factor about the middle of the picture. */
    private void zoomAllPhotos(float factor) {
        // Scales about the view's centre. For a 1080x1080 view the pivot is (540, 540).
        fragmentView.scaleAllPhotos(factor, new PointF(fragmentView.getWidth() / 2f, fragmentView.getHeight() / 2f), fragmentView);
    }

    /** Adjust the layout margin around the main image area */
    private void adjustMainLayoutMargin(int msg) {
        // Layout parameters are cast to RelativeLayout ones, so mainLayout must sit in a
        // RelativeLayout.
        if (mainLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            int leftm = 0;
            int topm = 0;
            // 0 selects 50dp top and 55dp bottom margins. Any other value keeps 50dp top and uses
            // 110dp bottom, leaving room for a panel. At density 3, 110dp is 330px.
            if (msg == 0) {
                topm = ScreenInfoUtil.dip2px(this, 50);
                layoutParams.setMargins(leftm, topm, 0, ScreenInfoUtil.dip2px(this, 55));
            } else {
                topm = ScreenInfoUtil.dip2px(this, 50);
                layoutParams.setMargins(leftm, topm, 0, ScreenInfoUtil.dip2px(this, 110));
            }
            mainLayout.setLayoutParams(layoutParams);
        }
    }

    /** Initialize the text editing overlay (ISInstaTextView). */
    private void initTextEditor() {
        // Must run after initViews, because the wiring below reads fragmentView's sticker canvas.
        labelEditor = (ISInstaTextView) findViewById(R.id.instaTextView);
        InstaTextViewInitializer.init(this);
        // The link is set in both directions: the text view draws onto the sticker canvas, and the
        // canvas reports sticker events back to the text view.
        labelEditor.getShowTextView().setStickerCanvasView(fragmentView.getStickerCanvasView());
        fragmentView.getStickerCanvasView().setStickerCallBack(labelEditor.getShowTextView());
        labelEditor.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
            @Override
            public void startEditText() {
                onToolModeEntered();
            }

            // Finishing a text edit closes panels, returns to main mode, clears the bottom-bar
            // highlight and reapplies the selected border, which may be null.
            @Override
            public void finishEditText() {
                removeSubViews();
                resetToMainMode();
                if (bottomBar != null) {
                    bottomBar.resetSelection();
                }
                fragmentView.setBorder(selectedFrame);
            }
        });

        labelEditor.setFinishEditLabelCall(new InstaTextView.FinishEditLabelCall() {
            @Override
            public void startEditLabel() {

            }

            // Finishing a label edit does the same as finishing a text edit; starting a label edit
            // does nothing.
            @Override
            public void finishEditLabel() {
                removeSubViews();
                resetToMainMode();
                if (bottomBar != null) {
                    bottomBar.resetSelection();
                }
                fragmentView.setBorder(selectedFrame);
            }
        });

        // A double tap on existing text re-enters tool mode, as starting a text edit does.
        labelEditor.setOnDoubleClickListener(new InstaTextView.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                onToolModeEntered();
            }
        });
    }

    /** Initialize all UI views and layout */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mainLayout = findViewById(R.id.imgMainlayout);
        topBar = findViewById(R.id.topbar);

        backView = findViewById(R.id.vBack);
        backView.setOnClickListener(new BackClickListener());

        shareView = findViewById(R.id.vshare);
        shareView.setOnClickListener(new ShareClickListener());

        titleText = (TextView) findViewById(R.id.tx_title);

        fragmentView = (FragmentView) findViewById(R.id.size);
        // Example: a screen 640dp high at density 3 gives (640 - 220) = 420dp, which is 1260px.
        availableWidth = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 220);
        screenWidth = ScreenInfoUtil.screenWidth(this);

        toolbar = (FrameLayout) findViewById(R.id.toolbar);

        bottomBar = (FragmentBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setBottomBarItemClickListener(this);

        scrollView = findViewById(R.id.scrollview);

        imageLayout = (ImageLayout) findViewById(R.id.ImageLayout);
        // Taps on edit-tool items go to ImageEditListener.
        imageLayout.itemClickListener = new ImageEditListener();

        ly_sub_container = (FrameLayout) findViewById(R.id.ly_sub_container);


        // Fit the photo view into a square within the available space
        if (availableWidth > (int) (screenWidth + 0.5f)) {

            // Available space exceeds the screen width, so the view becomes a screenWidth square.
            // For example, 1260 against 1080 gives 1080x1080. Rounding an int plus 0.5 leaves it
            // unchanged.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragmentView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth + 0.5f);

            photoWidth = layoutParams.width;
            photoHeight = layoutParams.height;
        } else {
            // Otherwise the view is a square of availableWidth. For example, 900 against 1080
            // gives 900x900.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragmentView.getLayoutParams();
            layoutParams.width = (int) (availableWidth + 0.5f);
            layoutParams.height = availableWidth;

            photoWidth = layoutParams.width;
            photoHeight = layoutParams.height;
        }
        zoomScale = 1.0f;

    }

    /** Switch to sub-operation mode (panel shown) */
    private void enterSubMode() {
        // useState 2 makes the back key close the panel instead of leaving the screen.
        useState = 2;
        toolbar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    /** Reset to main mode (preview with bottom bar visible) */
    private void resetToMainMode() {
        // removeSubViews nulls each panel field after removing it, so callers that also call it
        // beforehand find nothing left to remove the second time.
        removeSubViews();
        useState = 1;
        shareView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        // The edit-tool adapter is detached and released, so the edit panel is built fresh on its
        // next opening.
        imageLayout.setAdapter(null);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        labelMode = false;
        onMainModeEntered();
    }

    /** Remove all sub-view panels and restore the main layout */
    private void removeSubViews() {
        // Restores the scroll strip and the 55dp bottom margin that panel opening replaced.
        scrollView.setVisibility(View.VISIBLE);
        adjustMainLayoutMargin(0x0000);

        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }

        // Frame and filter panels live in toolbar, the template list in rootLayout, and the
        // sticker bar in ly_sub_container. Each is removed from its own parent, released and
        // nulled.
        if (templateFrameView != null) {
            toolbar.removeView(templateFrameView);
            templateFrameView.release();
            templateFrameView = null;
        }

        if (filterBar != null) {
            toolbar.removeView(filterBar);
            filterBar.releaseResources();
            filterBar = null;
        }

        if (templateListView != null) {
            rootLayout.removeView(templateListView);
            templateListView.recycleAll();
            templateListView = null;
        }


        if (stickerBar != null) {
            ly_sub_container.removeView(stickerBar);
            stickerBar.dispose();
            stickerBar = null;
        }
    }

    /** Open the text/label editor tool */
    private void openLabelEditor() {
        // Any open panel is torn down and main mode restored before a new text item is added.
        removeSubViews();
        resetToMainMode();
        onToolModeEntered();
        labelMode = true;
        if (labelEditor != null) {
            labelEditor.addText();
        }

        // enterSubMode shows the toolbar and the next line hides it again, so only the title and
        // useState 2 stay in effect while text is edited.
        enterSubMode();
        toolbar.setVisibility(View.INVISIBLE);
        titleText.setText(getString(R.string.title_text));
    }

    /** Open the template/layout selector panel */
    private void openTemplateSelector() {
        // A second tap while the selector is open closes it.
        if (templateListView != null) {
            removeSubViews();
        } else {
            resetToMainMode();
            onToolModeEntered();
            scrollView.setVisibility(View.INVISIBLE);
            if (templateListView == null) {
                // Uses the larger bottom margin to make room for the panel.
                adjustMainLayoutMargin(0xff17);
                templateListView = new ViewSelectorGroupLayer(this, null);
                templateListView.setOnFragmentChangeListener(new ViewSelectorGroupLayer.LayerSelectionListener() {
                    @Override
                    public void onStoreClick() {
                        // Tapping the store entry inside the list returns to main mode and clears
                        // the bottom-bar highlight.
                        resetToMainMode();
                        onMainModeEntered();
                        if (bottomBar != null) {
                            bottomBar.resetSelection();
                        }
                    }

                    @Override
                    public void onLayerSelected(WBRes res) {
                        loadTemplate((StyleRes) res);
                        // Sets the tag again, so it changes even when loadTemplate returned early
                        // on a null parse.
                        tempalteTag = "Template_" + res.getName();
                    }

                });
                templateListView.setClickStoreListener(new ViewSelectorGroupLayer.MoreClickListener() {
                    @Override
                    public void onMoreClick() {
                        // The flag makes onResume reopen this selector when the user comes back
                        // from the store.
                        openTemplateStoreTag = true;
                        Intent in = new Intent();
                        in.setClass(FragmentMirrorActivity.this, OnlineGroupActivity.class);
                        startActivity(in);
                    }
                });
                templateListView.reload();
            }

            // A freshly built view has no layout params, so a MATCH_PARENT by 150dp block is
            // created and pinned to the parent's bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) templateListView.getLayoutParams();
            int panelHeight = ScreenInfoUtil.dip2px(this, 150);
            if (params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            templateListView.setLayoutParams(params);
            rootLayout.addView(templateListView);
            titleText.setText(getString(R.string.fragment));
            // Slides up from 150dp below its place, for example 450px at density 3, over
            // animDuration.
            slideInView(templateListView, panelHeight);
            // State is set directly rather than through enterSubMode, so toolbar stays hidden
            // while the template list is shown.
            useState = 2;
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /** Open the photo frame/border selector */
    private void openFrameSelector() {
        removeSubViews();
        resetToMainMode();
        scrollView.setVisibility(View.INVISIBLE);
        if (templateFrameView == null) {
            adjustMainLayoutMargin(0xff17);
            templateFrameView = new ViewTemplateFrame(this, null);
            // A picked frame is applied to the view and kept in selectedFrame, so finishing a text
            // edit can reapply it.
            templateFrameView.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.OnTemplateSelectedListener() {
                @Override
                public void onFrameSelected(WBRes res) {
                    TBorderRes border = (TBorderRes) res;
                    frameTag = "Frame_" + border.getName();
                    fragmentView.setBorder(border);
                    selectedFrame = (TBorderRes) res;
                }
            });
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateFrameView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h));
        }

        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // Height is the tool dimension plus one pixel; the slide-in below starts from that height.
        params.height = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h) + 1;
        params.gravity = Gravity.BOTTOM;
        toolbar.addView(templateFrameView, params);
        titleText.setText(getString(R.string.title_frame));
        slideInView(templateFrameView, templateFrameView.getLayoutParams().height);

        enterSubMode();
    }

    /** Reapply current template after filter/effect changes */
    private void reloadTemplate() {
        // loadTemplate catches its own exceptions; with currentTemplate null, the resulting
        // NullPointerException is caught there and shows its failure toast.
        try {
            loadTemplate(currentTemplate);
        } catch (Exception ex) {

        }
    }

    /**
     * Unlike the other panels, this one is added to ly_sub_container and leaves useState
     * unchanged.
     */
    private void openStickerBar() {
        Log.e("activity", "FragmentMirrorActiviy=====>onStickerClicked()");
        removeSubViews();
        scrollView.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);
        stickerBar = new ViewStickerBar(this, null);
        stickerBar.setStickerOnClickListener(new ViewStickerBar.StickerBarListener() {
            @Override
            public void onClose() {
                // Closing only hides the bar; removeSubViews detaches and disposes of it later.
                stickerBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStickerSelected(WBRes res, String labelId) {
                ((WBImageRes) res).getAsyncImageBitmap(FragmentMirrorActivity.this, new WBImageRes.OnResImageLoadListener() {

                    @Override
                    public void onImageLoadFail() {
                        Toast.makeText(FragmentMirrorActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onImageLoadFinish(final Bitmap bitmap) {
                        if (labelEditor != null) {
                            ISShowTextStickerView showTextView = (ISShowTextStickerView) labelEditor.getShowTextView();
                            showTextView.setInstaTextView(labelEditor);
                            if (showTextView != null) {
                                // At most 8 stickers are allowed. With 7 present a new one is
                                // added, making 8, and the next one is refused with a toast.
                                if (showTextView.getStickerCount() >= 8) {
                                    String message = getResources().getString(R.string.max_sticker_toast);
                                    Toast.makeText(FragmentMirrorActivity.this, message, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                showTextView.addBitmapSticker(bitmap);
                            }
                        } else {
                            Toast.makeText(FragmentMirrorActivity.this, bitmap.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onStickerStoreClick() {
                // The store's return is recognised in onActivityResult by result code 256, which
                // sets openStickerStore so onResume reopens this bar.
                Intent in = new Intent(FragmentMirrorActivity.this, OnlineStickerStoreActivity.class);
                in.putExtra("appName", "instasquare");
                in.putExtra("functionName", "sticker_instasquare");
                startActivityForResult(in, 256);
            }
        });
        ly_sub_container.addView(stickerBar);
    }

    /**
     * Returns whatever BitmapFileUtil reports for the JPEG write.
     */
    protected Boolean saveBitmapJpeg(Bitmap bmp, String folder, String name) {
        Boolean sucess = BitmapFileUtil.save(FragmentMirrorActivity.this, folder, name, bmp, Bitmap.CompressFormat.JPEG);
        return sucess;
    }

    /**
     * Set while a crop source is being loaded and cached; cleared when the cache save callback
     * fires.
     */
    boolean isCutting = false;

    public void startCrop() {
        if (isCutting) {
            return;
        }
        isCutting = true;
        removeSubViews();
        showProcessDialog();
        int k = SquareUtils.getMaxSizeByLevel("high");

        // Loads at the larger of the "high" level size and the view width. For example, 1600 and
        // 1080 give 1600.
        int cropOutputSize = k > photoWidth ? k : photoWidth;
        try {
            AsyncBitmapLoader.loadBitmap(FragmentMirrorActivity.this, cropSourceUri, cropOutputSize, new OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The loaded bitmap goes through BitmapIoCache under "SWAP_CROP_FILE".
                    // CropActivity starts with request code 2 only after that save completes, and
                    // onActivityResult reads the same key back.
                    BitmapIoCache.putBitmap("SWAP_CROP_FILE", bitmap, false, new BitmapIoCache.OnSaveListener() {
                        @Override
                        public void onSaved(Boolean result) {
                            dismissProcessDialog();
                            isCutting = false;
                            Intent i = new Intent(FragmentMirrorActivity.this, CropActivity.class);
                            startActivityForResult(i, 2);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            dismissProcessDialog();
        }
    }

    /** Animate a view sliding in from the bottom */
    protected void slideInView(View view, int width) {
        // The width argument is used as the vertical start offset: the view starts that many
        // pixels below its place and moves up to it.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, (float) width, 0.0F);
        animation.setDuration((long) this.animDuration);
        view.startAnimation(animation);
    }

    /** Handle bottom bar item selection */
    @Override
    public void onClick(FragmentBottomBar.FragmentBottomItem item) {
        // Each bottom-bar item maps to exactly one panel opener; any other item does nothing.
        if (item == FragmentBottomBar.FragmentBottomItem.Template) {
            openTemplateSelector();
        } else if (item == FragmentBottomBar.FragmentBottomItem.Frame) {
            openFrameSelector();

        } else if (item == FragmentBottomBar.FragmentBottomItem.Edit) {
            openEditPanel();
        } else if (item == FragmentBottomBar.FragmentBottomItem.Filter) {
            openFilterPanel();

        } else if (item == FragmentBottomBar.FragmentBottomItem.Sticker) {
            openStickerBar();

        } else if (item == FragmentBottomBar.FragmentBottomItem.Label) {
            openLabelEditor();
        }
    }

    /** Apply a filter to the photo */
    public void applyFilter(FilterRes filter) {
        // Cleared before the busy check, so a call refused while busy still empties filterName.
        filterName = "";

        if (busy) {
            return;
        }
        busy = true;
        showProcessDialog();
        filterTag = "filter_" + filter.getName();
        filterName = filter.getName();

        // The "ori" entry leaves filterName empty; the filter is still run through FilterHelper
        // below.
        if (filterName.equals("ori")) {
            filterName = "";
        }

        int k = SquareUtils.getMaxSizeByLevel("high");

        int targetSize = k > photoWidth ? k : photoWidth;
        try {

            // Each filter is applied to a fresh load of photoUri, not to the previous result, so
            // filters do not stack.
            AsyncBitmapLoader.loadBitmap(FragmentMirrorActivity.this, photoUri, targetSize, new OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bit) {
                    // A null load falls back to decoding imagePath directly.
                    if (bit == null) {
                        bit = BitmapFactory.decodeFile(imagePath);
                    }
                    // The previous working bitmap is recycled before replacement; previewBitmap is
                    // left as it is.
                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        originalBitmap.recycle();
                    }
                    originalBitmap = bit;
                    Bitmap inBitmap = originalBitmap;
                    Bitmap outBitamp = FilterHelper.applyFilter(FragmentMirrorActivity.this, inBitmap, filterRes.getFilterType());

                    // If the helper returned a new bitmap, the unfiltered input is recycled; if it
                    // returned the same object, nothing is freed.
                    if (inBitmap != outBitamp) {
                        if (inBitmap != null) {
                            if (!inBitmap.isRecycled()) {
                                inBitmap.recycle();
                            }
                            inBitmap = null;
                        }
                    }
                    inBitmap = outBitamp;

                    originalBitmap = inBitmap;
                    // Reloading the template is what hands the new originalBitmap to the view's
                    // slots.
                    reloadTemplate();
                    fragmentView.invalidate();
                    dismissProcessDialog();
                    busy = false;
                }
            });

        } catch (Exception ex) {
            // On a synchronous failure the busy flag and dialog are cleared so another filter can
            // be tried.
            busy = false;
            dismissProcessDialog();
        }
    }

    /** Open the image adjustment/edit panel */
    public void openEditPanel() {
        // This panel replaces the adapter directly without resetToMainMode; the old adapter is
        // released first.
        removeSubViews();

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        adjustMainLayoutMargin(0xff17);
        adapter = new EditToolList(this, true);
        titleText.setText(getString(R.string.title_edit));
        imageLayout.setAdapter(adapter);
        // Slides in by the scroll strip's height.
        slideInView(imageLayout, scrollView.getLayoutParams().height);
        enterSubMode();
    }

    /** Open the filter selection panel */
    public void openFilterPanel() {
        removeSubViews();

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        if (filterBar != null) {
            removeSubViews();
        } else {
            resetToMainMode();
            scrollView.setVisibility(View.INVISIBLE);

            if (filterBar == null) {
                adjustMainLayoutMargin(0xff17);
                filterBar = new SizeFilterView(this, null);
                filterBar.setOnFilterBarViewListener(new SizeFilterView.OnFilterResourceChangedListener() {
                    @Override
                    public void onResourceChanged(WBRes res, String selected, int position, int currentProgress) {
                        // A null resource is ignored. The choice is stored in filterRes before
                        // applyFilter, because applyFilter reads the filter type from that field.
                        if (res != null) {
                            filterRes = (FilterRes) res;
                            applyFilter(filterRes);
                        }
                    }
                });
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) filterBar.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h));
            }

            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Height is the tool dimension plus 10dp.
            params.height = (int) getResources().getDimension(R.dimen.mirror_bottom_tool_fl_h) + ScreenInfoUtil.dip2px(this, 10);
            params.gravity = Gravity.BOTTOM;
            toolbar.addView(filterBar, params);
            titleText.setText(getString(R.string.title_filter));
            slideInView(filterBar, filterBar.getLayoutParams().height);
            enterSubMode();
        }
    }


    /**
     * Set up the back-press ad and the ad shown while saving.
     */
    protected void initAds() {
        // Both views attach to ly_root; the back view's onExit is what finishes the activity.
        backAdView = new BackAdView(this, (FrameLayout) findViewById(R.id.ly_root));
        backAdView.setOnBackAdNativeItemListener(new BackAdView.BackAdListener() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        backAdView.bind(StyleSquareMirrorApplication.getAdManager(this), StyleSquareMirrorApplication.createBackSaveAd(this));

        nativeAdView = new SaveAdView(this, (FrameLayout) findViewById(R.id.ly_root));
        if (backAdView != null) {
            // The save view is given the back view to work with.
            nativeAdView.setViewBackAd(backAdView);
        }
    }


    public void handleBackPress() {
        // When backAdView exists it handles the back press, and finishing happens through its
        // onExit callback; otherwise the activity finishes at once.
        if (backAdView != null) {
            backAdView.onBackPressed();
        } else {
            finish();
        }
    }

    /** Handle activity results from the photo selector, crop and sticker store */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Request 1 is a picked photo and request 2 a crop result; cancelled results are ignored
        // except for result code 256.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = i.getData();
                // When the intent carries no data Uri, the Uri is looked up in its extras, and a
                // miss shows a toast and returns.
                if (uri == null && i.getExtras() != null) {
                    uri = IntentUriUtil.getUriFromIntent(i);

                    if (uri == null) {
                        Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                photoUri = uri;
                cropSourceUri = uri;
                if (uri.toString().startsWith("file://")) {
                    imagePath = photoUri.getPath();
                } else {
                    imagePath = UriPathUtil.getPath(this, uri);
                }

                // Clearing the flag makes the following onResume load the new photo.
                previewLoaded = false;
            } else if (requestCode == 2) {
                Bitmap cropped = BitmapIoCache.getBitmap("SWAP_CROP_FILE");
                // The old working bitmap is recycled unless the cache handed back the same object.
                if (cropped != originalBitmap && originalBitmap != null && !originalBitmap.isRecycled()) {
                    originalBitmap.recycle();
                    originalBitmap = null;
                }
                originalBitmap = cropped;
                // The cropped image is written as a JPEG named "oriimgtmp" in ".tmp". imagePath is
                // rebuilt as the public Pictures directory + "/.tmp/oriimgtmp" to match, and
                // photoUri then points at that file.
                saveBitmapJpeg(originalBitmap, ".tmp", "oriimgtmp");
                imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/.tmp" + "/" + "oriimgtmp";
                photoUri = Uri.fromFile(new File(imagePath));
                reloadTemplate();
            }
        } else if (resultCode == 256) {
            openStickerStore = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_mirror);
        Log.e("activity", "FragmentMirrorActivity");
        isFirstLaunch = true;
        Intent i = this.getIntent();
        // The photo may arrive as a parcelable "PicturePath" extra, a "uri" string extra, or an
        // image shared with ACTION_SEND.
        Uri paramUri = (Uri) i.getParcelableExtra("PicturePath");
        String action = i.getAction();
        String type = i.getType();

        application = (StyleSquareMirrorApplication) getApplication();
        // When the application supplies a puzzle, onResume uses it; otherwise onResume loads the
        // first template.
        puzzleInfo = application.getResourceData();


        String uriString;
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                photoUri = (Uri) i.getParcelableExtra(Intent.EXTRA_STREAM);
                // With no image stream, finish is requested, but setup below still runs.
                if (photoUri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    finish();
                }

                cropSourceUri = (Uri) i.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        } else {
            if (paramUri != null) {
                photoUri = paramUri;
                uriString = paramUri.toString();
            } else {
                uriString = i.getStringExtra("uri");
                photoUri = Uri.parse(uriString);
            }

            // The crop source is parsed from the same string as the photo, so both start at the
            // same image.
            cropSourceUri = Uri.parse(uriString);
        }

        // initViews must come before initTextEditor, which needs fragmentView. No photo is loaded
        // here; onResume does that because previewLoaded starts false.
        initViews();
        initTextEditor();
        initAds();
    }

    @Override
    protected void onDestroy() {
        // fragmentView is released and nulled; the onResume load callback checks it for null
        // before using it.
        if (fragmentView != null) {
            fragmentView.release();
        }

        fragmentView = null;
        imageLayout.setAdapter(null);
        // Each of the three bitmaps is recycled only if present and not already recycled.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        isDestroyed = true;


        if (templateFrameView != null) {
            toolbar.removeView(templateFrameView);
            templateFrameView.release();
            templateFrameView = null;
        }

        if (templateListView != null) {
            rootLayout.removeView(templateListView);
            templateListView.recycleAll();
            templateListView = null;
        }


        if (stickerBar != null) {
            ly_sub_container.removeView(stickerBar);
            stickerBar.dispose();
            stickerBar = null;
        }


        // Runs removeSubViews once more and releases the edit adapter.
        resetToMainMode();

        System.gc();

        super.onDestroy();
    }

    /** Handle back button press */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a panel open, back closes it, cancels any text edit in progress and clears the
            // bottom-bar highlight; in main mode it goes through handleBackPress.
            if (useState == 2) {
                if (labelMode) {
                    labelEditor.cancelEditing();
                }
                resetToMainMode();
                removeSubViews();

                if (bottomBar != null) {
                    bottomBar.resetSelection();
                }
            } else {
                handleBackPress();
            }
        }

        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        isDestroyed = false;
        // Loads only when previewLoaded is false: on the first resume and after a new photo has
        // been picked.
        if (!previewLoaded) {
            showProcessDialog();
            int k = SquareUtils.getMaxSizeByLevel("high");

            int targetSize = k > photoWidth ? k : photoWidth;
            try {
                AsyncBitmapLoader.loadBitmap(FragmentMirrorActivity.this, photoUri, targetSize, new OnBitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bit) {

                        // The previous bitmap is only dropped here, not recycled
                        if (originalBitmap != bit && originalBitmap != null && !originalBitmap.isRecycled()) {
                            originalBitmap = null;
                        }
                        originalBitmap = bit;

                        if (originalBitmap != null) {
                            // The preview is scaled to 400px wide, keeping the aspect ratio:
                            // 1600x1200 becomes 400x300. It is then blurred with radius 6.
                            Bitmap bitmap = BitmapUtil.scaleBitmap(originalBitmap, 400, (400 * originalBitmap.getHeight()) / originalBitmap.getWidth());
                            previewBitmap = FastBlurFilter.blur(bitmap, 6, false);
                            // The intermediate scaled copy is recycled unless the blur returned it
                            // or the scaler returned the original itself.
                            if (previewBitmap != bitmap && originalBitmap != bitmap && bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }

                        if (bit != null && fragmentView != null) {
                            List<Uri> uris = new ArrayList<Uri>();
                            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                            StyleResList resList = new StyleResList(FragmentMirrorActivity.this, null);
                            // The first template in the list becomes currentTemplate on every
                            // load, even when the application's puzzle is the one shown.
                            currentTemplate = (StyleRes) resList.getRes(0);
                            // With an application-supplied puzzle, the sources are set now, and
                            // the puzzle and 1.2 zoom follow 10 ms later; otherwise template 0 is
                            // loaded through loadTemplate.
                            if (puzzleInfo != null) {
                                int i = 0;
                                PhotoPuzzle photoPuzzle;
                                for (i = 0; i < puzzleInfo.getPhotoPuzzles().size(); i++) {
                                    photoPuzzle = ((PhotoPuzzle) puzzleInfo.getPhotoPuzzles().get(i));
                                    bitmaps.add(photoPuzzle.isFiltered() ? previewBitmap : originalBitmap);
                                    uris.add(photoUri);
                                }
                                fragmentView.setPhotoSources(bitmaps, uris, true);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragmentView.setPuzzle(puzzleInfo);
                                        zoomAllPhotos(1.2f);
                                    }
                                }, 10);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadTemplate(currentTemplate);

                                    }
                                }, 10);
                            }
                            // Set only on success; a failed load leaves it false, so the next
                            // resume tries again.
                            previewLoaded = true;

                        } else {
                            Toast.makeText(FragmentMirrorActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                        }
                        dismissProcessDialog();
                    }
                });
            } catch (Exception ex) {
                Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                dismissProcessDialog();
            }
        }

        // Store-return flags are consumed here after the load has been started.
        if (openStickerStore) {
            openStickerBar();
            openStickerStore = false;
        }
        if (openTemplateStoreTag) {
            this.removeSubViews();
            openTemplateSelector();
            openTemplateStoreTag = false;
        }

        if(isFirstLaunch)
        {
            isFirstLaunch = false;

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** Handle share button click */
    protected class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {


            // Returns at once while a render started by an earlier tap is still marked in
            // progress.
            if (isShare) {
                return;
            }
            try {
                String cameraName = null;

                if (frameTag != null) {
                    cameraName = frameTag;
                }

                if (filterTag != null) {
                    cameraName = filterTag;
                }

                if (tempalteTag != null) {
                    cameraName = tempalteTag;
                }
            } catch (Exception ex) {

            }

            resetToMainMode();
            bottomBar.resetSelection();


            isShare = true;
            // Any earlier result is recycled before a new render.
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                BitmapRecycler.recycle(resultBitmap, true);
            }
            resultBitmap = null;
            int k = SquareUtils.getMaxSizeByLevel("high");
            try {
                // Renders at the "high" level size. The text overlay is stretched over the whole
                // result: a 1080x1080 overlay drawn into 1600x1600 scales by about 1.48. The
                // overlay is recycled after drawing.
                resultBitmap = fragmentView.renderBitmap(k);
                Canvas canvas = new Canvas(resultBitmap);
                // The draw filter turns on anti-aliasing and bitmap filtering for the scaled
                // overlay.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                Bitmap labeloBitmap = labelEditor.getResultBitmap();
                if (labeloBitmap != null) {
                    RectF destRect = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                    canvas.drawBitmap(labeloBitmap, new Rect(0, 0, labeloBitmap.getWidth(), labeloBitmap.getHeight()), destRect, null);
                    if (!labeloBitmap.isRecycled()) {
                        labeloBitmap.recycle();
                    }
                }

            } catch (OutOfMemoryError oom1) {
                System.gc();
                k = SquareUtils.getMaxSizeByLevel("high") * 9 / 10;

                try {
                    resultBitmap = fragmentView.renderBitmap(k);
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    Bitmap labeloBitmap = labelEditor.getResultBitmap();
                    if (labeloBitmap != null) {
                        RectF destRect = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                        canvas.drawBitmap(labeloBitmap, new Rect(0, 0, labeloBitmap.getWidth(), labeloBitmap.getHeight()), destRect, null);
                        if (!labeloBitmap.isRecycled()) {
                            labeloBitmap.recycle();
                        }
                    }


                } catch (OutOfMemoryError oom2) {
                    System.gc();
                    k = SquareUtils.getMaxSizeByLevel("high") * 8 / 10;

                    try {
                        resultBitmap = fragmentView.renderBitmap(k);
                        Canvas canvas = new Canvas(resultBitmap);
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                        Bitmap labeloBitmap = labelEditor.getResultBitmap();
                        if (labeloBitmap != null) {
                            RectF destRect = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                            canvas.drawBitmap(labeloBitmap, new Rect(0, 0, labeloBitmap.getWidth(), labeloBitmap.getHeight()), destRect, null);
                            if (!labeloBitmap.isRecycled()) {
                                labeloBitmap.recycle();
                            }
                        }

                    } catch (OutOfMemoryError oom3) {
                        System.gc();
                        k = SquareUtils.getMaxSizeByLevel("high") * 7 / 10;

                        try {
                            resultBitmap = fragmentView.renderBitmap(k);
                            Canvas canvas = new Canvas(resultBitmap);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                            Bitmap labeloBitmap = labelEditor.getResultBitmap();
                            if (labeloBitmap != null) {
                                RectF destRect = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                                canvas.drawBitmap(labeloBitmap, new Rect(0, 0, labeloBitmap.getWidth(), labeloBitmap.getHeight()), destRect, null);
                                if (!labeloBitmap.isRecycled()) {
                                    labeloBitmap.recycle();
                                }
                            }

                        } catch (OutOfMemoryError oom4) {
                            System.gc();
                            k = SquareUtils.getMaxSizeByLevel("high") * 6 / 10;

                            try {
                                resultBitmap = fragmentView.renderBitmap(k);
                                Canvas canvas = new Canvas(resultBitmap);
                                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                                Bitmap labeloBitmap = labelEditor.getResultBitmap();
                                if (labeloBitmap != null) {
                                    RectF destRect = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                                    canvas.drawBitmap(labeloBitmap, new Rect(0, 0, labeloBitmap.getWidth(), labeloBitmap.getHeight()), destRect, null);
                                    if (!labeloBitmap.isRecycled()) {
                                        labeloBitmap.recycle();
                                    }
                                }

                            } catch (OutOfMemoryError oom5) {
                                // After the fifth failure the share is abandoned without a
                                // message, and the guard is cleared so the button works again.
                                dismissProcessDialog();
                                isShare = false;
                                return;
                            }
                        }
                    }
                }
            }

            StyleSquareMirrorApplication app = (StyleSquareMirrorApplication) FragmentMirrorActivity.this.getApplication();
            // The same result bitmap is handed to the application and to BitmapIoCache under
            // "photomirror_share_img". startShareActivity later recycles this field's bitmap after
            // starting the share screen.
            app.setCachedBitmap((Bitmap) null);
            // Caches the new result bitmap in the application.
            app.setCachedBitmap(resultBitmap);
            BitmapIoCache.putBitmap("photomirror_share_img", resultBitmap);//存到cache  share
            // The guard covers only the synchronous render; it is cleared before the asynchronous
            // save completes.
            isShare = false;
            // Saved as a JPEG named from "MirrorPic" in the app's pictures folder.
            BitmapOutputSaver.save(FragmentMirrorActivity.this, resultBitmap, SaveDIR.PICTURESAPPDIR, "MirrorPic", Bitmap.CompressFormat.JPEG, new OnBitmapSaveListener() {
                @Override
                public void onSaveDone(String filePath, final Uri uri) {
                    // When the save view exists, the share screen opens only after its progress
                    // finishes; otherwise it opens at once.
                    if (nativeAdView != null) {
                        nativeAdView.show(new SaveAdView.SaveProgressListener() {
                            @Override
                            public void onFinish() {
                                startShareActivity(uri);
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    } else {
                        startShareActivity(uri);
                    }
                }

                @Override
                public void onSaveFailed(Exception ex) {
                    // A failed save frees the result and the dialog without telling the user.
                    if (resultBitmap != null && !resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                    resultBitmap = null;
                    dismissProcessDialog();
                }
            });
        }
    }

    /** Handle back button click */
    protected class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Behaves like the back key in main mode, even when a panel is open.
            handleBackPress();
        }
    }

    /**
     * Edit tool list callback for image adjustments (crop, flip, move, zoom)
     */
    public class ImageEditListener implements ImageLayout.OnImageItemClickListener {
        @Override
        public void onImageItemClick(View v, String tag) {
            // Filter tags are ignored here; filters come from the filter panel instead.
            if (tag.startsWith("filter")) {
            } else if (tag == "edit_crop") {
                startCrop();
            } else if (tag == "edit_reversal_leftright") {
                fragmentView.toggleMirrorHorizontal();
            } else if (tag == "edit_reversal_updown") {
                fragmentView.toggleMirrorVertical();
            } else if (tag == "edit_right") {
                // Each tap shifts every photo by 10: right is +x, left is -x, down is +y and up is
                // -y.
                fragmentView.moveAllPhotos(10f, 0f);
            } else if (tag == "edit_left") {
                fragmentView.moveAllPhotos(-10f, 0f);
            } else if (tag == "edit_down") {
                fragmentView.moveAllPhotos(0f, 10f);
            } else if (tag == "edit_up") {
                fragmentView.moveAllPhotos(0f, -10f);
            } else if (tag == "edit_zoom") {
                // Zoom steps are 1.1 and 0.9 about the centre; they are not exact inverses, since
                // 1.1 × 0.9 = 0.99.
                zoomAllPhotos(1.1f);
            } else if (tag == "edit_narrow") {
                zoomAllPhotos(0.9f);
            }
        }
    }
}
