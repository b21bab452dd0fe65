/* Stand-in for the outside text library org.aurona.instatextview (not available): the base of an
 * app's label picker panel. The app's subclass supplies the panel; no label sets (art) are part of
 * this stand-in, so InstaTextView never opens it. */
package org.aurona.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.text.TextDrawer;

public abstract class ListLabelView extends FrameLayout {

    public ListLabelView(Context context) {
        super(context);
    }

    public ListLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initLabelView();

    public abstract void setInstaTextView(InstaTextView instaTextView);

    public abstract InstaTextView getInstaTextView();

    /** Opens the label's text in the label editor. */
    public abstract void editLabel(TextDrawer textDrawer);

    public abstract ShowTextStickerView getShowTextStickerView();

    public abstract void setShowTextStickerView(ShowTextStickerView showTextStickerView);

    public abstract EditLabelView getEditLabelView();

    public abstract void setEditLabelView(EditLabelView editLabelView);
}
