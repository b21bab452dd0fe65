/* Stand-in for the outside photo library org.aurona (not available): a colour picker for a dialog.
 * One field: hue from left to right; from the top down white, the full colour at the middle, black.
 * The colour under the finger is reported at each move. */
package org.aurona.lib.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import org.aurona.lib.widget.listener.OnColorChangedListener;

public class ColorPickerDialogView extends View {

    private final float[] hsv = new float[3];
    private final Paint huePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnColorChangedListener listener;

    public ColorPickerDialogView(Context context, int color) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        setColor(color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** This picker has no alpha slider: its colours are always opaque. */
    public void setAlphaSliderVisible(boolean visible) {
    }

    /** This picker has no hex text field. */
    public void setHexValueEnabled(boolean enabled) {
    }

    /** Reports the colour now chosen (e.g. on OK). */
    public void applyColor() {
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(hsv));
        }
    }

    /** Moves the marker to a colour, without reporting it. */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (300 * density) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 2 / 3, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        huePaint.setShader(new LinearGradient(0, 0, width, 0, new int[] { Color.RED, Color.YELLOW,
                Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED }, null, Shader.TileMode.CLAMP));
        shadePaint.setShader(new LinearGradient(0, 0, 0, height,
                new int[] { Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK },
                new float[] { 0f, 0.5f, 0.5f, 1f }, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
        float half = getHeight() / 2f;
        float x = hsv[0] / 360f * getWidth();
        float y = hsv[2] < 1f ? half + (1f - hsv[2]) * half : hsv[1] * half;
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, 8 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float half = getHeight() / 2f;
        float x = Math.max(0f, Math.min(event.getX(), getWidth()));
        float y = Math.max(0f, Math.min(event.getY(), getHeight()));
        hsv[0] = Math.min(359.9f, x / getWidth() * 360f);
        hsv[1] = Math.min(1f, y / half);
        hsv[2] = y <= half ? 1f : 1f - (y - half) / half;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(hsv));
        }
        return true;
    }
}
