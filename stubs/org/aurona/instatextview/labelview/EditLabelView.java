/* Stand-in for the outside text library org.aurona.instatextview (not available): the base of a
 * label text editor; an app supplies the editor (this app has none, see ListLabelView). */
package org.aurona.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.aurona.lib.text.TextDrawer;

public abstract class EditLabelView extends FrameLayout {

    public EditLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the text of a label for editing. */
    public abstract void editText(TextDrawer textDrawer);
}
