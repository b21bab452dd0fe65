/*
 * Relative layout that passes every touch reaching its own onTouchEvent to an optional listener
 * and always consumes the touch.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchRLayout extends RelativeLayout {

    public interface TouchEventListener{
        public void onTouchReceived(MotionEvent event);
    }

    private TouchEventListener touchListener;

    public TouchEventListener getTouchEventCall() {
        return touchListener;
    }

    public void setTouchEventCall(TouchEventListener listener) {
        this.touchListener = listener;
    }

    public InterceptTouchRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touchListener != null){
            touchListener.onTouchReceived(event);
        }
        // Returning true claims the gesture, so the following MOVE and UP events also arrive here,
        // even when no listener is set.
        return true;
    }
}
