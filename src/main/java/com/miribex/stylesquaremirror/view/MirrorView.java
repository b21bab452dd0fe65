/*
 * Builds mirror-photo collages. One user photo sits in a pannable source pane, and flipped or
 * rotated copies of it fill neighbouring panes according to a LayoutType, with an optional shape
 * overlay and border on top. setFrameAndSize drives a layout change: layoutViews places and masks
 * the child views, setPictureImageBitmap loads the photo or a transformed copy, and the touch
 * views hand renders back through setMirrorImageBitmap or setTitlMirrorImageBitmap, which fill the
 * other panes. The two touch listeners share touchMode, lastPoint and lastSpacing to turn gestures
 * on any pane into moves of the source pane. createMirrorBitmap repeats the arrangement at export
 * size into a new bitmap, and many recycle steps first compare field references because several
 * bitmap fields can point to one object.
 */
package com.miribex.stylesquaremirror.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miribex.lib.border.BorderPatch;
import com.miribex.lib.border.BorderRenderer;
import com.miribex.lib.border.BorderTask;
import com.miribex.lib.border.TBorderRes;
import com.miribex.lib.frames.FramesViewProcess;
import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.IndexedImageRes;
import com.renlenia.android.library.imagezoom.MaskMirrorImageViewTouch;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;

/**
 * Container whose child views come from R.layout.view_mirror in initViews. Geometry, touch
 * routing, bitmap transforms and export all branch on layoutType, so a layout's behaviour is
 * spread across layoutViews, both touch listeners, setMirrorImageBitmap, setPictureImageBitmap and
 * createMirrorBitmap.
 */
public class MirrorView extends RelativeLayout {

    /**
     * Panel item stored by setFrameAndSize; getFrameWidth returns its index, or 0 while it is
     * null.
     */
    IndexedImageRes frameResource;
    /**
     * Size stored by setFrameAndSize. The class passes imageWidth where a vertical extent is
     * expected: it becomes layoutViews' height argument, createTiltedBitmap's height and
     * framesView.viewHeight. imageHeight fills the matching horizontal slots.
     */
    int imageWidth;
    int imageHeight;
    int outputSize = 612;

    FrameLayout imageLayout;
    /**
     * Overlay image drawn above the panes; it shows forwardBitmap, and setFrameAndSize hides it
     * for layouts that have no shape asset.
     */
    CustomImageView foregroundImageView;
    /**
     * Display-only mirror panes. setMirrorImageBitmap gives them transformed copies of the source
     * render, and each carries an ImageTouchListener that turns drags on it into moves of
     * mainTouchView.
     */
    CustomImageView mirrorImageView1;
    CustomImageView mirrorImageView2;
    CustomImageView mirrorImageView3;

    /**
     * Source pane the user pans and zooms; its bitmapListener sends renders to
     * setMirrorImageBitmap. In the heart 3D layouts it becomes a masked, rotated half fed by
     * setTitlMirrorImageBitmap.
     */
    private MaskMirrorImageViewTouch mainTouchView;
    /**
     * Extra masked panes. touchView2 to touchView4 are the three right-hand slices of the
     * FOURSCREEN5-8 layouts, and touchView2 is also the second heart half. Their
     * MirrorTouchListener moves mainTouchView or backgroundTouchView.
     */
    private MaskMirrorImageViewTouch touchView2;
    private MaskMirrorImageViewTouch touchView3;
    private MaskMirrorImageViewTouch touchView4;
    /**
     * Source pane for the heart 3D layouts. It is sized to one unrotated half, zoom and translate
     * target it in those layouts, and its bitmapListener feeds setTitlMirrorImageBitmap.
     */
    private MaskMirrorImageViewTouch backgroundTouchView;
    /**
     * Border overlay. Its bitmap field is recycled and nulled by setBorder, applyBorder and
     * createMirrorBitmap before a new border is produced, and clearBitmaps sets the reference
     * itself to null.
     */
    private FramesViewProcess framesView;

    /**
     * Transformed copy of pictureBitmap that the source pane shows in layouts where that pane is
     * itself mirrored. Bitmap.createBitmap with an identity matrix can return its source, so this
     * may be the same object as pictureBitmap.
     */
    Bitmap flippedBitmap;
    /**
     * Asset path of the current overlay. setForwardImage stores it, and setBorder and
     * createMirrorBitmap reload the overlay from it.
     */
    String forwardImagePath;
    /**
     * Overlay bitmap. applyBorder paints the border patch into it, and createMirrorBitmap
     * stretches it over the whole export.
     */
    Bitmap forwardBitmap;
    /**
     * Transformed copies of the source render that are shown in the mirror panes or touch views.
     * Any of the three can alias the render itself or pictureBitmap, which is why releases compare
     * them first.
     */
    Bitmap mirrorBitmap;
    /**
     * The user photo as last passed to setPictureImageBitmap or setPictrueImageBitmapWithStatKeep.
     */
    Bitmap pictureBitmap;
    Bitmap titleBitmap;
    Bitmap cornerBitmap;
    private TBorderRes borderRes;
    /**
     * Read only through getRadius; nothing in this class assigns it after this initializer.
     */
    private float radius = -1.0F;
    StickerCanvasView facialStickerView;

    Context context;
    /**
     * Notified from onSizeChanged with the same four sizes the framework passes.
     */
    private SizeChangedListener sizeChangedListener;
    /**
     * Receives true on every event handled by either touch listener, before the action is decoded;
     * no call with false is made here.
     */
    public TouchStateListener touchStateListener;

    /**
     * Tilt in degrees for the heart 3D layouts. A negative value rotates counter-clockwise on
     * screen because y grows downward, as rotatePoint shows.
     */
    final float defaultRotation = -16.0F;
    final float marginRatio = 0.062037036F;
    /**
     * Width fractions used by layoutThreeSplit and the FOURSCREEN5-8 export. For a 1080-pixel
     * width, thirdWidthRatio gives a 267-pixel offset and quarterWidthRatio gives a 304-pixel side
     * slice.
     */
    final float thirdWidthRatio = 0.24722221F;
    final float quarterWidthRatio = 0.28148147F;
    /**
     * Fraction of the view that the unrotated heart box occupies: a 1000 x 1000 view gives an 890
     * x 890 box centred with 55-pixel margins.
     */
    final float heartScale = 0.89F;
    /**
     * Angle used by layoutHeart3D, getMirrorPoints and the heart render transforms. layoutViews
     * and setMirrorImageBitmap reset it to 0, and the heart paths set it back to defaultRotation.
     */
    float rotationAngle = defaultRotation;
    LayoutType layoutType = LayoutType.LEFTRIGHT;
    /**
     * Set to 1 whenever setPictureImageBitmap accepts a usable bitmap; nothing else in this class
     * reads or changes it.
     */
    public int imageState = 1;
    public Boolean isRefresh = false;
    public int selectedIndex = -1;
    public boolean isEdited = false;

    // 1: drag, 2: a second finger was lifted, 3: pinch zoom
    int touchMode = 0;
    /**
     * Finger position from the previous event. Drag deltas are event position minus this, and it
     * is updated after each translating move so that successive moves add up.
     */
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing from the previous pinch step. Each move zooms by new/last: a spread from 200
     * to 220 pixels calls zoomBy(1.1), and the spacing becomes the new baseline.
     */
    float lastSpacing = 1.0F;
    float startRotation;

    public interface TouchStateListener {
        void onTouchStateChanged(boolean isTouching);
    }

    /**
     * Layout identifiers matched by name in every if chain of the class. A constant that no chain
     * lists only gets the common setup in layoutViews and renders nothing in createMirrorBitmap,
     * so a new layout must be added to each chain that should handle it.
     */
    public enum LayoutType {
        LEFTRIGHT, RIGHTLEFT, TOPBOTTOM, BOTTOMTOP,
        LEFTBOTTOM, TOPRIGHT,
        LEFTLEFT, RIGHTRIGHT,
        TOPTOP,
        FOURLEFTLEFT, FOURRIGHTRIGHT,
        FOURLEFTRIGHT, FOURRIGHTLEFT,
        FOURTOPBOTTOM, FOURBOTTOMTOP, FOURTOPTOP, FOURBOTTOMBOTTOM,
        REFLACTIONLEFTRIGHT, REFLACTIONRIGHTLEFT, REFLACTIONLEFT, REFLACTIONRIGHT,
        THREEVERTICAL, THREEHHORIZONTAL,
        Heart3DLEFTRIGHT, Heart3DRIGHTLEFT, Heart3DLEFTRIGHTTEXT, Heart3DRIGHTLEFTTEXT, Heart3DLEFTRIGHTQBT, Heart3DRIGHTLEFTQBT,
        BUTTERFLY3DLEFTRIGHT, BUTTERFLY3DRIGHTLEFT, TAOXINLEFTRIGHT, TAOXINRIGHTLEFT,
        FOURSCREEN1, FOURSCREEN2, FOURSCREEN3, FOURSCREEN4, FOURSCREEN5, FOURSCREEN6, FOURSCREEN7, FOURSCREEN8,
        PAGELEFTRIGHT, PAGERIGHTLEFT, BOOKLEFTRIGHT, BOOKRIGHTLEFT, STAMP2,
        HEARTLEFTRIGHT, HEARTRIGHTLEFT,
        LEAF3DLEFTRIGHT, LEAF3DRIGHTLEFT,
        BAT3DLEFTRIGHT, BAT3DRIGHTLEFT,
        HEARTDBLEFTRIGHT, HEARTDBRIGHTLEFT,
        HEART_MERRY3DLEFTRIGHT, HEART_MERRY3DRIGHTLEFT,
        FOURSCREEN5_MERRY, FOURSCREEN6_MERRY, FOURSCREEN7_MERRY, FOURSCREEN8_MERRY
    }

    /**
     * Callback fired from onSizeChanged with the new and old dimensions.
     */
    public interface SizeChangedListener {
        void onViewSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Each constructor stores the context and runs initViews. Every other method dereferences the
     * child-view fields that initViews fills, so they depend on this having run.
     */
    public MirrorView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public MirrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

    /**
     * Euclidean distance between pointers 0 and 1: touches at (0,0) and (30,40) give 50. It needs
     * a second pointer; both callers run inside a try block.
     */
    @SuppressLint("FloatMath")
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stretches src to exactly w x h, scaling each axis on its own, so the aspect ratio is not
     * kept: 100 x 50 to 200 x 200 scales x by 2 and y by 4. With scales of 1 createBitmap can hand
     * back src, which is why callers compare before recycling.
     */
    public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
        int src_w = src.getWidth();
        int src_h = src.getHeight();
        float scale_w = ((float) w) / src_w;
        float scale_h = ((float) h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        Bitmap output = Bitmap.createBitmap(src, 0, 0, src_w, src_h, matrix, true);
        return output;

    }

    /**
     * Rotates point about center by angle degrees with the usual rotation matrix. With y pointing
     * down, a positive angle turns clockwise on screen: (10,0) about the origin by 90 gives
     * (0,10). The result is truncated toward zero into an int Point.
     */
    private Point rotatePoint(PointF point, PointF center, double angle) {
        double rad = Math.toRadians(angle);
        float tempX = point.x;
        float tempY = point.y;
        float tempCenterX = center.x;
        float tempCenterY = center.y;
        float dx = tempX - tempCenterX;
        float dy = tempY - tempCenterY;
        float p1X = (float) Math.cos(rad) * dx - (float) Math.sin(rad) * dy + tempCenterX;
        float p1Y = dx * (float) Math.sin(rad) + dy * (float) Math.cos(rad) + tempCenterY;
        Point p1 = new Point((int) p1X, (int) p1Y);
        return p1;
    }

    /**
     * Sizes and places the panes for layoutType inside a height x width area by giving each view
     * new FrameLayout params. All use LEFT gravity, and their margins serve as absolute offsets.
     * The common reset at the top means each branch only sets what differs from the two-pane
     * default.
     */
    private void layoutViews(int height, int width) {

        // Layouts outside this list don't keep a flipped source copy between calls, so it is
        // recycled here. When it is the same object as pictureBitmap it is left alone, because the
        // photo still owns it; the field is nulled either way.
        if (layoutType != LayoutType.FOURLEFTRIGHT &&
                layoutType != LayoutType.FOURRIGHTLEFT &&
                layoutType != LayoutType.FOURTOPBOTTOM &&
                layoutType != LayoutType.FOURBOTTOMTOP &&
                layoutType != LayoutType.FOURTOPTOP &&
                layoutType != LayoutType.FOURBOTTOMBOTTOM &&
                layoutType != LayoutType.REFLACTIONLEFTRIGHT) {
            if (pictureBitmap != flippedBitmap) {
                if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                    flippedBitmap.recycle();
                }
            }

            flippedBitmap = null;
        }

        // Two-pane default: overlay and first mirror pane visible, extra panes hidden, masks
        // removed. Branches below change only what their layout needs.
        foregroundImageView.setVisibility(VISIBLE);
        mirrorImageView1.setVisibility(VISIBLE);
        mirrorImageView2.setVisibility(INVISIBLE);
        mirrorImageView3.setVisibility(INVISIBLE);
        touchView2.setVisibility(INVISIBLE);
        touchView3.setVisibility(INVISIBLE);
        touchView4.setVisibility(INVISIBLE);
        mainTouchView.setPath(null);
        touchView2.setPath(null);
        // Cleared before the heart check so non-heart layouts start untilted. layoutHeart3D reads
        // rotationAngle, so the heart value must be restored before that call.
        rotationAngle = 0;

        // Only the heart layouts route mainTouchView's custom touches to MirrorTouchListener,
        // which moves backgroundTouchView; every other layout removes that listener.
        if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT ||
                layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            rotationAngle = defaultRotation;
            mainTouchView.setOnCustomTouchListener(new MirrorTouchListener());
        } else {
            mainTouchView.setOnCustomTouchListener(null);
        }

