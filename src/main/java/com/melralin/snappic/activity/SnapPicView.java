package com.melralin.snappic.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.view.square.SquareView;

import org.aurona.instafilter.FilterHelper;
import org.aurona.instafilter.res.FilterRes;
import org.aurona.lib.filter.cpu.blur.FastBlurFilter;
import org.aurona.lib.filter.listener.OnFilterFinishedListener;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;

/**
 * The snap editor's picture: the (filtered) photo fitted into the view, over a blurred copy of
 * itself that fills the space left around it. A sticker layer lies on top, and views put inside
 * this one in the layout (the caption bar) lie above that. The result bitmap is all of it drawn at
 * a larger size.
 */
public class SnapPicView extends FrameLayout {

    /** Long side of the small copy the background blur is made from. */
    private static final int BLUR_SIZE = 120;

    private Bitmap pictureBitmap;
    private Bitmap filteredBitmap;
    private Bitmap blurBitmap;
    private boolean overlapping;
    private boolean feather;
    private boolean shadow;

    private final StickerCanvasView stickerCanvasView;
    private SquareView.OnGetResultBitmapListener resultListener;
    private final Paint picturePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnapPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        stickerCanvasView = new StickerCanvasView(context, null);
        stickerCanvasView.initCanvas();
        stickerCanvasView.showCanvas();
        addView(stickerCanvasView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows a new photo without filter; the caller keeps owning the bitmap. */
    public void setPictureImage(Bitmap bitmap) {
        recycleFiltered();
        recycleBlur();
        pictureBitmap = bitmap;
        invalidate();
    }

    /**
     * Blurs the background copy by newRatio (0: no blurred background, 1: strongest). It is made
     * again only when the ratio changes, when refreshAll asks for it (the picture was filtered) or
     * when there is none yet.
     */
    public void updateBlur(float oldRatio, float newRatio, boolean refreshAll) {
        if (newRatio == oldRatio && !refreshAll && blurBitmap != null) {
            return;
        }
        recycleBlur();
        Bitmap shown = shownBitmap();
        if (newRatio > 0 && shown != null) {
            float scale = Math.min(1f, (float) BLUR_SIZE / Math.max(shown.getWidth(), shown.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(shown, Math.max(1, Math.round(shown.getWidth() * scale)),
                    Math.max(1, Math.round(shown.getHeight() * scale)), true);
            // A picture already that small comes back as itself, and must not be blurred in place.
            blurBitmap = FastBlurFilter.blur(small, Math.max(1, Math.round(newRatio * BLUR_SIZE / 10f)), small != shown);
            if (small != blurBitmap && small != shown) {
                small.recycle();
            }
        }
        invalidate();
    }

    public boolean getIsBlurBackground() {
        return blurBitmap != null;
    }

    /**
     * Shows the photo through the filter. It runs at once, so that a blur refreshed right after
     * this call is made from the filtered picture.
     */
    public void setFilter(FilterRes res, OnFilterFinishedListener listener) {
        if (pictureBitmap != null && !pictureBitmap.isRecycled()) {
            Bitmap blend = res.getImageBitmap();
            Bitmap filtered = FilterHelper.createFilter(getContext(), res.getFilterType(), blend).apply(pictureBitmap);
            if (blend != null && blend != filtered) {
                blend.recycle();
            }
            recycleFiltered();
            filteredBitmap = filtered != pictureBitmap ? filtered : null;
            invalidate();
        }
        if (listener != null) {
            listener.onFinished();
        }
    }

    /** A sharp copy of the photo fills the space around it instead of the blurred one. */
    public void setOverlapping(boolean overlapping) {
        this.overlapping = overlapping;
    }

    /** The photo's edges fade softly into the background. */
    public void setFeatherBitmap(boolean feather) {
        this.feather = feather;
    }

    /** The photo casts a shadow onto the background. */
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    /** Draws the photo again with the effects set. */
    public void refreshEffects() {
        invalidate();
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvasView;
    }

    public void setOnGetResultBitmapListener(SquareView.OnGetResultBitmapListener listener) {
        resultListener = listener;
    }

    /**
     * Renders the view with the longer side at size pixels and hands the bitmap (null when memory
     * runs out) to the listener, after the pending screen work.
     */
    public void requestResultBitmap(final int size) {
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap result;
                try {
                    result = renderBitmap(size);
                } catch (OutOfMemoryError e) {
                    result = null;
                }
                if (resultListener != null) {
                    resultListener.onGetResultBitmap(result);
                }
            }
        });
    }

    /** Frees the bitmaps made here; the photo itself stays with the caller. */
    public void dispose() {
        recycleFiltered();
        recycleBlur();
        pictureBitmap = null;
        stickerCanvasView.clearStickers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPicture(canvas, getWidth(), getHeight());
    }

    private Bitmap renderBitmap(int size) {
        int viewWidth = Math.max(1, getWidth());
        int viewHeight = Math.max(1, getHeight());
        float scale = (float) size / Math.max(viewWidth, viewHeight);
        int width = Math.max(1, Math.round(viewWidth * scale));
        int height = Math.max(1, Math.round(viewHeight * scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawPicture(canvas, width, height);

        canvas.scale((float) width / viewWidth, (float) height / viewHeight);
        // The stickers without the selection frame, then the other layers (the caption bar).
        Bitmap stickers = stickerCanvasView.getResultBitmap();
        if (stickers != null) {
            canvas.drawBitmap(stickers, 0, 0, picturePaint);
            stickers.recycle();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stickerCanvasView && child.getVisibility() == VISIBLE) {
                canvas.save();
                canvas.translate(child.getX(), child.getY());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return result;
    }

    /** The background, then the photo fitted into width x height. */
    private void drawPicture(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.WHITE);
        Bitmap shown = shownBitmap();
        if (shown == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap background = overlapping ? shown : blurBitmap;
        if (background != null) {
            float cover = Math.max((float) width / background.getWidth(), (float) height / background.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(cover, cover);
            matrix.postTranslate((width - background.getWidth() * cover) / 2f, (height - background.getHeight() * cover) / 2f);
            canvas.drawBitmap(background, matrix, picturePaint);
        }

        float fit = Math.min((float) width / shown.getWidth(), (float) height / shown.getHeight());
        float left = (width - shown.getWidth() * fit) / 2f;
        float top = (height - shown.getHeight() * fit) / 2f;
        RectF bounds = new RectF(left, top, width - left, height - top);
        // Shadow and feather sizes follow the drawing size, so the result looks like the screen.
        float edge = Math.max(1f, Math.min(width, height) / 40f);
        if (shadow) {
            shadowPaint.setColor(Color.WHITE);
            shadowPaint.setShadowLayer(edge, 0f, edge / 2f, 0x99000000);
            canvas.drawRect(bounds, shadowPaint);
        }
        picturePaint.setMaskFilter(feather ? new BlurMaskFilter(edge, BlurMaskFilter.Blur.NORMAL) : null);
        canvas.drawBitmap(shown, null, bounds, picturePaint);
        picturePaint.setMaskFilter(null);
    }

    private Bitmap shownBitmap() {
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            return filteredBitmap;
        }
        return pictureBitmap != null && !pictureBitmap.isRecycled() ? pictureBitmap : null;
    }

    private void recycleFiltered() {
        if (filteredBitmap != null && filteredBitmap != pictureBitmap) {
            filteredBitmap.recycle();
        }
        filteredBitmap = null;
    }

    private void recycleBlur() {
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
        blurBitmap = null;
    }
}
