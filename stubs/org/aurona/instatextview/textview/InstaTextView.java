/* Stand-in for the outside text library org.aurona.instatextview (not available): the text overlay
 * of an editor screen. It inflates the app's layout (getLayoutView(), which holds the app's
 * ShowTextStickerView); addText() opens the edit bar of a TextStickerController
 * on it, and the typed text becomes a sticker on the picture's StickerCanvasView. getResultBitmap()
 * gives the stickers drawn into a bitmap. */
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.lib.sticker.core.BitmapSticker;
import org.aurona.lib.text.TextStickerController;

import java.util.ArrayList;
import java.util.List;

public abstract class InstaTextView extends FrameLayout {

    public interface FinishEditTextCall {
        void startEditText();

        void finishEditText();
    }

    public interface FinishEditLabelCall {
        void startEditLabel();

        void finishEditLabel();
    }

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    /** Typefaces the edit bar's font button steps through. */
    private static final List<Typeface> tfList = new ArrayList<>();

    private final ShowTextStickerView showTextView;
    private final TextStickerController controller;
    private FinishEditTextCall finishEditTextCall;
    private FinishEditLabelCall finishEditLabelCall;
    private OnDoubleClickListener onDoubleClickListener;

    public InstaTextView(Context context) {
        this(context, null);
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutView(), this, true);
        showTextView = findShowTextView(this);
        showTextView.setInstaTextView(this);
        controller = new TextStickerController(this, showTextView);
        controller.setOnEditListener(new TextStickerController.OnEditListener() {
            @Override
            public void onEditStart() {
                if (finishEditTextCall != null) {
                    finishEditTextCall.startEditText();
                }
            }

            @Override
            public void onEditEnd() {
                if (finishEditTextCall != null) {
                    finishEditTextCall.finishEditText();
                }
            }
        });
    }

    public static void setTfList(List<Typeface> typefaces) {
        tfList.clear();
        tfList.addAll(typefaces);
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    /** The app's label list (no label sets exist in this stand-in, so it is never opened). */
    public abstract ListLabelView createListLabelView();

    /** The layout inflated into this view; it must hold a ShowTextStickerView child. */
    public abstract int getLayoutView();

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    public void addText() {
        controller.addText();
    }

    public boolean isEditing() {
        return controller.isEditing();
    }

    /** Closes the edit bar without changing any text. */
    public void cancelEditing() {
        controller.cancelEditing();
    }

    /** The stickers drawn at the canvas size (the caller recycles it), or null when there are none. */
    public Bitmap getResultBitmap() {
        return showTextView.getResultBitmap();
    }

    /** Area of the canvas where new texts are centred; its width sets their size. */
    public void setTextSize(RectF area) {
        showTextView.textArea = new RectF(area);
    }

    public void setFinishEditTextCall(FinishEditTextCall finishEditTextCall) {
        this.finishEditTextCall = finishEditTextCall;
    }

    public void setFinishEditLabelCall(FinishEditLabelCall finishEditLabelCall) {
        this.finishEditLabelCall = finishEditLabelCall;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    /** The label list was left with its back button: label editing is over. */
    public void onListLabelBack() {
        if (finishEditLabelCall != null) {
            finishEditLabelCall.finishEditLabel();
        }
    }

    /** Shows the text layer again. */
    public void restoreTextStickerView() {
        showTextView.setVisibility(VISIBLE);
    }

    /** The first ShowTextStickerView in the inflated layout. */
    private static ShowTextStickerView findShowTextView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ShowTextStickerView) {
                return (ShowTextStickerView) child;
            }
            if (child instanceof ViewGroup) {
                ShowTextStickerView found = findShowTextView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A text sticker was double-tapped: tell the screen and open the edit bar on its text. */
    void editTextSticker(BitmapSticker sticker) {
        if (onDoubleClickListener != null) {
            onDoubleClickListener.onDoubleClick();
        }
        controller.editText(sticker);
    }
}
