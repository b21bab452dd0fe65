/*
 * Grid view that discards every move event before dispatch, so it cannot be scrolled by dragging
 * while taps still reach the items.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class LockScrollGridView extends GridView {

    public LockScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // Returning true marks the move as handled without passing it to the grid.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
