/*
 * Lays out up to viewCount touchable, masked image cells in a FrameLayout, placed by the item
 * rectangles of a collage style. Those rectangles are on a 3060-unit grid and are scaled to
 * pixels. setImages fills the cells and setBitmapList supplies the per-cell bitmaps that rotate,
 * flip, filter and swap look up. layoutWithStyle or layoutCollage then sizes and shapes each cell.
 * Touch callbacks keep selectedView current, and a long press arms a swap that the next selection
 * carries out. Background color, image and drawable are shared state, and each background setter
 * clears the others. createResultBitmap redraws background, cells and border at export size.
 */
package com.miribex.stylesquaremirror.view.collage;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.miribex.lib.border.BorderPatch;
import com.miribex.lib.border.BorderRenderer;
import com.miribex.lib.border.BorderTask;
import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.frames.FramesViewProcess;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.filter.SizeFilterView;
import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;
import com.miribex.stylesquaremirror.view.MirrorView;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.BitmapRecycler;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.collagelib.BitmapInfo;
import org.aurona.lib.collagelib.LibMaskImageViewTouch;
import org.aurona.lib.collagelib.resource.collage.CollageItem;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.view.image.IgnoreRecycleImageView;

public class TemplateView extends RelativeLayout {

    /**
     * The constructor writes its index into the outer clickedIndex, so after init that field holds
     * the last index built (viewCount - 1). onClick is empty; taps reach the view through the
     * cell's touchListener instead.
     */
    class ItemClickListener implements OnClickListener {
        int index;

        public ItemClickListener(int pIndex) {
            clickedIndex = pIndex;
            this.index = pIndex;
        }

        public void onClick(View view) {
        }
    }

    /**
     * Scaling y by -1 and then rotating 180 degrees gives a left-right mirror. applyFilter repeats
     * this same pair of steps when it reloads a flipped source.
     */
    protected class FlipClickListener implements OnClickListener {

        public void onClick(View arg0) {
            flipSelected(180f);
        }
    }

    /**
     * Each tap adds 90 degrees, which rotateSelected also adds to the cell's BitmapInfo.
     */
    protected class RotateClickListener implements OnClickListener {
        public void onClick(View arg0) {
            rotateSelected(90f);
        }
    }

