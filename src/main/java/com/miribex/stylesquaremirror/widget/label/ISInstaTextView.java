/*
 * Customizes InstaTextView through two overrides: its label list is an ISListLabelView and its
 * layout is R.layout.insta_text_view.
 */
package com.miribex.stylesquaremirror.widget.label;

import android.content.Context;
import android.util.AttributeSet;

import com.miribex.stylesquaremirror.R;

import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.instatextview.textview.InstaTextView;

public class ISInstaTextView extends InstaTextView {
    public ISInstaTextView(Context context) {
        super(context);
    }

    public ISInstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListLabelView createListLabelView() {
        // Each call builds a new instance with this view's context.
        return new ISListLabelView(getContext());
    }


    @Override
    public int getLayoutView() {
        return R.layout.insta_text_view;
    }
}
