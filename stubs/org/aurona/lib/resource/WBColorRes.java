/* Stand-in for the outside photo library org.aurona (not available): a resource that is a plain
   colour (solid colour backgrounds). */
package org.aurona.lib.resource;

public class WBColorRes extends WBRes {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorValue() {
        return color;
    }
}
