/* Stand-in for the outside photo library org.aurona (not available): one piece of a puzzle picture. It draws a background (colour,
 * gradient, stretched image or tiled pattern), then its image clipped by a shape (a PathShape outline or a mask bitmap, applied with
 * DST_IN). The image covers the view (centre-crop) and can be mirrored, zoomed and moved, by calls or by touch; it stays axis-aligned,
 * so getImageRect (the part of the bitmap on show) lets the host redraw exactly the same picture at any size. */
package org.aurona.lib.view.superimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

public class SuperImageView extends View {

    private static final float MAX_ZOOM = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // background
    private int backgroundColor;
    private GradientDrawable backgroundGradient;
    private Bitmap backgroundImage;
    private Bitmap backgroundPattern;

    // image: zoom on top of the centre-crop scale, and the offset of its centre from the view centre (pixels, before mirroring)
    private Bitmap image;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private boolean mirrorHorizontal;
    private boolean mirrorVertical;
    private ColorFilter colorFilter;

    private PathShape shape;
    private Bitmap shapeBitmap;

    private boolean imageScrollable;
    private boolean drawTouchingFrame = true;
    private boolean touchingState;
    private boolean waitingState;
    private int touchingColor = Color.rgb(0, 200, 0);

    private TransformedListener transformedListener;
    private ViewTouchedListener viewTouchedListener;

    // touch tracking
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    public SuperImageView(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    // ---- background ----

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        setBackgroundLayer(null, null, null);
    }

    /** Drawn over the background colour; replaces an image or pattern. */
    public void setBackgroundGradient(GradientDrawable gradient) {
        setBackgroundLayer(gradient, null, null);
    }

    /** Stretched over the whole view, over the background colour; replaces a gradient or pattern. */
    public void setBackgroundImage(Bitmap bitmap) {
        setBackgroundLayer(null, bitmap, null);
    }

    /** Tiled at its own pixel size, over the background colour; replaces a gradient or image. */
    public void setBackgroundPattern(Bitmap bitmap) {
        setBackgroundLayer(null, null, bitmap);
    }

