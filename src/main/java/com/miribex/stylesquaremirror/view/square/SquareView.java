/*
 * Editing canvas that stacks two background image views, a zoomable picture view, a touch pointer
 * and a sticker canvas. A picture given to setPictureImageBitmap is processed by ImageEffectTask
 * together with the current filter, effect and border resources, and each result replaces
 * filteredBitmap on the picture view. The filter, border, overlap and blur-overlay setters all
 * rerun that step. A new background goes onto the top view and fades in over the bottom one, which
 * takes the same drawable when the fade ends. renderBitmap and captureBitmap produce output, and a
 * capture also feeds the color straw, whose picks come back through onColorChanged. The view
 * recycles the picture, filtered and background bitmaps it holds, so callers must not use them
 * after clearing or replacing them.
 */
package com.miribex.stylesquaremirror.view.square;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.BorderResList;

import org.aurona.lib.filter.listener.OnFilterFinishedListener;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.widget.color.OnColorChangedListener;
import org.aurona.lib.widget.pointer.TouchPointView;
import org.aurona.lib.widget.straw.ColorStraw;

import square.sephiroth.android.library.imagezoom.ImageViewTouch;
import square.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * @description : 图片编辑画布，包含背景层、可缩放的图片层和贴纸层
 */

public class SquareView extends RelativeLayout implements ColorStraw.OnLockTouchListener, OnColorChangedListener {
    /**
     * Receives the view's own size change. When onSizeChanged moves the view up, oldh carries the
     * new top margin instead of the old height.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /** Gets the rendered square of a view that renders it in the background (the snap editor's). */
    public interface OnGetResultBitmapListener {
        void onGetResultBitmap(Bitmap bmp);
    }

