/* Stand-in for the outside photo library org.aurona (not available): a see-through layer that shows
 * where a colour is being picked, as a dot filled with the picked colour. */
package org.aurona.lib.widget.pointer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TouchPointView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float pointX;
    private float pointY;
    private boolean shown = false;

    public TouchPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 20 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    /** Shows the dot at (x, y) of this view, filled with color. */
    public void showPoint(float x, float y, int color) {
        pointX = x;
        pointY = y;
        fillPaint.setColor(color);
        shown = true;
        invalidate();
    }

    public void hidePoint() {
        shown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown) {
            canvas.drawCircle(pointX, pointY, radius, fillPaint);
            canvas.drawCircle(pointX, pointY, radius, ringPaint);
        }
    }
}
