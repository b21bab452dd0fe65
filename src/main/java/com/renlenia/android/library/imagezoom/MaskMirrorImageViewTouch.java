/*
 * Shows a zoomable, pannable image clipped to a shape. The drawable's bitmap is wrapped in a
 * BitmapShader on a shared Paint, and onDraw fills either a caller-supplied Path or a rounded
 * rectangle inset from the view edges with it, placed by the inherited image matrix. renderBitmap
 * draws the same shape, image and optional overlay mask offscreen at any requested size, and each
 * draw passes such a bitmap to the BitmapListener. The inherited horizontalMirror flag flips the
 * image left to right in both drawing paths, and when a Path is set, touches outside it are not
 * handled.
 */
package com.renlenia.android.library.imagezoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import square.sephiroth.android.library.imagezoom.ImageViewTouch;

public class MaskMirrorImageViewTouch extends ImageViewTouch {

    /**
     * Shape bounds in view pixels; onLayout sets them to the full view and each onDraw recomputes
     * them, shrunk by inset on every side.
     */
    private RectF			rect				= new RectF();
    private int				inset				= 0;
    /**
     * Carries the image shader and the optional blur; it fills the on-screen shape and also draws
     * the mask in both onDraw and renderBitmap.
     */
    private Paint			paint;
    /**
     * Overlay bitmap drawn over the shape: on screen at its own size from the top-left corner,
     * offscreen stretched to the output size.
     */
    private Bitmap			mask;
    private Shader			shader;
    /**
     * When non-null, replaces the rounded rectangle both as the drawn shape and as the touch area,
     * in view coordinates.
     */
    private Path			path;
    private boolean			usingShadow			= false;
    /**
     * Only stored and returned by its accessors here.
     */
    private boolean			isLongclick			= true;
    /**
     * Picks the frame color: red when true, green when false.
     */
    private boolean			longclickEnable		= false;
    public boolean			drawRectangle		= false;
    private int				index				= 0;
    public ClickListener clickListener;
    public CustomLongClickListener longClickListener;
    public CustomTouchListener touchListener;
    public BitmapListener	bitmapListener;
    /**
     * Corner radius in view pixels for the rounded-rectangle shape and for the frame.
     */
    private int				radius				= 0;

    public static interface ClickListener {

    }

    public static interface CustomLongClickListener {

    }

    public static interface CustomTouchListener {

        /**
         * Receives touches that land inside the path; its return value becomes onTouchEvent's
         * result.
         */
        public boolean onTouch2(View v, MotionEvent event);
    }

    public static interface BitmapListener {

        /**
         * Called with a freshly rendered view-sized bitmap on every draw and on each touch outside
         * the path.
         */
        public void onBitmapReady(Bitmap bitmap);
    }

