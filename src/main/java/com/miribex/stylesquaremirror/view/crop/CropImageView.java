package com.miribex.stylesquaremirror.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging a corner resizes it; the frame is free or held to a width/height ratio.
 * getCropImage() gives the framed part of the picture at full resolution.
 */
public class CropImageView extends View {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_CORNER = 2;

    private Bitmap bitmap;
    /** The crop frame, in picture pixels. */
    private final RectF cropRect = new RectF();
    /** Width / height the frame is held to; 0 = free. */
    private float ratio;
    /** Picture pixels to view pixels (fit centre), and back; set with the picture or the size. */
    private final Matrix imageMatrix = new Matrix();
    private final Matrix viewToImage = new Matrix();
    /** Scratch for onDraw and onTouchEvent, so they allocate nothing. */
    private final RectF pictureOnView = new RectF();
    private final RectF frameOnView = new RectF();
    private final float[] touchPoint = new float[2];
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSlop;
    private int dragMode = DRAG_NONE;
    /** While a corner is dragged: the opposite corner, which stays put (picture pixels). */
    private float anchorX, anchorY;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /**
     * Shows the picture of drawable (a BitmapDrawable; null clears the view) with a centred crop
     * frame of cropWidth x cropHeight picture pixels (0 = the whole picture).
     */
    public void setImageDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != null) {
            float width = cropWidth > 0 ? Math.min(cropWidth, bitmap.getWidth()) : bitmap.getWidth();
            float height = cropHeight > 0 ? Math.min(cropHeight, bitmap.getHeight()) : bitmap.getHeight();
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            cropRect.set(left, top, left + width, top + height);
            updateImageMatrix();
        }
        dragMode = DRAG_NONE;
        invalidate();
    }

    /**
     * Holds the frame to width / height = ratio, making it the largest such frame centred in the
     * picture; 0 frees the frame and leaves it where it is.
     */
    public void setFloatRationWH(float ratio) {
        this.ratio = ratio;
        if (bitmap != null && ratio > 0) {
            float width = bitmap.getWidth();
            float height = width / ratio;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * ratio;
            }
            float left = (bitmap.getWidth() - width) / 2;
            float top = (bitmap.getHeight() - height) / 2;
            cropRect.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    /** The framed part of the picture as a new bitmap; null without a picture or an empty frame. */
    public Bitmap getCropImage() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int width = Math.min(bitmap.getWidth(), Math.round(cropRect.right)) - left;
        int height = Math.min(bitmap.getHeight(), Math.round(cropRect.bottom)) - top;
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            updateImageMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF picture = pictureOnView;
        RectF frame = frameOnView;
        picture.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(picture);
        imageMatrix.mapRect(frame, cropRect);
        canvas.drawRect(picture.left, picture.top, picture.right, frame.top, shadePaint);
        canvas.drawRect(picture.left, frame.bottom, picture.right, picture.bottom, shadePaint);
        canvas.drawRect(picture.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, picture.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        viewToImage.mapPoints(touchPoint);
        float x = touchPoint[0];
        float y = touchPoint[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(x, y, viewToImage.mapRadius(touchSlop));
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (dragMode == DRAG_CORNER) {
                    resizeFrame(x, y);
                }
                invalidate();
                break;
            default:
                dragMode = DRAG_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** A touch near a corner grabs that corner, one inside the frame grabs the whole frame. */
    private void startDrag(float x, float y, float slop) {
        dragMode = DRAG_NONE;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
        for (float[] corner : corners) {
            if (Math.abs(x - corner[0]) <= slop && Math.abs(y - corner[1]) <= slop) {
                dragMode = DRAG_CORNER;
                anchorX = corner[0] == cropRect.left ? cropRect.right : cropRect.left;
                anchorY = corner[1] == cropRect.top ? cropRect.bottom : cropRect.top;
                return;
            }
        }
        if (cropRect.contains(x, y)) {
            dragMode = DRAG_MOVE;
        }
    }

    /** Moves the frame by dx, dy, keeping it inside the picture. */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
        dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Puts the dragged corner at x, y (inside the picture, at the ratio if one is set). */
    private void resizeFrame(float x, float y) {
        float minSize = touchSlop;
        boolean right = x >= anchorX;
        boolean down = y >= anchorY;
        float maxWidth = right ? bitmap.getWidth() - anchorX : anchorX;
        float maxHeight = down ? bitmap.getHeight() - anchorY : anchorY;
        float width = Math.max(minSize, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(minSize, Math.min(maxHeight, Math.abs(y - anchorY)));
        if (ratio > 0) {
            width = Math.max(width, height * ratio);
            height = width / ratio;
            if (width > maxWidth) {
                width = maxWidth;
                height = width / ratio;
            }
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        cropRect.left = right ? anchorX : anchorX - width;
        cropRect.right = right ? anchorX + width : anchorX;
        cropRect.top = down ? anchorY : anchorY - height;
        cropRect.bottom = down ? anchorY + height : anchorY;
    }

    private void updateImageMatrix() {
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        imageMatrix.invert(viewToImage);
    }
}
