/*
 * Shrinks or grows the text size so the current text fits inside the view's padded box, capped at
 * maxTextSize. fitTextToSize does the search and is rerun from onMeasure, from onSizeChanged when
 * the width changes, and from onTextChanged; it measures with a private copy of the view's paint.
 */
package com.miribex.stylesquaremirror.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

public class FontFitTextView extends TextView {


    protected float maxTextSize;
    /**
     * Copy of the view's paint used for trial sizes, so measuring never changes the paint that
     * draws the text.
     */
    protected Paint paint = null;

    public FontFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context,attrs);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context,attrs);

    }


    //初始化
    private void initPaint(Context context,AttributeSet attrs) {
        if( attrs != null ) {
            // Attribute initialization
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontFitTextView);
            // The maxTextSize attribute; without it, 254 px is used.
            maxTextSize = a.getDimension(R.styleable.FontFitTextView_maxTextSize, 254);
            a.recycle();
        } else {
            maxTextSize = 254;
        }
        paint = new Paint();
        paint.set(getPaint());
    }

    protected void fitTextToSize(String text, int textWidth, int textHeight) {
        // Before layout the width is 0 and this returns, so text set early waits for measurement.
        if( textWidth <= 0 )
            return;

        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = textHeight - this.getPaddingTop() - this.getPaddingBottom();

        // Binary search: each pass halves the range, so from 2..254 it ends after 8 passes (252 /
        // 2^8 < 1) and keeps the lower bound, the largest tried size that fit, or 2 if none did.
        float lowerTextSize = 2;
        float higherTextSize = maxTextSize;
        // Refreshed on each fit to pick up the view's current typeface and flags.
        paint.set(getPaint());
        Rect bounds = new Rect();

        // while we have at least 1 pixel of difference between bounds
        while(higherTextSize-lowerTextSize>1){
            float proposedSize = (higherTextSize+lowerTextSize)/2;
            paint.setTextSize(proposedSize);
            paint.getTextBounds(text, 0, text.length(), bounds);

            // Touching either edge counts as too big; if the padded height is 0 or less, every
            // size fails and the result falls to 2.
            if (bounds.width() >= targetWidth || bounds.height() >= targetHeight) {
                higherTextSize = proposedSize;

            } else {
                lowerTextSize = proposedSize;
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec size whatever its mode; height is what TextView measured.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        fitTextToSize(getText().toString(), width, height);
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Changes to the height alone do not refit.
        if(w!=oldw){
            fitTextToSize(getText().toString(), w, h);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        String stringText = text.toString();
        fitTextToSize(stringText, getWidth(), getHeight());
    }
}
