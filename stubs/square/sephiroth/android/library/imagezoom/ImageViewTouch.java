/* Stand-in for the outside zoom view library square.sephiroth imagezoom (not available): the zoom view
 * with touch handling (pinch to zoom, drag to move, optional two-finger turn and double tap), plus the
 * square editor's picture effects: shadow, mosaic, soft edges, and a blurred or sharp copy of the
 * picture behind it (hue-turned, with a gradient laid over). */
package square.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.aurona.lib.resource.WBRes;

public class ImageViewTouch extends ImageViewTouchBase {

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /** Pinch zoom on; while off and with no other handler, touches go to the parent. */
    protected boolean scaleEnabled = true;
    private boolean lockTouch = false;
    private boolean doubleTapToZoom = true;
    private boolean rotationEnabled = false;
    private float lastFingerAngle;

    private boolean showShadow = false;
    private boolean blurOverlay = false;
    private boolean overlapping = false;
    private boolean overlay = false;
    private int mosaicIntensity = 0;
    private boolean feather = false;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backdropPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pixelPaint = new Paint();
    private final Paint featherPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap shrunkSource;
    private Bitmap shrunk;
    private int shrunkFactor;

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float dx, float dy) {
                panBy(-dx, -dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (doubleTapToZoom) {
                    zoomTo(getScale() > 1f ? 1f : 2f);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockTouch || getDrawable() == null) {
            return false;
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (rotationEnabled && event.getPointerCount() == 2) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                rotate(angle - lastFingerAngle);
            }
            lastFingerAngle = angle;
        }
        return true;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** While locked (e.g. while a colour is being picked on top) the picture ignores touches. */
    public void setLockTouch(Boolean locked) {
        lockTouch = locked;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** Lets two fingers turn the picture. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Frames are the app's own resources (com.miribex.lib.border), which this stand-in cannot draw. */
    public void setBorderRes(WBRes borderRes) {
    }

    public void setIsShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(15f, 0f, 0f, 0x99000000);
        invalidate();
    }

    /** A blurred copy of the picture fills the view behind it. */
    public void setIsBlurOverlay(boolean blurOverlay) {
        this.blurOverlay = blurOverlay;
        invalidate();
    }

    /** A sharp copy of the picture fills the view behind it. */
    public void setIsOverlapping(boolean overlapping) {
        this.overlapping = overlapping;
        invalidate();
    }

    /** The gradient is laid over the picture too. */
    public void setIsOverlay(boolean overlay) {
        this.overlay = overlay;
        invalidate();
    }

    /** The gradient laid over the copy behind the picture (null: none). */
    public void setBlurBgGradientShader(Shader shader) {
        gradientPaint.setShader(shader);
        invalidate();
    }

    /** Turns the hue of the copy behind the picture by degrees. */
    public void setBlurBgHueColorFilter(float degrees) {
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float sin = (float) Math.sin(Math.toRadians(degrees));
        // A turn of the colour cube about its grey axis.
        float same = cos + (1 - cos) / 3f;
        float plus = (1 - cos) / 3f + sin / (float) Math.sqrt(3);
        float minus = (1 - cos) / 3f - sin / (float) Math.sqrt(3);
        backdropPaint.setColorFilter(new ColorMatrixColorFilter(new float[] {
                same, minus, plus, 0, 0,
                plus, same, minus, 0, 0,
                minus, plus, same, 0, 0,
                0, 0, 0, 1, 0 }));
        invalidate();
    }

    /** Draws the picture as squares of intensity / 10 picture pixels (0: off). */
    public void setMosaicIntensity(int intensity) {
        mosaicIntensity = intensity;
        invalidate();
    }

    /** The picture's edges fade softly into what lies behind it. */
    public void setIsFeather(boolean feather) {
        this.feather = feather;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap picture = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
        if (picture == null) {
            super.onDraw(canvas);
            return;
        }
        if (blurOverlay || overlapping) {
            Bitmap copy = blurOverlay ? shrink(picture, 16) : picture;
            float scale = Math.max((float) getWidth() / copy.getWidth(), (float) getHeight() / copy.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - copy.getWidth() * scale) / 2f, (getHeight() - copy.getHeight() * scale) / 2f);
            canvas.drawBitmap(copy, matrix, backdropPaint);
            if (gradientPaint.getShader() != null) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
            }
        }
        RectF bounds = getBitmapRect();
        if (showShadow) {
            canvas.drawRect(bounds, shadowPaint);
        }
        if (mosaicIntensity > 0) {
            Bitmap cells = shrink(picture, Math.max(1, mosaicIntensity / 10));
            Matrix matrix = getImageViewMatrix();
            matrix.preScale((float) picture.getWidth() / cells.getWidth(), (float) picture.getHeight() / cells.getHeight());
            canvas.drawBitmap(cells, matrix, feathered(pixelPaint, cells));
        } else if (feather) {
            canvas.drawBitmap(picture, getImageViewMatrix(), feathered(featherPaint, picture));
        } else {
            super.onDraw(canvas);
        }
        if (overlay && gradientPaint.getShader() != null) {
            canvas.drawRect(bounds, gradientPaint);
        }
    }

    /** The paint, blurring the edges of the bitmap drawn with it by 1/40 of its size while feather is on. */
    private Paint feathered(Paint paint, Bitmap bitmap) {
        float edge = Math.max(1f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40f);
        paint.setMaskFilter(feather ? new BlurMaskFilter(edge, BlurMaskFilter.Blur.NORMAL) : null);
        return paint;
    }

    /** The picture made smaller by a factor (kept until the picture or the factor changes). */
    private Bitmap shrink(Bitmap picture, int factor) {
        if (shrunk == null || shrunkSource != picture || shrunkFactor != factor) {
            shrunk = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() / factor),
                    Math.max(1, picture.getHeight() / factor), true);
            shrunkSource = picture;
            shrunkFactor = factor;
        }
        return shrunk;
    }
}
