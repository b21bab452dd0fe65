/*
 * Draws a circular progress gauge sized to the view. A translucent dark disk fills the middle. A
 * faint white track runs along the left half of the ring, and over it a gradient-colored arc grows
 * with progress. The progress number is drawn centered on top. setProgress stores the value and
 * asks for a redraw, and onDraw does all the geometry from the current width and height.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public class ProgressCircleView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private RectF outerRect;
    private RectF arcRect;
    private Rect textBounds;
    private int strokeWidth;
    private int progress;
    private LinearGradient gradient;

    public ProgressCircleView(Context context) {
        super(context);

        strokeWidth = 7;
        // The 7dp stroke is converted to pixels once, and the same width is then used by the
        // track, the progress arc and both insets.
        strokeWidth = org.aurona.lib.screen.ScreenInfoUtil.dip2px(getContext(), strokeWidth);

        bgPaint = new Paint();
        bgPaint.setColor(Color.rgb(55, 55, 55));
        // 122 out of 255 makes the background disk roughly half transparent.
        bgPaint.setAlpha(122);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        trackPaint.setAlpha(130);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        outerRect = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The disk is inset by the full stroke width, so it ends where the ring's inner edge
        // begins.
        outerRect.set(0 + strokeWidth, 0 + strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        // A stroke straddles its path by half its width on each side, so insetting by half keeps
        // the ring inside the view; with integer division, a 7px stroke gives an inset of 3.
        arcRect.set(0 + strokeWidth/2, 0 + strokeWidth/2, getWidth() - strokeWidth/2, getHeight() - strokeWidth/2);
        canvas.drawArc(outerRect, 0, 360, true, bgPaint);

        // The gradient is built on the first draw, from the height at that moment, and is then
        // kept.
        if(gradient == null) {
            final int colors[] = new int[] {Color.rgb(43, 153, 255), Color.rgb(246, 203, 5), Color.rgb(255, 34, 23)};
            // The three colors run from top to bottom, with positions null so they are spaced
            // evenly.
            gradient = new LinearGradient(0, 0, 0, getHeight(), colors, null, Shader.TileMode.REPEAT);
            progressPaint.setShader(gradient);
        }

        // Android measures angles clockwise from 3 o'clock, so starting at 90 and sweeping 180
        // runs from the bottom, up the left side, to the top.
        canvas.drawArc(arcRect, 90, 180, false, trackPaint);

        // For example, progress 50 gives 90 degrees, reaching 9 o'clock. There is no clamping, so
        // 150 gives 270.
        int progressAngle = progress * 180 / 100;
        canvas.drawArc(arcRect, 90, progressAngle, false, progressPaint);

        // For example, a 300px wide view gives 100px text.
        textPaint.setTextSize(getWidth() / 3);

        String str = "" + progress;
        textPaint.getTextBounds(str, 0, str.length(), textBounds);

        // textBounds.top is negative above the baseline, so subtracting it lowers the baseline
        // until the glyph box is centered; subtracting textBounds.left does the same horizontally.
        canvas.drawText(str, (getWidth() - textBounds.width()) / 2 - textBounds.left,
                (getHeight() - textBounds.height()) / 2 - textBounds.top, textPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the new value appears on the next frame.
        invalidate();
    }

}
