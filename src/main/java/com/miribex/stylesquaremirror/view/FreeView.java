/*
 * Hosts a background image view, a sticker canvas that shows each photo as a movable bitmap
 * sticker, and a frame overlay, all inflated from one layout. Photos come in through setImages,
 * which stores the bitmap list and, for each index, an ImageInfo holding the photo's uri and flip
 * state; layoutStickers then places one sticker per bitmap using a collage layout. Canvas
 * callbacks keep track of the current sticker, and setFilter, flipVertical and flipHorizontal act
 * on it by replacing both the sticker's bitmap and the list entry at its index. The background
 * setters share backgroundDrawable, sourceBitmap, imageRes and bgColor, and createCollageBitmap
 * renders that background plus the border at a chosen export width.
 */
package com.miribex.stylesquaremirror.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.lib.border.BorderPatch;
import com.miribex.lib.border.BorderRenderer;
import com.miribex.lib.border.BorderTask;
import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.frames.FramesViewProcess;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.collage.CollageItem;
import com.miribex.stylesquaremirror.manager.resource.collage.CollageResource;
import com.miribex.stylesquaremirror.manager.resource.collage.ComposeManager_Free;
import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.bitmap.AsyncBitmapLoader;
import org.aurona.lib.bitmap.OnBitmapLoadedListener;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.BitmapRecycler;
import org.aurona.lib.collagelib.ImageInfo;
import org.aurona.lib.collagelib.LibMaskImageViewTouch;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.core.BitmapSticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.sticker.util.StickerCallBack;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.view.image.IgnoreRecycleImageView;

/**
 * Implements StickerCallBack because initViews registers this view as the canvas callback;
 * selection events land here first and are then forwarded to every registered listener.
 */
public class FreeView extends RelativeLayout implements StickerCallBack {
    int baseWidth = 612;
    /** 所有的bitmap */
    private List<Bitmap> bitmaps = null;

    /** 边框 */
    private TBorderRes border;
    /** 背景 */
    private Drawable backgroundDrawable;
    private float radius = 0;
    /**
     * Set only by setResource; createTiledBitmap checks its fit type to choose between stretching
     * and tiling the source bitmap. setBackgroundDrawable clears it.
     */
    WBImageRes imageRes = null;
    /** 回收位图 */
    private List<Bitmap> recycledBitmaps = new ArrayList<Bitmap>();
    public String[] pathArray;
    public List<Bitmap> bitmapList;
    public Bitmap overlayBitmap;
    Bitmap extraBitmap;
    /**
     * Keyed by photo index, which is the same index layoutStickers gives each sticker, so a
     * sticker's getIndex() finds its uri and flip state here.
     */
    private Map<Integer, ImageInfo> filterParams = new HashMap<Integer, ImageInfo>();
    public int composeType = 1;

    public Boolean mirrored = false;

    /**
     * Sizes pathArray in initViews; field initializers run before the constructor body, so the
     * value is already 9 when initViews runs.
     */
    public int maxCount = 9;
    /** Number of photos the activity handed over. */
    public int imageCount;
    FrameLayout imageLayout;
    StickerCanvasView canvasView;
    BitmapSticker currentSticker;
    ImageView foregroundView;
    List<LibMaskImageViewTouch> stickerViews = new ArrayList<LibMaskImageViewTouch>();
    int canvasMaxSize = 720;
    /**
     * Longest-side limit passed to AsyncBitmapLoader when setFilter reloads a photo from its uri;
     * change it with setCropSize before filtering.
     */
    private int cropSize = 612;
    FramesViewProcess framesView;

    /**
     * onBitmapChanged receives a sample of at most 300 px of a clicked image sticker together with
     * its uri; onReset fires on every sticker click and whenever the selection is cleared.
     */
    public interface FreeViewListener {
        public void onBitmapChanged(Bitmap bitmap, Uri imageuri);

        public void onReset();
    }

    public FreeViewListener photoEditorBarListener;

    /**
     * Every sticker event reported by the canvas (deleted, changed, clicked, nothing selected) is
     * passed on to each entry, in the order they were added.
     */
    private List<StickerCallBack> stickerListeners = new ArrayList<StickerCallBack>();

    public StickerCanvasView getCanvasView() {
        return canvasView;
    }

    private IgnoreRecycleImageView bgImageView;
    /**
     * Background image owned by this view: each background setter recycles it before storing
     * something new. While it is set and no backgroundDrawable exists, createBackgroundBitmap
     * tiles it.
     */
    private Bitmap sourceBitmap;

    private FilterRes filter;
    StyleImageRes collageStyle;

    /**
     * Assigned only by layoutStickers; both values stay 0 until the first layout.
     */
    int collageWidth;
    int collageHeight;

    public int getCollageWidth() {
        return collageWidth;
    }

    public int getCollageHeight() {
        return collageHeight;
    }

    private MirrorView.SizeChangedListener sizeChangedListener;

