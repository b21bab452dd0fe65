package com.miribex.libsquare.manager.res;

import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.resource.WBRes;

/** A two-colour gradient background that can be turned a quarter at a time. */
public class GradientRes extends WBRes {
    private static final GradientDrawable.Orientation[] DIRECTIONS = {
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.RIGHT_LEFT,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.LEFT_RIGHT};

    private final int[] colors;
    private int direction = 0;

    public GradientRes(int startColor, int endColor) {
        colors = new int[]{startColor, endColor};
    }

    /** A new drawable of the gradient as it now runs. */
    public GradientDrawable getGradientDrawable() {
        return new GradientDrawable(DIRECTIONS[direction], colors);
    }

    /** Turns the gradient by 90 degrees clockwise. */
    public void turn() {
        direction = (direction + 1) % DIRECTIONS.length;
    }
}
