/* Stand-in for the outside text library org.aurona.lib.text (not available): the text editor.
 * addText() puts an edit bar (built in code: a text field, a font button that steps through the
 * loaded typefaces, OK) on top of the given root; OK or the keyboard's Done turns the typed text
 * into a text sticker through the ShowTextStickerView. */
package org.aurona.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.sticker.core.BitmapSticker;

import java.util.List;

public class TextStickerController {

    public interface OnEditListener {
        void onEditStart();

        void onEditEnd();
    }

    private final FrameLayout root;
    private final ShowTextStickerView textView;
    private OnEditListener onEditListener;
    private LinearLayout editBar;
    private EditText field;
    /** The text sticker being edited again, or null for a new text. */
    private BitmapSticker editedSticker;

    public TextStickerController(FrameLayout root, ShowTextStickerView textView) {
        this.root = root;
        this.textView = textView;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /** The text layer; it also takes the sticker canvas's touch reports. */
    public ShowTextStickerView getTextHandler() {
        return textView;
    }

    public void addText() {
        openEditor(null);
    }

    /** Opens the editor on the text of a text sticker; OK puts the new text in its place. */
    public void editText(BitmapSticker sticker) {
        openEditor(sticker);
    }

    public boolean isEditing() {
        return editBar != null;
    }

    /** Closes the editor without changing any text. */
    public void cancelEditing() {
        closeEditor();
    }

    /** All stickers drawn at the canvas size (the caller recycles it), or null. */
    public Bitmap getTextBitmap() {
        return textView.getResultBitmap();
    }

    /** Shows the stickers' canvas again (on resume). */
    public void refresh() {
        textView.setSurfaceVisibility(View.VISIBLE);
    }

    private void openEditor(BitmapSticker sticker) {
        if (editBar != null) {
            return;
        }
        Context context = root.getContext();
        editedSticker = sticker;
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setTextColor(Color.WHITE);
        TextDrawer old = sticker == null ? null : textView.getTextDrawer(sticker);
        if (old != null) {
            field.setText(old.getText());
            field.setSelection(old.getText().length());
            field.setTypeface(old.getTypeface());
        }
        field.setOnEditorActionListener((v, actionId, event) -> {
            finishEditing();
            return true;
        });

        Button font = new Button(context);
        font.setText("Aa");
        font.setOnClickListener(v -> nextTypeface());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finishEditing());

        editBar = new LinearLayout(context);
        editBar.setBackgroundColor(0xCC000000);
        editBar.setGravity(Gravity.CENTER_VERTICAL);
        editBar.setClickable(true);
        editBar.addView(field, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        editBar.addView(font);
        editBar.addView(ok);
        root.addView(editBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        field.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        if (onEditListener != null) {
            onEditListener.onEditStart();
        }
    }

    private void nextTypeface() {
        List<Typeface> typefaces = InstaTextView.getTfList();
        if (typefaces.isEmpty()) {
            return;
        }
        int next = (typefaces.indexOf(field.getTypeface()) + 1) % typefaces.size();
        field.setTypeface(typefaces.get(next));
    }

    private void finishEditing() {
        if (editBar == null) {
            return;
        }
        String text = field.getText().toString().trim();
        if (!text.isEmpty()) {
            textView.putText(editedSticker, new TextDrawer(text, field.getTypeface()));
        }
        closeEditor();
    }

    private void closeEditor() {
        if (editBar == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) root.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(field.getWindowToken(), 0);
        root.removeView(editBar);
        editBar = null;
        field = null;
        editedSticker = null;
        if (onEditListener != null) {
            onEditListener.onEditEnd();
        }
    }
}
