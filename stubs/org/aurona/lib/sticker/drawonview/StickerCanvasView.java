/* Stand-in for the outside sticker library org.aurona.lib.sticker (not available): a view holding
 * bitmap stickers. One finger drags the touched sticker, two fingers scale and turn it, the round
 * handle on the selected sticker's corner deletes it. Touches outside every sticker go on to the
 * views below. getResultBitmap() draws the stickers alone into a bitmap of the view's size. */
package org.aurona.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.aurona.lib.sticker.core.BitmapSticker;
import org.aurona.lib.sticker.util.StickerCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerCanvasView extends View {

    /** A sticker and where it sits: sticker coordinates to view coordinates. */
    private static class Placed {
        final BitmapSticker sticker;
        final Matrix matrix;

        Placed(BitmapSticker sticker, Matrix matrix) {
            this.sticker = sticker;
            this.matrix = matrix;
        }
    }

    /** Drawing order: the last one is on top. */
    private final List<Placed> stickers = new ArrayList<>();
    private Placed selected;
    private StickerCallBack callBack;
    private int shadowColor = Color.BLACK;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private final float touchSlop;

    // Gesture state.
    private boolean dragging;
    private boolean moved;
    private float downX, downY, lastX, lastY;
    private float startDistance, startAngle, pivotX, pivotY;
    private final Matrix startMatrix = new Matrix();

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(2 * density);
    }

    /** Starts with an empty canvas. */
    public void initCanvas() {
        clearStickers();
    }

    /** Makes the canvas visible and draws it. */
    public void showCanvas() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setStickerCallBack(StickerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Puts a sticker on top. Scale and turn apply about the sticker's centre, then the move:
     * placement = move * rotate * scale.
     */
    public void addSticker(BitmapSticker sticker, Matrix rotate, Matrix move, Matrix scale) {
        float centerX = sticker.getWidth() / 2f;
        float centerY = sticker.getHeight() / 2f;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-centerX, -centerY);
        matrix.postConcat(scale);
        matrix.postConcat(rotate);
        matrix.postTranslate(centerX, centerY);
        matrix.postConcat(move);
        stickers.add(new Placed(sticker, matrix));
        invalidate();
    }

    public int getStickersCount() {
        return stickers.size();
    }

    public void removeSelectedSticker() {
        if (selected != null) {
            stickers.remove(selected);
            selected = null;
            invalidate();
        }
    }

    public void clearStickers() {
        stickers.clear();
        selected = null;
        invalidate();
    }

    /** Drops stickers whose bitmap is gone (recycled by their owner) and redraws. */
    public void refreshStickers() {
        Iterator<Placed> it = stickers.iterator();
        while (it.hasNext()) {
            Placed placed = it.next();
            Bitmap bitmap = placed.sticker.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                it.remove();
                if (placed == selected) {
                    selected = null;
                }
            }
        }
        invalidate();
    }

    /** Shows or hides the shadow of the photo stickers. */
    public void setIsShowShadow(boolean show) {
        for (Placed placed : stickers) {
            if (placed.sticker.isImageSticker()) {
                placed.sticker.setShadow(show, shadowColor);
            }
        }
    }

    public void setShadowStyle(boolean show, int shadowColor) {
        this.shadowColor = shadowColor;
        setIsShowShadow(show);
    }

    /** The stickers alone (no selection frame) at the view's size, or null when there are none. */
    public Bitmap getResultBitmap() {
        if (stickers.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    private void drawStickers(Canvas canvas) {
        for (Placed placed : stickers) {
            placed.sticker.draw(canvas, placed.matrix);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
        if (selected == null) {
            return;
        }
        float w = selected.sticker.getWidth();
        float h = selected.sticker.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        selected.matrix.mapPoints(corners);
        Path frame = new Path();
        frame.moveTo(corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            frame.lineTo(corners[i], corners[i + 1]);
        }
        frame.close();
        canvas.drawPath(frame, framePaint);

        // Delete handle: a red disc with a white cross on the top-left corner.
        float x = corners[0];
        float y = corners[1];
        float arm = handleRadius / 2;
        handlePaint.setColor(Color.rgb(220, 60, 60));
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        canvas.drawLine(x - arm, y - arm, x + arm, y + arm, handlePaint);
        canvas.drawLine(x - arm, y + arm, x + arm, y - arm, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                if (selected != null && isOnDeleteHandle(x, y)) {
                    removeSelectedSticker();
                    if (callBack != null) {
                        callBack.onStickerDeleted();
                    }
                    return true;
                }
                selected = findSticker(x, y);
                invalidate();
                if (selected == null) {
                    if (callBack != null) {
                        callBack.onNoStickerSelected();
                    }
                    return false;
                }
                stickers.remove(selected);
                stickers.add(selected);
                dragging = true;
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                if (callBack != null) {
                    callBack.onStickerSelected(selected.sticker);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (dragging && event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = angle(event);
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    startMatrix.set(selected.matrix);
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging || selected == null) {
                    return false;
                }
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    selected.matrix.set(startMatrix);
                    selected.matrix.postScale(scale, scale, pivotX, pivotY);
                    selected.matrix.postRotate(angle(event) - startAngle, pivotX, pivotY);
                } else {
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        return true;
                    }
                    moved = true;
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                if (callBack != null) {
                    callBack.onStickerChanged();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // One-finger dragging goes on with the finger that stays.
                startDistance = 0;
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && selected != null && callBack != null) {
                    if (!moved) {
                        callBack.onStickerClicked(selected.sticker);
                    }
                    callBack.onStickerReleased();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return dragging;
        }
    }

    /** The top-most sticker under the point, or null. */
    private Placed findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Placed placed = stickers.get(i);
            if (!placed.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= placed.sticker.getWidth()
                    && point[1] <= placed.sticker.getHeight()) {
                return placed;
            }
        }
        return null;
    }

    private boolean isOnDeleteHandle(float x, float y) {
        float[] corner = {0, 0};
        selected.matrix.mapPoints(corner);
        return Math.hypot(x - corner[0], y - corner[1]) <= handleRadius * 1.5f;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }
}