        // Source on the left half, mirror pane on the right. Halves use (width/2 + 0.5) truncated,
        // so an odd width of 721 gives two 361-pixel panes reaching 722.
        if (layoutType == LayoutType.LEFTRIGHT || layoutType == LayoutType.LEFTLEFT ||
                layoutType == LayoutType.TAOXINLEFTRIGHT ||
                layoutType == LayoutType.BUTTERFLY3DLEFTRIGHT ||
                layoutType == LayoutType.BOOKLEFTRIGHT ||
                layoutType == LayoutType.HEARTLEFTRIGHT ||
                layoutType == LayoutType.LEAF3DLEFTRIGHT ||
                layoutType == LayoutType.BAT3DLEFTRIGHT ||
                layoutType == LayoutType.HEARTDBLEFTRIGHT) {
            int mainWidth = (int) ((float) width / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth, height);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth, height);
            mainLayoutParams.setMargins(mainWidth, 0, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);
        } else if (layoutType == LayoutType.RIGHTLEFT || layoutType == LayoutType.RIGHTRIGHT
                || layoutType == LayoutType.TAOXINRIGHTLEFT
                || layoutType == LayoutType.BUTTERFLY3DRIGHTLEFT ||
                layoutType == LayoutType.BOOKRIGHTLEFT || layoutType == LayoutType.HEARTRIGHTLEFT ||
                layoutType == LayoutType.LEAF3DRIGHTLEFT || layoutType == LayoutType.BAT3DRIGHTLEFT ||
                layoutType == LayoutType.HEARTDBRIGHTLEFT) {

            // Same halves as above with the sides swapped: source on the right at x = mainWidth,
            // mirror pane on the left.
            int mainWidth = (int) ((float) width / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth, height);
            mainLayoutParams2.setMargins(mainWidth, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth, height);
            mainLayoutParams.setMargins(0, 0, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

            // RIGHTRIGHT reuses this geometry and additionally sets mainTouchView's
            // horizontal-mirror flag. Nothing in this class sets the flag back to false.
            if (layoutType == LayoutType.RIGHTRIGHT) {
                mainTouchView.setIsHorizontalMirror(true);
            }
        } else if (layoutType == LayoutType.TOPBOTTOM || layoutType == LayoutType.TOPTOP) {
            int mainWidth = width;
            int mainHeight = (int) ((float) height / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth, mainHeight);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth, mainHeight);
            mainLayoutParams.setMargins(0, mainHeight, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

        } else if (layoutType == LayoutType.BOTTOMTOP) {
            int mainWidth = width;
            int mainHeight = (int) ((float) height / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth, mainHeight);
            mainLayoutParams2.setMargins(0, mainHeight, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth, mainHeight);
            mainLayoutParams.setMargins(0, 0, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

        } else if (layoutType == LayoutType.LEFTBOTTOM) {
            int mainWidth2 = (int) ((float) width / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2, height);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2, height);
            mainLayoutParams.setMargins(mainWidth2, 0, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

        } else if (layoutType == LayoutType.TOPRIGHT) {
            int topHeight = (int) ((float) height / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(width, topHeight);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(width, topHeight);
            mainLayoutParams.setMargins(0, topHeight, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);
        } else if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT ||
                layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {

            // rotationAngle was set to defaultRotation above, so the heart halves are laid out
            // tilted.
            layoutHeart3D(height, width);

        } else if (layoutType == LayoutType.FOURSCREEN1 || layoutType == LayoutType.FOURSCREEN2 ||
                layoutType == LayoutType.FOURSCREEN3 || layoutType == LayoutType.FOURSCREEN4) {
            mirrorImageView1.setVisibility(VISIBLE);
            mirrorImageView2.setVisibility(VISIBLE);
            mirrorImageView3.setVisibility(VISIBLE);

            int labelWidth = (int) ((float) width / 4 + 0.5f);
            int labelHeight = (int) ((float) height + 0.5f);
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(labelWidth,
                    labelHeight);
            imgLayoutParams.setMargins(0, 0, 0, 0);
            imgLayoutParams.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(imgLayoutParams);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            imgLayoutParams = new FrameLayout.LayoutParams(labelWidth,
                    labelHeight);
            imgLayoutParams.setMargins(labelWidth, 0, 0, 0);
            imgLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(imgLayoutParams);

            imgLayoutParams = new FrameLayout.LayoutParams(labelWidth,
                    labelHeight);
            imgLayoutParams.setMargins(labelWidth * 2, 0, 0, 0);
            imgLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView2.setLayoutParams(imgLayoutParams);

            imgLayoutParams = new FrameLayout.LayoutParams(labelWidth,
                    labelHeight);
            imgLayoutParams.setMargins(labelWidth * 3, 0, 0, 0);
            imgLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView3.setLayoutParams(imgLayoutParams);

            mirrorImageView3.invalidate();
        } else if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 ||
                layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8 ||
                layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY ||
                layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
            // Four skewed slices that use the touch views instead of the mirror image views.
            layoutThreeSplit(height, width);
        } else if (layoutType == LayoutType.FOURLEFTRIGHT || layoutType == LayoutType.FOURRIGHTLEFT ||
                layoutType == LayoutType.FOURTOPBOTTOM || layoutType == LayoutType.FOURBOTTOMTOP
                || layoutType == LayoutType.FOURTOPTOP || layoutType == LayoutType.FOURBOTTOMBOTTOM
                || layoutType == LayoutType.FOURLEFTLEFT || layoutType == LayoutType.FOURRIGHTRIGHT) {
            // 2 x 2 grid: source top-left, mirror panes top-right, bottom-left and bottom-right. A
            // 720 x 720 view gives four 360 x 360 cells.
            mirrorImageView2.setVisibility(VISIBLE);
            mirrorImageView3.setVisibility(VISIBLE);
            int mainWidth2 = (int) ((float) width / 2 + 0.5f);
            int mainHeight2 = (int) ((float) height / 2 + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(mainWidth2, 0, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

            mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(0, mainHeight2, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView2.setLayoutParams(mainLayoutParams);

            mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(mainWidth2, mainHeight2, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView3.setLayoutParams(mainLayoutParams);

            // FOURRIGHTRIGHT differs from FOURLEFTLEFT here only in the mirror flag on
            // mainTouchView.
            if (layoutType == LayoutType.FOURRIGHTRIGHT) {
                mainTouchView.setIsHorizontalMirror(true);
            }
        } else if (layoutType == LayoutType.PAGELEFTRIGHT) {

            // The panes are all hidden and then the two used panes are shown again, so only
            // mainTouchView and mirrorImageView1 end up visible.
            mirrorImageView1.setVisibility(INVISIBLE);
            mirrorImageView2.setVisibility(INVISIBLE);
            mirrorImageView3.setVisibility(INVISIBLE);

            int mLeftLeftRight = (int) (49f * width / 720f);
            int mLeftTopRight = (int) (70f * height / 720f);

            mainTouchView.setVisibility(VISIBLE);
            mirrorImageView1.setVisibility(VISIBLE);

            int mainWidth2 = (int) (width * 0.4625f + 0.5f);
            int mainHeight2 = (int) (height * 0.8055556f + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams2.setMargins(mLeftLeftRight, mLeftTopRight, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(mLeftLeftRight + mainWidth2, mLeftTopRight, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

        } else if (layoutType == LayoutType.PAGERIGHTLEFT) {
            mirrorImageView1.setVisibility(INVISIBLE);
            mirrorImageView2.setVisibility(INVISIBLE);
            mirrorImageView3.setVisibility(INVISIBLE);

            int mLeftLeftRight = (int) (49f * width / 720f);
            int mLeftTopRight = (int) (70f * height / 720f);

            mainTouchView.setVisibility(VISIBLE);
            mirrorImageView1.setVisibility(VISIBLE);

            int mainWidth2 = (int) (width * 0.4625f + 0.5f);
            int mainHeight2 = (int) (height * 0.8055556f + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams2.setMargins(mLeftLeftRight + mainWidth2, mLeftTopRight, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(mLeftLeftRight, mLeftTopRight, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

        } else if (layoutType == LayoutType.STAMP2) {
            mirrorImageView1.setVisibility(INVISIBLE);
            mirrorImageView2.setVisibility(INVISIBLE);
            mirrorImageView3.setVisibility(INVISIBLE);

            int mLeftLeftRight = (int) (75f * width / 720f);
            int mLeftTopRight = (int) (70f * width / 720f);

            mainTouchView.setVisibility(VISIBLE);
            mirrorImageView1.setVisibility(VISIBLE);

            int mainWidth2 = (int) (width * 0.4f + 0.5f);
            int mainHeight2 = (int) (height * 0.8055556f + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams2.setMargins(mLeftLeftRight, mLeftTopRight, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(mLeftLeftRight + mainWidth2, mLeftTopRight, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

        } else if (layoutType == LayoutType.REFLACTIONLEFTRIGHT || layoutType == LayoutType.REFLACTIONRIGHTLEFT) {
            mirrorImageView2.setVisibility(VISIBLE);
            mirrorImageView3.setVisibility(VISIBLE);

            int mainWidth2 = (int) ((float) width / 2 + 0.5f);
            int mainHeight2 = (int) ((float) height * 0.65f + 0.5f);
            int mirrorHeight2 = (int) ((float) height * 0.35f + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams.setMargins(mainWidth2, 0, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

            mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mirrorHeight2);
            mainLayoutParams.setMargins(0, mainHeight2, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView2.setLayoutParams(mainLayoutParams);

            mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mirrorHeight2);
            mainLayoutParams.setMargins(mainWidth2, mainHeight2, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView3.setLayoutParams(mainLayoutParams);

            if (layoutType == LayoutType.REFLACTIONRIGHTLEFT) {
                mainTouchView.setIsHorizontalMirror(true);
            }
        } else if (layoutType == LayoutType.REFLACTIONLEFT ||
                layoutType == LayoutType.REFLACTIONRIGHT) {

            int mainWidth2 = width;
            int mainHeight2 = (int) ((float) height * 0.65f + 0.5f);
            int mirrorHeight2 = (int) ((float) height * 0.35f + 0.5f);

            FrameLayout.LayoutParams mainLayoutParams2 = new FrameLayout.LayoutParams(mainWidth2,
                    mainHeight2);
            mainLayoutParams2.setMargins(0, 0, 0, 0);
            mainLayoutParams2.gravity = Gravity.LEFT;
            mainTouchView.setLayoutParams(mainLayoutParams2);
            mainTouchView.resetZoom();
            mainTouchView.setFitToScreen(true);

            FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(mainWidth2,
                    mirrorHeight2);
            mainLayoutParams.setMargins(0, mainHeight2, 0, 0);
            mainLayoutParams.gravity = Gravity.LEFT;
            mirrorImageView1.setLayoutParams(mainLayoutParams);

            if (layoutType == LayoutType.REFLACTIONRIGHT) {
                mainTouchView.setIsHorizontalMirror(true);
            }
        }
    }

    /**
     * Midpoint of pointers 0 and 1. It is stored in midPoint when a second finger lands.
     */
    private void setMidPoint(PointF point, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    /**
     * Touch handler of the three mirror image views. It turns a drag on a copy into a translation
     * of mainTouchView, negating an axis where that copy is flipped so the picture seems to follow
     * the finger. It returns true for every event, and exceptions are only printed.
     */
    private class ImageTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (touchStateListener != null) {
                touchStateListener.onTouchStateChanged(true);
            }

            try {
                // Masking drops the pointer index from the action, so a second finger's down or up
                // matches POINTER_DOWN or POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                        break;
                    // Pinch start: the current spacing becomes the zoom baseline and mode 3 stops
                    // translation until a finger lifts.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastSpacing = getFingerSpacing(event);
                        startRotation = getFingerAngle(event);
                        touchMode = 3;
                        setMidPoint(midPoint, event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // After a finger lift the first move restarts the drag from the current
                        // position. Without this, the remaining finger would jump by its distance
                        // from the old lastPoint.
                        if (touchMode == 2) {
                            touchMode = 1;
                            lastPoint.set(event.getX(), event.getY());
                        }
                        if (touchMode == 3) {
                            float newSpacing = getFingerSpacing(event);
                            // The scale is relative to the previous move, so the zoom builds up
                            // step by step: spacings 200, 220 and 242 give two calls of
                            // zoomBy(1.1).
                            float scale = (newSpacing) / lastSpacing;
                            if (event.getPointerCount() > 1) {
                                mainTouchView.zoomBy(scale);
                            } else {
                                touchMode = 1;
                            }
                            lastSpacing = newSpacing;

                        }
                        // A pinch in progress translates nothing; only mode 1 falls through to the
                        // drag code.
                        if (touchMode != 1) {
                            break;
                        }
                        // The copy is the source flipped horizontally, so x is negated: a 10-pixel
                        // drag to the right on the copy moves the source by -10 in x.
                        if (layoutType == LayoutType.LEFTRIGHT ||
                                layoutType == LayoutType.TAOXINLEFTRIGHT ||
                                layoutType == LayoutType.BUTTERFLY3DLEFTRIGHT ||
                                layoutType == LayoutType.BOOKLEFTRIGHT ||
                                layoutType == LayoutType.PAGELEFTRIGHT ||
                                layoutType == LayoutType.STAMP2 ||
                                layoutType == LayoutType.HEARTLEFTRIGHT ||
                                layoutType == LayoutType.BAT3DLEFTRIGHT ||
                                layoutType == LayoutType.LEAF3DLEFTRIGHT ||
                                layoutType == LayoutType.HEARTDBLEFTRIGHT) {
                            mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() -
                                    lastPoint.y);

                        } else if (layoutType == LayoutType.RIGHTLEFT
                                || layoutType == LayoutType.TAOXINRIGHTLEFT
                                || layoutType == LayoutType.BUTTERFLY3DRIGHTLEFT ||
                                layoutType == LayoutType.BOOKRIGHTLEFT ||
                                layoutType == LayoutType.PAGERIGHTLEFT ||
                                layoutType == LayoutType.HEARTRIGHTLEFT
                                || layoutType == LayoutType.BAT3DRIGHTLEFT ||
                                layoutType == LayoutType.LEAF3DRIGHTLEFT ||
                                layoutType == LayoutType.HEARTDBRIGHTLEFT) {

                            mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() -
                                    lastPoint.y);

                        } else if (layoutType == LayoutType.LEFTLEFT
                                || layoutType == LayoutType.RIGHTRIGHT
                                || layoutType == LayoutType.TOPTOP
                                || layoutType == LayoutType.FOURRIGHTRIGHT
                                || layoutType == LayoutType.FOURLEFTLEFT) {
                            // These copies are not flipped, so the drag delta passes through
                            // unchanged.
                            mainTouchView.translateBy(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                        } else if (layoutType == LayoutType.TOPBOTTOM
                                || layoutType == LayoutType.REFLACTIONLEFT
                                || layoutType == LayoutType.REFLACTIONRIGHT) {
                            // Vertically flipped copies: x passes through and y is negated.
                            mainTouchView.translateBy(event.getX() - lastPoint.x, lastPoint.y - event.getY());
                        } else if (layoutType == LayoutType.BOTTOMTOP) {
                            mainTouchView.translateBy(event.getX() - lastPoint.x, lastPoint.y - event.getY());
                        } else if (layoutType == LayoutType.LEFTBOTTOM) {
                            mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                        } else if (layoutType == LayoutType.TOPRIGHT) {
                            mainTouchView.translateBy(event.getX() - lastPoint.x, lastPoint.y - event.getY());
                        } else if (layoutType == LayoutType.FOURLEFTRIGHT
                                || layoutType == LayoutType.FOURRIGHTLEFT
                                || layoutType == LayoutType.FOURTOPBOTTOM
                                || layoutType == LayoutType.FOURBOTTOMTOP
                                || layoutType == LayoutType.REFLACTIONLEFTRIGHT
                                || layoutType == LayoutType.REFLACTIONRIGHTLEFT) {
                            // Grid layouts: v identifies the touched copy. The top-right copy
                            // negates x, the bottom-left negates y, and the bottom-right negates
                            // both.
                            if (v == mirrorImageView1) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView2) {
                                mainTouchView.translateBy(event.getX() - lastPoint.x, lastPoint.y - event.getY());
                            } else if (v == mirrorImageView3) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), lastPoint.y - event.getY());
                            }
                        } else if (layoutType == LayoutType.FOURBOTTOMBOTTOM
                                || layoutType == LayoutType.FOURTOPTOP) {
                            // In these two grids the top-right and bottom-left copies are
                            // horizontal mirrors, and the bottom-right shows the source unflipped.
                            if (v == mirrorImageView1) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView2) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView3) {
                                mainTouchView.translateBy(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            }
                        } else if (layoutType == LayoutType.FOURSCREEN1
                                || layoutType == LayoutType.FOURSCREEN2) {
                            // Column pattern mirror, original, mirror for panes 1 to 3, matching
                            // the bitmaps setMirrorImageBitmap assigns for FOURSCREEN1 and
                            // FOURSCREEN2.
                            if (v == mirrorImageView1) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView2) {
                                mainTouchView.translateBy(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView3) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            }
                        } else if (layoutType == LayoutType.FOURSCREEN3
                                || layoutType == LayoutType.FOURSCREEN4) {
                            // Column pattern original, mirror, mirror, matching FOURSCREEN3 and
                            // FOURSCREEN4 in setMirrorImageBitmap.
                            if (v == mirrorImageView1) {
                                mainTouchView.translateBy(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView2) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            } else if (v == mirrorImageView3) {
                                mainTouchView.translateBy(lastPoint.x - event.getX(), event.getY() - lastPoint.y);
                            }
                        }
                        // The baseline moves so that the next move translates only by its own
                        // step.
                        lastPoint.set(event.getX(), event.getY());
                        break;
                }


            } catch (Exception exception) {
                System.out.println("error:" + exception.getMessage());
            }

            return true;
        }


    }

    /**
     * Custom touch handler of touchView2 to touchView4, and of mainTouchView in heart layouts.
     * Heart drags move backgroundTouchView only when they start inside the touched pane's mask.
     * FOURSCREEN5-8 drags move mainTouchView, negating x on the slices that show the mirrored
     * copy.
     */
    private class MirrorTouchListener implements MaskMirrorImageViewTouch.CustomTouchListener {


        @Override
        public boolean onTouch2(View v, MotionEvent event) {
            if (touchStateListener != null) {
                touchStateListener.onTouchStateChanged(true);
            }

            try {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastSpacing = getFingerSpacing(event);
                        startRotation = getFingerAngle(event);
                        touchMode = 3;
                        setMidPoint(midPoint, event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 2) {
                            touchMode = 1;
                            lastPoint.set(event.getX(), event.getY());
                        }
                        if (touchMode == 3) {
                            float newSpacing = getFingerSpacing(event);
                            float scale = (newSpacing) / lastSpacing;


                            if (event.getPointerCount() > 1) {
                                MaskMirrorImageViewTouch tempView;
                                // Heart layouts pan and zoom the hidden full picture in
                                // backgroundTouchView, so the pinch is applied there; every other
                                // layout zooms mainTouchView.
                                if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                                        || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT
                                        || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
                                    tempView = backgroundTouchView;
                                } else {
                                    tempView = mainTouchView;
                                }
                                tempView.zoomBy(scale);

                            } else {
                                touchMode = 1;
                            }
                            lastSpacing = newSpacing;


                        }
                        if (touchMode != 1) {
                            break;
                        }
                        if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                                || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT ||
                                layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
                            // Each heart half takes a drag only inside its mask path. touchView2
                            // shows the flipped half, so its x delta is negated.
                            if (v == mainTouchView) {
                                if (isInsidePath(event.getX(), event.getY(), mainTouchView.getPath())) {
                                    backgroundTouchView.translateBy((event.getX() - lastPoint.x), event.getY() - lastPoint.y);
                                } else {
                                    // Reports the event as unhandled; lastPoint is not advanced on
                                    // this path.
                                    return false;
                                }
                            }

                            if (v == touchView2) {
                                if (isInsidePath(event.getX(), event.getY(), touchView2.getPath())) {
                                    backgroundTouchView.translateBy((lastPoint.x - event.getX()), event.getY() - lastPoint.y);
                                } else {
                                    return false;
                                }
                            }

                        }


                        // For FOURSCREEN5 and 6, touchView2 and touchView4 show the mirrored copy
                        // and touchView3 the original. For 7 and 8, touchView2 is the original and
                        // the other two are mirrored, so x is negated on the mirrored slices.
                        if (v == touchView2) {
                            if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 || layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY) {
                                mainTouchView.translateBy((lastPoint.x - event.getX()), event.getY() - lastPoint.y);
                            } else if (layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8 || layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
                                mainTouchView.translateBy((event.getX() - lastPoint.x), event.getY() - lastPoint.y);
                            }
                        }
                        if (v == touchView3) {
                            if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 || layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY) {
                                mainTouchView.translateBy((event.getX() - lastPoint.x), event.getY() - lastPoint.y);
                            } else if (layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8 || layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
                                mainTouchView.translateBy((lastPoint.x - event.getX()), event.getY() - lastPoint.y);
                            }
                        }
                        if (v == touchView4) {
                            if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 || layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY) {
                                mainTouchView.translateBy((lastPoint.x - event.getX()), event.getY() - lastPoint.y);
                            } else if (layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8 || layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
                                mainTouchView.translateBy((lastPoint.x - event.getX()), event.getY() - lastPoint.y);
                            }
                        }
                        lastPoint.set(event.getX(), event.getY());
                        break;
                }


            } catch (Exception exception) {
                System.out.println("error:" + exception.getMessage());
            }

            return true;
        }
    }


    /**
     * Point-in-path test that returns false for a null path. The coordinates are truncated to ints
     * before the lookup.
     */
    private boolean isInsidePath(float x, float y, Path path) {
        if (path != null) {
            RectF rectf = new RectF(); // 区域
            path.computeBounds(rectf, true); // 计算path的 边界
            Region region = new Region();
            // Region.setPath needs a clip region. The path's own bounds, truncated to ints, are
            // used, so the region covers the whole path.
            region.setPath(path, new Region((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom));

            if (region.contains((int) x, (int) y)) { // 判断x y 是否在区域内
                return true;
            }
        }

        return false;
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range atan2 gives: a delta
     * of (10,10) yields 45. The stored value is not read anywhere in this class.
     */
    private float getFingerAngle(MotionEvent event) {

        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Four full-height slices: mainTouchView on the left, touchView2 and touchView3 meeting at the
     * centre, touchView4 on the right. Each gets a mask with slanted edges. At width 1080 the
     * slices start at x = 0, 267, 540 and 776, with widths 304, 273, 273 and 304 and a 37-pixel
     * slant.
     */
    private void layoutThreeSplit(int height, int width) {
        mirrorImageView1.setVisibility(INVISIBLE);
        mirrorImageView2.setVisibility(INVISIBLE);
        mirrorImageView3.setVisibility(INVISIBLE);
        touchView2.setVisibility(VISIBLE);
        touchView3.setVisibility(VISIBLE);
        touchView4.setVisibility(VISIBLE);

        float sideWidth = width * quarterWidthRatio;
        int labelWidth = (int) (sideWidth + 0.5f);
        int labelHeight = (int) ((float) height + 0.5f);
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(labelWidth,
                labelHeight);
        imgLayoutParams.setMargins(0, 0, 0, 0);
        imgLayoutParams.gravity = Gravity.LEFT;


        // The left slice mask is a plain rectangle of the unrounded side width.
        Path skewPath = new Path();
        skewPath.moveTo(0, 0);
        skewPath.lineTo(0, labelHeight);
        skewPath.lineTo(sideWidth, labelHeight);
        skewPath.lineTo(sideWidth, 0);
        skewPath.close();
        mainTouchView.setPath(skewPath);

        mainTouchView.setLayoutParams(imgLayoutParams);
        mainTouchView.resetZoom();
        mainTouchView.setFitToScreen(true);

        int halfWidth = width / 2;
        float thirdOffset = width * thirdWidthRatio;
        float middleWidthF = halfWidth - thirdOffset;
        int middleWidth = (int) (middleWidthF + 0.5f);
        // horizontal slant of the skewed edges
        float slant = width * 0.03425926f;
        imgLayoutParams = new FrameLayout.LayoutParams(middleWidth,
                labelHeight);
        imgLayoutParams.setMargins((int) (thirdOffset + 0.5f), 0, 0, 0);
        imgLayoutParams.gravity = Gravity.LEFT;

        skewPath = new Path();
        // Left edge runs from x = slant at the top to 0 at the bottom. At width 1080 that is
        // absolute x 304 down to 267, so it crosses the left slice, which ends at 304.
        skewPath.moveTo(slant, 0);
        skewPath.lineTo(0, labelHeight);
        skewPath.lineTo(middleWidth, labelHeight);
        skewPath.lineTo(middleWidth, 0);
        skewPath.close();
        touchView2.setPath(skewPath);
        touchView2.setLayoutParams(imgLayoutParams);
        touchView2.resetZoom();
        touchView2.setFitToScreen(true);

        imgLayoutParams = new FrameLayout.LayoutParams(middleWidth,
                labelHeight);
        imgLayoutParams.setMargins(halfWidth, 0, 0, 0);
        imgLayoutParams.gravity = Gravity.LEFT;

        // Right edge runs from halfWidth - sideWidth at the top to middleWidthF at the bottom. At
        // width 1080 that is absolute x 776 to 813, the same line as touchView4's left mask edge,
        // so the two slices share one seam.
        skewPath = new Path();
        skewPath.moveTo(0, 0);
        skewPath.lineTo(0, labelHeight);
        skewPath.lineTo(middleWidthF, labelHeight);
        skewPath.lineTo(halfWidth - sideWidth, 0);
        skewPath.close();
        touchView3.setPath(skewPath);

        touchView3.setLayoutParams(imgLayoutParams);
        touchView3.resetZoom();
        touchView3.setFitToScreen(true);

        imgLayoutParams = new FrameLayout.LayoutParams(labelWidth,
                labelHeight);
        imgLayoutParams.setMargins((int) (width - sideWidth + 0.5f), 0, 0, 0);
        imgLayoutParams.gravity = Gravity.LEFT;

        // Left edge goes from 0 at the top to slant at the bottom, the mirror image of
        // touchView2's slanted edge.
        skewPath = new Path();
        skewPath.moveTo(0, 0);
        skewPath.lineTo(slant, labelHeight);
        skewPath.lineTo(labelWidth, labelHeight);
        skewPath.lineTo(labelWidth, 0);
        skewPath.close();

        touchView4.setPath(skewPath);
        touchView4.setLayoutParams(imgLayoutParams);
        touchView4.resetZoom();
        touchView4.setFitToScreen(true);


    }

    /**
     * Places the two heart halves as rotated quadrilaterals. The unrotated box is heartScale of
     * the view, centred and split at its vertical middle line. Its corners and the split line are
     * rotated about the view centre by rotationAngle. mainTouchView gets the left half and
     * touchView2 the right, each with a mask and corner list in its own coordinates.
     */
    private void layoutHeart3D(int height, int width) {

        // Clearing and resetting all three panes first means no zoom or content from the previous
        // layout survives the re-layout.
        mainTouchView.clear();
        mainTouchView.resetZoom();
        touchView2.clear();
        touchView2.resetZoom();
        backgroundTouchView.clear();
        backgroundTouchView.resetZoom();


        // For a 1000 x 1000 view the box is 890 x 890. backgroundTouchView gets one unrotated
        // half, 445 x 890, at the origin.
        int centerWidth = (int) ((float) width * heartScale + 0.5f);
        int centerHeight = (int) ((float) height * heartScale + 0.5f);
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams((int) (centerWidth / 2.0f + 0.5f), centerHeight);
        imgLayoutParams.setMargins(0, 0, 0, 0);
        imgLayoutParams.gravity = Gravity.LEFT;
        backgroundTouchView.setLayoutParams(imgLayoutParams);
        backgroundTouchView.resetZoom();
        backgroundTouchView.setFitToScreen(true);
        backgroundTouchView.invalidate();

        // The absolute value makes the bounding box the same size for either tilt direction.
        double radians = Math.abs(Math.toRadians(rotationAngle));

        // Bounding box of a rotated half-box: W = (w/2)cos + h sin and H = h cos + (w/2)sin. At 16
        // degrees with w/2 = 445 and h = 890 this gives about 673 x 978.
        double heart3dWidthR = (centerWidth / 2.0) * Math.cos(radians) +
                centerHeight * Math.sin(radians);
        int heart3dWidth = (int) (heart3dWidthR + 0.5);
        double heart3dHeightR = centerHeight * Math.cos(radians) +
                (centerWidth / 2.0) * Math.sin(radians);
        int heart3dHeight = (int) (heart3dHeightR + 0.5);
        FrameLayout.LayoutParams tempLayoutParams = new FrameLayout.LayoutParams(heart3dWidth, heart3dHeight);

        // Corners of the centred box in order top-left, bottom-left, bottom-right, top-right. For
        // a 1000-pixel view p1 is (55,55).
        PointF p1 = new PointF((float) (width - centerWidth) / 2, (float) (height - centerHeight) / 2);
        PointF p2 = new PointF(p1.x, p1.y + centerHeight);
        PointF p3 = new PointF(p1.x + centerWidth, p1.y + centerHeight);
        PointF p4 = new PointF(p1.x + centerWidth, p1.y);
        PointF centerPoint = new PointF(width / 2, height / 2);
        Point rtp1 = rotatePoint(p1, centerPoint, rotationAngle);
        Point rtp2 = rotatePoint(p2, centerPoint, rotationAngle);
        Point rtp3 = rotatePoint(p3, centerPoint, rotationAngle);
        Point rtp4 = rotatePoint(p4, centerPoint, rotationAngle);

        // Rotated top and bottom ends of the split line. With rtp1 and rtp2 they bound the left
        // half; with rtp4 and rtp3 the right half.
        Point rtp5 = rotatePoint(new PointF((float) width / 2, (float) (height - centerHeight) / 2), centerPoint, rotationAngle);
        Point rtp6 = rotatePoint(new PointF((float) width / 2, (float) (height - centerHeight) / 2 + centerHeight), centerPoint, rotationAngle);

        // At the default -16 degrees rtp1 is the left half's leftmost corner and rtp5 its topmost.
        // A 1000-pixel view therefore puts mainTouchView at (-50, 72), and the negative margin
        // lets the pane extend past the left edge.
        PointF layoutPoint1 = new PointF(rtp1.x, rtp5.y);

        tempLayoutParams.setMargins(rtp1.x, rtp5.y, 0, 0);
        tempLayoutParams.gravity = Gravity.LEFT;
        mainTouchView.setLayoutParams(tempLayoutParams);
        mainTouchView.resetZoom();
        mainTouchView.setFitToScreen(true);
        mainTouchView.invalidate();

        // Mask in pane-local coordinates: each rotated corner minus the pane origin, so the first
        // corner's x is 0.
        Path mask1Path = new Path();
        mask1Path.moveTo(0, rtp1.y - layoutPoint1.y);
        mask1Path.lineTo(rtp2.x - layoutPoint1.x, rtp2.y - layoutPoint1.y);
        mask1Path.lineTo(rtp6.x - layoutPoint1.x, rtp6.y - layoutPoint1.y);
        mask1Path.lineTo(rtp5.x - layoutPoint1.x, rtp5.y - layoutPoint1.y);
        mask1Path.close();

        // The same four corners as setPointFs input, kept in the same order as the mask path.
        PointF[] points1 = new PointF[4];
        points1[0] = new PointF(0, rtp1.y - layoutPoint1.y);
        points1[1] = new PointF(rtp2.x - layoutPoint1.x, rtp2.y - layoutPoint1.y);
        points1[2] = new PointF(rtp6.x - layoutPoint1.x, rtp6.y - layoutPoint1.y);
        points1[3] = new PointF(rtp5.x - layoutPoint1.x, rtp5.y - layoutPoint1.y);


        mainTouchView.setPath(null);
        mainTouchView.setPath(mask1Path);
        mainTouchView.setPointFs(points1);

        // For the right half at the default angle, rtp5 is leftmost and rtp4 topmost, so they give
        // touchView2's origin.
        tempLayoutParams = new FrameLayout.LayoutParams(heart3dWidth, heart3dHeight);
        tempLayoutParams.setMargins(rtp5.x, rtp4.y, 0, 0);
        tempLayoutParams.gravity = Gravity.LEFT;
        touchView2.setLayoutParams(tempLayoutParams);
        touchView2.resetZoom();
        touchView2.setFitToScreen(true);
        touchView2.invalidate();


        PointF layoutPoint2 = new PointF(rtp5.x, rtp4.y);
        Path mask2Path = new Path();
        mask2Path.moveTo(0, rtp5.y - layoutPoint2.y);
        mask2Path.lineTo(rtp6.x - layoutPoint2.x, rtp6.y - layoutPoint2.y);
        mask2Path.lineTo(rtp3.x - layoutPoint2.x, rtp3.y - layoutPoint2.y);
        mask2Path.lineTo(rtp4.x - layoutPoint2.x, rtp4.y - layoutPoint2.y);
        mask2Path.close();

        PointF[] points2 = new PointF[4];
        points2[0] = new PointF(0, rtp5.y - layoutPoint2.y);
        points2[1] = new PointF(rtp6.x - layoutPoint2.x, rtp6.y - layoutPoint2.y);
        points2[2] = new PointF(rtp3.x - layoutPoint2.x, rtp3.y - layoutPoint2.y);
        points2[3] = new PointF(rtp4.x - layoutPoint2.x, rtp4.y - layoutPoint2.y);

        touchView2.setPath(null);
        touchView2.setPath(mask2Path);
        touchView2.setPointFs(points2);
        // The heart halves are drawn by the two touch views, so the plain mirror pane is hidden.
        touchView2.setVisibility(View.VISIBLE);
        mirrorImageView1.setVisibility(INVISIBLE);
        invalidate();
    }

    /**
     * Inflates the child layout into this view and caches the children. It wires the source
     * renders to the pane fillers: mainTouchView's bitmapListener calls setMirrorImageBitmap and
     * backgroundTouchView's calls setTitlMirrorImageBitmap. Those listeners fire whenever
     * MaskMirrorImageViewTouch decides, so both methods must cope with any layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_mirror, this, true);

        imageLayout = (FrameLayout) findViewById(R.id.imgvwlayout);

        foregroundImageView = (CustomImageView) findViewById(R.id.img_fg);
        foregroundImageView.setName("img_fg");


        mirrorImageView1 = (CustomImageView) findViewById(R.id.imageView2);
        // Each mirror pane gets its own listener instance, but all of them share the enclosing
        // view's touch-state fields.
        mirrorImageView1.setOnTouchListener(new ImageTouchListener());
        mirrorImageView1.setName("m_iv1");

        mirrorImageView2 = (CustomImageView) findViewById(R.id.imageView3);
        mirrorImageView2.setOnTouchListener(new ImageTouchListener());
        mirrorImageView2.setName("m_iv2");

        mirrorImageView3 = (CustomImageView) findViewById(R.id.imageView4);
        mirrorImageView3.setOnTouchListener(new ImageTouchListener());
        mirrorImageView3.setName("m_iv3");


        mainTouchView = (MaskMirrorImageViewTouch) findViewById(R.id.imageView1);
        mainTouchView.clickListener = new MaskMirrorImageViewTouch.ClickListener() {
        };
        mainTouchView.bitmapListener = new MaskMirrorImageViewTouch.BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap input) {
                setMirrorImageBitmap(input);
            }
        };
        mainTouchView.setDoubleTapToZoomEnabled(false);

        touchView2 = (MaskMirrorImageViewTouch) findViewById(R.id.m_vw2);
        touchView2.setDoubleTapToZoomEnabled(false);
        // touchView2 to touchView4 always use MirrorTouchListener; mainTouchView gets one only in
        // the heart layouts, in layoutViews.
        touchView2.setOnCustomTouchListener(new MirrorTouchListener());

        touchView3 = (MaskMirrorImageViewTouch) findViewById(R.id.m_vw3);
        touchView3.setOnCustomTouchListener(new MirrorTouchListener());

        touchView4 = (MaskMirrorImageViewTouch) findViewById(R.id.m_vw4);
        touchView4.setOnCustomTouchListener(new MirrorTouchListener());

        backgroundTouchView = (MaskMirrorImageViewTouch) findViewById(R.id.imageViewBK);
        backgroundTouchView.bitmapListener = new MaskMirrorImageViewTouch.BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap input) {
                setTitlMirrorImageBitmap(input);
            }
        };

        framesView = (FramesViewProcess) findViewById(R.id.frame_fv);
        facialStickerView = (StickerCanvasView) findViewById(R.id.img_facial);
        // The sticker canvas is initialised and shown as soon as the view is built.
        facialStickerView.initCanvas();
        facialStickerView.showCanvas();
    }

    /**
     * Drops the frame overlay and, if a border is set, paints a border patch stretched over
     * forwardBitmap through a Canvas. Android allows that only on a mutable bitmap, which
     * setForwardImage aims for with its ARGB_8888 copy.
     */
    private void applyBorder() {

        if (framesView.bitmap != null && !framesView.bitmap.isRecycled()) {
            framesView.bitmap.recycle();
        }

        framesView.bitmap = null;
        if (borderRes != null) {
            int mwidth = 612;
            // The patch is 612 wide, and its height keeps the imageWidth:imageHeight ratio: 1080
            // and 1350 give 612 x 490. It is then stretched to the overlay's size, so only the
            // proportion matters.
            int mheight = (int) ((float) mwidth * imageWidth / imageHeight + 0.5f);
            Canvas canvas = new Canvas(forwardBitmap);
            BorderPatch pat = BorderRenderer.createPatch(getContext(), mwidth, mheight, borderRes);
            Rect rectf = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            if (pat.bitmap != null && !pat.bitmap.isRecycled()) {
                canvas.drawBitmap(pat.bitmap, null, rectf, null);
                pat.recycle();
            }
        }
    }

    /**
     * Reloads the overlay from an asset path. Heart layouts get a tilted copy from
     * createTiltedBitmap; the others get an ARGB_8888 copy scaled to the view's width. The border
     * is painted in and the overlay is shown.
     */
    private void setForwardImage(String path) {
        forwardImagePath = path;

        // The ImageView lets go of the old overlay before it is recycled, because Android refuses
        // to draw a recycled bitmap.
        foregroundImageView.setImageBitmap(null);
        if (forwardBitmap != null && !forwardBitmap.isRecycled()) {
            forwardBitmap.recycle();
            forwardBitmap = null;
        }

        forwardBitmap = null;
        if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT ||
                layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            // The tilt is reset to the default before building the tilted overlay;
            // createMirrorBitmap later reads the same field for the heart halves.
            rotationAngle = defaultRotation;
            forwardBitmap = createTiltedBitmap(imageHeight, imageWidth, rotationAngle, forwardImagePath);
        } else {

            Bitmap t = BitmapUtil.getImageFromAssets(getResources(), path);
            // The copy gives a mutable ARGB_8888 bitmap for applyBorder to draw on. The decoded
            // original is recycled only when copy returned a different object.
            Bitmap b = t.copy(Bitmap.Config.ARGB_8888, true);

            if (b != t) {
                t.recycle();
            }

            // Scaled to the current view width. The intermediate copy is recycled below only when
            // scaling produced a new object.
            forwardBitmap = BitmapUtil.scaleToWidth(b, getWidth());

            if (b != forwardBitmap && b != null && !b.isRecycled()) {
                b.recycle();
            }
        }


        applyBorder();

        foregroundImageView.setImageBitmap(forwardBitmap);
        foregroundImageView.setVisibility(VISIBLE);

    }

    /**
     * Renders the current arrangement into a new width x (width * scale) bitmap. Each branch asks
     * the touch views for bitmaps at export size, then draws them and their flips where
     * layoutViews places the panes. Overlay layouts then draw forwardBitmap stretched to the full
     * size, and the border patch goes on top. Width 1080 with scale 1.25 gives a 1080 x 1350
     * result, which the caller owns.
     */
    public Bitmap createMirrorBitmap(int width, float scale) {

        Paint paint = new Paint();

        int mheight = (int) ((float) width * scale);

        // The frame overlay is dropped, because the border is painted straight into the export at
        // the end.
        if (framesView != null && framesView.bitmap != null && !framesView.bitmap.isRecycled()) {
            framesView.bitmap.recycle();
        }

        framesView.bitmap = null;

        Bitmap resultBitmap = Bitmap.createBitmap(width, mheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        // only the 3D heart and FOURSCREEN1-4 branches change these
        boolean recyclePicture = false;
        boolean recycleFlipped = false;
        boolean needsClear = false;

        if (layoutType == LayoutType.LEFTRIGHT || layoutType == LayoutType.TAOXINLEFTRIGHT ||
                layoutType == LayoutType.BUTTERFLY3DLEFTRIGHT
                || layoutType == LayoutType.BOOKLEFTRIGHT || layoutType == LayoutType.HEARTLEFTRIGHT
                || layoutType == LayoutType.BAT3DLEFTRIGHT
                || layoutType == LayoutType.LEAF3DLEFTRIGHT
                || layoutType == LayoutType.HEARTDBLEFTRIGHT) {

            // Export half width: 1080 gives a 540-wide source render at x = 0.
            int mainWidth = (int) ((float) width / 2 + 0.5f);
            Bitmap tempBitmap = mainTouchView.renderBitmap(mainWidth, mheight);
            if (tempBitmap != null) {

                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                // Scaling y by -1 and then rotating 180 degrees maps (x,y) to (-x,y), a left-right
                // mirror. This gives the right half the mirror of the left.
                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                matrix.postRotate(180);
                int tempWidth = tempBitmap.getWidth();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempBitmap.getHeight(), matrix, true);
                // Drawn at the render's own width, so the copy starts where the source ends.
                canvas.drawBitmap(curBitmap, tempWidth, 0, paint);

                // Both temporaries belong to this method and are released once they are drawn.
                tempBitmap.recycle();
                curBitmap.recycle();
            }

            // Plain LEFTRIGHT has no overlay; the shaped variants draw forwardBitmap resized to
            // the full export. resizeBitmap may return forwardBitmap itself, so it is recycled
            // only when a new bitmap was made.
            if (layoutType != LayoutType.LEFTRIGHT) {
                tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                if (forwardBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
            }

        } else if (layoutType == LayoutType.RIGHTLEFT
                || layoutType == LayoutType.TAOXINRIGHTLEFT
                || layoutType == LayoutType.BUTTERFLY3DRIGHTLEFT ||
                layoutType == LayoutType.BOOKRIGHTLEFT ||
                layoutType == LayoutType.HEARTRIGHTLEFT ||
                layoutType == LayoutType.BAT3DRIGHTLEFT ||
                layoutType == LayoutType.LEAF3DRIGHTLEFT ||
                layoutType == LayoutType.HEARTDBRIGHTLEFT) {

            int mainWidth = (int) ((float) width / 2 + 0.5f);
            Bitmap tempBitmap = mainTouchView.renderBitmap(mainWidth, mheight);

            if (tempBitmap != null) {
                // Source drawn on the right half at mainWidth, with its horizontal mirror on the
                // left.
                canvas.drawBitmap(tempBitmap, mainWidth, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                matrix.postRotate(180);
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, 0, 0, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

            if (layoutType != LayoutType.RIGHTLEFT) {
                tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
                canvas.drawBitmap(tempBitmap, 0, 0, paint);


                if (forwardBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
            }
        }

        // Page geometry at export size. Vertical values scale from mheight rather than the view
        // height. At 1080 x 1080 the margins are 74 and 105, each pane is 500 x 870, and the
        // mirrored copy starts at x = 574.
        if (layoutType == LayoutType.PAGELEFTRIGHT) {
            int mLeftLeftRight = (int) ((float) width * 49f / 720f + 0.5f);
            int mLeftTopRight = (int) ((float) mheight * 70f / 720f + 0.5f);

            int mainWidth = (int) ((float) width * 0.4625f + 0.5f);
            Bitmap tempBitmap = mainTouchView.renderBitmap(mainWidth, (int) ((float) mheight * 0.8055556f + 0.5f));
            if (tempBitmap != null) {

                canvas.drawBitmap(tempBitmap, mLeftLeftRight, mLeftTopRight, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                matrix.postRotate(180);
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, mLeftLeftRight + mainWidth, mLeftTopRight, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

            tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
            canvas.drawBitmap(tempBitmap, 0, 0, paint);

            if (forwardBitmap != tempBitmap) {
                tempBitmap.recycle();
            }
        }

        // Mirror image of the page branch: source at mainWidth + margin and copy at the left
        // margin. The else-if chain that follows starts here.
        if (layoutType == LayoutType.PAGERIGHTLEFT) {
            int mLeftLeftRight = (int) ((float) width * 49f / 720f + 0.5f);
            int mLeftTopRight = (int) ((float) mheight * 70f / 720f + 0.5f);

            int mainWidth = (int) ((float) width * 0.4625f + 0.5f);
            Bitmap tempBitmap = mainTouchView.renderBitmap(mainWidth, (int) ((float) mheight * 0.8055556f + 0.5f));
            if (tempBitmap != null) {

                canvas.drawBitmap(tempBitmap, mainWidth + mLeftLeftRight, mLeftTopRight, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                matrix.postRotate(180);
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, mLeftLeftRight, mLeftTopRight, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

            tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
            canvas.drawBitmap(tempBitmap, 0, 0, paint);

            if (forwardBitmap != tempBitmap) {
                tempBitmap.recycle();
            }

        } else if (layoutType == LayoutType.LEFTLEFT || layoutType == LayoutType.RIGHTRIGHT) {
            Bitmap tempBitmap;
            int mainWidth = (int) ((float) width / 2 + 0.5f);
            tempBitmap = mainTouchView.renderBitmap(mainWidth, mheight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                canvas.drawBitmap(tempBitmap, mainWidth, 0, paint);
                tempBitmap.recycle();
            }
        } else if (layoutType == LayoutType.TOPTOP) {
            Bitmap tempBitmap;
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);
            tempBitmap = mainTouchView.renderBitmap(width, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                canvas.drawBitmap(tempBitmap, 0, tempBitmap.getHeight(), paint);
                tempBitmap.recycle();
            }
        } else if (layoutType == LayoutType.TOPBOTTOM) {

            Bitmap tempBitmap;
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);
            tempBitmap = mainTouchView.renderBitmap(width, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                int tempHeight = tempBitmap.getHeight();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempHeight, matrix, true);
                canvas.drawBitmap(curBitmap, 0, tempHeight, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

        } else if (layoutType == LayoutType.BOTTOMTOP) {
            Bitmap tempBitmap;
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);
            tempBitmap = mainTouchView.renderBitmap(width, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, mainHeight, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(),
                        matrix, true);
                canvas.drawBitmap(curBitmap, 0, 0, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

        } else if (layoutType == LayoutType.LEFTBOTTOM) {
            Bitmap tempBitmap;
            int mainWidth = (int) ((float) width / 2 + 0.5f);
            tempBitmap = mainTouchView.renderBitmap(mainWidth, mheight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                int tempWidth = tempBitmap.getWidth();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, tempWidth, 0, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

        } else if (layoutType == LayoutType.TOPRIGHT) {
            Bitmap tempBitmap;
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);
            tempBitmap = mainTouchView.renderBitmap(width, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postRotate(180);
                int tempHeight = tempBitmap.getHeight();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempHeight, matrix, true);
                canvas.drawBitmap(curBitmap, 0, tempHeight, paint);

                tempBitmap.recycle();
                curBitmap.recycle();
            }

        } else if (layoutType == LayoutType.REFLACTIONLEFT || layoutType == LayoutType.REFLACTIONRIGHT) {
            Bitmap tempBitmap;

            int mainHeight = (int) ((float) mheight * 0.65f + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(width, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Bitmap fadedBitmap = mirrorImageView1.createFadedBitmap(width);
                canvas.drawBitmap(fadedBitmap, 0, mainHeight, paint);
                tempBitmap.recycle();
                fadedBitmap.recycle();
            }
        } else if (layoutType == LayoutType.REFLACTIONLEFTRIGHT || layoutType == LayoutType.REFLACTIONRIGHTLEFT) {
            Bitmap tempBitmap;

            int mainWidth = (int) ((float) width / 2 + 0.5f);
            int mainHeight = (int) ((float) mheight * 0.65f + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(mainWidth, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);


                Matrix matrix = new Matrix();
                matrix.postScale(1, -1);
                matrix.postRotate(180);
                int tempWidth = tempBitmap.getWidth();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, tempWidth, 0, paint);
                curBitmap.recycle();

                Bitmap fadedBitmap = mirrorImageView2.createFadedBitmap(mainWidth);
                canvas.drawBitmap(fadedBitmap, 0, mainHeight, paint);
                fadedBitmap.recycle();

                fadedBitmap = mirrorImageView3.createFadedBitmap(mainWidth);
                canvas.drawBitmap(fadedBitmap, mainWidth, mainHeight, paint);
                tempBitmap.recycle();
                fadedBitmap.recycle();
            }
        } else if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT
                || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            Bitmap tempBitmap;

            // The render is half the export width; heartScale is applied by the matrices below.
            int centerWidth = (int) ((float) width / 2 + 0.5f);

            foregroundImageView.setImageBitmap(null);
            if (forwardBitmap != null && !forwardBitmap.isRecycled()) {
                forwardBitmap.recycle();
            }

            forwardBitmap = null;
            tempBitmap = backgroundTouchView.renderBitmap(centerWidth, mheight);
            if (tempBitmap != null) {

                recyclePicture = tempBitmap != pictureBitmap && pictureBitmap != null && !pictureBitmap.isRecycled();
                recycleFlipped = tempBitmap != flippedBitmap && flippedBitmap != null && !flippedBitmap.isRecycled();

                Matrix matrix = new Matrix();
                // Rotation about the render's bottom-right corner, then a shrink by heartScale.
                // createBitmap shifts the transformed bounds back to the origin, so the pivot does
                // not move the output.
                matrix.postRotate(rotationAngle, tempBitmap.getWidth(), tempBitmap.getHeight());
                matrix.postScale(heartScale, heartScale);
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                // Corners at export size. The left half is drawn at (rtp1.x, rtp5.y), the same
                // anchor layoutHeart3D gives mainTouchView.
                Point[] pointFS = getMirrorPoints(width, mheight, rotationAngle);
                canvas.drawBitmap(curBitmap, pointFS[0].x, pointFS[4].y, paint);
                if (curBitmap != null && curBitmap != tempBitmap && !curBitmap.isRecycled()) {
                    curBitmap.recycle();
                }

                // Scaling y by -1 and rotating by the angle plus 180 amounts to a horizontal
                // mirror followed by the tilt. The result is drawn at (rtp5.x, rtp4.y),
                // touchView2's anchor.
                matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                matrix.postRotate(rotationAngle + 180, tempBitmap.getWidth(), tempBitmap.getHeight());
                matrix.postScale(heartScale, heartScale);
                curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, pointFS[4].x, pointFS[3].y, paint);
                if (curBitmap != null && curBitmap != tempBitmap && !curBitmap.isRecycled()) {
                    curBitmap.recycle();
                }
                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }
                // The overlay is rebuilt from its stored path and stretched over the whole export.
                setForwardImage(forwardImagePath);
                tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                if (forwardBitmap != tempBitmap && tempBitmap != null && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }
            }

        } else if (layoutType == LayoutType.FOURSCREEN1 || layoutType == LayoutType.FOURSCREEN2) {
            Bitmap tempBitmap;

            int labelWidth = (int) ((float) width / 4 + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(labelWidth, mheight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                int xPos = width / 2;
                canvas.drawBitmap(tempBitmap, xPos, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1);
                matrix.postRotate(180, tempBitmap.getWidth(), tempBitmap.getHeight());
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                canvas.drawBitmap(curBitmap, labelWidth, 0, paint);
                canvas.drawBitmap(curBitmap, xPos + labelWidth, 0, paint);

                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }

                if (curBitmap != null && !curBitmap.isRecycled()) {
                    curBitmap.recycle();
                }

                tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                if (forwardBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                // Read by the border block below.
                needsClear = true;
            }


        } else if (layoutType == LayoutType.FOURSCREEN3 || layoutType == LayoutType.FOURSCREEN4) {
            Bitmap tempBitmap;

            int labelWidth = (int) ((float) width / 4 + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(labelWidth, mheight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                canvas.drawBitmap(tempBitmap, labelWidth, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1);
                matrix.postRotate(180, tempBitmap.getWidth(), tempBitmap.getHeight());
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                int xPos = width / 2;
                canvas.drawBitmap(curBitmap, xPos, 0, paint);
                canvas.drawBitmap(curBitmap, xPos + labelWidth, 0, paint);

                if (tempBitmap != null && !tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }

                if (curBitmap != null && !curBitmap.isRecycled()) {
                    curBitmap.recycle();
                }

                tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                if (forwardBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                needsClear = true;
            }


        } else if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 ||
                layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8 ||
                layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY ||
                layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
            int labelWidth = (int) ((float) (width) * quarterWidthRatio + 0.5f);
            int labelHeight = (int) ((float) mheight + 0.5f);
            // The previous corner copy is dropped before the renders.
            if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
                cornerBitmap.recycle();
                cornerBitmap = null;
            }
            Bitmap tempBitmap = mainTouchView.renderBitmap(labelWidth, labelHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                tempBitmap.recycle();
                // width / 2 is integer division before widening, so 1081 gives 540.
                float halfWidth = width / 2;
                float thirdOffset = (float) width * thirdWidthRatio;
                int middleWidth = (int) (halfWidth - thirdOffset + 0.5f);
                tempBitmap = touchView2.renderBitmap(middleWidth, labelHeight);
                canvas.drawBitmap(tempBitmap, (int) (thirdOffset + 0.5f), 0, paint);
                tempBitmap.recycle();

                tempBitmap = touchView3.renderBitmap(middleWidth, labelHeight);
                canvas.drawBitmap(tempBitmap, halfWidth, 0, paint);
                tempBitmap.recycle();

                tempBitmap = touchView4.renderBitmap(labelWidth, labelHeight);
                canvas.drawBitmap(tempBitmap, width - labelWidth, 0, paint);
                tempBitmap.recycle();

                tempBitmap = BitmapUtil.resizeBitmap(forwardBitmap, width, mheight, false, 0);
                canvas.drawBitmap(tempBitmap, 0, 0, paint);
                if (forwardBitmap != tempBitmap) {
                    tempBitmap.recycle();
                }
                clearMirrorBitmaps();

            }


        } else if (layoutType == LayoutType.FOURLEFTRIGHT || layoutType == LayoutType.FOURRIGHTLEFT
                || layoutType == LayoutType.FOURTOPBOTTOM || layoutType == LayoutType.FOURBOTTOMTOP) {
            Bitmap tempBitmap;
            int mainWidth = (int) ((float) width / 2 + 0.5f);
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(mainWidth, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1);
                matrix.postRotate(180);
                int tempWidth = tempBitmap.getWidth();
                int tempHeight = tempBitmap.getHeight();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempHeight, matrix, true);
                canvas.drawBitmap(curBitmap, tempWidth, 0, paint);
                curBitmap.recycle();

                // A fresh matrix for each copy keeps the transforms from compounding.
                matrix = new Matrix();
                matrix.postScale(1, -1);
                curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempHeight, matrix, true);
                canvas.drawBitmap(curBitmap, 0, tempHeight, paint);
                curBitmap.recycle();

                matrix = new Matrix();
                matrix.postRotate(180);
                curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempHeight, matrix, true);
                canvas.drawBitmap(curBitmap, tempWidth, tempHeight, paint);
                curBitmap.recycle();
                tempBitmap.recycle();
            }

        } else if (layoutType == LayoutType.FOURTOPTOP || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
            Bitmap tempBitmap;
            int mainWidth = (int) ((float) width / 2 + 0.5f);
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(mainWidth, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1);
                matrix.postRotate(180);
                int tempWidth = tempBitmap.getWidth();
                int tempHeight = tempBitmap.getHeight();
                Bitmap curBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempWidth, tempHeight, matrix, true);
                canvas.drawBitmap(curBitmap, tempWidth, 0, paint);
                canvas.drawBitmap(curBitmap, 0, tempHeight, paint);
                curBitmap.recycle();

                canvas.drawBitmap(tempBitmap, tempWidth, tempHeight, paint);
                tempBitmap.recycle();
            }

        } else if (layoutType == LayoutType.FOURLEFTLEFT || layoutType == LayoutType.FOURRIGHTRIGHT) {
            Bitmap tempBitmap;
            int mainWidth = (int) ((float) width / 2 + 0.5f);
            int mainHeight = (int) ((float) mheight / 2 + 0.5f);

            tempBitmap = mainTouchView.renderBitmap(mainWidth, mainHeight);
            if (tempBitmap != null) {
                canvas.drawBitmap(tempBitmap, 0, 0, paint);

                int tempWidth = tempBitmap.getWidth();
                int tempHeight = tempBitmap.getHeight();

                canvas.drawBitmap(tempBitmap, tempWidth, 0, paint);
                canvas.drawBitmap(tempBitmap, 0, tempHeight, paint);
                canvas.drawBitmap(tempBitmap, tempWidth, tempHeight, paint);
                tempBitmap.recycle();
            }
        }

        // Border patch built at 612 x (612 * scale): scale 1.25 gives 612 x 765. It is stretched
        // over the full canvas.
        if (borderRes != null) {
            BorderPatch pat = BorderRenderer.createPatch(getContext(), 612, (int) (612 * scale + 0.5f), borderRes);

            Rect rectf = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());

            if (pat.bitmap != null && !pat.bitmap.isRecycled()) {
                canvas.drawBitmap(pat.bitmap, null, rectf, null);
                pat.recycle();
            }


            // After a FOURSCREEN5-8 export with a border, the cached copies are released.
            // pictureBitmap and flippedBitmap are recycled only when their flags were set above,
            // but both fields are nulled either way.
            if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 ||
                    layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8
                    || layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY ||
                    layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
                if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
                    cornerBitmap.recycle();
                    cornerBitmap = null;
                }

                if (titleBitmap != null && !titleBitmap.isRecycled()) {
                    titleBitmap.recycle();
                    titleBitmap = null;
                }

                if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                    mirrorBitmap.recycle();
                    mirrorBitmap = null;
                }

                if (recyclePicture) {
                    if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
                        backgroundTouchView.setImageBitmapWithStatKeep(null);
                        pictureBitmap.recycle();
                    }
                }

                pictureBitmap = null;

                if (recycleFlipped) {
                    if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                        backgroundTouchView.setImageBitmapWithStatKeep(null);
                        flippedBitmap.recycle();
                    }
                }

                flippedBitmap = null;

                if (needsClear) {
                    clearMirrorBitmaps();
                }

            }

        }

        return resultBitmap;
    }

    /**
     * Loads an overlay asset, fits it to width, stretches it to width x height, and rotates it by
     * angle with a shrink that depends on the aspect ratio. A light grey fill covers what lies
     * outside the rotated image and an inset quad, and the result is centre-cropped back to width
     * x height. The caller owns the returned bitmap.
     */
    public Bitmap createTiltedBitmap(int width, int height, float angle, String path) {

        Bitmap newBitmap = BitmapUtil.getImageFromAssets(getResources(), path);
        Bitmap newBitmapTemp = BitmapUtil.scaleToWidth(newBitmap, width);
        if (newBitmapTemp != newBitmap) {
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }

        }
        newBitmap = newBitmapTemp;
        Bitmap bitmap = scaleBitmap(newBitmap, width, height);

        if (newBitmap != bitmap) {
            newBitmap.recycle();
        }

        Math.cos(Math.toRadians(-angle));
        // Shrink factor from the image proportion. For imageHeight 1080 and imageWidth 1440 the
        // ratio is 0.75 - 1 = -0.25; its absolute value is under 0.3, so the scale is 0.94.
        float ratio = (float) imageHeight / (float) imageWidth - 1.0f;
        float scale;
        if (Math.abs(ratio) < 0.1) {
            scale = 0.999f;
        } else if (Math.abs(ratio) < 0.2) {
            scale = 0.96f;
        } else if (Math.abs(ratio) < 0.3) {
            scale = 0.94f;
        } else {
            scale = 0.92f;
        }

        // Rotation followed by the shrink. createBitmap moves the result to the origin and
        // enlarges the canvas to hold the rotated corners.
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        matrix.postScale(scale, scale);
        Bitmap curBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Unrotated size after the shrink. Its corners, inset by 2 pixels, are rotated about a
        // point 1 pixel above and left of the centre.
        float curWidth = bitmap.getWidth() * scale;
        float curHeight = bitmap.getHeight() * scale;

        float padding = 2.0f;

        PointF p1 = new PointF(padding, padding);
        PointF p2 = new PointF(padding, curHeight - padding);
        PointF p3 = new PointF(curWidth - padding, curHeight - padding);
        PointF p4 = new PointF(curWidth - padding, padding);

        PointF centerPoint = new PointF(curWidth / 2 - 1, curHeight / 2 - 1);
        Point rtp1 = rotatePoint(p1, centerPoint, angle);
        Point rtp2 = rotatePoint(p2, centerPoint, angle);
        Point rtp3 = rotatePoint(p3, centerPoint, angle);
        Point rtp4 = rotatePoint(p4, centerPoint, angle);

        // Local origin at the leftmost and topmost rotated corners, the same convention as
        // layoutHeart3D's masks.
        PointF layoutPoint1 = new PointF(rtp1.x, rtp4.y);

        Path mask1Path = new Path();

        // Each corner of the quad is moved a further 5 pixels inward along both axes.
        int padding2 = 5;
        mask1Path.moveTo(0 + padding2, rtp1.y - layoutPoint1.y + padding2);
        mask1Path.lineTo(rtp2.x - layoutPoint1.x + padding2, rtp2.y - layoutPoint1.y - padding2);
        mask1Path.lineTo(rtp3.x - layoutPoint1.x - padding2, rtp3.y - layoutPoint1.y - padding2);
        mask1Path.lineTo(rtp4.x - layoutPoint1.x - padding2, rtp4.y - layoutPoint1.y + padding2);
        mask1Path.close();

        if (bitmap != curBitmap) {
            bitmap.recycle();
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        // CLEAR makes drawPath punch transparent pixels instead of painting.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Bitmap rotateBitmap = Bitmap.createBitmap(curBitmap.getWidth(), curBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(rotateBitmap);
        // Grey background with the quad cleared, then the rotated image drawn over it. Grey
        // remains only where the image is transparent and outside the quad.
        canvas1.drawColor(Color.rgb(0xea, 0xe9, 0xe9));
        canvas1.drawPath(mask1Path, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas1.drawBitmap(curBitmap, 0, 0, paint);

        if (curBitmap != rotateBitmap) {
            curBitmap.recycle();
        }

        Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Centre crop: the rotated bitmap is shifted by half the size difference. A 1200-wide
        // rotation into a 1000-wide target is drawn at x = -100.
        tempCanvas.drawBitmap(rotateBitmap, -((float) (rotateBitmap.getWidth() - width) / 2.0f), -((float) (rotateBitmap.getHeight() - height) / 2.0f), paint);

        if (tempBitmap != rotateBitmap) {
            rotateBitmap.recycle();
        }

        return tempBitmap;
    }

    /**
     * Detaches every pane and recycles every bitmap field. framesView is then set to null, and
     * setBorder, applyBorder, createMirrorBitmap and this method all dereference it, so only calls
     * that avoid framesView can follow.
     */
    public void clearBitmaps() {
        mainTouchView.setImageBitmap(null);
        touchView2.setImageBitmap(null);
        touchView3.setImageBitmap(null);
        touchView4.setImageBitmap(null);
        backgroundTouchView.setImageBitmap(null);
        foregroundImageView.setImageBitmap(null);
        mirrorImageView1.setImageBitmap(null);
        mirrorImageView2.setImageBitmap(null);
        mirrorImageView3.setImageBitmap(null);
        if (framesView.bitmap != null && !framesView.bitmap.isRecycled()) {
            framesView.bitmap.recycle();
        }
        framesView.bitmap = null;
        framesView = null;

        // When pictureBitmap and flippedBitmap are the same object, the isRecycled check stops a
        // second recycle.
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            pictureBitmap.recycle();
        }
        pictureBitmap = null;
        if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
            flippedBitmap.recycle();
        }
        flippedBitmap = null;
        if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
            mirrorBitmap.recycle();
        }
        mirrorBitmap = null;
        if (titleBitmap != null && !titleBitmap.isRecycled()) {
            titleBitmap.recycle();
        }
        titleBitmap = null;
        if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
            cornerBitmap.recycle();
        }
        cornerBitmap = null;
        if (forwardBitmap != null && !forwardBitmap.isRecycled()) {
            forwardBitmap.recycle();
        }
        forwardBitmap = null;
    }

    /**
     * Heart layouts zoom backgroundTouchView, the pane holding the full picture; all others zoom
     * the source pane.
     */
    public void zoom(float scale) {
        if (this.layoutType == LayoutType.Heart3DLEFTRIGHT
                || this.layoutType == LayoutType.Heart3DLEFTRIGHTTEXT
                || this.layoutType == LayoutType.Heart3DRIGHTLEFT
                || this.layoutType == LayoutType.Heart3DRIGHTLEFTTEXT
                || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            backgroundTouchView.zoomBy(scale);
        } else {
            mainTouchView.zoomBy(scale);
        }
    }

    /**
     * Same routing as zoom: heart layouts move backgroundTouchView.
     */
    public void translateBy(float dx, float dy) {
        if (this.layoutType == LayoutType.Heart3DLEFTRIGHT
                || this.layoutType == LayoutType.Heart3DLEFTRIGHTTEXT
                || this.layoutType == LayoutType.Heart3DRIGHTLEFT
                || this.layoutType == LayoutType.Heart3DRIGHTLEFTTEXT
                || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            backgroundTouchView.translateBy((dx), (dy));
        } else {
            mainTouchView.translateBy((dx), (dy));
        }
    }

    /**
     * Applies a border. The frame overlay is always dropped first. With no border, or a border
     * whose name parses to 0 after its first character, it only rebuilds the overlay. Otherwise a
     * visible overlay gets the border painted in through setForwardImage, and a hidden overlay
     * gets it drawn asynchronously into framesView.
     */
    public void setBorder(TBorderRes bitmapBorder) {

        if (framesView.bitmap != null && !framesView.bitmap.isRecycled()) {
            framesView.bitmap.recycle();
        }

        framesView.bitmap = null;
        framesView.invalidate();
        borderRes = bitmapBorder;
        if (bitmapBorder == null) {
            if (foregroundImageView.getVisibility() == VISIBLE) {
                setForwardImage(forwardImagePath);
            }
            return;
        }
        String ms = bitmapBorder.getName();
        // The name must be one character followed by an integer; anything else makes
        // Integer.valueOf throw NumberFormatException.
        int posR = Integer.valueOf(ms.substring(1));
        if (posR == 0) {
            borderRes = null;
            framesView.invalidate();
            if (foregroundImageView.getVisibility() == VISIBLE) {
                setForwardImage(forwardImagePath);
            }
            return;
        }
        int mwidth = 612;
        // Same 612-wide size as applyBorder, with the height following the imageWidth:imageHeight
        // ratio.
        int mheight = (int) ((float) mwidth * imageWidth / imageHeight + 0.5f);
        if (foregroundImageView.getVisibility() == INVISIBLE) {
            // The patch arrives later through the listener, which stores it in framesView with
            // swapped size fields and redraws. Any exception in the callback is swallowed.
            BorderTask.execute(getContext(), bitmapBorder, mwidth, mheight, new BorderTask.Listener() {

                @Override
                public void onBorderReady(BorderPatch paramAnonymousBorderPatch) {
                    try {
                        framesView.viewWidth = imageHeight;
                        framesView.viewHeight = imageWidth;
                        framesView.bitmap = paramAnonymousBorderPatch.bitmap;
                        framesView.invalidate();
                    } catch (Exception e) {

                    }

                }
            });
        } else {
            setForwardImage(forwardImagePath);
        }

    }

    /**
     * Entry point for a layout or size change. It clears and resets all touch panes, stores the
     * size, lays out for layoutType, and reloads the photo with any flipped copy this layout
     * needs. It then drops the old overlay and mirror copies, loads the layout's shape asset and
     * repaints the border. setLayoutType must run first, since this reads layoutType throughout.
     */
    public void setFrameAndSize(IndexedImageRes panelItem, int width, int height) {
        frameResource = panelItem;
        rotationAngle = 0;
        mainTouchView.setImageBitmap(null);
        touchView2.setImageBitmap(null);
        touchView3.setImageBitmap(null);
        touchView4.setImageBitmap(null);
        backgroundTouchView.setImageBitmap(null);

        mainTouchView.clear();
        touchView2.clear();
        touchView3.clear();
        touchView4.clear();
        backgroundTouchView.clear();

        boolean isSizeChanged = false;
        // Remembered so that the border is rebuilt at the end when the size changed.
        if (imageWidth != width || imageHeight != height) {
            isSizeChanged = true;
            imageWidth = width;
            imageHeight = height;
        }
        imageWidth = width;
        imageHeight = height;
        // layoutViews takes the first value as the view height
        layoutViews(width, height);

        requestLayout();
        mainTouchView.resetZoom();
        mainTouchView.setFitToScreen(true);
        mainTouchView.setVisibility(VISIBLE);
        foregroundImageView.setVisibility(INVISIBLE);
        invalidate();

        // Grid and two-column reflection layouts build a layout-specific copy from pictureBitmap;
        // the rest reload the photo through the bitmap overload.
        if (layoutType == LayoutType.FOURLEFTRIGHT ||
                layoutType == LayoutType.FOURRIGHTLEFT ||
                layoutType == LayoutType.FOURTOPBOTTOM ||
                layoutType == LayoutType.FOURBOTTOMTOP
                || layoutType == LayoutType.FOURTOPTOP
                || layoutType == LayoutType.FOURBOTTOMBOTTOM
                || layoutType == LayoutType.REFLACTIONLEFTRIGHT
                || layoutType == LayoutType.REFLACTIONRIGHTLEFT) {

            setPictureImageBitmap(layoutType);
        } else {
            // Layouts whose source pane shows the photo unflipped lose any old flipped copy here;
            // the field is nulled for all. setPictureImageBitmap then rebuilds a flip for the
            // layouts excluded from this check.
            if (layoutType != LayoutType.Heart3DRIGHTLEFT
                    && layoutType != LayoutType.Heart3DRIGHTLEFTTEXT
                    && layoutType != LayoutType.HEART_MERRY3DRIGHTLEFT
                    && layoutType != LayoutType.FOURSCREEN2
                    && layoutType != LayoutType.FOURSCREEN4
                    && layoutType != LayoutType.FOURSCREEN6
                    && layoutType != LayoutType.FOURSCREEN8
                    && layoutType != LayoutType.FOURSCREEN6_MERRY
                    && layoutType != LayoutType.FOURSCREEN8_MERRY
                    && pictureBitmap != flippedBitmap) {
                if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                    flippedBitmap.recycle();
                }
            }
            flippedBitmap = null;
            setPictureImageBitmap(pictureBitmap);
        }

        // The old overlay is released; the chain below loads a new one where the layout has a
        // shape asset.
        foregroundImageView.setImageBitmap(null);
        if (forwardBitmap != null && !forwardBitmap.isRecycled()) {
            forwardBitmap.recycle();
        }

        this.forwardBitmap = null;

        // Mirror copies are released unless they are the same object as the photo or its flipped
        // copy.
        if (mirrorBitmap != pictureBitmap && mirrorBitmap != flippedBitmap) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                mirrorBitmap.recycle();
                mirrorBitmap = null;
            }
        }
        if (titleBitmap != pictureBitmap && titleBitmap != flippedBitmap) {
            if (titleBitmap != null && !titleBitmap.isRecycled()) {
                titleBitmap.recycle();
                titleBitmap = null;
            }
        }
        if (cornerBitmap != pictureBitmap && cornerBitmap != flippedBitmap) {
            if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
                cornerBitmap.recycle();
                cornerBitmap = null;
            }
        }

        // Shape asset per layout family. Layouts without a listed asset hide the overlay pane.
        if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT) {
            setForwardImage("shape/img_heart.png");
        } else if (layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT) {
            setForwardImage("shape/img_heart_t.png");
        } else if (layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            setForwardImage("shape/img_heartdb.png");
        } else if (layoutType == LayoutType.FOURSCREEN1 || layoutType == LayoutType.FOURSCREEN2 ||
                layoutType == LayoutType.FOURSCREEN3 || layoutType == LayoutType.FOURSCREEN4) {
            setForwardImage("shape/img_screen1.png");
        } else if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 ||
                layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8) {
            setForwardImage("shape/img_screen2.png");
        } else if (layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY ||
                layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
            setForwardImage("shape/img_screen_merry.png");
        } else if (layoutType == LayoutType.BUTTERFLY3DLEFTRIGHT || layoutType == LayoutType.BUTTERFLY3DRIGHTLEFT) {
            setForwardImage("shape/img_butterfly.png");
        } else if (layoutType == LayoutType.BOOKLEFTRIGHT || layoutType == LayoutType.BOOKRIGHTLEFT) {
            setForwardImage("shape/img_book.png");
        } else if (layoutType == LayoutType.HEARTLEFTRIGHT || layoutType == LayoutType.HEARTRIGHTLEFT) {
            setForwardImage("shape/img_heart.png");
        } else if (layoutType == LayoutType.BAT3DLEFTRIGHT || layoutType == LayoutType.BAT3DRIGHTLEFT) {
            setForwardImage("shape/img_bat.png");
        } else if (layoutType == LayoutType.LEAF3DLEFTRIGHT || layoutType == LayoutType.LEAF3DRIGHTLEFT) {
            setForwardImage("shape/img_leaf.png");
        } else if (layoutType == LayoutType.TAOXINLEFTRIGHT || layoutType == LayoutType.TAOXINRIGHTLEFT) {
            setForwardImage("shape/img_taoxin.png");
        } else if (layoutType == LayoutType.HEARTDBLEFTRIGHT || layoutType == LayoutType.HEARTDBRIGHTLEFT) {
            setForwardImage("shape/img_heartdb.png");
        } else if (layoutType == LayoutType.PAGELEFTRIGHT || layoutType == LayoutType.PAGERIGHTLEFT) {
            setForwardImage("shape/img_page.png");
        } else {
            foregroundImageView.setImageBitmap(null);
            foregroundImageView.setVisibility(INVISIBLE);
        }

        // A visible overlay already had the border painted in by setForwardImage. The border is
        // redone here when the size changed or when there is no overlay to carry it.
        if (isSizeChanged || foregroundImageView.getVisibility() == INVISIBLE) {
            setBorder(borderRes);
        }
    }

    /**
     * Same corner geometry as layoutHeart3D for any size and angle. It returns rtp1 to rtp6 in
     * order: box top-left, bottom-left, bottom-right, top-right, then the split line's top and
     * bottom ends. createMirrorBitmap uses indices 0, 3 and 4 as the export anchors.
     */
    public Point[] getMirrorPoints(int width, int height, float angle) {
        int centerWidth = (int) ((float) width * heartScale + 0.5f);
        int centerHeight = (int) ((float) height * heartScale + 0.5f);
        PointF p1 = new PointF((float) (width - centerWidth) / 2, (float) (height - centerHeight) / 2);
        PointF p2 = new PointF(p1.x, p1.y + centerHeight);
        PointF p3 = new PointF(p1.x + centerWidth, p1.y + centerHeight);
        PointF p4 = new PointF(p1.x + centerWidth, p1.y);
        PointF centerPoint = new PointF(width / 2, height / 2);
        Point rtp1 = rotatePoint(p1, centerPoint, angle);
        Point rtp2 = rotatePoint(p2, centerPoint, angle);
        Point rtp3 = rotatePoint(p3, centerPoint, angle);
        Point rtp4 = rotatePoint(p4, centerPoint, angle);

        Point rtp5 = rotatePoint(new PointF((float) width / 2, (float) (height - centerHeight) / 2), centerPoint, angle);
        Point rtp6 = rotatePoint(new PointF((float) width / 2, (float) (height - centerHeight) / 2 + centerHeight), centerPoint, angle);
        return new Point[]{rtp1, rtp2, rtp3, rtp4, rtp5, rtp6};

    }

    /**
     * Redraws both source panes and reapplies the current border, which also rebuilds a visible
     * overlay.
     */
    public void refreshViews() {
        backgroundTouchView.invalidate();
        mainTouchView.invalidate();
        setBorder(borderRes);
    }

    /**
     * Empties the three mirror panes and releases mirrorBitmap, titleBitmap and cornerBitmap
     * unless they alias the photo or its flipped copy. All three fields are null afterwards.
     */
    public void clearMirrorBitmaps() {
        mirrorImageView1.setImageBitmap(null);

        mirrorImageView2.setImageBitmap(null);
        mirrorImageView3.setImageBitmap(null);

        if (mirrorBitmap != pictureBitmap && mirrorBitmap != flippedBitmap) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                mirrorBitmap.recycle();
            }
        }
        mirrorBitmap = null;
        if (titleBitmap != pictureBitmap && titleBitmap != flippedBitmap) {
            if (titleBitmap != null && !titleBitmap.isRecycled()) {
                titleBitmap.recycle();
            }

        }
        titleBitmap = null;
        if (cornerBitmap != pictureBitmap && cornerBitmap != flippedBitmap) {
            if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
                cornerBitmap.recycle();
            }

        }
        cornerBitmap = null;
    }

    /**
     * Returns the panel item's index, not a pixel width; 0 when no panel has been set.
     */
    public int getFrameWidth() {
        return frameResource == null ? 0 : frameResource.getIndex();
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public float getRadius() {
        return radius;
    }

    public SizeChangedListener getSizeChanged() {
        return sizeChangedListener;
    }

    public StickerCanvasView getStickerCanvasView() {
        return facialStickerView;
    }

    /**
     * Only forwards the size change to the registered listener, if any.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onViewSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Only stores the type; nothing is laid out until setFrameAndSize runs.
     */
    public void setLayoutType(LayoutType type) {
        layoutType = type;
    }

    /**
     * Fills the mirror panes for the current layout from input; it is installed as mainTouchView's
     * callback in initViews. Heart layouts ignore it, being fed from backgroundTouchView via
     * setTitlMirrorImageBitmap. input is owned here: it is recycled at the end unless kept as
     * mirrorBitmap, titleBitmap or cornerBitmap.
     */
    public void setMirrorImageBitmap(Bitmap input) {

        // Heart layouts skip all of this, and input is then neither used nor recycled here.
        if (layoutType != LayoutType.Heart3DLEFTRIGHT
                && layoutType != LayoutType.Heart3DRIGHTLEFT
                && layoutType != LayoutType.Heart3DLEFTRIGHTTEXT
                && layoutType != LayoutType.Heart3DRIGHTLEFTTEXT
                && layoutType != LayoutType.HEART_MERRY3DLEFTRIGHT
                && layoutType != LayoutType.HEART_MERRY3DRIGHTLEFT) {
            // The pane lets go of the old copy before it is recycled.
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                mirrorImageView1.setImageBitmap(null);
                mirrorBitmap.recycle();
            }
            mirrorBitmap = null;
            rotationAngle = 0;

            if (input != null) {
                int width = input.getWidth();
                int height = input.getHeight();
                Matrix matrix;
                // Horizontal mirror for the copy beside the source; setting y to -1 and then
                // rotating 180 degrees maps (x,y) to (-x,y).
                if (layoutType == LayoutType.LEFTRIGHT || layoutType == LayoutType.TAOXINLEFTRIGHT ||
                        layoutType == LayoutType.BUTTERFLY3DLEFTRIGHT
                        || layoutType == LayoutType.BOOKLEFTRIGHT || layoutType == LayoutType.PAGELEFTRIGHT
                        || layoutType == LayoutType.STAMP2
                        || layoutType == LayoutType.BAT3DLEFTRIGHT
                        || layoutType == LayoutType.HEARTDBLEFTRIGHT || layoutType == LayoutType.HEARTLEFTRIGHT
                        || layoutType == LayoutType.LEAF3DLEFTRIGHT) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1); //镜像垂直翻转
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                } else if (layoutType == LayoutType.RIGHTLEFT || layoutType == LayoutType.TAOXINRIGHTLEFT ||
                        layoutType == LayoutType.BUTTERFLY3DRIGHTLEFT
                        || layoutType == LayoutType.BOOKRIGHTLEFT || layoutType == LayoutType.PAGERIGHTLEFT
                        || layoutType == LayoutType.BAT3DRIGHTLEFT
                        || layoutType == LayoutType.HEARTDBRIGHTLEFT || layoutType == LayoutType.HEARTRIGHTLEFT
                        || layoutType == LayoutType.LEAF3DRIGHTLEFT) {

                    matrix = new Matrix();
                    matrix.postScale(1, -1); //镜像垂直翻转
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                } else if (layoutType == LayoutType.TOPBOTTOM || layoutType == LayoutType.REFLACTIONLEFT ||
                        layoutType == LayoutType.REFLACTIONRIGHT) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                } else if (layoutType == LayoutType.LEFTLEFT || layoutType == LayoutType.RIGHTRIGHT
                        || layoutType == LayoutType.TOPTOP) {
                    // Unflipped layouts display input itself, so the check at the end leaves it
                    // alive.
                    mirrorBitmap = input;

                } else if (layoutType == LayoutType.FOURLEFTLEFT || layoutType == LayoutType.FOURRIGHTRIGHT) {
                    mirrorBitmap = input;
                    titleBitmap = input;
                    cornerBitmap = input;

                    mirrorImageView2.setImageBitmap(null);
                    mirrorImageView2.setImageBitmap(titleBitmap);
                    mirrorImageView2.refreshDrawableState();

                    mirrorImageView3.setImageBitmap(null);
                    mirrorImageView3.setImageBitmap(cornerBitmap);
                    mirrorImageView3.refreshDrawableState();

                } else if (layoutType == LayoutType.BOTTOMTOP) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                } else if (layoutType == LayoutType.LEFTBOTTOM) {
                    matrix = new Matrix();
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                } else if (layoutType == LayoutType.TOPRIGHT) {
                    matrix = new Matrix();
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                } else if (layoutType == LayoutType.FOURLEFTRIGHT || layoutType == LayoutType.FOURRIGHTLEFT ||
                        layoutType == LayoutType.FOURTOPBOTTOM || layoutType == LayoutType.FOURBOTTOMTOP
                        || layoutType == LayoutType.REFLACTIONLEFTRIGHT || layoutType == LayoutType.REFLACTIONRIGHTLEFT) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    titleBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    mirrorImageView2.setImageBitmap(null);
                    boolean isReflection = layoutType == LayoutType.REFLACTIONLEFTRIGHT ||
                            layoutType == LayoutType.REFLACTIONRIGHTLEFT;
                    mirrorImageView2.setSourceBitmap(titleBitmap, isReflection);
                    mirrorImageView2.refreshDrawableState();

                    matrix = new Matrix();
                    matrix.postRotate(180);
                    cornerBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    mirrorImageView3.setImageBitmap(null);
                    mirrorImageView3.setSourceBitmap(cornerBitmap, isReflection);
                    mirrorImageView3.refreshDrawableState();
                } else if (layoutType == LayoutType.FOURSCREEN1 || layoutType == LayoutType.FOURSCREEN2) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    titleBitmap = input;

                    mirrorImageView1.setImageBitmap(null);
                    mirrorImageView1.setImageBitmap(mirrorBitmap);
                    mirrorImageView1.refreshDrawableState();
                    mirrorImageView2.setImageBitmap(null);
                    mirrorImageView2.setImageBitmap(titleBitmap);
                    mirrorImageView2.refreshDrawableState();


                    mirrorImageView3.setImageBitmap(null);
                    mirrorImageView3.setImageBitmap(mirrorBitmap);
                    mirrorImageView3.refreshDrawableState();

                } else if (layoutType == LayoutType.FOURSCREEN3 || layoutType == LayoutType.FOURSCREEN4) {
                    titleBitmap = input;

                    mirrorImageView1.setImageBitmap(null);
                    mirrorImageView1.setImageBitmap(titleBitmap);
                    mirrorImageView1.refreshDrawableState();

                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    mirrorImageView2.setImageBitmap(null);
                    mirrorImageView2.setImageBitmap(mirrorBitmap);
                    mirrorImageView2.refreshDrawableState();

                    mirrorImageView3.setImageBitmap(null);
                    mirrorImageView3.setImageBitmap(mirrorBitmap);
                    mirrorImageView3.refreshDrawableState();
                } else if (layoutType == LayoutType.FOURSCREEN5 || layoutType == LayoutType.FOURSCREEN6 ||
                        layoutType == LayoutType.FOURSCREEN5_MERRY || layoutType == LayoutType.FOURSCREEN6_MERRY) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    titleBitmap = input;

                    touchView2.setImageBitmap(null);
                    touchView2.setImageBitmap(mirrorBitmap);
                    touchView2.refreshDrawableState();

                    touchView3.setImageBitmap(null);
                    touchView3.setImageBitmap(this.titleBitmap);
                    touchView3.refreshDrawableState();

                    touchView4.setImageBitmap(null);
                    touchView4.setImageBitmap(mirrorBitmap);
                    touchView4.refreshDrawableState();

                } else if (layoutType == LayoutType.FOURSCREEN7 || layoutType == LayoutType.FOURSCREEN8 ||
                        layoutType == LayoutType.FOURSCREEN7_MERRY || layoutType == LayoutType.FOURSCREEN8_MERRY) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    titleBitmap = input;

                    touchView2.setImageBitmap(null);
                    touchView2.setImageBitmap(this.titleBitmap);
                    touchView2.refreshDrawableState();

                    touchView3.setImageBitmap(null);
                    touchView3.setImageBitmap(mirrorBitmap);
                    touchView3.refreshDrawableState();

                    touchView4.setImageBitmap(null);
                    touchView4.setImageBitmap(mirrorBitmap);
                    touchView4.refreshDrawableState();

                } else if (layoutType == LayoutType.FOURTOPTOP || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                    matrix = new Matrix();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    mirrorBitmap = Bitmap.createBitmap(input, 0, 0, width, height, matrix, true);

                    mirrorImageView2.setImageBitmap(null);
                    mirrorImageView2.setImageBitmap(mirrorBitmap);
                    mirrorImageView2.refreshDrawableState();


                    cornerBitmap = Bitmap.createBitmap(input, 0, 0, width, height, new Matrix(), true);

                    mirrorImageView3.setImageBitmap(null);
                    mirrorImageView3.setImageBitmap(cornerBitmap);
                    mirrorImageView3.refreshDrawableState();

                }

                // mirrorImageView1 shows mirrorBitmap in every layout except FOURSCREEN1-4, which
                // filled it above. Single-column reflections pass it as a fading source instead.
                if (layoutType != LayoutType.FOURSCREEN1 && layoutType != LayoutType.FOURSCREEN2
                        && layoutType != LayoutType.FOURSCREEN3
                        && layoutType != LayoutType.FOURSCREEN4) {
                    mirrorImageView1.setImageBitmap(null);
                    if (layoutType == LayoutType.REFLACTIONLEFT || layoutType == LayoutType.REFLACTIONRIGHT) {
                        mirrorImageView1.setSourceBitmap(mirrorBitmap, true);
                    } else {
                        mirrorImageView1.setImageBitmap(mirrorBitmap);
                    }
                    mirrorImageView1.refreshDrawableState();

                }

                // With no second pane visible, titleBitmap and flippedBitmap are released unless
                // they are the photo itself.
                if (mirrorImageView2.getVisibility() == INVISIBLE && touchView2.getVisibility() == INVISIBLE) {
                    if (flippedBitmap != pictureBitmap) {
                        if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                            flippedBitmap.recycle();
                            flippedBitmap = null;
                        }
                    }

                    if (titleBitmap != pictureBitmap) {
                        if (titleBitmap != null && !titleBitmap.isRecycled()) {
                            titleBitmap.recycle();
                            titleBitmap = null;
                        }
                    }
                }

                // The corner copy is released once the corner pane is hidden, unless it is the
                // photo.
                if (cornerBitmap != pictureBitmap && mirrorImageView3.getVisibility() == INVISIBLE) {
                    if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
                        cornerBitmap.recycle();
                        cornerBitmap = null;
                    }

                }


            } else {
                // A null render only empties the three mirror panes.
                mirrorImageView1.setImageBitmap(null);

                mirrorImageView2.setImageBitmap(null);
                mirrorImageView3.setImageBitmap(null);
            }

            // input is recycled unless one of the three copy fields kept it.
            if (mirrorBitmap != input && titleBitmap != input && cornerBitmap != input) {
                if (input != null && !input.isRecycled()) {
                    input.recycle();
                }

            }
        }


    }

    /**
     * Replaces the photo through setImageBitmapWithStatKeep detaches and non-default
     * setImageBitmap arguments instead of the plain calls in setPictureImageBitmap. Layouts with
     * an unflipped source show the photo directly. Heart right-left layouts and the grid and
     * FOURSCREEN-even layouts show a transformed copy.
     */
    public void setPictrueImageBitmapWithStatKeep(Bitmap paramBitmap) {
        if (paramBitmap != pictureBitmap && pictureBitmap != null && !pictureBitmap.isRecycled()) {
            mainTouchView.setImageBitmapWithStatKeep(null);
            backgroundTouchView.setImageBitmapWithStatKeep(null);
            pictureBitmap.recycle();
            pictureBitmap = null;
        }

        if (paramBitmap != flippedBitmap && flippedBitmap != null && !flippedBitmap.isRecycled()) {
            mainTouchView.setImageBitmapWithStatKeep(null);
            backgroundTouchView.setImageBitmapWithStatKeep(null);
            flippedBitmap.recycle();
            flippedBitmap = null;
        }

        mainTouchView.setImageBitmap(null);
        touchView2.setImageBitmap(null);
        pictureBitmap = paramBitmap;

        // These layouts show the photo as is: heart left-right layouts in backgroundTouchView, all
        // others in the source pane.
        if (layoutType != LayoutType.Heart3DRIGHTLEFT && layoutType != LayoutType.Heart3DRIGHTLEFTTEXT
                && layoutType != LayoutType.HEART_MERRY3DRIGHTLEFT
                && layoutType != LayoutType.FOURSCREEN2 && layoutType != LayoutType.FOURSCREEN4
                && layoutType != LayoutType.FOURSCREEN6 && layoutType != LayoutType.FOURSCREEN8
                && layoutType != LayoutType.FOURSCREEN6_MERRY && layoutType != LayoutType.FOURSCREEN8_MERRY
                && layoutType != LayoutType.FOURRIGHTLEFT && layoutType != LayoutType.FOURLEFTRIGHT
                && layoutType != LayoutType.FOURTOPBOTTOM && layoutType != LayoutType.FOURBOTTOMTOP
                && layoutType != LayoutType.FOURTOPTOP && layoutType != LayoutType.FOURBOTTOMBOTTOM) {
            if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT
                    || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT) {
                backgroundTouchView.setImageBitmap(pictureBitmap, false, null, 7.5f);
                backgroundTouchView.invalidate();
            } else {
                mainTouchView.setImageBitmap(pictureBitmap, false, null, 7.5f);
                mainTouchView.invalidate();
            }
            return;
        }

        // The default copy is a horizontal mirror, which heart right-left and FOURSCREEN-even
        // layouts display.
        Matrix matrix = new Matrix();
        int width = pictureBitmap.getWidth();
        int height = pictureBitmap.getHeight();
        matrix.postScale(1, -1);
        matrix.postRotate(180);
        flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);

        if (layoutType == LayoutType.Heart3DRIGHTLEFT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT
                || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
            backgroundTouchView.setImageBitmap(flippedBitmap, false, null, 7.5f);
            backgroundTouchView.invalidate();
            return;
        }

        // The grid layouts replace the default copy with their own transform; an identity
        // transform may yield the photo itself.
        if (layoutType != LayoutType.FOURSCREEN2 && layoutType != LayoutType.FOURSCREEN4
                && layoutType != LayoutType.FOURSCREEN6 && layoutType != LayoutType.FOURSCREEN8
                && layoutType != LayoutType.FOURSCREEN6_MERRY && layoutType != LayoutType.FOURSCREEN8_MERRY) {
            Matrix layoutMatrix = new Matrix();
            if (layoutType == LayoutType.FOURRIGHTLEFT || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                layoutMatrix.postScale(1, -1);
                layoutMatrix.postRotate(180);
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, layoutMatrix, true);
            } else if (layoutType == LayoutType.FOURTOPBOTTOM) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                layoutMatrix.postScale(1, -1);
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, layoutMatrix, true);
            } else if (layoutType == LayoutType.FOURBOTTOMTOP) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                layoutMatrix.postRotate(180);
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, layoutMatrix, true);
            } else if (layoutType == LayoutType.FOURLEFTRIGHT || layoutType == LayoutType.FOURTOPTOP) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, layoutMatrix, true);
            } else {
                if (pictureBitmap != flippedBitmap) {
                    if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                        flippedBitmap.recycle();
                    }
                }
                flippedBitmap = null;
                mainTouchView.setImageBitmap(pictureBitmap, false, null, 7.5f);
                mainTouchView.invalidate();
            }

            // With no usable copy, nothing further is shown.
            if (flippedBitmap == null || flippedBitmap.isRecycled()) {
                return;
            }
        }

        // Layouts whose source pane is mirrored display the copy, not the photo.
        mainTouchView.setImageBitmap(flippedBitmap, false, null, 7.5f);
        mainTouchView.invalidate();
    }

    /**
     * Takes ownership of input. The old photo and its copy are recycled unless one of them is
     * input. A non-null, non-recycled input is then shown in the source pane, or in
     * backgroundTouchView for hearts. A null or recycled input leaves both fields cleared and
     * nothing shown.
     */
    public void setPictureImageBitmap(Bitmap input) {

        if (input != pictureBitmap && pictureBitmap != null && !pictureBitmap.isRecycled()) {
            mainTouchView.setImageBitmap(null);
            backgroundTouchView.setImageBitmap(null);
            pictureBitmap.recycle();
            pictureBitmap = null;
        }

        if (input != flippedBitmap && flippedBitmap != null && !flippedBitmap.isRecycled()) {
            mainTouchView.setImageBitmap(null);
            backgroundTouchView.setImageBitmap(null);
            flippedBitmap.recycle();
            flippedBitmap = null;
        }

        if (input != null && !input.isRecycled()) {
            mainTouchView.setImageBitmap(null);
            pictureBitmap = input;
            imageState = 1;

            if (layoutType != LayoutType.Heart3DLEFTRIGHT && layoutType != LayoutType.Heart3DRIGHTLEFT
                    && layoutType != LayoutType.Heart3DLEFTRIGHTTEXT && layoutType != LayoutType.Heart3DRIGHTLEFTTEXT
                    && layoutType != LayoutType.HEART_MERRY3DLEFTRIGHT && layoutType != LayoutType.HEART_MERRY3DRIGHTLEFT) {
                // Heart layouts leave the source pane empty; setTitlMirrorImageBitmap fills it
                // later with a tilted half.
                mainTouchView.setImageBitmap(pictureBitmap, true, null, 7.5f);
            }
            mainTouchView.invalidate();

            if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DRIGHTLEFT
                    || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT ||
                    layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {
                touchView2.setVisibility(VISIBLE);
                backgroundTouchView.setVisibility(VISIBLE);
                mainTouchView.setVisibility(VISIBLE);
                touchView3.setVisibility(INVISIBLE);
                touchView4.setVisibility(INVISIBLE);

                // Right-left hearts show the horizontally mirrored photo in backgroundTouchView
                // and keep it as flippedBitmap.
                if ((layoutType == LayoutType.Heart3DRIGHTLEFT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT ||
                        layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT)) {
                    Matrix matrix = new Matrix();
                    Bitmap curBitmap;
                    int width = pictureBitmap.getWidth();
                    int height = pictureBitmap.getHeight();
                    matrix.postScale(1, -1);
                    matrix.postRotate(180);
                    curBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);
                    flippedBitmap = curBitmap;
                    backgroundTouchView.setImageBitmap(flippedBitmap, true, null, 7.5f);
                } else {
                    backgroundTouchView.setImageBitmap(pictureBitmap, true, null, 7.5f);
                }
                backgroundTouchView.invalidate();
                backgroundTouchView.invalidate();
            }

            // These layouts mirror the source slice, so the horizontal flip replaces the photo in
            // the source pane.
            if (layoutType == LayoutType.FOURSCREEN2 ||
                    layoutType == LayoutType.FOURSCREEN4 || layoutType == LayoutType.FOURSCREEN6
                    || layoutType == LayoutType.FOURSCREEN8 || layoutType == LayoutType.FOURSCREEN6_MERRY
                    || layoutType == LayoutType.FOURSCREEN8_MERRY) {
                Matrix matrix = new Matrix();
                Bitmap curBitmap;
                int width = pictureBitmap.getWidth();
                int height = pictureBitmap.getHeight();
                matrix.postScale(1, -1);
                matrix.postRotate(180);
                curBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);
                flippedBitmap = curBitmap;
                mainTouchView.setImageBitmap(flippedBitmap, true, null, 7.5f);

                mainTouchView.invalidate();
            }
        }

    }

    /**
     * Rebuilds flippedBitmap from pictureBitmap with the transform for the given grid or
     * two-column reflection type, and shows it in the source pane. For other types no copy is made
     * and the pane is only redrawn. An identity transform may return the photo itself.
     */
    public void setPictureImageBitmap(LayoutType type) {
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            if (pictureBitmap != flippedBitmap && flippedBitmap != null && !flippedBitmap.isRecycled()) {
                flippedBitmap.recycle();
            }
            flippedBitmap = null;

            Matrix matrix = new Matrix();
            int width;
            int height;
            if (type == LayoutType.FOURRIGHTLEFT || layoutType == LayoutType.FOURBOTTOMBOTTOM) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                matrix.postScale(1, -1);
                matrix.postRotate(180);
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);
            } else if (type == LayoutType.FOURTOPBOTTOM) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                matrix.postScale(1, -1);
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);
            } else if (type == LayoutType.FOURBOTTOMTOP) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                matrix.postRotate(180);
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);
            } else if (type == LayoutType.FOURLEFTRIGHT || type == LayoutType.FOURTOPTOP
                    || type == LayoutType.REFLACTIONLEFTRIGHT || type == LayoutType.REFLACTIONRIGHTLEFT) {
                width = pictureBitmap.getWidth();
                height = pictureBitmap.getHeight();
                flippedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, width, height, matrix, true);
            }

            if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                mainTouchView.setImageBitmap(flippedBitmap, true, null, 7.5f);
            }
            mainTouchView.invalidate();
        }
    }

    /**
     * One listener at a time; a new call replaces the previous one.
     */
    public void setSizeChanged(SizeChangedListener sizeChanged) {
        this.sizeChangedListener = sizeChanged;
    }

    /**
     * Receives backgroundTouchView's render in heart layouts. mirrorBitmap is the render rotated
     * by rotationAngle and goes to the left half. titleBitmap, the horizontal mirror rotated by
     * the angle plus 180, goes to touchView2. input is recycled unless reused; other layouts only
     * run the cleanup below.
     */
    public void setTitlMirrorImageBitmap(Bitmap input) {

        // Left-right hearts restore the default tilt here; right-left hearts keep the current
        // value, which layoutViews already set to the default.
        if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT
                || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT) {
            rotationAngle = defaultRotation;
        }

        if (input != null) {
            if (layoutType == LayoutType.Heart3DLEFTRIGHT || layoutType == LayoutType.Heart3DLEFTRIGHTTEXT
                    || layoutType == LayoutType.HEART_MERRY3DLEFTRIGHT) {
                touchView2.setImageBitmap(null);
                touchView2.setVisibility(VISIBLE);
                mainTouchView.setImageBitmap(null);
                mainTouchView.setVisibility(VISIBLE);

                if (mirrorBitmap != pictureBitmap && mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                    mirrorBitmap.recycle();
                    mirrorBitmap = null;
                }
                if (titleBitmap != pictureBitmap && titleBitmap != null && !titleBitmap.isRecycled()) {
                    titleBitmap.recycle();
                    titleBitmap = null;
                }
                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                int tempWidth = input.getWidth();
                int tempHeight = input.getHeight();
                // Pivoting at the bottom-right corner does not shift the result, since
                // createBitmap moves the transformed bounds to the origin.
                matrix.postRotate(rotationAngle + 180f, tempWidth, tempHeight);
                titleBitmap = Bitmap.createBitmap(input, 0, 0, tempWidth, tempHeight, matrix, true);
                touchView2.setImageBitmap(titleBitmap);
                touchView2.invalidate();


                matrix = new Matrix();
                matrix.postRotate(rotationAngle, tempWidth, tempHeight);
                mirrorBitmap = Bitmap.createBitmap(input, 0, 0, tempWidth, tempHeight, matrix, true);
                mainTouchView.setImageBitmap(mirrorBitmap);
                mainTouchView.setVisibility(VISIBLE);
                mainTouchView.invalidate();

                if (input != titleBitmap && input != mirrorBitmap) {
                    input.recycle();
                }
            } else if (layoutType == LayoutType.Heart3DRIGHTLEFT || layoutType == LayoutType.Heart3DRIGHTLEFTTEXT
                    || layoutType == LayoutType.HEART_MERRY3DRIGHTLEFT) {

                touchView2.setImageBitmap(null);
                touchView2.setVisibility(VISIBLE);
                mainTouchView.setImageBitmap(null);
                mainTouchView.setVisibility(VISIBLE);

                if (mirrorBitmap != pictureBitmap && mirrorBitmap != null && !mirrorBitmap.isRecycled()) {
                    mirrorBitmap.recycle();
                    mirrorBitmap = null;
                }
                if (titleBitmap != pictureBitmap && titleBitmap != null && !titleBitmap.isRecycled()) {
                    titleBitmap.recycle();
                    titleBitmap = null;
                }

                Matrix matrix = new Matrix();
                matrix.postScale(1, -1); //镜像垂直翻转
                int tempWidth = input.getWidth();
                int tempHeight = input.getHeight();
                // Same transforms as the left-right branch; the two branches differ only in the
                // extra touchView2 redraw.
                matrix.postRotate(rotationAngle + 180f, tempWidth, tempHeight);
                titleBitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
                touchView2.setImageBitmap(titleBitmap);
                touchView2.invalidate();


                matrix = new Matrix();
                matrix.postRotate(rotationAngle, tempWidth, tempHeight);
                mirrorBitmap = Bitmap.createBitmap(input, 0, 0, tempWidth, tempHeight, matrix, true);
                mainTouchView.setImageBitmap(mirrorBitmap);
                mainTouchView.setVisibility(VISIBLE);
                mainTouchView.invalidate();

                touchView2.invalidate();

                if (input != titleBitmap && input != mirrorBitmap) {
                    input.recycle();
                }
            }


            // Heart branches have just made touchView2 visible, so this release block only runs in
            // other layouts.
            if (mirrorImageView2.getVisibility() == INVISIBLE && touchView2.getVisibility() == INVISIBLE) {
                if (flippedBitmap != pictureBitmap) {
                    if (flippedBitmap != null && !flippedBitmap.isRecycled()) {
                        flippedBitmap.recycle();
                        flippedBitmap = null;
                    }
                }

                if (titleBitmap != pictureBitmap) {
                    if (titleBitmap != null && !titleBitmap.isRecycled()) {
                        titleBitmap.recycle();
                        titleBitmap = null;
                    }

                }
            }

            if (cornerBitmap != pictureBitmap && mirrorImageView3.getVisibility() == INVISIBLE) {
                if (cornerBitmap != null && !cornerBitmap.isRecycled()) {
                    cornerBitmap.recycle();
                    cornerBitmap = null;
                }

            }

        } else {
            // A null render only empties the three mirror panes.
            mirrorImageView1.setImageBitmap(null);

            mirrorImageView2.setImageBitmap(null);
            mirrorImageView3.setImageBitmap(null);

        }
    }
}