    /** At most one of gradient, image and pattern lies over the background colour. */
    private void setBackgroundLayer(GradientDrawable gradient, Bitmap image, Bitmap pattern) {
        backgroundGradient = gradient;
        backgroundImage = image;
        backgroundPattern = pattern;
        invalidate();
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    /** Draws the background over the whole canvas. */
    public void drawBackground(Canvas canvas) {
        drawBackground(canvas, canvas.getWidth(), canvas.getHeight());
    }

    private void drawBackground(Canvas canvas, int width, int height) {
        Paint fill = new Paint(paint);
        if (Color.alpha(backgroundColor) != 0) {
            fill.setColor(backgroundColor);
            canvas.drawRect(0, 0, width, height, fill);
        }
        if (backgroundGradient != null) {
            backgroundGradient.setBounds(0, 0, width, height);
            backgroundGradient.draw(canvas);
        }
        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, width, height), paint);
        }
        if (backgroundPattern != null && !backgroundPattern.isRecycled()) {
            fill.setShader(new BitmapShader(backgroundPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, fill);
        }
    }

    // ---- image ----

    /** Shows the bitmap centre-cropped, with zoom and move reset. */
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidate();
    }

    public boolean getImageMirrorHorizintal() {
        return mirrorHorizontal;
    }

    public boolean getImageMirrorVertical() {
        return mirrorVertical;
    }

    public void toggleMirrorHorizontal() {
        mirrorHorizontal = !mirrorHorizontal;
        invalidate();
    }

    public void toggleMirrorVertical() {
        mirrorVertical = !mirrorVertical;
        invalidate();
    }

    /**
     * The one caller (FragmentView.rotateAllPhotos, fed 1.2 after a template loads and 1.1 / 0.9 by the zoom buttons) uses this to
     * zoom: the image is scaled by the factor about the view centre. The image stays axis-aligned so the saved picture matches.
     */
    public void rotateImage(float factor) {
        zoomAbout(factor, getWidth() / 2f, getHeight() / 2f);
    }

    /** Scales the image by the factor about a point given relative to the top-left of view v (this view or another one). */
    public void scaleImage(float scale, PointF midPointToView, View v) {
        float px = midPointToView.x;
        float py = midPointToView.y;
        if (v != null && v != this) {
            int[] from = new int[2];
            int[] to = new int[2];
            v.getLocationOnScreen(from);
            getLocationOnScreen(to);
            px += from[0] - to[0];
            py += from[1] - to[1];
        }
        // the image is stored before mirroring, so mirror the pivot the same way
        if (mirrorHorizontal) {
            px = getWidth() - px;
        }
        if (mirrorVertical) {
            py = getHeight() - py;
        }
        zoomAbout(scale, px, py);
    }

    private void zoomAbout(float factor, float px, float py) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float change = newZoom / zoom;
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        offsetX = px + (centreX + offsetX - px) * change - centreX;
        offsetY = py + (centreY + offsetY - py) * change - centreY;
        zoom = newZoom;
        keepImageCovering();
        invalidate();
    }

    /** Moves the image (pixels, before mirroring). */
    public void translateImage(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        keepImageCovering();
        invalidate();
    }

    /** The part of the bitmap on show, in bitmap pixels; an empty rect when there is no image. */
    public Rect getImageRect() {
        if (image == null || image.isRecycled()) {
            return new Rect(0, 0, 0, 0);
        }
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return new Rect(0, 0, image.getWidth(), image.getHeight());
        }
        float scale = imageScale();
        float left = image.getWidth() / 2f - (width / 2f + offsetX) / scale;
        float top = image.getHeight() / 2f - (height / 2f + offsetY) / scale;
        Rect rect = new Rect(Math.round(left), Math.round(top), Math.round(left + width / scale), Math.round(top + height / scale));
        rect.intersect(0, 0, image.getWidth(), image.getHeight());
        return rect;
    }

    /** Draws the part of the image on show into dst, mirrored and colour-filtered as on screen. */
    public void drawImage(Canvas canvas, Rect dst) {
        drawImage(canvas, dst, null);
    }

    private void drawImage(Canvas canvas, Rect dst, PorterDuffXfermode mode) {
        if (image == null || image.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.scale(mirrorHorizontal ? -1 : 1, mirrorVertical ? -1 : 1, dst.exactCenterX(), dst.exactCenterY());
        Paint imagePaint = new Paint(paint);
        imagePaint.setColorFilter(colorFilter);
        imagePaint.setXfermode(mode);
        canvas.drawBitmap(image, getImageRect(), dst, imagePaint);
        canvas.restore();
    }

    private float imageScale() {
        return Math.max((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight()) * zoom;
    }

    /** Limits the move so the image always covers the view. */
    private void keepImageCovering() {
        if (image == null || image.isRecycled() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float scale = imageScale();
        float maxX = Math.max(0, (image.getWidth() * scale - getWidth()) / 2);
        float maxY = Math.max(0, (image.getHeight() * scale - getHeight()) / 2);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        keepImageCovering();
    }

    // ---- shape ----

    /** Clips the image to the outline; redraw = invalidate now. */
    public void setShape(PathShape shape, boolean redraw) {
        this.shape = shape;
        this.shapeBitmap = null;
        if (redraw) {
            invalidate();
        }
    }

    /** Clips the image to the opaque part of the mask, stretched over the view; redraw = invalidate now. */
    public void setShapeBitmap(Bitmap mask, boolean redraw) {
        this.shapeBitmap = mask;
        this.shape = null;
        if (redraw) {
            invalidate();
        }
    }

    public Bitmap getShapeImage() {
        return shapeBitmap;
    }

    private Path shapePath(int width, int height) {
        return shape == null ? null : shape.getPath(new Rect(0, 0, width, height));
    }

    private boolean isInsideShape(float x, float y) {
        int width = getWidth();
        int height = getHeight();
        if (shape != null) {
            Region region = new Region();
            region.setPath(shapePath(width, height), new Region(0, 0, width, height));
            return region.contains((int) x, (int) y);
        }
        if (shapeBitmap != null && !shapeBitmap.isRecycled() && width > 0 && height > 0) {
            int bx = Math.min(shapeBitmap.getWidth() - 1, Math.max(0, (int) (x * shapeBitmap.getWidth() / width)));
            int by = Math.min(shapeBitmap.getHeight() - 1, Math.max(0, (int) (y * shapeBitmap.getHeight() / height)));
            return Color.alpha(shapeBitmap.getPixel(bx, by)) > 0;
        }
        return true;
    }

    // ---- touching / waiting state ----

    public void setImageScrollable(boolean scrollable) {
        imageScrollable = scrollable;
    }

    public void setDrawTouchingFrame(boolean draw) {
        drawTouchingFrame = draw;
        invalidate();
    }

    public void setTouchingColor(int color) {
        touchingColor = color;
        invalidate();
    }

    public boolean getTouchingState() {
        return touchingState;
    }

    public void setTouchingState(boolean touching) {
        touchingState = touching;
        invalidate();
    }

    /** A waiting piece (chosen for a swap) is tinted with the touching colour. */
    public void setWaitingState(boolean waiting) {
        waitingState = waiting;
        invalidate();
    }

    public void setTransformedListener(TransformedListener listener) {
        transformedListener = listener;
    }

    public void setViewTouchedListener(ViewTouchedListener listener) {
        viewTouchedListener = listener;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        drawBackground(canvas, width, height);
        Rect bounds = new Rect(0, 0, width, height);
        Path path = shapePath(width, height);
        if (image != null && !image.isRecycled()) {
            // the outline first, then the image kept inside it (SRC_IN); a mask keeps the image where it is opaque (DST_IN)
            int layer = canvas.saveLayer(0, 0, width, height, null);
            if (path != null) {
                canvas.drawPath(path, new Paint(Paint.ANTI_ALIAS_FLAG));
                drawImage(canvas, bounds, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            } else {
                drawImage(canvas, bounds);
            }
            if (waitingState) {
                Paint tint = new Paint();
                tint.setColor(touchingColor);
                tint.setAlpha(90);
                tint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                canvas.drawRect(bounds, tint);
            }
            if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
                canvas.drawBitmap(shapeBitmap, null, bounds, maskPaint);
            }
            canvas.restoreToCount(layer);
        }
        if (touchingState && drawTouchingFrame) {
            Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(touchingColor);
            frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            if (path != null) {
                canvas.drawPath(path, frame);
            } else {
                canvas.drawRect(bounds, frame);
            }
        }
    }

    // ---- touch: one finger moves, two fingers zoom ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!imageScrollable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isInsideShape(event.getX(), event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                setTouchingState(true);
                if (viewTouchedListener != null) {
                    viewTouchedListener.onViewTouched(true, this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    pinch(event);
                } else {
                    drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // go on dragging with the finger that stays down
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                lastDistance = 0;
                return true;
            default:
                return true;
        }
    }

    private void drag(float dx, float dy) {
        if (transformedListener != null) {
            transformedListener.onMove(dx, dy);
        } else {
            translateImage(mirrorHorizontal ? -dx : dx, mirrorVertical ? -dy : dy);
        }
    }

    private void pinch(MotionEvent event) {
        float distance = distance(event);
        float angle = angle(event);
        if (lastDistance > 0 && distance > 0) {
            float scale = distance / lastDistance;
            PointF mid = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            if (transformedListener != null) {
                transformedListener.onScale(scale, mid, this);
                transformedListener.onRotate(angle - lastAngle);
            } else {
                scaleImage(scale, mid, this);
            }
        }
        lastDistance = distance;
        lastAngle = angle;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /** Recycles the background image and mask this piece was given, and lets go of everything else (the photo stays with its owner). */
    public void release() {
        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            backgroundImage.recycle();
        }
        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            shapeBitmap.recycle();
        }
        backgroundImage = null;
        backgroundPattern = null;
        backgroundGradient = null;
        shapeBitmap = null;
        shape = null;
        image = null;
        transformedListener = null;
        viewTouchedListener = null;
    }
}
