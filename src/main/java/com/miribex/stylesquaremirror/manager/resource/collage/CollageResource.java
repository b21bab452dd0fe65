/*
 * Carries an ordered list of CollageItem placements on top of the base resource data, which
 * callers extend one item at a time through addItem.
 */
package com.miribex.stylesquaremirror.manager.resource.collage;

import java.util.ArrayList;

import org.aurona.lib.resource.WBRes;

public class CollageResource extends WBRes
{
    public ArrayList<CollageItem> items;

    public CollageResource()
    {
        super();

        this.items = new ArrayList<>();
    }

    public void addItem(CollageItem item)
    {
        this.items.add(item);
    }
}
