package com.melralin.snappic.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The caption ("snap") over the picture: a full-width bar of text that the finger drags up and
 * down. It lies over the whole picture but takes only the touches on the bar; a tap on the bar is
 * reported to the listener. The bar is hidden until it gets a text.
 */
public class BestDragSnapView extends FrameLayout {

    public interface OnSnapListener {
        /** The bar was tapped (not dragged). */
        void onSnapClick(TextView snap);

        /** A touch on the bar was taken away before it ended. */
        void onSnapCancel();
    }

    private final TextView snapView;
    private final int touchSlop;
    private OnSnapListener listener;
    private float downRawY;
    private float lastRawY;
    private boolean dragging;

    public BestDragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        snapView = new TextView(context);
        snapView.setGravity(Gravity.CENTER);
        snapView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        snapView.setPadding(padding, padding, padding, padding);
        snapView.setVisibility(GONE);
        snapView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSnapTouch(event);
            }
        });
        addView(snapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setOnSnapListener(OnSnapListener listener) {
        this.listener = listener;
    }

    /** True for this view's bar while it shows a caption. */
    public boolean isSnapSelected(TextView snap) {
        return snap == snapView && snapView.getVisibility() == VISIBLE;
    }

    /** True for this view's bar: its caption can be typed again. */
    public boolean isSnapEditable(TextView snap) {
        return snap == snapView;
    }

    public void setSnapTextColor(int color) {
        snapView.setTextColor(color);
    }

    public void setSnapBackgroundColor(int color) {
        snapView.setBackgroundColor(color);
    }

    /** Shows the bar with a copy of the text. */
    public void setSnapText(CharSequence text) {
        snapView.setText(text.toString());
        snapView.setVisibility(VISIBLE);
    }

    private boolean onSnapTouch(MotionEvent event) {
        // Raw coordinates: the bar moves under the finger, so its own ones would drift.
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = rawY;
                lastRawY = rawY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(rawY - downRawY) < touchSlop) {
                    return true;
                }
                dragging = true;
                // The bar stays inside this view.
                float top = snapView.getY() + rawY - lastRawY;
                snapView.setY(Math.max(0, Math.min(top, getHeight() - snapView.getHeight())));
                lastRawY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && listener != null) {
                    listener.onSnapClick(snapView);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSnapCancel();
                }
                return true;
            default:
                return true;
        }
    }
}
