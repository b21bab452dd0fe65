package com.miribex.stylesquaremirror.manager.resource.collage;

import android.graphics.Point;

/**
 * Plain data holder; enabled is a boxed Boolean, so it can be null as well as true or false.
 */
public class CollageItem
{
    public Point position;
    /** Radians. */
    public float rotation;
    /** The item's width as a share of half the canvas width. */
    public float widthShare;
    public Boolean enabled;
}
