/* Stand-in for the outside text library org.aurona.instatextview (not available): prepares the
 * text editor for a screen: when no typefaces were handed to InstaTextView yet, it loads the font
 * assets listed by FontManager. */
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;

import org.aurona.instatextview.resource.manager.FontManager;

import java.util.ArrayList;
import java.util.List;

public final class InstaTextViewInitializer {

    private InstaTextViewInitializer() {
    }

    public static void init(Context context) {
        if (!InstaTextView.getTfList().isEmpty()) {
            return;
        }
        FontManager fonts = new FontManager(context);
        List<Typeface> typefaces = new ArrayList<>();
        for (int i = 0; i < fonts.getCount(); i++) {
            Typeface typeface = fonts.getRes(i).getTypeface(context);
            if (typeface != null) {
                typefaces.add(typeface);
            }
        }
        InstaTextView.setTfList(typefaces);
    }
}
