/* Stand-in for the outside text library org.aurona.lib.text (not available): a typed text and its
 * typeface, drawn with a Paint (StaticLayout) into a bitmap of just its size. */
package org.aurona.lib.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextDrawer {

    private final String text;
    private final Typeface typeface;

    public TextDrawer(String text, Typeface typeface) {
        this.text = text;
        this.typeface = typeface;
    }

    public String getText() {
        return text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** White text with a dark shadow (readable on any photo), lines centred, with a margin. */
    public Bitmap createBitmap(float textSize) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(textSize / 10, 0, 0, Color.BLACK);
        int width = Math.max(1, (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        int margin = (int) (textSize / 4);
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * margin, layout.getHeight() + 2 * margin,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(margin, margin);
        layout.draw(canvas);
        return bitmap;
    }
}
