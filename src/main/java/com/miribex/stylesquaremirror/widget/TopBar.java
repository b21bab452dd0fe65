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
    	// Fills the parent width and wraps the content height. The same params are passed to
    	// addView because inflating with a null root drops the root's layout attributes.
    	LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
    	this.setLayoutParams(params);
        View v = LayoutInflater.from(context).inflate(R.layout.view_top_bar,null);
        this.addView(v,params);
    }

}