    public void setSizeChanged(MirrorView.SizeChangedListener sizeChange) {
        sizeChangedListener = sizeChange;
    }

    public MirrorView.SizeChangedListener getSizeChanged() {
        return sizeChangedListener;
    }

    public FreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Each constructor stores the context and then calls initViews, which already relies on
        // the field initializers for bgColor and maxCount.
        initViews();
    }

    Context context = null;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FreeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Only a BitmapDrawable's bitmap is recycled; any other drawable, such as a gradient, is left
     * untouched. An already-recycled bitmap is skipped, so calling this twice on the same drawable
     * does nothing the second time.
     */
    private void recycleDrawable(Drawable d) {
        if (d instanceof BitmapDrawable) {
            Bitmap tempBitmap = ((BitmapDrawable) d).getBitmap();
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
        }
    }


    /**
     * View.setBackground needs API 16, so every caller checks the SDK version first. This overload
     * is used when the argument is cast to View; the ImageView overload below does the same thing
     * when the static type is ImageView.
     */
    @TargetApi(16)
    private void setViewBackground(View view, Drawable bkg) {
        view.setBackground(bkg);
    }

    @TargetApi(16)
    private void setViewBackground(ImageView imgview, Drawable bkg) {
        imgview.setBackground(bkg);
    }

    /**
     * Height follows the view's aspect ratio, rounded to the nearest pixel: width 612 on a
     * 1080x1440 view gives 612*1.3333+0.5, which is 816. When the view is not yet laid out the
     * height comes out 0, and the bitmap is made square instead.
     */
    private Bitmap createBackgroundBitmap(int width) {

        int height = (int) ((width * ((float) getHeight() / getWidth())) + 0.5f);
        if (height == 0) {
            height = width;
        }
        Bitmap bkgBitmap;
        // The precedence is: a background drawable, then the tiled or stretched sourceBitmap, then
        // a solid fill with bgColor.
        if (backgroundDrawable != null) {
            bkgBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas bkgcanvas = new Canvas(bkgBitmap);
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = width;
            rect.top = 0;
            rect.bottom = height;
            // This changes the drawable's bounds to the export size; createCollageBitmap later
            // sets them back to the view size before reapplying the drawable on screen.
            backgroundDrawable.setBounds(rect);
            backgroundDrawable.draw(bkgcanvas);
        } else {
            // backgroundImageBitmap
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                bkgBitmap = createTiledBitmap(width);
            } else {
                bkgBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                Canvas bkgcanvas = new Canvas(bkgBitmap);
                Paint paint = new Paint();
                paint.setColor(bgColor);
                paint.setDither(false);
                Rect rect = new Rect(0, 0, width, height);
                bkgcanvas.drawRect(rect, paint);
            }
        }
        return bkgBitmap;
    }

    /**
     * sourceBitmap must be set before this is called. The height is computed the same way as in
     * createBackgroundBitmap. Tile counts round up, so a partly covered column or row still gets a
     * tile that the canvas clips: width 612 with a 200 px wide source gives (612+199)/200 = 4
     * columns.
     */
    private Bitmap createTiledBitmap(int width) {

        int height = (int) ((width * ((float) getHeight() / getWidth())) + 0.5f);

        Bitmap image = sourceBitmap;
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        int horN = (width + srcWidth - 1) / srcWidth;
        int verN = (height + srcHeight - 1) / srcHeight;
        Bitmap outputBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas offScreenCanvas = new Canvas(outputBitmap);
        // A SCALE fit stretches the whole source over the output once instead of repeating it.
        if (imageRes != null && imageRes.getFitType() == WBImageRes.FitType.SCALE) {
            Rect desRect = new Rect(0, 0, offScreenCanvas.getWidth(), offScreenCanvas.getHeight());
            offScreenCanvas.drawBitmap(image, null, desRect, null);
        } else {

            // Each column draws its top tile at y = 0, and the inner loop fills the remaining rows
            // starting from row 1.
            for (int i = 0; i < horN; i++) {
                offScreenCanvas.drawBitmap(image, i * srcWidth, 0, null);

                for (int v = 1; v < verN; v++) {
                    offScreenCanvas.drawBitmap(image, i * srcWidth, v
                            * srcHeight, null);
                }
            }
        }

        return outputBitmap;
    }

    /**
     * Inflates view_free directly into this layout and looks up the background, foreground,
     * sticker canvas and frame views by id. The canvas gets this view as its callback, which is
     * how sticker selection reaches onStickerSelected, onStickerClicked and the other callbacks
     * below.
     */
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_free, this, true);
        bgImageView = (IgnoreRecycleImageView) findViewById(R.id.img_bg);
        bgImageView.setBackgroundColor(bgColor);
        pathArray = new String[maxCount];

        imageLayout = (FrameLayout) findViewById(R.id.imgvwlayout);
        foregroundView = (ImageView) findViewById(R.id.img_fg);
        stickerViews.clear();

        canvasView = (StickerCanvasView) findViewById(R.id.img_facial);

        canvasView.initCanvas();
        canvasView.setStickerCallBack(this);
        canvasView.setVisibility(VISIBLE);
        canvasView.showCanvas();

        framesView = (FramesViewProcess) findViewById(R.id.frame_fv);

    }

    /**
     * Before API 16 only the deprecated setBackgroundDrawable exists, so the version check picks
     * between it and setBackground.
     */
    private void setMyViewBackgroud(Drawable bkg) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            bgImageView.setBackgroundDrawable(bkg);
        } else {
            setViewBackground((View) bgImageView, bkg);
        }
    }

    int innerWidth = 10;
    int outerWidth = 10;
    int rotationDegree = 0;

    /**
     * True after a usable background image has been stored, and false after a missing or recycled
     * one.
     */
    public boolean hasImage = false;

    public int bgColor = Color.WHITE;

    /**
     * Builds a newWidth x newHeight bitmap with the view's aspect ratio: first the background,
     * then the border patch stretched over the whole area. The caller owns the returned bitmap.
     */
    public Bitmap createCollageBitmap(int width) {

        Paint mPaint = new Paint();
        int newWidth = width;
        int newHeight = (int) ((newWidth * ((float) getHeight() / getWidth())) + 0.5f);

        StyleImageRes res = collageStyle;
        Bitmap bitmap = createBackgroundBitmap(newWidth);

        Bitmap pictureBitmap = Bitmap.createBitmap(newWidth, newHeight,
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(pictureBitmap);
        if (bitmap != null) {
            // The background bitmap exists only for this copy, so it is recycled right after being
            // drawn.
            c.drawBitmap(bitmap, 0, 0, mPaint);
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }

        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
        // The border is rendered here synchronously at export size, not taken from the frame
        // view's 612-wide on-screen patch, and the patch is recycled once it has been drawn.
        if (border != null) {
            BorderPatch patch = BorderRenderer.createPatch(getContext(), newWidth, newHeight, border);
            Rect nr = new Rect(0, 0, c.getWidth(), c.getHeight());

            if (patch.bitmap != null && !patch.bitmap.isRecycled()) {
                c.drawBitmap(patch.bitmap, null, nr, null);
                patch.recycle();
            }

        }

        // createBackgroundBitmap moved the drawable's bounds to the export size, so they are set
        // back to the view size and the drawable is reapplied to the on-screen background.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            setMyViewBackgroud(backgroundDrawable);
        }
        return pictureBitmap;

    }

    Bitmap maskBitmap;

    /**
     * Returns a new bitmap the size of src. maskpic is drawn at alpha 240, and then src is drawn
     * with XOR: where both are opaque they cancel out, and where only one is opaque that one
     * remains.
     */
    public Bitmap maskBitmap(Bitmap src, Bitmap maskpic) {
        Bitmap bitmapimg = Bitmap.createBitmap(src.getWidth(),
                src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paintimg = new Paint();
        paintimg.setColor(Color.argb(240, 255, 255, 255));
        paintimg.setDither(false);
        Canvas c = new Canvas(bitmapimg);
        paintimg.setAntiAlias(true);
        c.drawBitmap(maskpic, 0, 0, paintimg);
        paintimg.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        c.drawBitmap(src, 0, 0, paintimg);
        return bitmapimg;
    }

    /**
     * 去除选择的sticker
     */
    @Override
    public void onStickerDeleted() {
        // 去除选择的sticker
        if (currentSticker != null) {
            canvasView.removeSelectedSticker();
            Bitmap oldBitmap = currentSticker.getBitmap();
            for (int i = 0; i < recycledBitmaps.size(); i++) {
                if (oldBitmap == recycledBitmaps.get(i)) {
                    recycledBitmaps.remove(oldBitmap);
                    oldBitmap.recycle();
                    oldBitmap = null;
                }
            }
            currentSticker = null;
        }

        if (stickerListeners != null) {
            for (StickerCallBack focusedStickerView : stickerListeners) {
                focusedStickerView.onStickerDeleted();
            }
        }
    }

    /**
     * Type 2 is treated as a WBColorRes and routed through this class's setBackgroundColor; any
     * other type is cast to WBImageRes. A null resource only clears imageRes and leaves the
     * current background as it is.
     */
    public void setResource(int resouceType, WBRes backGroundresource) {
        imageRes = null;
        if (backGroundresource != null) {
            if (resouceType == 2) {
                WBColorRes res = (WBColorRes) backGroundresource;
                int color = res.getColorValue();
                setBackgroundColor(color);
            } else {

                WBImageRes imageres = (WBImageRes) backGroundresource;
                imageRes = imageres;
                Bitmap sourceBitmap = null;
                boolean repeat = false;
                // A TITLE fit turns on tiling in setBackgroundBitmap; both branches take the same
                // bitmap from the resource.
                if (imageres.getFitType() ==  WBImageRes.FitType.TITLE) {
                    repeat = true;
                    sourceBitmap = imageres.getImageBitmap();

                } else {
                    sourceBitmap = imageres.getImageBitmap();


                }
                setBackgroundBitmap(sourceBitmap,repeat);
                return;
            }
        }

    }
    /**
     * Resets bgColor to white, discards the previous drawable and source bitmap, and then takes
     * ownership of the new bitmap. The new bitmap must be a different object from the current
     * sourceBitmap, because the current one is recycled before the check below and would then
     * count as missing.
     */
    public void setBackgroundBitmap(Bitmap sourceBitmap,boolean repeat) {
        bgColor = Color.WHITE;
        if (backgroundDrawable != null) {
            bgImageView.setImageDrawable(null);
            setMyViewBackgroud(null);
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (this.sourceBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapRecycler.recycle(this.sourceBitmap, false);
            this.sourceBitmap = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            hasImage = true;
            this.sourceBitmap = sourceBitmap;
            // Tiling is done by a BitmapDrawable in REPEAT mode with fixed 1280x1280 bounds, not
            // by scaling the bitmap to the view.
            if (repeat) {

                BitmapDrawable bd = new BitmapDrawable(this.sourceBitmap);
                bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bd.setDither(true);
                bd.setBounds(0, 0, 1280, 1280);
                bgImageView.setImageDrawable(bd);

            } else {
                bgImageView.setImageBitmap(this.sourceBitmap);
            }
        } else {
            // A null or recycled bitmap leaves an empty image, and the background colour of
            // bgImageView stays visible.
            hasImage = false;
            bgImageView.setImageBitmap(null);

        }

    }


    /**
     * The old drawable is recycled only when it is a BitmapDrawable and a different object from
     * bkg, so passing the current drawable again keeps its bitmap alive. The source bitmap and
     * imageRes are dropped, and bgColor is left as it was.
     */
    public void setBackgroundDrawable(Drawable bkg, Bitmap sourceBitmap) {

        if (backgroundDrawable instanceof BitmapDrawable && backgroundDrawable != bkg) {
            recycleDrawable(backgroundDrawable);
        }
        bgImageView.setImageBitmap(null);
        if (this.sourceBitmap != null) {
            bgImageView.setImageBitmap(null);
            if (this.sourceBitmap != null) {
                BitmapRecycler.recycle(this.sourceBitmap, false);
                this.sourceBitmap = null;
            }
        }
        imageRes = null;
        backgroundDrawable = bkg;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            bgImageView.setBackgroundDrawable(bkg);
        } else {
            setViewBackground(bgImageView, bkg);
        }


    }

    /**
     * The current frame bitmap is recycled and cleared at once, so the old frame disappears before
     * the new one arrives. A null border stops here, leaving no frame.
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
        String res = border.getName();
        // The text after the first character of the border name must parse as an integer, or
        // Integer.valueOf throws; a value of 0 means no border.
        int resN = Integer.valueOf(res.substring(1));
        if (resN == 0) {
            this.border = null;
            framesView.invalidate();
            return;
        }
        int sampleSize = 612;
        int newWidth = sampleSize;
        // The patch is requested at width 612 with the view's aspect ratio: a 1080x1440 view gives
        // 612*1440/1080+0.5, which is 816 px high.
        int newHeight = (int) ((float) newWidth * getHeight() / getWidth() + 0.5f);

        final TBorderRes requested = border;
        BorderTask.execute(getContext(), border, newWidth, newHeight, new BorderTask.Listener() {

            @Override
            public void onBorderReady(BorderPatch patch) {
                try {
                    // Another setBorder call may have replaced the border before this patch
                    // finished. For example, after setBorder(A) and then setBorder(B), A's patch
                    // arrives stale and is recycled here.
                    if (FreeView.this.border != requested) {
                        patch.recycle();
                        return;
                    }
                    // The frame view is sized to this view and centred so the patch bitmap covers
                    // the whole area.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) framesView.getLayoutParams();
                    params.width = getWidth();
                    params.height = getHeight();
                    params.gravity = Gravity.CENTER;
                    framesView.setLayoutParams(params);
                    framesView.invalidate();
                    framesView.viewWidth = getWidth();
                    framesView.viewHeight = getHeight();
                    // The new patch is installed before the old bitmap is recycled, and the old
                    // one is recycled only when it is a different object.
                    Bitmap oldPatchBitmap = framesView.bitmap;
                    framesView.bitmap = patch.bitmap;
                    if (oldPatchBitmap != null && oldPatchBitmap != patch.bitmap && !oldPatchBitmap.isRecycled()) {
                        oldPatchBitmap.recycle();
                    }
                    framesView.invalidate();
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * 设置图片
     *
     * @param uriList
     */
    public void setImages(List<Bitmap> bitmapList, List<Uri> uriList) {

        // Keeps a reference to the caller's list, not a copy: later flips and filters call set()
        // on it, and recycleAll clears it, so the caller's list sees those changes too.
        this.bitmaps = bitmapList;

        int i = 0;
        // The uri at position i is paired with bitmap i under key i, starting at 0; keys from an
        // earlier, longer call that this call does not reach keep their old entries.
        for (Uri uri : uriList) {
            ImageInfo effectparam = new ImageInfo();
            effectparam.setFlipHorizontal(false);
            effectparam.setFlipDegree(0);
            effectparam.setUri(uri);
            filterParams.put(i, effectparam);
            i++;
        }
    }

    public int getStickerCount() {
        if (canvasView != null) {
            return canvasView.getStickersCount();
        }
        return 0;
    }

    /**
     * 设置旋转角度值
     *
     * @param rotation
     */
    public void setRotationDegree(int rotation) {
    }

    @Override
    public void onStickerReleased() {

    }

    @Override
    public void onStickerChanged() {

        if (stickerListeners != null) {
            for (StickerCallBack focusedStickerView : stickerListeners) {
                focusedStickerView.onStickerChanged();
            }
        }
    }

    public float getInnerWidth() {
        return innerWidth;
    }

    public float getOuterWidth() {
        return outerWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onViewSizeChanged(w, h, oldw, oldh);
        }
    }

    public float getRadius() {
        return radius;
    }

    public int getRotaitonDegree() {
        return rotationDegree;
    }

    /**
     * Requires setCollageStyle to have been called first, since this reads collageStyle directly.
     */
    public int getFrameWidth() {
        return collageStyle.getColumns();
    }

    /**
     * 设置当前的贴纸
     */
    @Override
    public void onStickerSelected(BitmapSticker currentSticker) {
        this.currentSticker = currentSticker;
    }

    /**
     * 设置点击事件
     */
    @Override
    public void onStickerClicked(BitmapSticker currentSticker) {

        if (stickerListeners != null) {
            for (StickerCallBack focusedStickerView : stickerListeners) {
                focusedStickerView.onStickerClicked(currentSticker);
            }
        }
        if (this.currentSticker != null && this.currentSticker.isImageSticker()) {
            currentSticker.isImageSticker();
        }

        // 这里的代码的目的是 将sticker设置为被点击的sticker

        if (photoEditorBarListener != null) {
            photoEditorBarListener.onReset();
        }
        this.currentSticker = currentSticker;

        if (this.currentSticker.isImageSticker()) {
            int index = this.currentSticker.getIndex();

            ImageInfo effectparam = filterParams.get(index);

            if (photoEditorBarListener != null) {
                // The previous sample is recycled before the new one is decoded, so a listener
                // must not keep using a bitmap it received after the next click.
                if (filterBitmap != null) {
                    if (!filterBitmap.isRecycled()) {
                        filterBitmap.recycle();
                    }
                    filterBitmap = null;
                }
                filterBitmap = BitmapUtil.sampleBitmapFromUri(context, effectparam.getUri(), 300);
                photoEditorBarListener.onBitmapChanged(filterBitmap, effectparam.getUri());
            }


        }

    }

    /**
     * 重新设置
     */
    @Override
    public void onNoStickerSelected() {

        currentSticker = null;

        if (stickerListeners != null) {
            for (StickerCallBack focusedStickerView : stickerListeners) {
                focusedStickerView.onNoStickerSelected();
            }
        }

        if (photoEditorBarListener != null) {
            photoEditorBarListener.onReset();
        }
    }

    /**
     * Chooses which of the layouts returned for the current photo count the next layoutStickers
     * call uses; it advances by one per call and wraps, so with 3 layouts it runs 0, 1, 2, 0.
     */
    int composeIndex = 0;

    /**
     * 按当前的组合方式向canvasView中添加sticker
     */
    public void layoutStickers(int canvasW, int canvasH) {
        collageHeight = canvasH;
        collageWidth = canvasW;

        int maskBaseSize = 306;
        float ratio = (float) collageWidth / maskBaseSize;

        ComposeManager_Free composeManager = new ComposeManager_Free();
        List cows = composeManager.getComposeList(ComposeManager_Free.FreeComposeType.COMPOSE_11, bitmaps.size());

        for (int i = 0; i < bitmaps.size(); i++) {
            // A null bitmap gets no sticker, but its index is still used, so later photos keep
            // their matching layout item and filterParams key.
            if (bitmaps.get(i) == null) {
                continue;
            }


            CollageResource cor = (CollageResource) cows.get(composeIndex);
            CollageItem collageItem = cor.items.get(i);

            // The index i is what getIndex() later returns, which ties this sticker to bitmaps and
            // filterParams.
            BitmapSticker stickerBitmap = new BitmapSticker(true, i);
            stickerBitmap.setShadow(shadow, shadowColor);

            stickerBitmap.setBitmap(bitmaps.get(i));

            stickerBitmap.borderColor = Color.WHITE;

            int padding = ScreenInfoUtil.dip2px(this.getContext(), 6.0f);
            stickerBitmap.paddingBottom = stickerBitmap.paddingRight = stickerBitmap.paddingTop = stickerBitmap.paddingLeft = padding;


            float stickerBitmap_width = stickerBitmap.getBitmap().getWidth();
            float stickerBitmap_height = stickerBitmap.getBitmap().getHeight();
            stickerBitmap.bitmapWidth = stickerBitmap_width;
            stickerBitmap.bitmapHeight = stickerBitmap_height;

            Matrix rotateMatrix = new Matrix();
            Matrix translateMatrix = new Matrix();
            Matrix scaleMatrix = new Matrix();

            // The rotation is in radians; Matrix.setRotate takes degrees.
            float degree = (float) Math.toDegrees(collageItem.rotation);
            rotateMatrix.setRotate(degree);

            int centerx = (int) (collageItem.position.x * ratio);
            int centery = (int) (collageItem.position.y * ratio);

            float bitmapW = stickerBitmap_width;
            float bitmapH = stickerBitmap_height;
            // Moves the bitmap so its centre lands on the scaled layout centre, shifted by the 6
            // dp padding. For example, centre (200, 300), a 400x300 bitmap and 18 px padding give
            // a translation of (18, 168).
            translateMatrix.setTranslate(
                    centerx - (int) (bitmapW / 2)
                            + ScreenInfoUtil.dip2px(getContext(), 6.0f),
                    centery - (int) (bitmapH / 2)
                            + ScreenInfoUtil.dip2px(getContext(), 6.0f));

            RectF r = new RectF(0, 0, bitmapW, bitmapH);
            Matrix m2 = new Matrix();

            // Rotating the bitmap rectangle about its centre and mapping it gives the axis-aligned
            // box of the rotated photo: a 400x300 bitmap turned 90 degrees measures 300x400.
            m2.postRotate(degree, bitmapW / 2,
                    bitmapH / 2);

            m2.mapRect(r);
            int maxWidth = (int) (r.right - r.left);
            int maxHeight = (int) (r.bottom - r.top);

            //norheight width 边距
            int leftright = ScreenInfoUtil.dip2px(getContext(), 12);
            int topbottom = ScreenInfoUtil.dip2px(getContext(), 12);
            // The usable area is 12 dp smaller on each axis; at 3 px per dp a 612 px canvas leaves
            // 576 px.
            int realWidth = collageWidth - leftright;
            int realHeight = collageHeight - topbottom;
            //缩放系数 photosize
            float targetWidth = ((float) collageWidth / 2 + 0.5f) * collageItem.widthShare;

            float realScaleOffset = targetWidth / bitmapW;
            boolean isLegal = false;
            // 缩小到旋转后的图片完全落在画布内为止
            while (true) {

                int finalMaxXoffset = (int) ((maxWidth / 2) * realScaleOffset);
                int finalMaxyoffset = (int) ((maxHeight / 2) * realScaleOffset);
                centerx = (int) (collageItem.position.x * ratio);
                centery = (int) (collageItem.position.y * ratio);

                if (centerx - finalMaxXoffset > 0
                        && finalMaxXoffset + centerx < realWidth) {

                    isLegal = true;
                } else {

                    isLegal = false;
                }

                if (isLegal && centery - finalMaxyoffset > 0
                        && finalMaxyoffset + centery < realHeight) {
                    isLegal = true;
                } else {
                    isLegal = false;
                }
                if (isLegal) {

                    break;
                }
                realScaleOffset -= 0.05;
                // The check comes after the decrement, so the scale can end below 0.1: starting
                // from 0.613, a photo that never fits steps down to 0.063, and that value is used.
                if (realScaleOffset < 0.1) {
                    break;
                }
            }
            scaleMatrix.setScale(realScaleOffset, realScaleOffset);
            canvasView.addSticker(stickerBitmap, rotateMatrix, translateMatrix,
                    scaleMatrix);
            canvasView.invalidate();
        }
        // Advances only once per call, after all stickers are placed, so every photo in one call
        // uses the same layout.
        composeIndex++;
        if (composeIndex >= cows.size()) {
            composeIndex = 0;
        }
    }

    /**
     * Applied to each sticker created in layoutStickers, and pushed to the canvas by the two
     * setters below for stickers already on it.
     */
    boolean shadow = false;
    int shadowColor = Color.BLACK;

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        canvasView.setIsShowShadow(this.shadow);
        canvasView.invalidate();
    }

    public void setShadowStyle(boolean shadow, int shadowColor) {
        this.shadow = shadow;
        this.shadowColor = shadowColor;
        canvasView.setShadowStyle(shadow, shadowColor);

        canvasView.invalidate();
    }

    public void setWhiteBackground() {
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Drops the previous drawable and source bitmap, then shows the gradient sized to the current
     * view. drawable must not be null, since setBounds is called on it. bgColor becomes 0, but
     * createBackgroundBitmap uses the drawable first as long as it is set.
     */
    public void setViewGradientBackground(Drawable drawable) {
        bgColor = Color.WHITE;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (this.sourceBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapRecycler.recycle(this.sourceBitmap, false);
            this.sourceBitmap = null;
        }
        bgColor = 0;
        backgroundDrawable = drawable;
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        setMyViewBackgroud(drawable);

    }

    /**
     * Overrides View.setBackgroundColor without calling super: the colour goes to bgImageView and
     * to bgColor, which createBackgroundBitmap uses when no drawable or source bitmap is set. It
     * also drops any image or drawable background.
     */
    @Override
    public void setBackgroundColor(int color) {
        bgColor = Color.WHITE;
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (this.sourceBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapRecycler.recycle(this.sourceBitmap, false);
            this.sourceBitmap = null;
        }
        bgColor = color;
        bgImageView.setBackgroundColor(bgColor);
    }

    /**
     * Takes ownership of the given bitmap as the source and shows an XOR composite of it over a
     * 1024-wide tiled copy of itself. Only a BitmapDrawable background is removed first; other
     * drawables stay. A null bitmap falls back to a plain white background.
     */
    public void setBackgroundImageBitmap(Bitmap maskBitmap) {

        if (this.sourceBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapRecycler.recycle(this.sourceBitmap, false);
            this.sourceBitmap = null;
        }
        if (backgroundDrawable instanceof BitmapDrawable) {
            setMyViewBackgroud(null);
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (maskBitmap != null) {
            hasImage = true;
            this.sourceBitmap = maskBitmap;
            if (this.sourceBitmap != null) {
                Bitmap bit = maskBitmap(this.sourceBitmap, createTiledBitmap(1024));
                bgImageView.setImageBitmap(bit);
            }

        } else {
            hasImage = false;
            setBackgroundColor(Color.WHITE);
        }
    }


    /**
     * Sample most recently handed to the editor bar listener in onStickerClicked; this view
     * recycles it on the next click and in recycleAll.
     */
    Bitmap filterBitmap;

    /**
     * Works on the sticker selected when the call is made; index and sticker are captured so a
     * later selection change does not redirect the result. Each call reloads the original photo
     * from its uri, so filters replace one another instead of stacking.
     */
    public void setFilter(FilterRes filter2) {
        filter = filter2;
        if (filter != null) {
            if (currentSticker == null) {
                return;
            }
            final int index = currentSticker.getIndex();
            final BitmapSticker sticker = currentSticker;

            final ImageInfo imageInfo = filterParams.get(index);

            AsyncBitmapLoader.loadBitmap(getContext(), imageInfo.getUri(), cropSize,
                    new OnBitmapLoadedListener() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            Bitmap filterBitmap = null;

                            Matrix m = new Matrix();
                            // Replays the stored flips before filtering, because the file on disk
                            // is unflipped. The horizontal flag gives scale(1,-1) followed by
                            // rotate 180, a left-right mirror; a non-zero flipDegree adds an
                            // up-down mirror. With both flags set, the photo ends up turned 180
                            // degrees.
                            if (imageInfo.getFlipDegree() > 0
                                    || imageInfo.isFlipHorizontal()) {
                                float x = bitmap.getWidth();
                                float y = bitmap.getHeight();
                                if (imageInfo.isFlipHorizontal()) {
                                    m.postScale(1, -1, x / 2, y / 2);
                                    m.postRotate(180, x / 2, y / 2);//后两个参数表示旋转（或缩放）的中心点
                                }
                                if (imageInfo.getFlipDegree() > 0) {
                                    m.postScale(1, -1, x / 2, y / 2);
                                }


                                Bitmap tempbitmap;

                                Bitmap src = bitmap;
                                tempbitmap = Bitmap
                                        .createBitmap(
                                                src,
                                                0,
                                                0,
                                                src.getWidth(),
                                                src.getHeight(),
                                                m, true);
                                // Bitmap.createBitmap can return the source itself, so the source
                                // is recycled only when a different bitmap came back; the same
                                // guard is applied to applyFilter's result below.
                                if (tempbitmap != src) {

                                    if (!src.isRecycled()) {
                                        src.recycle();
                                    }

                                }
                                filterBitmap = FilterHelper.applyFilter(context, tempbitmap, filter.getFilterType());
                                if (tempbitmap != filterBitmap) {
                                    if (!tempbitmap.isRecycled()) {
                                        tempbitmap.recycle();
                                    }
                                }
                            } else {
                                filterBitmap = FilterHelper.applyFilter(context, bitmap, filter.getFilterType());
                                if (filterBitmap != bitmap) {

                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }

                                }
                            }


                            if (sticker != null) {
                                sticker.setBitmap(filterBitmap);
                                // The sticker is switched to the new bitmap before the old list
                                // entry is recycled, so the canvas never keeps a recycled bitmap.
                                Bitmap preBitmap = bitmaps.get(index);
                                if (preBitmap != null && !preBitmap.isRecycled()) {
                                    preBitmap.recycle();
                                }
                                bitmaps.set(index, filterBitmap);
                            }
                            canvasView.invalidate();
                        }
                    });
        }
    }

    /**
     * Toggles the stored flipDegree between 0 and 180 so setFilter can replay the flip, then
     * mirrors the current bitmap top to bottom about its centre. The new bitmap replaces the old
     * one in both the sticker and the list, and the old one is recycled when a new copy was made.
     */
    public void flipVertical(float degree) {
        if (currentSticker != null) {
            int index = currentSticker.getIndex();
            Bitmap bitmap = bitmaps.get(index);
            if (bitmap == null) return;
            ImageInfo imageInfo = filterParams.get(index);
            if(imageInfo.getFlipDegree() == 0)
            {
                imageInfo.setFlipDegree(180);
            }
            else
            {
                imageInfo.setFlipDegree(0);
            }
            Matrix m = new Matrix();
            m.postScale(1, -1, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            Bitmap bitmap2 = Bitmap
                    .createBitmap(bitmap, 0,
                            0, bitmap.getWidth(),
                            bitmap.getHeight(), m,
                            true);

            if (bitmap2 != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            currentSticker.setBitmap(bitmap2);
            bitmaps.set(index, bitmap2);
            canvasView.invalidate();
        }

    }

    /**
     * scale(1,-1) followed by a 180-degree rotation about the centre equals scale(-1,1), a
     * left-right mirror. The isFlipHorizontal flag is toggled so setFilter reproduces the same
     * orientation.
     */
    public void flipHorizontal(float degree) {
        if (currentSticker != null) {
            int index = currentSticker.getIndex();
            Bitmap bitmap = bitmaps.get(index);
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            ImageInfo imageInfo = filterParams.get(index);
            imageInfo.setFlipHorizontal(!imageInfo.isFlipHorizontal());

            Matrix m = new Matrix();
            float x = bitmap.getWidth();
            float y = bitmap.getHeight();
            m.postScale(1, -1, x / 2, y / 2);
            m.postRotate(180, x / 2, y / 2);//后两个参数表示旋转（或缩放）的中心点

            Bitmap src = bitmap;
            Bitmap bitmap2 = Bitmap
                    .createBitmap(src, 0,
                            0, src.getWidth(),
                            src.getHeight(), m,
                            true);

            if (bitmap2 != src) {
                if (!src.isRecycled()) {
                    src.recycle();
                }
            }

            currentSticker.setBitmap(bitmap2);
            bitmaps.set(index, bitmap2);
            canvasView.invalidate();
        }
    }

    public void setPhotoEditorBarOnClickListener(FreeViewListener photoEditorBarListener) {
        this.photoEditorBarListener = photoEditorBarListener;
    }

    /**
     * Duplicates are not checked: a listener added twice is notified twice for each event.
     */
    public void addStickerListener(StickerCallBack stickerListener) {
        if (stickerListeners != null) {
            stickerListeners.add(stickerListener);
        }
    }

    public void clearStickerListeners() {
        if (stickerListeners != null) {
            stickerListeners.clear();
        }
    }

    /**
     * Removes only the stickers from the canvas; the bitmaps list and filterParams keep their
     * entries.
     */
    public void clearCanvas() {
        canvasView.clearStickers();
    }

    public void setCropSize(int size) {
        cropSize = size;
    }

    public void setCollageStyle(StyleImageRes collegeStyle) {
        collageStyle = collegeStyle;
        invalidate();
    }

    /**
     * Recycles every photo bitmap and clears the list shared with setImages, then releases the
     * background source, mask, extra, overlay and filter-sample bitmaps.
     */
    public void recycleAll() {
        if (bitmaps != null) {
            for (Bitmap bmp : bitmaps) {
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            bitmaps.clear();
        }

        if (bgImageView != null) {
            bgImageView.setImageBitmap(null);
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;

        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }

        // backgroundDrawable is not nulled here. setWhiteBackground at the end runs
        // setBackgroundColor, whose recycleDrawable call does nothing on the already-recycled
        // bitmap, and then clears the field.
        if (backgroundDrawable instanceof BitmapDrawable) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                bgImageView.setBackgroundDrawable(null);
            } else {
                setViewBackground(bgImageView, null);
            }
            recycleDrawable(backgroundDrawable);

        }

        if (extraBitmap != null) {
            if (!extraBitmap.isRecycled()) {
                extraBitmap.recycle();
            }
            extraBitmap = null;
        }


        if (overlayBitmap != null) {
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }

        if (filterBitmap != null) {
            if (!filterBitmap.isRecycled()) {
                filterBitmap.recycle();
            }
            filterBitmap = null;
        }

        if (emptyImageView != null) {
            emptyImageView = null;
        }

        // Routed through the setBackgroundColor override, which leaves bgImageView showing plain
        // white and bgColor set to white.
        setWhiteBackground();
    }

    ImageView emptyImageView;
}