    /**
     * Latest result of applyFilter. When replaced it is recycled, unless it is the same object as
     * pictureBitmap.
     */
    public Bitmap filteredBitmap;
    //图片滤镜,将可选的图片滤镜加入
    private WBRes filterRes;
    //边框资源
    private WBRes borderRes;
    //图片的特效样式
    private WBRes effectRes;
    //用于背景特效的更换
    private ImageView bgView;
    /**
     * Bottom background layer; it keeps showing the previous background while bgView fades in the
     * new one.
     */
    private ImageView bgTempView;
    /**
     * Current background drawable. A bitmap behind it is recycled by resetBackground and by
     * non-simple color changes.
     */
    public Drawable squareBackground;
    /**
     * Last chosen color. It is the start value of the color animation and the plain color both
     * layers get when a new picture is set.
     */
    public int backgroundColor = Color.WHITE;
    //阴影值
    private int shadowValue = 0;
    /**
     * Flipped by setShadow and cleared whenever a filter or border is set.
     */
    private boolean shadowEnabled = false;
    /**
     * Fades the top background layer from transparent to opaque; its duration and end listener are
     * set in initView.
     */
    AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);
    /**
     * Turns on antialiasing and bitmap filtering for renderBitmap's canvas, which smooths the
     * scaled background.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    //取色器是否开启
    private Boolean strawEnabled = false;
    private ColorStraw strawView = null;
    /**
     * Source picture and the input of every filter run; clearBitmaps recycles it.
     */
    private Bitmap pictureBitmap;
    //图片编辑区，wbimageviewtouch
    private ImageViewTouch picView;
    //显示触摸拾取颜色
    private TouchPointView pointerView;
    //贴纸画布
    StickerCanvasView stickerCanvasView;
    boolean overlapping = false;
    boolean defaultBorderUsed = false;
    boolean blurOverlay = false;
    private float maxScale = 3f;
    private float minScale = 1.0f;
    boolean feather = false;
    private Context context;
    /**
     * Hue rotation in degrees for the background layers; values beyond ±180 are clamped when the
     * filter is built.
     */
    private float hueValue = 0;
    private OnSizeChangedListener sizeListener;


    public SquareView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Limits value to the range -max..max; for example, clamp(250, 180) is 180 and clamp(-200,
     * 180) is -180.
     */
    protected static float clamp(float value, float max) {
        return Math.min(max, Math.max(-max, value));
    }

    //为 colorMatrix 增加色相旋转
    public static void applyHueRotation(ColorMatrix colorMatrix, float degrees) {
        // Degrees become radians after clamping, so 90 gives 0.5·π. Zero returns at once and
        // leaves the matrix unchanged.
        degrees = clamp(degrees, 180f) / 180f * (float) Math.PI;
        if (degrees == 0) {
            return;
        }
        float cosVal = (float) Math.cos(degrees);
        float sinVal = (float) Math.sin(degrees);
        // Luminance weights for red, green and blue. The rotation turns hue around the gray axis
        // while keeping each color's brightness.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // At 180 degrees cos is -1 and sin is about 0, so the first entry is 0.213 - 0.787 =
        // -0.574. At 0 degrees the diagonal entries would be 1 and all others 0.
        float[] mat = new float[]{
                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                0f, 0f, 0f, 1f, 0f,
                0f, 0f, 0f, 0f, 1f};
        // postConcat applies this rotation after whatever the matrix already did.
        colorMatrix.postConcat(new ColorMatrix(mat));
    }

    //produce a colorfilter
    public static ColorFilter createHueFilter(float hueValue) {
        // Starts from the identity matrix, so the filter only rotates hue; a value of 0 yields a
        // filter that leaves colors unchanged.
        ColorMatrix colorMatrix = new ColorMatrix();
        applyHueRotation(colorMatrix, hueValue);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * setBackground exists only from API 16, so callers check the SDK level before using this.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setViewBackground(ImageView imageView, Drawable drawable) {
        imageView.setBackground(drawable);
    }

    //应用图片滤镜（颜色滤镜）
    private void applyFilter(final OnFilterFinishedListener callback) {
        // Without a usable picture nothing is processed, and the callback fires at once.
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            ImageEffectTask.start(context, pictureBitmap, filterRes, effectRes,
                    borderRes, new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap afterBitmap) {
                            // The picture view lets go of the old filtered bitmap before it is
                            // recycled, so it never draws a recycled bitmap.
                            picView.setImageBitmapWithStatKeep(null);
                            // The check against pictureBitmap keeps the source from being recycled
                            // when both fields point to the same bitmap.
                            if (filteredBitmap != null && !filteredBitmap.isRecycled()
                                    && filteredBitmap != pictureBitmap) {
                                filteredBitmap.recycle();
                            }
                            filteredBitmap = afterBitmap;
                            picView.setImageBitmapWithStatKeep(filteredBitmap);
                            picView.invalidate();
                            // The callback runs only after the new bitmap has been placed on the
                            // picture view.
                            if (callback != null) {
                                callback.onFinished();
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateBackgroundColor(int to) {
        // ArgbEvaluator blends each color channel separately. Plain integer interpolation of
        // packed colors would pass through unrelated colors.
        ObjectAnimator anim = ObjectAnimator.ofInt(bgView, "backgroundColor",
                backgroundColor, to);
        anim.setDuration(800);
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_square, this, true);
        bgTempView = (ImageView) findViewById(R.id.img_bgTemp);
        bgView = (ImageView) findViewById(R.id.img_bg);
        //一个图片编辑区，提供图片的编辑
        picView = ((ImageViewTouch) findViewById(R.id.img_pic));
        picView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        pointerView = ((TouchPointView) findViewById(R.id.img_pointer));
        squareBackground = new ColorDrawable(Color.WHITE);
        fadeAnimation.setDuration(800);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // When the fade ends, the bottom layer lets go of the old background before that
                // background is recycled. The old bitmap is kept if it is also the new
                // background's bitmap. The bottom layer then takes the new background so both
                // layers match.
                Drawable oldBG = bgTempView.getBackground();
                setBackgroudBottom(null);
                if (oldBG instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) oldBG).getBitmap();
                    if (!(squareBackground instanceof BitmapDrawable) ||
                            (bmp != ((BitmapDrawable) squareBackground).getBitmap())) {
                        recycleDrawable(oldBG);
                    }
                }
                setBackgroudBottom(squareBackground);
            }
        });

        // The sticker canvas is set up and shown once, at construction.
        stickerCanvasView = (StickerCanvasView) findViewById(R.id.img_facial);
        stickerCanvasView.initCanvas();
        stickerCanvasView.showCanvas();
    }

    private void setBackgroudBottom(Drawable drawable) {
        // Below API 16 only the older setBackgroundDrawable is available.
        if (Build.VERSION.SDK_INT < 16) {
            bgTempView.setBackgroundDrawable(drawable);
        } else {
            setViewBackground(bgTempView, drawable);
        }
    }

    private void setBackgroudTop(Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16) {
            bgView.setBackgroundDrawable(drawable);
        } else {
            setViewBackground(bgView, drawable);
        }
    }

    //接受给定size 的大小，返回图片bitmap
    public Bitmap renderBitmap(int outputSize) {
        // Draws white first, then the background stretched over the whole square, then the picture
        // view's own render at the same size, which is recycled once drawn. The sticker canvas is
        // not part of the result. outputSize must be positive for createBitmap, and the caller
        // owns the returned bitmap.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap b = Bitmap.createBitmap(outputSize, outputSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.WHITE);
        if (squareBackground != null) {
            squareBackground.setBounds(0, 0, outputSize, outputSize);
            squareBackground.draw(canvas);
        }

        Bitmap outputBitmap = picView.renderBitmap(outputSize, outputSize);
        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            canvas.drawBitmap(outputBitmap, 0, 0, null);
            outputBitmap.recycle();
        }
        return b;
    }

    /**
     * Drops the resources and bitmaps first, then the background, then the picture view's state.
     */
    public void clearAll() {
        clearBitmaps();
        resetBackground();
        if (picView != null) {
            picView.clear();
        }
    }

    //recycle
    public void recycleDrawable(Drawable drawable) {
        // Only bitmap drawables are recycled; null and other drawables fall through untouched.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * The color straw calls this to stop the picture from moving while a color is being picked.
     */
    @Override
    public void onLockTouch(Boolean lockTouch) {
        picView.setLockTouch(lockTouch);
    }

    //设置图片滤镜
    public void setFilterRes(WBRes filterRes,
                             final OnFilterFinishedListener callback) {
        // A null resource is ignored, and in that case the callback is not called either.
        if (filterRes != null) {
            this.filterRes = filterRes;
            shadowEnabled = false;
            applyFilter(callback);
        }
    }

    //设置为空
    public void clearBitmaps() {
        // The picture view is emptied before its bitmaps are recycled. If filteredBitmap is the
        // same object as pictureBitmap, the second isRecycled check skips it.
        filterRes = null;
        borderRes = null;
        effectRes = null;

        picView.setImageBitmap(null);

        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            pictureBitmap.recycle();
            pictureBitmap = null;
        }
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
    }

    //设置颜色
    @Override
    public void onColorChanged(int color, boolean simpleColor) {
        // A simple color goes through setSquareBackground, with the fade and the hue filter. Any
        // other color is placed on both layers at once, after an old bitmap background has been
        // detached and recycled.
        backgroundColor = color;
        if (simpleColor) {
            setSquareBackground(new ColorDrawable(color));
        } else {
            if (squareBackground instanceof BitmapDrawable) {
                setBackgroudBottom(null);
                setBackgroudTop(null);
                recycleDrawable(squareBackground);
            }
            squareBackground = new ColorDrawable(color);
            setBackgroudBottom(squareBackground);
            setBackgroudTop(squareBackground);
        }
    }

    public void setBorder(WBRes borderRes,
                          OnFilterFinishedListener callback) {
        if (borderRes != null) {
            // Marking the border as chosen keeps setOverlapping and setBlurOverlay from clearing
            // it when they are turned off. A null resource is ignored.
            defaultBorderUsed = false;
            this.borderRes = borderRes;
            shadowEnabled = false;
            picView.setBorderRes(borderRes);
            // The frame is drawn onto the picture with the filter (ImageEffectTask).
            applyFilter(callback);
        }

    }

    public void resetBackground() {
        // Both layers drop the drawable before its bitmap is recycled. With squareBackground null,
        // renderBitmap draws only white behind the picture.
        setBackgroudBottom(null);
        setBackgroudTop(null);
        recycleDrawable(squareBackground);
        squareBackground = null;
    }

    //create a bitmap by this view
    public Bitmap captureBitmap() {
        // The bitmap has the view's size and holds only the picture. It is drawn with the picture
        // view's current matrix, so zoom and pan match the screen. The filtered version is
        // preferred and the rest stays transparent. The view must have a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(),
                this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        c.setDrawFilter(drawFilter);
        Matrix matrix = new Matrix();
        matrix.set(picView.getImageViewMatrix());
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            c.drawBitmap(filteredBitmap, matrix, null);
        } else if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            c.drawBitmap(pictureBitmap, matrix, null);
        } else {
            return bitmap;
        }
        return bitmap;

    }

    public void resetZoom() {
        if (picView != null) {
            picView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            picView.resetZoom();
        }

    }

    public void applyColorFilter() {
        // The hue filter goes onto the background drawable when one is set, otherwise onto the
        // image view itself. Each call builds a new filter from hueValue.
        if (bgView != null && bgView.getBackground() != null) {
            bgView.getBackground().setColorFilter(createHueFilter(hueValue));
        } else {
            bgView.setColorFilter(createHueFilter(hueValue));
        }

        if (bgTempView != null && bgTempView.getBackground() != null) {
            bgTempView.getBackground()
                    .setColorFilter(createHueFilter(hueValue));
        } else {
            bgTempView.setColorFilter(createHueFilter(hueValue));
        }

        bgView.invalidate();
        bgTempView.invalidate();
    }

    public ImageViewTouchBase.DisplayType getDisplayType() {
        if (picView != null) {
            return picView.getDisplayType();
        }
        // Without a picture view the fitted type is reported.
        return ImageViewTouchBase.DisplayType.FIT_TO_SCREEN;

    }


    public OnSizeChangedListener getSizeChanged() {
        return sizeListener;
    }

    public void setSizeChanged(OnSizeChangedListener listener) {
        sizeListener = listener;
    }

    public float getSizeScale() {
        return picView.getScale();
    }

    //贴纸管理器
    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvasView;
    }


    //屏幕剩余空间较大时上移视图
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Free height is the screen height less 150dp. The view moves up only when the leftover
        // dis lies between 90dp and 180dp, by 90dp - dis/2. For example, at density 3 on a 1920px
        // screen with h = 1080: available is 1470, dis is 390 > 270, shift is 270 - 195 = 75, so
        // topMargin drops by 75px. The layout params must be FrameLayout params, and the shift is
        // taken off the current margin each time.
        int availableHeight = ScreenInfoUtil.screenHeight(getContext())
                - ScreenInfoUtil.dip2px(getContext(), 150);
        int dis = availableHeight - h;
        if (dis > ScreenInfoUtil.dip2px(getContext(), 90)) {
            int shift = ScreenInfoUtil.dip2px(getContext(), 90) - dis / 2;
            if (shift > 0) {
                FrameLayout.LayoutParams lpw = (FrameLayout.LayoutParams) getLayoutParams();
                lpw.topMargin = lpw.topMargin - shift;
                oldh = lpw.topMargin;
            }
        }
        if (sizeListener != null) {
            sizeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setBackgroundTopColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Before API 11 the color is set at once, with no animation.
            bgView.setBackgroundColor(color);
        } else {
            animateBackgroundColor(color);
        }
        // Updated after the animation starts, because the animation starts from the previous
        // value.
        backgroundColor = color;
    }

    public void setBlurBgGradientShader(Shader shader) {
        picView.setBlurBgGradientShader(shader);
    }

    public void setBlurBgHueColorFilter(float value) {
        picView.setBlurBgHueColorFilter(value);
    }

    public void setBlurOverlay(boolean blurOverlay) {
        // Turning the overlay on without a border installs numbered border 1 as a default. Turning
        // it off removes the border only if it was that default. Either way the picture is
        // refiltered so the border change shows.
        this.blurOverlay = blurOverlay;
        if (this.blurOverlay) {
            if (borderRes == null) {
                defaultBorderUsed = true;
                borderRes = new BorderResList(getContext())
                        .createNumberedBorder(1);
                picView.setBorderRes(borderRes);
            }
            applyFilter(null);
            picView.setIsBlurOverlay(true);
        } else {
            if (defaultBorderUsed) {
                borderRes = null;
            }
            picView.setBorderRes(borderRes);
            applyFilter(null);
            picView.setIsBlurOverlay(false);
        }

    }

    /** Draws the picture in squares of intensity / 10 of its pixels (0: as it is). */
    public void setMosaicIntensity(int intensity) {
        picView.setMosaicIntensity(intensity);
    }

    /** Switches the picture between fitted into the square and filling it. */
    public void toggleDisplayType() {
        picView.setDisplayType(getDisplayType() == ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
                ? ImageViewTouchBase.DisplayType.FILL_SCREEN : ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
    }

    public void setFeatherBitmap(boolean feather) {
        this.feather = feather;
        if (picView != null) {
            picView.setIsFeather(feather);
        }
    }

    // 设置色相
    public void setHueValue(float value) {
        // Only stores the value; it takes effect at the next applyColorFilter, which
        // setSquareBackground calls.
        this.hueValue = value;
    }

    /**
     * Same default-border handling as setBlurOverlay; the two share the defaultBorderUsed flag.
     */
    public void setOverlapping(boolean overlapping) {
        this.overlapping = overlapping;
        if (this.overlapping) {
            if (borderRes == null) {
                defaultBorderUsed = true;
                borderRes = new BorderResList(getContext())
                        .createNumberedBorder(1);
                picView.setBorderRes(borderRes);
            }
            applyFilter(null);
            picView.setIsOverlapping(true);
        } else {
            if (defaultBorderUsed) {
                borderRes = null;
            }
            picView.setBorderRes(borderRes);
            applyFilter(null);
            picView.setIsOverlapping(false);
        }

    }

    public void setOverlay(boolean isOverlay) {
        picView.setIsOverlay(isOverlay);
    }

    public void setPictureImageBitmap(Bitmap pictureBitmap) {
        // A null or recycled bitmap is ignored. Otherwise clearAll first recycles the previous
        // picture, filtered result and background, and this view then owns the new bitmap until
        // the next clear.
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            // clear previous status
            this.clearAll();

            this.pictureBitmap = pictureBitmap;
            picView.setImageBitmap(this.pictureBitmap);
            // clearAll removed the backgrounds, so both layers get the last chosen color again.
            bgTempView.setBackgroundColor(backgroundColor);
            bgView.setBackgroundColor(backgroundColor);
        }
    }

    public void setRotateDegree(float degree) {
        if (picView != null) {
            picView.rotate(degree);
        }
    }

    public void setScale(float scale) {
        if (picView != null) {
            picView.zoomBy(scale);
        }
    }

    public void setShadow(int sdv) {
        shadowValue = sdv;
        // Each call with a positive value flips the state: from false, setShadow(5) gives true,
        // and a second setShadow(5) gives false. A value of 0 or less always turns it off.
        shadowEnabled = shadowValue > 0 && !shadowEnabled;
        picView.setIsShowShadow(shadowEnabled);
    }

    public void setSizeReversal(float scaleValue) {
        picView.flip(scaleValue);
    }

    public void setSizeRotation(float rotate) {
        picView.rotate(rotate);
    }

    public void setSizeRotationEnable(boolean enable) {
        picView.setRotationEnabled(enable);
    }

    public void setSizeScaleEnable(boolean enable) {
        picView.setScaleEnabled(enable);
    }

    public void setSquareBackground(Drawable drawable) {
        // The new drawable goes onto the top layer and fades in over the bottom one, which still
        // shows the old background. The fade's end listener then moves it to the bottom as well.
        squareBackground = drawable;
        setBackgroudTop(squareBackground);
        bgView.startAnimation(fadeAnimation);
        applyColorFilter();
    }


    //设置取材器的状态，是否用于拾取颜色
    public void setStrawable(Boolean enabled) {
        // Nothing happens if the state is unchanged. The straw is created on first use, with this
        // view as both its touch-lock and color listener.
        if (strawEnabled == enabled) {
            return;
        }

        strawEnabled = enabled;
        if (strawView == null) {
            strawView = new ColorStraw(context, pointerView);
            strawView.setListeners(this, this);
        }
        if (enabled) {
            // Sampling works on a capture of the picture as it is now, so later edits are not seen
            // until the straw is enabled again.
            Bitmap bmp = this.captureBitmap();
            if (bmp != null) {
                strawView.setBitmap(bmp);
            } else {
                enabled = false;
            }
        }
        strawView.setActive(enabled);
    }
}
