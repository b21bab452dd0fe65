package com.melralin.snappic.snap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

/**
 * The caption tool's layer over the screen while a caption is typed into the screen's edit box:
 * a tap on it starts a new caption, its "Next" button ends the tool. It keeps the edit box above
 * the soft keyboard, and hides box and keyboard when the tool closes.
 */
public class SnapTagView extends FrameLayout {

    public interface OnTagNewListener {
        void onNewTag();

        void onNext();
    }

    private final EditText editText;
    private final InputMethodManager inputMethodManager;
    private OnTagNewListener listener;

    public SnapTagView(Context context, EditText editText, InputMethodManager inputMethodManager) {
        super(context);
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewTag();
                }
            }
        });

        TextView nextButton = new TextView(context);
        nextButton.setText(R.string.snap_next);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setBackgroundColor(0x88000000);
        nextButton.setPadding(padding, padding, padding, padding);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
        addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setOnTagNewListenerListener(OnTagNewListener listener) {
        this.listener = listener;
    }

    /** Shows the layer and starts a caption at once. */
    public void show() {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onNewTag();
        }
    }

    /** Hides the layer, the edit box and the keyboard (the box keeps its text). */
    public void hideTag() {
        setVisibility(INVISIBLE);
        editText.setTranslationY(0);
        editText.setVisibility(INVISIBLE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The layout around the edit box got the height h (from oldh). When the keyboard came up and
     * covers the box, the box moves up onto the keyboard; when it went away, the box goes back.
     */
    public void onKeyboardSizeChanged(int w, int h, int oldh) {
        if (h < oldh) {
            float bottom = editText.getY() + editText.getHeight();
            if (bottom > h) {
                editText.setY(h - editText.getHeight());
            }
        } else {
            editText.setTranslationY(0);
        }
    }
}