    /**
     * Opens the filter bar for the selected cell and closes any edit popup first. An existing bar
     * is released and reported hidden before a new one is built.
     */
    public class FilterClickListener implements OnClickListener {
        public void onClick(View arg0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (filterListener != null) {
                if (filterBarView != null) {
                    filterBarView.releaseResources();
                    filterListener.onFilterBarHidden(filterBarView);
                    filterBarView = null;
                }
                // The block above always leaves filterBarView null, so this branch runs whenever a
                // cell is selected.
                if (filterBarView == null && selectedView != null) {
                    try {
                        // selBitmap now holds a preview decoded from the cell's URI with size
                        // argument 300. Later getSelBitmap calls overwrite it with the cell's own
                        // bitmap.
                        selBitmap = BitmapUtil.sampleBitmapFromUri(context, selectedView.getUri(), 300);
                        filterBarView = new SizeFilterView(context, selBitmap);
                        filterListener.onFilterBarShown(filterBarView);
                        // A chosen filter goes through setFilter, which reloads the full source at
                        // sourceSize instead of filtering this preview.
                        filterBarView.setOnFilterBarViewListener(new SizeFilterView.OnFilterResourceChangedListener() {
                            @Override
                            public void onResourceChanged(WBRes res, String name, int index, int count) {
                                if (res != null) {
                                    FilterRes filterRes = (FilterRes) res;
                                    setFilter(filterRes);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    filterBarView.releaseResources();
                    filterListener.onFilterBarHidden(filterBarView);
                    filterBarView = null;
                }
            }
        }
    }

    /**
     * One cell per index, created in init. Index i matches tags[i], bitmaps[i], bitmapList[i] and
     * collage item i, so a style must not have more items than viewCount.
     */
    LibMaskImageViewTouch[] touchViews;
    private IgnoreRecycleImageView backgroundView;
    private FramesViewProcess framesView;
    StickerCanvasView stickerView;
    private MirrorView.SizeChangedListener sizeChangedListener;
    /**
     * The current border resource. The async border callback compares against it to drop stale
     * results, and createResultBitmap draws it into the export.
     */
    private TBorderRes border;
    /**
     * Its item list drives cell layout, shadows and export. setCollageStyle replaces it without
     * relayout.
     */
    StyleImageRes collageStyle;
    /**
     * Set only by layoutWithStyle. The height/width ratio sizes backgrounds and the export bitmap.
     */
    int collageHeight;
    int collageWidth;
    private int clickedIndex;
    /**
     * Background state: createBackgroundBitmap prefers backgroundDrawable, then backgroundImage,
     * then backgroundColor.
     */
    private Drawable backgroundDrawable;
    private Bitmap backgroundImage;
    /**
     * An ARGB int: -1 is 0xFFFFFFFF, opaque white, matching the Color.WHITE the setters reset to.
     */
    public int backgroundColor = -1;
    public boolean hasBackgroundImage = false;

    /**
     * Supplied by setBitmapList and held by reference. setBitmapForView writes rotate, flip and
     * filter results into it at the cell's index.
     */
    public List<Bitmap> bitmaps;
    /**
     * During a swap, holds the bitmap being moved, and setExchangeViewBitmap writes it into
     * bitmapList.
     */
    public Bitmap originalBitmap;

    ImageView spareView;

    ImageView foregroundView;

    Bitmap cachedBitmap;
    Bitmap overlayBitmap;
    /**
     * Refreshed after selection, rotation and flip. setFilter does nothing while it is null.
     */
    private Bitmap selBitmap;
    /**
     * The selected cell's bitmap before an async filter reload, recycled once the reload delivers
     * a different bitmap.
     */
    Bitmap srcBitmap;

    private String logTag = "ImageCollageView";

    /**
     * The list given to setImages, kept by reference. Swaps write into it and releaseResources
     * recycles and empties it, which the caller's list also sees.
     */
    private List<Bitmap> bitmapList = null;

    /**
     * Corner radius pushed to every cell. layoutCollage reads this stored value instead of its own
     * argument.
     */
    private float radius = 0;

    public SelectionListener selectionListener;
    public LongClickListener longClickListener;

    WBImageRes imageRes = null;
    public FilterBarListener filterListener;

    public interface FilterBarListener {
        public void onFilterBarShown(RelativeLayout filterView);

        public void onFilterBarHidden(RelativeLayout filterView);
    }

    public interface SelectionListener {
        void onItemSelected(View v, String tag);
    }

    public interface LongClickListener {
        void onItemLongPressed(View v, int index, String tag);
    }

    /**
     * Number of images passed to setImages. Cells with an index at or beyond it stay hidden.
     */
    public int imageCount = 1;

    /**
     * Armed by prepareExchange on long press. The next onItemSelected swaps with pendingView, and
     * onItemClicked clears it.
     */
    public Boolean pendingExchange = false;
    LibMaskImageViewTouch pendingView;
    /**
     * The current cell. rotateSelected, flipSelected and getSelBitmap fall back to touchViews[0]
     * when it is null.
     */
    LibMaskImageViewTouch selectedView;

    /**
     * Read once by init to size tags and touchViews, so changing it afterwards does not resize
     * those arrays.
     */
    public int viewCount = 9;
    /**
     * Default spacing pushed to every collage item by layoutTouchViews. layoutCollage overwrites
     * it unless passed -1.
     */
    int innerWidth = 10;
    int outerWidth = 10;
    int rotationDegree = 0;
    int canvasSize = 612;
    /**
     * Updated by setBitmapForView to half the width of the last non-null bitmap assigned.
     */
    int targetWidth = 720;
    /**
     * Size argument for AsyncBitmapLoader when applyFilter reloads a cell's source. setImages
     * replaces it.
     */
    private int sourceSize = 612; //原图缓存尺寸

    FrameLayout container;

    /**
     * Per-cell tags handed to the selection and long-press listeners. setImages nulls entries for
     * hidden cells.
     */
    public String[] tags;

    List<LibMaskImageViewTouch> touchViewList = new ArrayList<LibMaskImageViewTouch>();

    private SizeFilterView filterBarView;
    private View popupView;
    private PopupWindow popupWindow;
    private ImageView rotateButton;
    private ImageView filterButton;
    private ImageView flipButton;

    /**
     * Last filter set. applyFilter's callback reads this field at load time, not the argument it
     * was called with.
     */
    private FilterRes filter;

    /**
     * Zoom argument used when swapped images are set into cells. setImages uses 4f instead.
     */
    private float zoomScale = 2.5f;

    Context context;


    /**
     * Each constructor stores the context before init, because createTouchView builds cells from
     * this.context.
     */
    public TemplateView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Finds the cell by identity among the first viewCount entries and returns the bitmap at the
     * same index. bitmaps must have an entry at that index or List.get throws.
     */
    private Bitmap getBitmapForView(View v) {
        if (touchViews == null )
            return null;
        if (bitmaps == null )
            return null;

        for (int i = 0; i < viewCount; ++i) {
            if (v == touchViews[i]) {
                return bitmaps.get(i);
            }
        }
        return null;
    }

    /**
     * Maps a 3060-unit grid rectangle to a pSize-wide output, rounding half up. Example: pSize
     * 1224 gives scale 0.4, and left 765, right 1530 become left 306, width 306, right 612. Both
     * axes use the same scale.
     */
    private Rect scaleRect(int pSize, Rect r) {
        float scale = (float) pSize / 3060;
        int left = (int) (r.left * scale + 0.5f);
        int top = (int) (r.top * scale + 0.5f);
        int width = (int) ((r.right - r.left) * scale + 0.5f);
        int height = (int) ((r.bottom - r.top) * scale + 0.5f);
        Rect rect = new Rect();
        rect.left = left;
        rect.top = top;
        rect.right = left + width;
        rect.bottom = top + height;
        return rect;
    }

    /**
     * Positions and shapes each cell from the style items. The two scale factors reduce to the
     * same value, the second argument / 3060. Example: arguments 600 and 800 give aratio 0.75 and
     * both scales 800/3060 ≈ 0.2614. layoutWithStyle passes its height first and its width second.
     */
    private void layoutTouchViews(int collageWidth, int collageHeight) {
        if (collageStyle == null)
            return;
        float aratio = (float) collageWidth / collageHeight;

        float scaleWidth = (float) collageHeight / 3060f;
        float scaleHeight = (float) collageWidth / (float) (3060f * aratio);

        List<CollageItem> list = collageStyle.getItems();
        // Item i configures touchViews[i], taking the current innerWidth and outerWidth before its
        // rectangle and path are read.
        for (int i = 0; i < list.size(); ++i) {
            if (list.size() >= 1) {
                CollageItem item = collageStyle.getItems().get(i);
                item.setInnerWidth(innerWidth);
                item.setOuterWidth(outerWidth);

                Rect actural = item.getRect(aratio);

                // Adding 0.5 before the int cast rounds non-negative values half up. Example: 1530
                // × 0.2614 = 399.9 becomes 400.
                int left = (int) (actural.left * scaleWidth + 0.5f);
                int top = (int) (actural.top * scaleHeight + 0.5f);
                int width = (int) ((actural.right - actural.left) * scaleWidth + 0.5f);
                int height = (int) ((actural.bottom - actural.top) * scaleHeight + 0.5f);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                lp.setMargins(left, top, 0, 0);
                lp.gravity = Gravity.LEFT;

                // The path gets the same two scale factors and the rectangle origin as the layout
                // params, so it is expressed in the cell's own pixel size.
                Path s_path = item.getPath(scaleWidth, scaleHeight, actural.left, actural.top, aratio);
                // A mask bitmap is loaded only when the item names one. Otherwise the cell's mask
                // is cleared.
                touchViews[i].setMask(item.getMaskName() != null ? item.getMaskBitmap(getContext()) : null);
                touchViews[i].setIsCanCorner(item.isCanCorner());
                touchViews[i].setIsShowFrame(item.isShowFrame());
                touchViews[i].setLayoutParams(lp);
                touchViews[i].setPath(s_path);
                touchViews[i].refreshPath();
                touchViews[i].setRadius((int) radius);
                touchViews[i].setFitToScreen(true);
                touchViews[i].setVisibility(View.VISIBLE);
                touchViews[i].invalidate();
            } else {
                touchViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only a BitmapDrawable is affected: its backing bitmap is recycled in place. The drawable
     * must not be drawn afterwards, and any other holder of that bitmap also sees it recycled.
     */
    private void recycleDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap b = bd.getBitmap();
            if (b != null) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
        }

    }

    /**
     * Shows b in the matching cell and records it in bitmaps. When the list is too short, b is
     * appended at index bitmaps.size(), not at i; for example, with size 1 and i = 3 it lands at
     * index 1. bitmaps must be non-null.
     */
    private void setBitmapForView(View v, Bitmap b, String text) {
        for (int i = 0; i < viewCount; ++i) {
            if (touchViews[i] == v) {
                touchViews[i].setImageBitmap(b);
                if (i < bitmaps.size()) {
                    bitmaps.set(i, b);
                } else {
                    bitmaps.add(b);
                }
                if (b != null) {
                    // Example: a 1224-pixel-wide bitmap sets targetWidth to 612.
                    targetWidth = b.getWidth() / 2;
                }
                break;
            }
        }
    }

    /**
     * Uses the API 16 View.setBackground. Callers check SDK_INT first and use
     * setBackgroundDrawable below that level.
     */
    @TargetApi(16)
    private void setViewBackground(View v, Drawable d) {
        v.setBackground(d);
    }

    /**
     * The ImageView overload is picked when the argument's static type is ImageView, as in
     * setBackgroundDrawable and releaseResources.
     */
    @TargetApi(16)
    private void setViewBackground(ImageView v, Drawable d) {
        v.setBackground(d);
    }

    /**
     * Reloads the cell's source from its URI at sourceSize. It then reapplies the recorded
     * rotation and flip, runs the current filter and makes the result the cell's bitmap. Because
     * each run starts from the source, filters replace one another instead of stacking.
     */
    private void applyFilter(final LibMaskImageViewTouch lmitView, final FilterRes filter) {
        // Captured before the async load so the callback can recycle the bitmap the cell showed
        // until now.
        srcBitmap = lmitView.getSrcBitmap();

        //1.加载原图，但是必须按照SIZE缓存选取
        AsyncBitmapLoader.loadBitmap(getContext(), lmitView.getUri(), sourceSize, new OnBitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The cell is reset before that old bitmap is recycled, so it no longer draws it.
                lmitView.resetImage();
                // The loader may return the same object, and in that case it must stay alive.
                if (bitmap != srcBitmap && srcBitmap != null &&  !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                    srcBitmap = null;
                }

                //2.旋转捕获的原图，适应图片显示时缓存的大小尺寸
                Matrix m = new Matrix();
                Bitmap bmp = null;
                // rotateSelected adds positive steps of 90, so a rotated cell has rotation > 0. An
                // unrotated, unflipped source goes straight to the filter.
                if(lmitView.getBitmapInfo().getRotation() > 0 || lmitView.getBitmapInfo().isFlipped()) {
                    // createBitmap with a matrix fits the output to the transformed bounds, so the
                    // pivot does not shift the result. A 90-degree turn of 400×300 yields 300×400.
                    m.postRotate(lmitView.getBitmapInfo().getRotation(), bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    int nW = bitmap.getWidth();
                    int nH = bitmap.getHeight();
                    if (lmitView.getBitmapInfo().isFlipped()) {
                        // The same scale-then-180 pair as FlipClickListener, applied after the
                        // rotation.
                        m.postScale(1, -1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        m.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    }
                    Bitmap tempBmp2 = Bitmap.createBitmap(bitmap, 0, 0, nW, nH, m, true);
                    // The loaded source is freed once a distinct rotated copy exists.
                    if(tempBmp2 != bitmap && !bitmap.isRecycled()){
                        bitmap.recycle();
                    }

                    //3.滤镜处理
                    bmp = FilterHelper.applyFilter(context, tempBmp2, TemplateView.this.filter.getFilterType());
                    //4.删除旋转的图片
                    if(tempBmp2 != bmp && !tempBmp2.isRecycled()){
                        tempBmp2.recycle();
                    }
                }else{
                    //3.滤镜处理
                    bmp = FilterHelper.applyFilter(context, bitmap, TemplateView.this.filter.getFilterType());
                    //4.删除原图
                    if(bmp != bitmap && !bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                }

                //5.返回加载滤镜的图片
                lmitView.setImage(bmp, false);
                setBitmapForView(lmitView, bmp, "");
                lmitView.invalidate();
            }
        });
    }

    /**
     * Runs only while a swap is armed, and only when the tapped cell differs from pendingView.
     * URIs and BitmapInfo are swapped too, so later filter reloads follow the moved images.
     * Example: pending A shows a and tapped B shows b; B gets a and bitmapList[B] = a, then A gets
     * b and bitmapList[A] = b. The bitmaps list is left as it was.
     */
    private void exchangeViews(View view) {
        if (!pendingExchange)
            return;

        if (view != pendingView) {
            // view must be one of the cells, which holds for the caller onItemSelected.
            LibMaskImageViewTouch pv = (LibMaskImageViewTouch) view;

            LibMaskImageViewTouch cv = pendingView;

            Uri sUri = pv.getUri();
            pv.setUri(cv.getUri());
            cv.setUri(sUri);

            BitmapInfo tempInfo = pv.getBitmapInfo();
            pv.setBitmapInfo(cv.getBitmapInfo());
            cv.setBitmapInfo(tempInfo);

            Bitmap bitmap2 = null;
            // Re-read from bitmaps here, replacing the value prepareExchange stored.
            originalBitmap = getBitmapForView(pendingView);
            bitmap2 = getBitmapForView(view);
            if (originalBitmap != null) {
                pv.setImage(originalBitmap, true, null,zoomScale);
            }

            setExchangeViewBitmap(view);
            // Long press is turned off on the cell that just received the pending image.
            pv.setlongclickEnable(false);
            if (bitmap2 != null) {
                cv.setImage(bitmap2, true, null,zoomScale);
            }

            originalBitmap = bitmap2;
            setExchangeViewBitmap(pendingView);
            // pendingExchange stays set here. onItemClicked is what clears it.
            pv.setDrowRectangle(true);
        }
    }

    /**
     * Builds an export-size background, preferring the drawable, then a tiled image, then a solid
     * color. Example: collage 600×800 and cWidth 1224 give aratio 1.333 and cHeight 1632. A zero
     * height falls back to a square.
     */
    private Bitmap createBackgroundBitmap(int cWidth) {

        float aratio = (float) collageHeight / collageWidth;
        int cHeight = (int) ((float) cWidth * aratio + 0.5f);
        if (cHeight == 0)
            cHeight = cWidth;

        if (backgroundDrawable != null) {
            Bitmap tempBitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(tempBitmap);
            Rect r = new Rect();
            r.left = 0;
            r.right = cWidth;
            r.top = 0;
            r.bottom = cHeight;
            // setBounds changes the shared drawable's bounds. createResultBitmap restores the
            // view-size bounds after exporting.
            backgroundDrawable.setBounds(r);
            backgroundDrawable.draw(c);
            return tempBitmap;
        }

        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            return tileBackground(cWidth);
        }

        Bitmap bitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint pt = new Paint();
        pt.setColor(backgroundColor);
        pt.setDither(false);
        Rect r = new Rect(0, 0, cWidth, cHeight);
        canvas.drawRect(r, pt);
        return bitmap;
    }

    /**
     * Fills width × (width × height/width ratio) with backgroundImage. SCALE fit stretches the
     * image once; any other fit tiles it from the top-left. Example: width 1024 with a 300-pixel
     * tile gives xBlocks (1024 + 299) / 300 = 4, and the canvas clips the last column.
     */
    private Bitmap tileBackground(int width) {

        float aratio = (float) collageHeight / collageWidth;
        int height = (int) ((float) width * aratio + 0.5f);

        int sourceWidth = backgroundImage.getWidth();
        int sourceHeight = backgroundImage.getHeight();
        int xBlocks = (width + sourceWidth - 1) / sourceWidth;
        int yBlocks = (height + sourceHeight - 1) / sourceHeight;
        Bitmap retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        if (imageRes != null && imageRes.getFitType() == WBImageRes.FitType.SCALE) {
            Rect dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(backgroundImage, null, dst, null);
        } else {
            for (int xIndex = 0; xIndex < xBlocks; xIndex++) {
                final Bitmap first = backgroundImage;
                final float x = xIndex * sourceWidth;

                canvas.drawBitmap(first, x, 0, null);
                // Starts at 1 because row 0 of each column is drawn just above.
                for (int yIndex = 1; yIndex < yBlocks; yIndex++) {
                    canvas.drawBitmap(backgroundImage, x, yIndex * sourceHeight,
                            null);
                }
            }
        }
        return retBitmap;
    }

    /**
     * Inflates view_collage into this view and wires the background, container and foreground
     * views. It then creates viewCount hidden cells with their touch and long-press callbacks,
     * adds them to the container at their own index, and prepares the sticker canvas. tags is
     * sized before the callbacks that read it are created.
     */
    private void init() {

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_collage, this, true);

        backgroundView = (IgnoreRecycleImageView) findViewById(R.id.img_bg);
        backgroundView.setBackgroundColor(backgroundColor);

        tags = new String[viewCount];

        container = (FrameLayout) findViewById(R.id.imgvwlayout);
        foregroundView = (ImageView) findViewById(R.id.img_fg);

        touchViewList.clear();
        touchViews = new LibMaskImageViewTouch[viewCount];
        for (int i = 0; i < viewCount; ++i) {
            LibMaskImageViewTouch iv = createTouchView();
            iv.setTag(Integer.valueOf(i));
            iv.setOnClickListener(new ItemClickListener(i));
            touchViews[i] = iv;
            touchViews[i].setIndex(i);

            // Each callback looks cells up by the index it receives, so index must be below
            // viewCount.
            iv.touchListener = new LibMaskImageViewTouch.OnItemTouchListener() {
                @Override
                public void onItemSelected(int index) {
                    // Tapping a cell that was not marked marks it, and tapping a marked one
                    // unmarks it. Marks are cleared on all cells first, and an armed swap runs
                    // before the new mark is set.
                    selectedView = touchViews[index];
                    Boolean lastV = selectedView.getDrowRectangle();
                    for (int i = 0; i < viewCount; ++i) {
                        touchViews[i].setDrowRectangle(false);
                    }

                    exchangeViews(selectedView);

                    if (!lastV) {
                        selectedView.setDrowRectangle(true);
                    }

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }

                    // Refreshes selBitmap, which setFilter requires, and may point selectedView at
                    // cell 0 if it were null.
                    selBitmap = getSelBitmap();
                    if (selectionListener != null) {
                        selectionListener.onItemSelected(selectedView, tags[index]);
                    }

                }

                @Override
                public void onItemClicked(int index) {
                    // a second tap on the selected view opens the edit popup
                    if (selectedView.getDrowRectangle() && !pendingExchange) {
                        // filterListener must be set here or this call throws.
                        filterListener.onFilterBarHidden(null);

                        selectedView.setDrowRectangle(true);
                        initPopup();
                        // Anchors the popup below the cell, then shifts it left by 110 px from the
                        // cell's horizontal middle and up by half the cell height plus 40 px. The
                        // popup size itself is in dp.
                        popupWindow.showAsDropDown(selectedView, selectedView.getWidth() / 2 - 110, -selectedView.getHeight() / 2 - 40);
                    } else {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }

                    // popupView persists after dismissal, so once any popup has existed the
                    // buttons are rebound on every click. The early return leaves pendingExchange
                    // unchanged.
                    if (popupView != null) {
                        selBitmap = getSelBitmap();
                        if (selBitmap != null && !selBitmap.isRecycled()) {
                            rotateButton = (ImageView) popupView.findViewById(R.id.image_ad);
                            rotateButton.setOnClickListener(new RotateClickListener());

                            filterButton = (ImageView) popupView.findViewById(R.id.imageView2);
                            filterButton.setOnClickListener(new FilterClickListener());

                            flipButton = (ImageView) popupView.findViewById(R.id.imageView3);
                            flipButton.setOnClickListener(new FlipClickListener());
                        } else {
                            return;
                        }

                    }
                    pendingExchange = false;
                }
            };
            // Dismisses the popup without nulling it. The cell is marked and the swap is armed
            // only when longClickListener is set, and the listener receives a fixed 2 as its index
            // argument.
            iv.setCustomeLongClickListener(new LibMaskImageViewTouch.CustomLongClickListener() {
                @Override
                public void onLongClick(int index) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    if (longClickListener != null) {
                        selectedView = touchViews[index];
                        selectedView.setDrowRectangle(true);
                        prepareExchange();
                        longClickListener.onItemLongPressed(touchViews[index], 2, tags[index]);
                    }
                }
            });

            // Adding at index i keeps container child order equal to cell order.
            container.addView(iv, i);
        }
        framesView = (FramesViewProcess) findViewById(R.id.frame_fv);
        stickerView = (StickerCanvasView) findViewById(R.id.img_facial);
        // initCanvas runs before showCanvas.
        stickerView.initCanvas();
        stickerView.showCanvas();
    }

    /**
     * New cells stay invisible until layout or setImages shows them.
     */
    private LibMaskImageViewTouch createTouchView() {
        Context context = this.context;
        LibMaskImageViewTouch iv = new LibMaskImageViewTouch(context);
        iv.setFitToScreen(true);
        iv.setVisibility(View.INVISIBLE);
        return iv;
    }

    /**
     * Writes originalBitmap into bitmapList at the cell's index. bitmapList comes from setImages
     * and must be non-null and long enough.
     */
    private void setExchangeViewBitmap(View view) {

        for (int i = 0; i < viewCount; ++i) {
            if (view == touchViews[i]) {
                bitmapList.set(i, originalBitmap);
                break;
            }
        }
    }

    /**
     * Below API 16 the deprecated setBackgroundDrawable is the only choice; from 16 the helper
     * calls setBackground.
     */
    private void setMyViewBackgroud(Drawable backgroudDrawable) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            backgroundView.setBackgroundDrawable(backgroudDrawable);
        } else {
            setViewBackground((View) backgroundView, backgroudDrawable);
        }
    }

