package com.miribex.libsquare;

/**
 * Sizes of the square editor: the photo is decoded at most getLoadSize() pixels on its longer side,
 * and the result square is rendered getSaveSize() pixels wide and high.
 */
public class SquareConfig {
    /** The snap editor's choice of the taller bottom bar (set once it opens). */
    public static boolean useLargeBottomBar = false;

    private final int loadSize = 960;
    private final int saveSize = 1600;

    public int getLoadSize() {
        return loadSize;
    }

    public int getSaveSize() {
        return saveSize;
    }
}
