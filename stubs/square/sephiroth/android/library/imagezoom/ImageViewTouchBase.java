/* Stand-in for the outside zoom view library square.sephiroth imagezoom (not available): an ImageView
 * that shows its picture fitted to the view (the base matrix) and moved, zoomed and turned by the user
 * (the user matrix). Touch handling is in ImageViewTouch. */
package square.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    /** How the picture is laid into the view before the user zooms. */
    public enum DisplayType {
        /** Scaled to fit the view, centred. */
        FIT_TO_SCREEN,
        /** Scaled to cover the whole view, centred (the mirror editor's panes). */
        FILL_SCREEN,
        /** At its own pixel size, centred. */
        NONE
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private float maxZoom = 3f;
    /** Set by setIsHorizontalMirror; subclasses that draw a mirrored picture read it. */
    protected boolean horizontalMirror = false;

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Set-up run by the constructors; subclasses extend it. */
    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true, null, maxZoom);
    }

    /** Shows a new picture but keeps the user's zoom, position and turn. */
    public void setImageBitmapWithStatKeep(Bitmap bitmap) {
        setImageBitmap(bitmap, false, null, maxZoom);
    }

    /**
     * Shows a picture. With reset the user's moves are dropped (and replaced by matrix when it is
     * given); maxZoom is the largest zoom allowed from then on.
     */
    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        this.maxZoom = maxZoom;
        if (reset) {
            userMatrix.reset();
            if (matrix != null) {
                userMatrix.set(matrix);
            }
        }
        showDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    /** Called after each new picture (null when cleared); lays the picture into the view. */
    protected void onDrawableChanged(Drawable drawable) {
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitPicture();
    }

    /** Drops the picture and the user's moves. */
    public void clear() {
        userMatrix.reset();
        showDrawable(null);
    }

    /** Drops the user's zoom, position and turn, showing the picture as the display type lays it. */
    public void resetZoom() {
        userMatrix.reset();
        fitPicture();
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
        fitPicture();
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    /** True: the picture covers the view, as the mirror editor's panes show it. */
    public void setFitToScreen(boolean fitToScreen) {
        setDisplayType(fitToScreen ? DisplayType.FILL_SCREEN : DisplayType.NONE);
    }

    public void setIsHorizontalMirror(boolean horizontalMirror) {
        this.horizontalMirror = horizontalMirror;
        invalidate();
    }

    /** The matrix that maps picture pixels to view pixels (a copy). */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(userMatrix);
        return matrix;
    }

    /** The user's zoom: 1 as laid by the display type, 2 twice as large. */
    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Where the picture lies in the view, or null without a picture. */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    /** Zooms about the view centre to the given zoom, kept between 1 and the largest zoom. */
    public void zoomTo(float scale) {
        float target = Math.max(1f, Math.min(maxZoom, scale));
        float factor = target / getScale();
        userMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /** Zooms by a factor of the current zoom. */
    public void zoomBy(float factor) {
        zoomTo(getScale() * factor);
    }

    public void panBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Turns the picture by degrees (clockwise) about the view centre. */
    public void rotate(float degrees) {
        userMatrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /** Mirrors the picture about the view centre: 180 turns it over left-right, 0 upside down. */
    public void flip(float degrees) {
        if (degrees == 180f) {
            userMatrix.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        } else {
            userMatrix.postScale(1f, -1f, getWidth() / 2f, getHeight() / 2f);
        }
        applyMatrix();
    }

    /** Draws what the view shows into a new width x height bitmap (null before layout). */
    public Bitmap renderBitmap(int width, int height) {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / getWidth(), (float) height / getHeight());
        onDraw(canvas);
        return bitmap;
    }

    private void showDrawable(Drawable drawable) {
        setImageDrawable(drawable);
        onDrawableChanged(drawable);
    }

    private void fitPicture() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            float scale = 1f;
            if (displayType == DisplayType.FIT_TO_SCREEN) {
                scale = Math.min(viewWidth / width, viewHeight / height);
            } else if (displayType == DisplayType.FILL_SCREEN) {
                scale = Math.max(viewWidth / width, viewHeight / height);
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }
}
