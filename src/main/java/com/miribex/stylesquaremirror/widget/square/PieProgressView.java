/*
 * Draws a translucent dark disc, a faint half-circle track on its left side, a white arc along
 * that track in proportion to progress, and the progress number centered on top. setProgress
 * stores the value and invalidates the view, and onDraw recomputes all geometry from the current
 * size. The only constructor takes a Context alone, so this view is created in code.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import org.aurona.lib.screen.ScreenInfoUtil;

public class PieProgressView extends View {

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint progressPaint;
    private Paint textPaint;
    private RectF outerRect;
    private RectF innerRect;
    private Rect textBounds;
    private int progress;

    /**
     * 7 dp, converted to pixels in the constructor, serves as both the stroke width and the inset.
     */
    private int strokeWidth = 7;

    public PieProgressView(Context context) {
        super(context);

        strokeWidth = ScreenInfoUtil.dip2px(getContext(), strokeWidth);
        fillPaint = new Paint();
        fillPaint.setColor(Color.rgb(55, 55, 55));
        fillPaint.setAlpha(122);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAlpha(130);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        outerRect = new RectF();
        innerRect = new RectF();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        outerRect.set(0 + strokeWidth, 0 + strokeWidth, getWidth()  - strokeWidth, getHeight()  - strokeWidth);
        // The stroke is inset by half its width so the ring reaches exactly to the view edge. The
        // disc above is inset by the full width so it sits inside the ring.
        innerRect.set(0 + strokeWidth/2, 0 + strokeWidth/2, getWidth()  - strokeWidth/2, getHeight()  - strokeWidth/2);

        canvas.drawArc(outerRect, 0, 360, true, fillPaint);
        // Android angles run clockwise from 3 o'clock, so starting at 90 and sweeping 180 traces
        // the left half from bottom to top.
        canvas.drawArc(innerRect, 90, 180, false, strokePaint);

        // Progress 0–100 maps onto the 180-degree track. For example, 40 gives 72 degrees, and
        // values above 100 sweep past the track's top.
        int angle = 180 * progress / 100;
        canvas.drawArc(innerRect, 90, angle, false, progressPaint);

        textPaint.setTextSize(getWidth()/3);

        String progressText = "" + progress;
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // The text bounds are measured from the baseline origin and top is negative, so
        // subtracting left and top centers the glyphs instead of the baseline.
        int xPos = (getWidth() - textBounds.width())/2 - textBounds.left;
        int yPos = (getHeight() - textBounds.height())/2 - textBounds.top;

        canvas.drawText(progressText, xPos, yPos, textPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}
