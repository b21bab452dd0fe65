/* Stand-in for the outside text library org.aurona.instatextview (not available): the fonts of
 * the app, one per file in the assets folder "fonts" (.ttf or .otf), in name order. */
package org.aurona.instatextview.resource.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontManager {

    /** One font asset. */
    public static class FontRes {
        private final String assetPath;

        FontRes(String assetPath) {
            this.assetPath = assetPath;
        }

        /** The typeface, or null when the asset can't be read as a font. */
        public Typeface getTypeface(Context context) {
            try {
                return Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private static final String FOLDER = "fonts";

    private final List<FontRes> fonts = new ArrayList<>();

    public FontManager(Context context) {
        String[] names;
        try {
            names = context.getAssets().list(FOLDER);
        } catch (IOException e) {
            names = null;
        }
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            String lower = name.toLowerCase();
            if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                fonts.add(new FontRes(FOLDER + "/" + name));
            }
        }
    }

    public int getCount() {
        return fonts.size();
    }

    public FontRes getRes(int index) {
        return fonts.get(index);
    }
}