    /**
     * Snapshots the cell's bitmap from bitmaps into originalBitmap. It does nothing before
     * touchViews or bitmaps exist.
     */
    private void setOriginalBitmap(View view) {
        if (touchViews == null )
            return;

        if (bitmaps == null )
            return;

        for (int i = 0; i < viewCount; ++i) {
            if (view == touchViews[i]) {
                originalBitmap = bitmaps.get(i);
                break;
            }
        }
    }

    /**
     * Returns a new src-sized bitmap: the mask is drawn at alpha 240, then src is drawn with XOR.
     * Where both are nearly opaque the result becomes nearly transparent. Both bitmaps are drawn
     * unscaled at the origin, so a larger mask is clipped.
     */
    public Bitmap applyMask(Bitmap src, Bitmap mask) {
        Bitmap tempBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint pt = new Paint();

        pt.setColor(Color.argb(240, 255, 255, 255));
        pt.setDither(false);

        Canvas canvas = new Canvas(tempBitmap);
        pt.setAntiAlias(true);
        canvas.drawBitmap(mask, 0, 0, pt);
        pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawBitmap(src, 0, 0, pt);
        return tempBitmap;
    }

    /**
     * Builds a fresh 150×70 dp popup on every call. Any touch on its content calls clearFilter,
     * which dismisses this popup and any filter bar. Returning false lets the touched view still
     * handle the event.
     */
    public void initPopup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popview_item, null);
        int fw = ScreenInfoUtil.dip2px(getContext(), 150);
        int fh = ScreenInfoUtil.dip2px(getContext(), 70);
        popupWindow = new PopupWindow(popupView, fw, fh);
        popupView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFilter();
                return false;
            }
        });
    }

    /**
     * Replaces the selected cell's bitmap with a rotated copy. The new bitmap is installed before
     * the old one is recycled, then the rotation is added to BitmapInfo so applyFilter can
     * reproduce it. It returns early when bitmaps has no bitmap for the cell.
     */
    public void rotateSelected(float rotation) {

        if (selectedView == null)
            selectedView = touchViews[0];

        Bitmap bitmap = getBitmapForView(selectedView);
        if (bitmap == null)
            return;

        Matrix m = new Matrix();
        m.postRotate(rotation, getWidth() / 2, getHeight() / 2);
        Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        setSelectedBitmap(tempBitmap, "");
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        selectedView.getBitmapInfo().addRotation((int) rotation);
        selBitmap = getSelBitmap();
    }

    /**
     * Pushes the radius to every cell and stores it for later layouts and setSelectedBitmap.
     */
    public void setRadius(int radius) {
        for (int i = 0; i < viewCount; ++i) {
            touchViews[i].changeRadius(radius);
        }
        this.radius = radius;
    }


    /**
     * Relayouts all cells. innerWidth or outerWidth of -1 keeps the current value; any other value
     * goes to every item and to the field. The scale factors match layoutTouchViews.
     */
    public void layoutCollage(int collageWidth, int collageHeight, float radius, int innerWidth, int outerWidth) {
        float aratio = (float) collageWidth / collageHeight;

        float scaleWidth = (float) collageHeight / 3060f;
        float scaleHeight = (float) collageWidth / (float) (3060f * aratio);
        for (int i = 0; i < collageStyle.getItems().size(); ++i) {
            if (collageStyle.getItems().size() >= 1) {
                CollageItem temp = collageStyle.getItems().get(i);
                if (innerWidth != -1) {
                    temp.setInnerWidth(innerWidth);
                    this.innerWidth = innerWidth;
                }
                if (outerWidth != -1) {
                    temp.setOuterWidth(outerWidth);
                    this.outerWidth = outerWidth;
                }
                Rect actural = collageStyle.getItems().get(i).getRect(aratio);
                Path s_path = collageStyle.getItems().get(i).getPath(scaleWidth, scaleHeight, actural.left, actural.top, aratio);
                int left = (int) (actural.left * scaleWidth + 0.5f);
                int top = (int) (actural.top * scaleHeight + 0.5f);
                // Width is rounded right minus rounded left, so neighbouring cells share edges.
                // Example: left 100.4 and right 200.6 give 100 and 201, width 101, where rounding
                // the width 100.2 alone would give 100.
                int width1 = (int) (actural.right * scaleWidth + 0.5f);
                width1 = width1 - left;
                int height1 = (int) (actural.bottom * scaleHeight + 0.5f);
                height1 = height1 - top;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width1, height1);
                lp.setMargins(left, top, 0, 0);
                lp.gravity = Gravity.LEFT;
                touchViews[i].setLayoutParams(lp);
                touchViews[i].setPath(s_path);
                // The stored radius is used here, so it only changes through setRadius.
                touchViews[i].setRadius((int) getRadius());
                touchViews[i].invalidate();
                touchViews[i].setVisibility(View.VISIBLE);
            } else {
                touchViews[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Passes collageHeight then collageWidth as the first two arguments, the same order
     * layoutWithStyle uses for layoutTouchViews.
     */
    public void layoutCollageSpacing(int radius, int innerWidth, int outerWidth) {
        layoutCollage(collageHeight, collageWidth, radius, innerWidth, outerWidth);
    }

    /**
     * Type 2 is a color resource. Any other type is treated as a WBImageRes and tiled when its fit
     * type is TITLE. imageRes is reset first because the color path never clears it, and
     * tileBackground reads its fit type.
     */
    public void setResource(int type, WBRes res) {
        imageRes = null;
        if (res != null) {
            if (type == 2) {
                setBackgroundColor(((WBColorRes) res).getColorValue());
            } else {
                WBImageRes ir = (WBImageRes) res;
                this.imageRes = ir;
                Bitmap bitmap;
                boolean title = false;
                if (ir.getFitType() == WBImageRes.FitType.TITLE) {
                    bitmap = ir.getImageBitmap();
                    title = true;
                } else {
                    bitmap = ir.getImageBitmap();
                    title = false;
                }

                setBackgroundBitmap(bitmap, title);
            }
        }
    }

    /**
     * Does nothing with no cell selected. The radius is reapplied after the image changes.
     */
    public void setSelectedBitmap(Bitmap bitmap, String text) {
        if (selectedView != null) {
            if (bitmap == null)
                text = "";

            setBitmapForView(selectedView, bitmap, text);

            setRadius((int) radius);
        }
    }

    /**
     * Drops the previous drawable and image, then takes the bitmap as backgroundImage. That bitmap
     * is recycled by the next background change or by releaseResources. Tiling uses a repeating
     * BitmapDrawable; otherwise the bitmap is shown as is. A null or recycled bitmap leaves no
     * background image.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean tile) {
        backgroundColor = Color.WHITE;
        if (backgroundDrawable != null) {
            backgroundView.setImageDrawable(null);
            setMyViewBackgroud(null);
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (backgroundImage != null) {
            backgroundView.setImageBitmap(null);
            BitmapRecycler.recycle(backgroundImage, false);
            backgroundImage = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            hasBackgroundImage = true;
            backgroundImage = bitmap;
            if (tile) {
                BitmapDrawable drawable = new BitmapDrawable(backgroundImage);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawable.setDither(true);
                drawable.setBounds(0, 0, 1280, 1280);
                backgroundView.setImageDrawable(drawable);
            } else {
                backgroundView.setImageBitmap(backgroundImage);
            }
        } else {
            hasBackgroundImage = false;
            backgroundView.setImageBitmap(null);
        }
    }

    /**
     * The old drawable is recycled only when it is a different object, so setting the same
     * drawable again keeps its bitmap. The drawable is kept for export and for later bounds
     * resets.
     */
    public void setBackgroundDrawable(Drawable drawable, Bitmap blurBitmap) {
        if (backgroundDrawable instanceof BitmapDrawable) {
            if (backgroundDrawable != drawable) {
                recycleDrawable(backgroundDrawable);
            }
        }
        backgroundView.setImageBitmap(null);
        if (backgroundImage != null) {
            backgroundView.setImageBitmap(null);
            BitmapRecycler.recycle(backgroundImage, false);
            backgroundImage = null;
        }
        imageRes = null;
        this.backgroundDrawable = drawable;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            backgroundView.setBackgroundDrawable(drawable);
        } else {
            setViewBackground(backgroundView, drawable);
        }

    }

    /**
     * Clears the shown frame right away, then builds the new one asynchronously. The name's
     * characters after the first must parse as an int, or Integer.valueOf throws.
     */
    public void setBorder(TBorderRes border) {
        if (framesView.bitmap != null && !framesView.bitmap.isRecycled()) {
            framesView.bitmap.recycle();
        }
        framesView.bitmap = null;
        framesView.invalidate();

        this.border = border;

        if (border == null) {
            return;
        }
        // a border whose number is 0 means no border
        int colorint = Integer.valueOf(this.border.getName().substring(1));
        if (colorint == 0) {
            this.border = null;
            framesView.invalidate();
            return;
        }

        int textureWidth = 612;
        // The texture is 612 wide, with height following the view's aspect. Example: a 1080×1440
        // view gives 816.
        int textureHeight = (int) ((float) textureWidth * getHeight() / getWidth() + 0.5f);
        final TBorderRes requested = border;
        BorderTask.execute(getContext(), border, textureWidth, textureHeight,
                new BorderTask.Listener() {
                    @Override
                    public void onBorderReady(BorderPatch p) {
                        try {
                            // A setBorder call made after this request changes the field, so the
                            // older patch is recycled and ignored.
                            if (TemplateView.this.border != requested) {
                                p.recycle();
                                return;
                            }
                            // framesView must sit in a FrameLayout for this cast.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) framesView.getLayoutParams();
                            lp.width = getWidth();
                            lp.height = getHeight();
                            lp.gravity = Gravity.CENTER;
                            framesView.setLayoutParams(lp);
                            framesView.invalidate();
                            framesView.viewWidth = getWidth();
                            framesView.viewHeight = getHeight();
                            framesView.bitmap = p.bitmap;
                            framesView.invalidate();
                        } catch (Exception e) {
                            return;
                        }
                    }
                });
    }

    /**
     * Stores the size, keeps the previous style when style is null, and sizes this view and the
     * frame view. It needs existing layout params, so the view must already have been given them.
     * The cell layout gets height first and width second.
     */
    public void layoutWithStyle(final StyleImageRes style, int collageHeight, int collageWidth) {
        this.collageHeight = collageHeight;
        this.collageWidth = collageWidth;
        if (style != null)
            collageStyle = style;

        ViewGroup.LayoutParams p = this.getLayoutParams();

        p.height = collageHeight;
        p.width = collageWidth;
        this.setLayoutParams(p);

        layoutTouchViews(collageHeight, collageWidth);
        ViewGroup.LayoutParams p2 = framesView.getLayoutParams();
        p2.height = collageHeight;
        p2.width = collageWidth;
        framesView.setLayoutParams(p2);
        framesView.invalidate();

        requestLayout();
    }

    /**
     * images and sourceUri need an entry for each visible cell, and at most viewCount images are
     * used. Cell 0 allows long press only when there are at least two images to swap.
     */
    public void setImages(List<Bitmap> images, List<Uri> sourceUri, boolean useRecycle, int sourceImageSize) {

        bitmapList = images;
        sourceSize = sourceImageSize;

        imageCount = images.size();

        if (imageCount == 1) {
            touchViews[0].setIsLongclick(false);
        } else {
            touchViews[0].setIsLongclick(true);
        }

        for (int i = 0; i < viewCount; ++i) {

            touchViews[i].setVisibility(imageCount > i ? View.VISIBLE : View.INVISIBLE);
            touchViews[i].setTag(Integer.valueOf(i));
            touchViews[i].setIndex(i);

            if (touchViews[i].getVisibility() == View.VISIBLE) {
                Bitmap bitmap = images.get(i);
                touchViews[i].setImage(bitmap, useRecycle, null, 4f);
                touchViews[i].setUri(sourceUri.get(i));
                // Each visible cell starts with a fresh unrotated, unflipped BitmapInfo that
                // applyFilter will use to transform reloads.
                BitmapInfo bi = new BitmapInfo();
                bi.setFlipped(false);
                bi.setRotation(0);
                bi.setUri(sourceUri.get(i));
                touchViews[i].setBitmapInfo(bi);
            } else {
                tags[i] = null;
            }
        }
    }

    /**
     * Items without a shadow always have it off. The color is set only when turning shadows on.
     */
    public void setShadowStyle(boolean b, int shadowColor) {
        if (collageStyle == null)
            return;

        for (int i = 0; i < collageStyle.getItems().size(); ++i) {
            if (collageStyle.getItems().size() >= 1) {
                if (!collageStyle.getItems().get(i).hasShadow()) {
                    touchViews[i].setIsUsingShadow(false);
                } else {
                    touchViews[i].setIsUsingShadow(b);
                    if (b)
                        touchViews[i].setShadowColor(shadowColor);
                }
                touchViews[i].invalidate();
                touchViews[i].setVisibility(View.VISIBLE);
            } else {
                touchViews[i].setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Draws the background, then each item's cell output into its rectangle scaled by cWidth/3060,
     * then the border, all on a cWidth-wide bitmap. Example: cWidth 1224 gives scale 0.4 on both
     * axes. Intermediate bitmaps are recycled after drawing.
     */
    public Bitmap createResultBitmap(int cWidth) {
        Paint p = new Paint();
        float aratio = (float) collageHeight / collageWidth;
        int cHeight = (int) ((float) cWidth * aratio + 0.5f);
        StyleImageRes tempStyle = collageStyle;

        Bitmap background = createBackgroundBitmap(cWidth);
        Bitmap resultBitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resultBitmap);
        if (background != null) {
            c.drawBitmap(background, 0, 0, p);
            if (!background.isRecycled()) {
                background.recycle();
            }
        }

        p.setFilterBitmap(true);
        p.setAntiAlias(true);
        for (int ii = 0; ii < collageStyle.getItems().size(); ++ii) {
            Rect actual2 = collageStyle.getItems().get(ii).getRect(aratio);
            Rect actural = scaleRect(cWidth, actual2);
            int width1 = actural.right - actural.left;
            int height1 = actural.bottom - actural.top;
            // Each cell renders at the exact target rectangle size, and drawBitmap places it
            // there.
            Bitmap bm = touchViews[ii].getOutputBitmap(width1, height1);
            if (bm != null) {
                c.drawBitmap(bm, null, actural, p);
                bm.recycle();
            }
        }
        if (border != null) {
            BorderPatch p2 = BorderRenderer.createPatch(getContext(), cWidth, cHeight, border);
            Rect actural = new Rect(0, 0, c.getWidth(), c.getHeight());
            // The border patch is recycled only after its bitmap has been drawn.
            if (p2.bitmap != null && !p2.bitmap.isRecycled()) {
                c.drawBitmap(p2.bitmap, null, actural, null);
                p2.recycle();
            }
        }
        // createBackgroundBitmap set the shared drawable's bounds to export size, so they are
        // reset to the view size and the drawable is reapplied.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            setMyViewBackgroud(backgroundDrawable);
        }

        return resultBitmap;
    }

    /**
     * filterListener must be set whenever a filter bar exists.
     */
    public void clearFilter() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (filterBarView != null) {
            filterBarView.releaseResources();
            filterListener.onFilterBarHidden(filterBarView);
            filterBarView = null;
        }
    }

    /**
     * Mirrors the selected cell's bitmap like FlipClickListener, then records the flip in
     * BitmapInfo for applyFilter. The old bitmap is recycled before setSelectedBitmap installs the
     * copy.
     */
    public void flipSelected(float deg) {
        if (selectedView == null)
            selectedView = touchViews[0];

        Bitmap bitmap = getBitmapForView(selectedView);
        if (bitmap == null)
            return;

        Matrix m = new Matrix();
        m.postScale(1, -1, getWidth() / 2, getHeight() / 2);
        m.postRotate(deg, getWidth() / 2, getHeight() / 2);
        Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        setSelectedBitmap(tempBitmap, "");

        selectedView.getBitmapInfo().flip();
        selBitmap = getSelBitmap();

    }

    /**
     * Goes through the override below, which also drops any background image or drawable.
     */
    public void clearBackground() {
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Releases every cell, recycles and empties bitmapList, then frees the background image,
     * drawable bitmap, overlay, cache and originalBitmap, and resets to white. The isRecycled
     * checks matter because originalBitmap can be an entry already recycled through bitmapList.
     */
    public void releaseResources() {
        for (int i = 0; i < viewCount; ++i) {
            if (touchViews[i] != null) {
                touchViews[i].release();
            }
        }

        if (bitmapList != null) {
            for (Bitmap bm : bitmapList) {
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
            bitmapList.clear();
        }

        if (backgroundView != null) {
            backgroundView.setImageBitmap(null);
        }

        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            backgroundImage.recycle();
        }
        backgroundImage = null;

        if (overlayBitmap != null) {
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }
        if (backgroundDrawable instanceof BitmapDrawable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundDrawable(null);
            } else {
                setViewBackground(backgroundView, null);
            }
            recycleDrawable(backgroundDrawable);
        }

        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }

        if (originalBitmap != null) {
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
            originalBitmap = null;
        }
        if (spareView != null) {
            spareView = null;
        }
        clearBackground();
    }

    /**
     * selectedView must be set. Its bitmap is snapshotted so exchangeViews can move it.
     */
    public void prepareExchange() {
        pendingView = selectedView;
        setOriginalBitmap(pendingView);
        pendingExchange = true;
    }

    public int getCollageHeight() {
        return collageHeight;
    }

    public int getCollageWidth() {
        return collageWidth;
    }

    /**
     * Returns the style's column count. collageStyle must be set.
     */
    public int getFrameWidth() {
        return collageStyle.getColumns();
    }

    public float getInnerWidth() {
        return innerWidth;
    }

    public float getOuterWidth() {
        return outerWidth;
    }

    public float getRadius() {
        return radius;
    }

    public int getRotaitonDegree() {
        return rotationDegree;
    }

    /**
     * Has a side effect: with no selection it makes cell 0 the selected view.
     */
    public Bitmap getSelBitmap() {
        if (selectedView == null)
            selectedView = touchViews[0];

        return getBitmapForView(selectedView);
    }

    public MirrorView.SizeChangedListener getSizeChanged() {
        return sizeChangedListener;
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerView;
    }

    /**
     * Forwards every size change to the registered listener.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onViewSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Overrides View.setBackgroundColor to color backgroundView instead of this layout. A
     * drawable's bitmap is recycled and the image is freed first.
     * backgroundView.setBackgroundColor then replaces whatever background drawable it had.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = Color.WHITE;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (backgroundImage != null) {
            backgroundView.setImageBitmap(null);
            BitmapRecycler.recycle(backgroundImage, false);
            backgroundImage = null;
        }
        backgroundColor = color;
        backgroundView.setBackgroundColor(color);
    }

    /**
     * Keeps the bitmap as backgroundImage and shows it combined by applyMask with a 1024-wide
     * tiling of itself. That tiled bitmap is not kept. A null bitmap falls back to white.
     */
    public void setBackgroundImageBitmap(Bitmap bitmap) {
        if (backgroundImage != null) {
            backgroundView.setImageBitmap(null);
            BitmapRecycler.recycle(backgroundImage, false);
            backgroundImage = null;
        }
        if (backgroundDrawable instanceof BitmapDrawable) {
            setMyViewBackgroud(null);
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (bitmap != null) {
            hasBackgroundImage = true;
            backgroundImage = bitmap;
            if (backgroundImage != null) {
                backgroundView.setImageBitmap(applyMask(backgroundImage, tileBackground(1024)));
            }
        } else {
            hasBackgroundImage = false;
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Keeps the list by reference. setBitmapForView writes into it.
     */
    public void setBitmapList(List<Bitmap> list) {
        bitmaps = list;
    }

    /**
     * Only redraws; the cells are repositioned when layoutWithStyle or layoutCollage runs.
     */
    public void setCollageStyle(StyleImageRes style) {
        collageStyle = style;
        invalidate();
    }

    /**
     * 应用滤镜效果
     */
    public void setFilter(FilterRes filter) {
        // The filter is stored even when it cannot be applied yet. It runs only with a selection
        // and a non-null selBitmap.
        this.filter = filter;
        if (this.filter != null && selBitmap != null && selectedView != null) {
            applyFilter(selectedView, filter);
        }
    }

    public void setFilterOnClickListener(FilterBarListener listener) {
        filterListener = listener;
    }


    /**
     * Requires a selected cell. Only the cell's display changes; bitmaps keeps its old entry.
     */
    public void setPictureImageBitmapNoReset(Bitmap bitmap) {
        selectedView.setImageBitmapWithStatKeep(null);
        selectedView.setImage(bitmap, false);
        selectedView.invalidate();
    }

    /**
     * collageStyle must be set. Every cell with a matching item gets the degree and becomes
     * visible.
     */
    public void setRotationDegree(int rotationDegree) {


        for (int i = 0; i < collageStyle.getItems().size(); ++i) {
            if (collageStyle.getItems().size() >= 1) {

                this.rotationDegree = rotationDegree;
                touchViews[i].setRotationDegree(rotationDegree);
                touchViews[i].invalidate();
                touchViews[i].setVisibility(View.VISIBLE);
            } else {
                touchViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same rules as setShadowStyle, without changing the shadow color.
     */
    public void setShadow(boolean b) {
        if (collageStyle == null)
            return;

        for (int i = 0; i < collageStyle.getItems().size(); ++i) {
            if (collageStyle.getItems().size() >= 1) {
                if (!collageStyle.getItems().get(i).hasShadow()) {
                    touchViews[i].setIsUsingShadow(false);
                } else {
                    touchViews[i].setIsUsingShadow(b);
                }
                touchViews[i].invalidate();
                touchViews[i].setVisibility(View.VISIBLE);
            } else {
                touchViews[i].setVisibility(View.INVISIBLE);
            }

        }
    }

    public void setSizeChanged(MirrorView.SizeChangedListener l) {
        sizeChangedListener = l;
    }

    /**
     * The gradient drawable replaces any image or drawable, and backgroundColor becomes 0, fully
     * transparent. Its bounds take the current view size, which is 0×0 before layout. The drawable
     * must be non-null.
     */
    public void setViewGradientBackground(Drawable mPaintDrawable) {
        backgroundColor = Color.WHITE;
        if (this.backgroundDrawable != null) {
            recycleDrawable(this.backgroundDrawable);
            this.backgroundDrawable = null;
        }
        if (backgroundImage != null) {
            backgroundView.setImageBitmap(null);
            BitmapRecycler.recycle(backgroundImage, false);
            backgroundImage = null;
        }
        backgroundColor = 0;
        this.backgroundDrawable = mPaintDrawable;

        this.backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        setMyViewBackgroud(mPaintDrawable);
    }
}
