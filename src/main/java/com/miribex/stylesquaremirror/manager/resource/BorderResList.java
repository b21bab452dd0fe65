/*
 * Builds a fixed, ordered catalogue of border resources for the border picker and serves them by
 * position through WBResManager. The constructor fills the list once: first an entry with no piece
 * paths, then a run of image borders whose art is addressed by an asset directory prefix, and
 * numbered nine-piece borders whose eight edge and corner images and four insets come from
 * createNumberedBorder and paddingTable. getCount and getRes only read that list, so the order of
 * the add calls is the order callers see.
 */
package com.miribex.stylesquaremirror.manager.resource;

import android.content.Context;

import com.miribex.lib.border.EResType;
import com.miribex.lib.border.TBorderRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

public class BorderResList implements WBResManager {
    /**
     * Insertion order is the index order used by getRes; the constructor adds 31 entries.
     */
    List<TBorderRes> borders = new ArrayList<TBorderRes>();
    /**
     * Needed because createNumberedBorder takes no Context argument and passes this one to
     * createBorder, so it must be assigned before the first numbered border is built.
     */
    Context context;

    public BorderResList(Context context) {
        this.context = context;

        TBorderRes res = null;
        // Index 0 has every piece path empty and all four insets 0; only its icon path is set.
        res = createBorder(context, "b00", "border/border00/icon.png", "", "", "", "", "", "", "", "", 0, 0, 0, 0);
        borders.add(res);

        // Image borders set only an icon path and a directory prefix, here border/image/12/, with
        // no piece paths or insets.
        res = createImageBorder(context, "f12", "border/image/12/icon.png", "border/image/12/");
        borders.add(res);

        res = createImageBorder(context, "f13", "border/image/13/icon.png", "border/image/13/");
        borders.add(res);

        res = createImageBorder(context, "f10", "border/image/10/icon.png", "border/image/10/");
        borders.add(res);

        res = createImageBorder(context, "f11", "border/image/11/icon.png", "border/image/11/");
        borders.add(res);

        res = createImageBorder(context, "f20", "border/image/20/icon.png", "border/image/20/");
        borders.add(res);

        // Numbered border 11 sits among the image borders: its name becomes b11, its files are
        // under border/border11/, and its insets come from row 10 of paddingTable, 64 on each
        // side.
        res = createNumberedBorder(11);
        borders.add(res);

        res = createImageBorder(context, "f07", "border/image/7/icon.png", "border/image/7/");
        borders.add(res);

        res = createImageBorder(context, "f08", "border/image/8/icon.png", "border/image/8/");
        borders.add(res);

        res = createImageBorder(context, "f06", "border/image/6/icon.png", "border/image/6/");
        borders.add(res);

        res = createImageBorder(context, "f09", "border/image/9/icon.png", "border/image/9/");
        borders.add(res);

        res = createImageBorder(context, "f01", "border/image/1/icon.png", "border/image/1/");
        borders.add(res);

        res = createImageBorder(context, "f02", "border/image/2/icon.png", "border/image/2/");
        borders.add(res);

        res = createImageBorder(context, "f03", "border/image/3/icon.png", "border/image/3/");
        borders.add(res);

        res = createImageBorder(context, "f04", "border/image/4/icon.png", "border/image/4/");
        borders.add(res);

        res = createImageBorder(context, "f05", "border/image/5/icon.png", "border/image/5/");
        borders.add(res);

        res = createImageBorder(context, "f14", "border/image/14/icon.png", "border/image/14/");
        borders.add(res);

        res = createImageBorder(context, "f15", "border/image/15/icon.png", "border/image/15/");
        borders.add(res);

        res = createImageBorder(context, "f16", "border/image/16/icon.png", "border/image/16/");
        borders.add(res);

        res = createImageBorder(context, "f18", "border/image/18/icon.png", "border/image/18/");
        borders.add(res);

        res = createImageBorder(context, "f19", "border/image/19/icon.png", "border/image/19/");
        borders.add(res);

        // Numbers below 10 are zero-padded, so 9 gives the name b09, the folder border/border09/
        // and insets of 28 all round from row 8.
        res = createNumberedBorder(9);
        borders.add(res);

        res = createNumberedBorder(10);
        borders.add(res);

        res = createNumberedBorder(1);
        borders.add(res);

        res = createNumberedBorder(2);
        borders.add(res);

        res = createNumberedBorder(3);
        borders.add(res);

        res = createNumberedBorder(4);
        borders.add(res);

        res = createNumberedBorder(5);
        borders.add(res);

        res = createNumberedBorder(6);
        borders.add(res);

        res = createNumberedBorder(7);
        borders.add(res);

        res = createNumberedBorder(8);
        borders.add(res);
    }

