/* Stand-in for the outside photo library org.aurona (not available): shows the gradient of its colours;
 * a touch turns it so that it runs from the centre towards the finger (in steps of 45 degrees). */
package org.aurona.lib.widget.colorgradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

public class GradientPickerView extends View {

    /** Directions by the angle of the finger seen from the centre: 0 = right, 45 = down-right, ... */
    private static final GradientDrawable.Orientation[] DIRECTIONS = {
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TL_BR,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BL_TR };

    private final int[] colors;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    public GradientPickerView(Context context, int[] colors) {
        super(context);
        this.colors = colors.clone();
    }

    /** A new drawable of the gradient as now shown. */
    public GradientDrawable getGradientDrawable() {
        return new GradientDrawable(orientation, colors);
    }

    /** Back to top-to-bottom. */
    public void resetGradient() {
        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 2 / 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        GradientDrawable drawable = getGradientDrawable();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        int step = (int) Math.round(angle / 45.0);
        orientation = DIRECTIONS[(step + 8) % 8];
        invalidate();
        return true;
    }
}
