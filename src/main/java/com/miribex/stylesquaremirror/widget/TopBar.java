/*
 * Shows a full-width top bar that inflates its layout as a single child. It reports taps on the
 * share button to an OnTopBarListener as onActionDone(SHARE_PAGE).
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

public class TopBar extends LinearLayout {
    public TopBar(Context context) {
        super(context);
        initView(context);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    	// When the bar itself is inflated from XML, the inflater sets its layout params after the
    	// constructor has run, replacing the ones set here.
    	LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
    	this.setLayoutParams(params);
        // Inflating with a null parent ignores the layout root's own params. The FILL_PARENT by
        // WRAP_CONTENT params passed to addView size the child instead.
        View v = LayoutInflater.from(context).inflate(R.layout.view_top_bar,null);
        this.addView(v,params);
        v.findViewById(R.id.top_bar_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so setting it after construction works; with
                // none set, taps are ignored.
                if (listener != null) {
                    listener.onActionDone(SHARE_PAGE);
                }
            }
        });
    }

    /** The page the share button finishes: the result is rendered there. */
    private static final int SHARE_PAGE = 3;
    private OnTopBarListener listener;

    /**
     * Receives the page number the finished action refers to; in this bar only SHARE_PAGE is ever
     * passed.
     */
    public interface OnTopBarListener {
        void onActionDone(int curPage);
    }

    public void setOnTopBarListener(OnTopBarListener listener) {
        this.listener = listener;
    }

}