    /**
     * The iconPrefix argument is stored as the full icon file name. Icon and image locations are
     * both ASSERT, and the border type is set to IMAGE, which createBorder does not set.
     */
    private TBorderRes createImageBorder(Context context, String name, String iconPrefix, String filePrefix) {
        TBorderRes border = new TBorderRes(context);
        border.setResType(EResType.ASSET);
        border.setName(name);
        border.setIconFileName(iconPrefix);
        border.setIconType(WBRes.LocationType.ASSERT);
        border.setImageType(WBRes.LocationType.ASSERT);
        border.setFilePrefix(filePrefix);
        border.setBorderType(TBorderRes.BorderType.IMAGE);
        return border;
    }

    /**
     * Argument order is left, right, top, bottom, then the four corners, then insets left, top,
     * right, bottom; the insets do not follow the same side order as the paths, so callers must
     * match the signature exactly.
     */
    private TBorderRes createBorder(Context context, String name, String iconPrefix, String leftPath, String rightPath, String topPath, String bottomPath, String topLeftPath, String topRightPath, String bottomLeftPath, String bottomRightPath, int leftInset, int topInset, int rightInset, int bottomInset) {
        TBorderRes border = new TBorderRes(context);
        border.setResType(EResType.ASSET);
        border.setName(name);
        border.setIconFileName(iconPrefix);
        border.setIconType(WBRes.LocationType.ASSERT);
        border.setImageType(WBRes.LocationType.ASSERT);
        border.setLeftPath(leftPath);
        border.setRightPath(rightPath);
        border.setTopPath(topPath);
        border.setBottomPath(bottomPath);
        border.setTopLeftPath(topLeftPath);
        border.setBottomLeftPath(bottomLeftPath);
        border.setTopRightPath(topRightPath);
        border.setBottomRightPath(bottomRightPath);
        border.setLeftInset(leftInset);
        border.setTopInset(topInset);
        border.setRightInset(rightInset);
        border.setBottomInset(bottomInset);
        return border;
    }

    /**
     * Accepts only 1 to 11, the rows of paddingTable; 0, 12 or a negative number throws
     * ArrayIndexOutOfBoundsException at the first table read.
     */
    public TBorderRes createNumberedBorder(int number) {
        String s = "";
        // Pads to two digits so folder names line up, e.g. 3 becomes 03; 10 and above are used as
        // they are.
        if (number < 10) {
            s = "0";
        }
        s = s + String.valueOf(number);

        // Columns are left, top, right, bottom; for 8, row 7 gives left 80, top 70, right 80,
        // bottom 70.
        int leftInset = paddingTable[number - 1][0];
        int topInset = paddingTable[number - 1][1];
        int rightInset = paddingTable[number - 1][2];
        int bottomInset = paddingTable[number - 1][3];
        // Piece files follow a fixed naming under the folder: l, r, t, b for edges and l-t, r-t,
        // l-b, r-b for corners, passed in createBorder's parameter order.
        TBorderRes border = createBorder(context,
                "b" + s, "border/border" + s + "/icon.png",
                "border/border" + s + "/l.png",
                "border/border" + s + "/r.png",
                "border/border" + s + "/t.png",
                "border/border" + s + "/b.png",
                "border/border" + s + "/l-t.png",
                "border/border" + s + "/r-t.png",
                "border/border" + s + "/l-b.png",
                "border/border" + s + "/r-b.png",
                leftInset, topInset, rightInset, bottomInset);
        return border;
    }

    // Insets of the numbered borders, indexed by border number - 1.
    public static final int paddingTable[][] =
            {{20, 30, 20, 30},
                    {14, 14, 14, 14},
                    {8, 8, 8, 8},
                    {10, 4, 10, 4},
                    {4, 4, 4, 4},
                    {15, 15, 15, 15},
                    {40, 40, 40, 40},
                    {80, 70, 80, 70},
                    {28, 28, 28, 28},
                    {30, 30, 30, 30},
                    {64, 64, 64, 64},};

    @Override
    public int getCount() {
        return borders.size();
    }

    /**
     * Returns the stored TBorderRes itself; an index outside 0 to getCount minus 1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public WBRes getRes(int i) {
        return borders.get(i);
    }
}
