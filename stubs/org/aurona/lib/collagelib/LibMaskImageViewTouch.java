/* Stand-in for the outside photo library org.aurona (not available): one cell of a template collage. The photo fills the cell
 * (centre-cropped, then the user's pan/zoom from ImageViewTouch, then the cell rotation) and is cut to the cell outline (a Path with
 * optional rounded corners) and to an optional mask image (DST_IN). It can cast a shadow, show a frame and a selection outline, and
 * reports taps and long presses with its index. */
package org.aurona.lib.collagelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import square.sephiroth.android.library.imagezoom.ImageViewTouch;

public class LibMaskImageViewTouch extends ImageViewTouch {

    public interface OnItemTouchListener {
        void onItemSelected(int index);

        void onItemClicked(int index);
    }

    public interface CustomLongClickListener {
        void onLongClick(int index);
    }

    public OnItemTouchListener touchListener;
    private CustomLongClickListener longClickListener;

    private int index;
    private Uri uri;
    private BitmapInfo bitmapInfo = new BitmapInfo();

    private Path path;
    private Bitmap mask;
    private boolean canCorner = true;
    private boolean showFrame;
    private int radius;
    private int rotationDegree;
    private boolean usingShadow;
    private int shadowColor = 0x99000000;
    private boolean drowRectangle;