    public void setCustomeLongClickListener(CustomLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setIsLongclick(boolean isLongclick) {
        this.isLongclick = isLongclick;
    }

    public boolean getIsLongclick() {
        return this.isLongclick;
    }

    public void setOnCustomTouchListener(CustomTouchListener listener) {
        this.touchListener = listener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setlongclickEnable(boolean isEnable) {
        this.longclickEnable = isEnable;
        invalidate();
    }

    public void setDrowRectangle(boolean drawRectangle) {
        this.drawRectangle = drawRectangle;
        // Turning the frame on or off also resets it to the green, non-long-click color.
        setlongclickEnable(false);
        invalidate();
    }

    public MaskMirrorImageViewTouch( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskMirrorImageViewTouch( Context context) {
        super(context);
    }

    public void setMask(Bitmap mask) {
        if (this.mask != null) {
            if (!this.mask.isRecycled()) {
                this.mask = null;
            }
        }

        this.mask = mask;
    }

    public Bitmap getMask() {
        return this.mask;
    }

    public void setIsUsingShadow(boolean usingShadow) {
        this.usingShadow = usingShadow;

        // This needs paint to exist, and paint is created in init() and clear(). An inset of 3 shrinks
        // the drawn shape 3 px on each side.
        if (usingShadow) {
            inset = 3;
            // The inner blur with radius 4 softens the shape's edge inward, which gives the shadow
            // look.
            paint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.INNER));
        } else {
            inset = 0;
            paint.setMaskFilter(null);
        }
    }

    @Override
    protected void init() {
        super.init();
        setFitToScreen(true);
        paint = new Paint();
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onDrawableChanged( Drawable drawable) {
        // A null drawable only clears the shader field and the paint's shader; super.a is not called.
        if (drawable == null) {
            shader = null;
            paint.setShader(null);
        } else {
            // The drawable must be a BitmapDrawable, otherwise this
            // cast throws.
            shader = createShader(((android.graphics.drawable.BitmapDrawable) drawable).getBitmap());
            paint.setShader(shader);
            super.onDrawableChanged(drawable);
        }
    }

    private Shader createShader( Bitmap bitmap) {

        if (bitmap == null) {
            // With a null shader the paint fills the shape with its own color instead of the
            // image.
            return null;
        }

        // CLAMP repeats the bitmap's edge pixels wherever the shape reaches past the image.
        Shader res = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        return res;
    }

    @Override
    public void clear() {
        super.clear();
        rect = new RectF();
        inset = 0;
        paint = null;
        mask = null;
        shader = null;
        path = null;

        drawRectangle = false;
        horizontalMirror = false;
        radius = 0;
        usingShadow = false;
        System.gc();
        // After clearing state, this repeats the setup from init().
        super.init();
        setFitToScreen(true);
        paint = new Paint();
        paint.setFilterBitmap(true);
    }

    @Override
    public void zoomBy(float zoomFactor) {
        // The factor is relative to the current scale: at scale 2, zoomBy(1.5f) zooms to 3.
        zoomTo(zoomFactor * getScale());
    }

    public void translateBy(float x, float y) {
        panBy(x, y);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw( Canvas canvas) {
        // Example: a 200 by 100 view with inset 3 gives a shape from (3, 3) to (197, 97).
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (shader != null) {
            // A copy of the image matrix, so the view's own matrix stays untouched; it places the
            // shader bitmap where the image would be drawn.
            Matrix mShaderMatrix = new Matrix(getImageViewMatrix());
            if (horizontalMirror) {
                // A vertical flip followed by a 180 degree turn about the center is a horizontal
                // flip: a point (x, y) goes to (x, H - y), then to (W - x, y).
                mShaderMatrix.postScale(1F, -1F, getWidth() / 2, getHeight() / 2);
                mShaderMatrix.postRotate(180F, getWidth() / 2, getHeight() / 2);
            }
            shader.setLocalMatrix(mShaderMatrix);
        }

        paint.setAntiAlias(true);

        if (path != null) {
            canvas.drawPath(path, paint);
        } else {
            // Without a custom path the shape is a rounded rectangle over rect.
            Path	maskpPath	= new Path();
            maskpPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.drawPath(maskpPath, paint);
        }
        getBitmapRect();
        if (drawRectangle) {
            Path	framePath	= new Path();
            RectF	frameRect	= new RectF();

            float	strokeWidth	= 2;

            // The 2 px stroke starts 3 px in from the top-left, while the right and bottom edges
            // come from rect's size; with inset 3 on a 200 px wide view, rect is 194 wide and the
            // frame runs from x 3 to 191.
            frameRect.set(1 + strokeWidth, 1 + strokeWidth, rect.width() - strokeWidth - 1, rect.height() - strokeWidth - 1);

            framePath.addRoundRect(frameRect, radius, radius, Path.Direction.CW);

            framePath.close();

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);

            p.setStrokeWidth(strokeWidth);
            int color = longclickEnable ? Color.RED : Color.GREEN;
            p.setColor(color);
            canvas.drawPath(framePath, p);
        }
        // Each draw renders a view-sized copy through renderBitmap and hands it to the listener,
        // so the listener sees the latest pan and zoom.
        Bitmap bm = renderBitmap(getWidth(), getHeight());

        if (bitmapListener != null && bm != null) {
            bitmapListener.onBitmapReady(bm);
        }
        if (mask != null) {
            // The mask is drawn at its own pixel size from the view's top-left corner, using the
            // shape's paint.
            canvas.drawBitmap(mask, 0, 0, paint);
        }
        if (shader != null) {
            Matrix mShaderMatrix = new Matrix(getImageViewMatrix());

            if (horizontalMirror) {
                mShaderMatrix.postScale(-1F, 1F, getWidth() / 2, getHeight() / 2);
                mShaderMatrix.postRotate(-180F, getWidth() / 2, getHeight() / 2);
            }
        }
    }

    @Override
    public Bitmap renderBitmap( int width, int height) {
        try {
            int viewWidth = getWidth();
            // Output width over view width scales everything: a 1080 wide render of a 540 wide
            // view gives 2, which then scales the image matrix, the path and the corner radius.
            float zoomRatio = (float) width / (float) viewWidth;
            Bitmap mCanvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(mCanvasBitmap);
            Matrix mShaderMatrix = getImageMatrix();
            // Mirroring uses the same vertical flip and 180 degree turn as onDraw, and the zoom
            // ratio is applied after it.
            if (horizontalMirror) {
                mShaderMatrix.postScale(1F, -1F, getWidth() / 2, getHeight() / 2);
                mShaderMatrix.postRotate(180F, getWidth() / 2, getHeight() / 2);
            }
            mShaderMatrix.postScale(zoomRatio, zoomRatio);

            // When the drawable is not a BitmapDrawable, or is null, this throws, and the catch
            // below returns null.
            Bitmap bmImage = ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap();
            RectF maskRect = new RectF(inset, inset, width - inset, height - inset);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            // Starts fully transparent, so pixels outside the shape stay transparent in the
            // result.
            mCanvas.drawARGB(0, 0, 0, 0);
            // Any opaque color would do, since only the shape's coverage matters: SRC_IN then
            // keeps image pixels only where the shape was drawn.
            paint.setColor(0xff424242);
            Path clip = new Path();
            if (path != null) {
                Matrix m = new Matrix();
                // The path is scaled up in place for the output size and then scaled back by the
                // inverse ratio, so after this block it again matches view coordinates.
                m.postScale(zoomRatio, zoomRatio);
                path.transform(m);
                mCanvas.drawPath(path, paint);
                Matrix m2 = new Matrix();
                m2.postScale(1 / zoomRatio, 1 / zoomRatio);
                path.transform(m2);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(bmImage, mShaderMatrix, paint);
                mShaderMatrix.postScale(1 / zoomRatio, 1 / zoomRatio);

            } else {
                // The scaled radius is truncated: radius 10 at ratio 1.25 gives 12.
                float radius = (int) (this.radius * zoomRatio);
                clip.addRoundRect(maskRect, radius, radius, Path.Direction.CW);
                mCanvas.drawPath(clip, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(bmImage, mShaderMatrix, paint);
                mShaderMatrix.postScale(1 / zoomRatio, 1 / zoomRatio);
            }
            if (mask != null) {
                RectF rectF = new RectF(0, 0, width, height);
                // The mask is stretched over the whole output and drawn with the view's paint, not
                // the local one.
                mCanvas.drawBitmap(mask, null, rectF, this.paint);
            }
            if (horizontalMirror) {
                mShaderMatrix.postScale(1F, -1F, getWidth() / 2, getHeight() / 2);
                mShaderMatrix.postRotate(180F, getWidth() / 2, getHeight() / 2);
            }
            return mCanvasBitmap;
        } catch (Exception e) {
            // Any failure is logged and reported as a null bitmap, which both onDraw and
            // onTouchEvent skip.
            Log.e("aaa", e.getMessage() + e.getStackTrace().toString());
            return null;
        }

    }

    @Override
    protected void onLayout( boolean changed,  int left,  int top,  int right,  int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Full view size in local coordinates; onDraw replaces it with the inset version before
        // drawing.
        rect.set(0, 0, right - left, bottom - top);
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return this.path;
    }

    /**
     * Stored and returned only; nothing here reads it.
     */
    private PointF[]	pointFs;

    public void setPointFs(PointF[] pointfs) {
        this.pointFs = pointfs;
    }

    public PointF[] getPointFs() {
        return this.pointFs;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event) {
        if (touchListener == null && !scaleEnabled) {// 不满足直接return false  让他调用父元素的方法
            return false;
        } else {
            if (path != null) {
                RectF rectF = new RectF();
                // The region is the path clipped to its own bounding box, so it holds the filled
                // path area in whole pixels.
                path.computeBounds(rectF, true);
                Region r = new Region();
                r.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

                // Touch coordinates are truncated to whole pixels for the region test.
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (r.contains(x, y)) {
                    if (touchListener != null) {
                        return touchListener.onTouch2(this, event);
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else {
                    // A touch outside the shape renders a fresh bitmap for the listener and
                    // returns false, leaving the gesture to other views.
                    if (bitmapListener != null) {
                        Bitmap bm = renderBitmap(getWidth(), getHeight());
                        if (bm != null)
                            bitmapListener.onBitmapReady(bm);

                    }
                    return false;
                }
            }

        }
        // With no path, touches go to the base class even if a touch listener is set.
        return super.onTouchEvent(event);
    }

}