    private boolean longClickAllowed = true;
    private boolean longClickArmed;
    private boolean moved;
    private float downX;
    private float downY;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (longClickAllowed && longClickArmed && longClickListener != null) {
                longClickArmed = false;
                longClickListener.onLongClick(index);
            }
        }
    };

    private final Paint picturePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint selectionPaint;
    private final Paint framePaint;

    public LibMaskImageViewTouch(Context context) {
        super(context);
        picturePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        selectionPaint = strokePaint(Color.rgb(255, 160, 0), 3);
        framePaint = strokePaint(Color.WHITE, 2);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public BitmapInfo getBitmapInfo() {
        return bitmapInfo;
    }

    public void setBitmapInfo(BitmapInfo bitmapInfo) {
        this.bitmapInfo = bitmapInfo;
    }

    // ---- picture ----

    /** New picture; reset drops the user's pan and zoom. */
    public void setImage(Bitmap bitmap, boolean reset) {
        if (reset) {
            setImageBitmap(bitmap);
        } else {
            setImageBitmapWithStatKeep(bitmap);
        }
    }

    /** New picture; reset drops the user's pan and zoom (matrix, when given, becomes the new one); maxZoom limits zooming. */
    public void setImage(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        setImageBitmap(bitmap, reset, matrix, maxZoom);
    }

    public Bitmap getSrcBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    /** Lets go of the picture (before it is recycled), keeping the user's pan and zoom for the next one. */
    public void resetImage() {
        setImageBitmapWithStatKeep(null);
    }

    /** Turns the picture inside the cell by degrees about the cell centre. */
    public void setRotationDegree(int degrees) {
        rotationDegree = degrees;
        invalidate();
    }

    // ---- cell shape ----

    /** Outline in view pixels. */
    public void setPath(Path path) {
        this.path = path;
    }

    /** Redraws after a new outline. */
    public void refreshPath() {
        invalidate();
    }

    /** Mask image stretched over the cell; the previous mask (the cell's own copy) is recycled. */
    public void setMask(Bitmap mask) {
        if (this.mask != null && this.mask != mask && !this.mask.isRecycled()) {
            this.mask.recycle();
        }
        this.mask = mask;
    }

    public void setIsCanCorner(boolean canCorner) {
        this.canCorner = canCorner;
    }

    public void setIsShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void changeRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setIsUsingShadow(boolean usingShadow) {
        this.usingShadow = usingShadow;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /** Selection outline. */
    public void setDrowRectangle(boolean draw) {
        drowRectangle = draw;
        invalidate();
    }

    public Boolean getDrowRectangle() {
        return drowRectangle;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        Path outline = cellPath();
        drawCell(canvas, outline);
        if (drowRectangle) {
            canvas.drawPath(outline, selectionPaint);
        }
    }

    /** The cell drawn at width x height pixels (no selection outline), or null before the cell is laid out. */
    public Bitmap getOutputBitmap(int width, int height) {
        if (getWidth() == 0 || getHeight() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / getWidth(), (float) height / getHeight());
        drawCell(canvas, cellPath());
        return bitmap;
    }

    private void drawCell(Canvas canvas, Path outline) {
        int width = getWidth();
        int height = getHeight();
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (canCorner && radius > 0) {
            fill.setPathEffect(new CornerPathEffect(radius));
        }
        if (usingShadow) {
            Paint shadow = new Paint(fill);
            shadow.setColor(Color.WHITE);
            shadow.setShadowLayer(shadowRadius(), 0, 0, shadowColor);
            canvas.drawPath(outline, shadow);
        }
        // the outline first, then the picture kept inside it (SRC_IN); a mask keeps it where the mask is opaque (DST_IN)
        int layer = canvas.saveLayer(0, 0, width, height, null);
        canvas.drawPath(outline, fill);
        drawPicture(canvas, width, height);
        if (mask != null && !mask.isRecycled()) {
            canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), maskPaint);
        }
        canvas.restoreToCount(layer);
        if (showFrame) {
            framePaint.setPathEffect(fill.getPathEffect());
            canvas.drawPath(outline, framePaint);
        }
    }

    /** The picture as ImageViewTouchBase lays it (TemplateView sets FILL_SCREEN: centre-cropped), with the user's pan/zoom and the
     * cell rotation. */
    private void drawPicture(Canvas canvas, int width, int height) {
        Bitmap picture = getSrcBitmap();
        if (picture == null || picture.isRecycled()) {
            return;
        }
        Matrix matrix = getImageViewMatrix();
        double angle = Math.toRadians(rotationDegree);
        float cos = (float) Math.abs(Math.cos(angle));
        float sin = (float) Math.abs(Math.sin(angle));
        // enlarge so the turned picture still covers the cell corners
        float grow = Math.max((width * cos + height * sin) / width, (width * sin + height * cos) / height);
        matrix.postScale(grow, grow, width / 2f, height / 2f);
        matrix.postRotate(rotationDegree, width / 2f, height / 2f);
        canvas.drawBitmap(picture, matrix, picturePaint);
    }

    /** The outline, drawn a little smaller while the shadow is on so the shadow shows inside the cell. */
    private Path cellPath() {
        Path outline = path != null ? new Path(path) : rectPath();
        if (usingShadow && getWidth() > 0 && getHeight() > 0) {
            float margin = shadowRadius();
            Matrix shrink = new Matrix();
            shrink.setScale((getWidth() - 2 * margin) / getWidth(), (getHeight() - 2 * margin) / getHeight(),
                    getWidth() / 2f, getHeight() / 2f);
            outline.transform(shrink);
        }
        return outline;
    }

    private Path rectPath() {
        Path rect = new Path();
        rect.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        return rect;
    }

    private float shadowRadius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    private Paint strokePaint(int color, float widthDp) {
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(color);
        stroke.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        return stroke;
    }

    // ---- touch: taps select/click, a long press asks for an exchange, drags and pinches go to ImageViewTouch ----

    /** Whether this cell offers the long press at all. */
    public void setIsLongclick(boolean allowed) {
        longClickAllowed = allowed;
    }

    /** Arms (or disarms) the long press of the touch going on now. */
    public void setlongclickEnable(boolean enabled) {
        longClickArmed = enabled;
        if (!enabled) {
            handler.removeCallbacks(longPress);
        }
    }

    public void setCustomeLongClickListener(CustomLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isInsideCell(event.getX(), event.getY())) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longClickArmed = true;
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    moved = true;
                    setlongclickEnable(false);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                setlongclickEnable(false);
                break;
            case MotionEvent.ACTION_UP:
                boolean tap = !moved && longClickArmed;
                setlongclickEnable(false);
                if (tap) {
                    if (touchListener != null) {
                        touchListener.onItemSelected(index);
                        touchListener.onItemClicked(index);
                    }
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setlongclickEnable(false);
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private boolean isInsideCell(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        Region region = new Region();
        region.setPath(cellPath(), new Region(0, 0, getWidth(), getHeight()));
        if (!region.contains((int) x, (int) y)) {
            return false;
        }
        if (mask != null && !mask.isRecycled()) {
            int mx = Math.min(mask.getWidth() - 1, (int) (x * mask.getWidth() / getWidth()));
            int my = Math.min(mask.getHeight() - 1, (int) (y * mask.getHeight() / getHeight()));
            return Color.alpha(mask.getPixel(Math.max(0, mx), Math.max(0, my))) > 0;
        }
        return true;
    }

    /** Lets go of the picture and recycles the cell's own mask. */
    public void release() {
        handler.removeCallbacks(longPress);
        clear();
        setMask(null);
    }
}
