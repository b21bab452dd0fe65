package com.miribex.stylesquaremirror.manager.resource.collage;

import android.content.Context;

import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.collagelib.resource.collage.LibCollagePoint;
import org.aurona.lib.resource.WBImageRes;

/**
 * Keeps the collage layouts in templates in the order they are added. Coordinates given to
 * makePoint stay within 0 to 3060 on both axes.
 */
public class CollageTemplateProvider implements
        org.aurona.lib.resource.manager.WBResManager {

    /**
     * Only ever appended to here; nothing in this method removes entries, so running it twice adds
     * all nineteen layouts again.
     */
    private List<StyleImageRes> templates = new ArrayList<StyleImageRes>();
    private Context context;

    // Adds the five-photo layouts, numbering them from maskindex, and returns the last index used.
    private int addFivePhotoTemplates(int height, int hspace, int vspace,
                                     int maskindex) {
        // Nineteen layouts are added and maskindex is bumped eighteen times, once between each
        // pair. The first layout gets the incoming value and the result is that value plus 18:
        // entering with 40 gives layouts 40 to 58 and returns 58. A next group that starts from
        // the returned value as-is, the way this method treats its own input, would share index 58
        // with g5_15.
        List<org.aurona.lib.collagelib.resource.collage.LibCollageInfo> items;
        List<LibCollagePoint> points;
        org.aurona.lib.collagelib.resource.collage.LibCollageInfo collageItem;

        // Fresh items and points lists are created for each layout rather than cleared, so nothing
        // already passed to a constructor or to createTemplate is changed afterwards.
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // Quadrants: 1530 is half of 3060, so each cell is 1530 square. Cells go top-left,
        // bottom-left, top-right, bottom-right, so list order does not follow the img1 to img4
        // file numbering.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5_h/img1.png", context));
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5_h/img4.png", context));
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5_h/img2.png", context));
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5_h/img3.png", context));

        // The fifth item lies over the middle of the four quadrants rather than beside them. x 622
        // to 2437 and y 764 to 2295 both centre near 1530, giving a box 1815 wide and 1531 high.
        // It is added last of the five.
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(622, 764));
        points.add(makePoint(2437, 764));
        points.add(makePoint(2437, 2295));
        points.add(makePoint(622, 2295));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5_h/img5.png", context);
        // b(false) is called only on the item laid over the grid here, not on the four quadrant
        // cells; g5_n_1 and g5_n_3 follow the same pattern.
        collageItem.setAdjustable(false);
        items.add(collageItem);

        // This is the only layout whose last createTemplate argument is 0; every later layout
        // passes hspace there.
        templates.add(createTemplate("g5_n_0", WBImageRes.FitType.TITLE, "template/g5_n_0.png",
                items, vspace, maskindex, 0));
        // Each later layout takes the next index, so moving or removing a block shifts the index
        // of every layout after it.
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(0, 1530));
        items.add(collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5x/img2.png", context));
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1530, 1530));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5x/img3.png", context));
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(1530, 1530));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5x/img4.png", context));
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        items.add(new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/5/g_5x/img5.png", context));

        // The centre item again sits over the quadrants: 838 to 2222 is 1384 wide and centred on
        // 1530, since 838 + 692 = 1530. It uses the shared mask_circle.png rather than a file in
        // the g_5x folder.
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(838, 838));
        points.add(makePoint(2222, 838));
        points.add(makePoint(2222, 2222));
        points.add(makePoint(838, 2222));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height,
                "template/mask/mask_circle.png", context);
        collageItem.setAdjustable(false);
        items.add(collageItem);

        templates.add(createTemplate("g5_n_1", WBImageRes.FitType.TITLE, "template/g5_n_1.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        // This layout alone goes through scaledPoint, with coordinates from 0 to 1024 instead of 0
        // to 3060; new points for it should use the same helper and range as the rest of this
        // block. Four trapezoids frame a centre square from 256 to 768, half of the 1024 width.
        points = new ArrayList<LibCollagePoint>();
        points.add(scaledPoint(0, 0));
        points.add(scaledPoint(1024, 0));
        points.add(scaledPoint(768, 256));
        points.add(scaledPoint(256, 256));
        items.add(collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height));
        points = new ArrayList<LibCollagePoint>();
        points.add(scaledPoint(0, 0));
        points.add(scaledPoint(256, 256));
        points.add(scaledPoint(256, 768));
        points.add(scaledPoint(0, 1024));
        items.add(collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height));
        points = new ArrayList<LibCollagePoint>();
        points.add(scaledPoint(1024, 0));
        points.add(scaledPoint(1024, 1024));
        points.add(scaledPoint(768, 768));
        points.add(scaledPoint(768, 256));
        items.add(collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height));
        points = new ArrayList<LibCollagePoint>();
        points.add(scaledPoint(256, 768));
        points.add(scaledPoint(768, 768));
        points.add(scaledPoint(1024, 1024));
        points.add(scaledPoint(0, 1024));
        items.add(collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height));
        points = new ArrayList<LibCollagePoint>();
        points.add(scaledPoint(256, 256));
        points.add(scaledPoint(768, 256));
        points.add(scaledPoint(768, 768));
        points.add(scaledPoint(256, 768));
        items.add(collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height));

        templates.add(createTemplate("g5_n_2", WBImageRes.FitType.TITLE, "template/g5_n_2.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        // g5_14: three bands 1020 high, a third of 3060. There are two halves on top, one
        // full-width middle cell, and two halves below.
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(0, 1020));
        // Like g5_n_2, the layouts from here on pass no mask path or context to the item
        // constructor, except g5_n_3.
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1530, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);

        templates.add(createTemplate("g5_14", WBImageRes.FitType.TITLE, "template/g5_14.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // Four corner pieces surround a centre octagon. The inner edge of this top-left piece runs
        // through (1530, 630), (1185, 1185) and (630, 1530), the same points the octagon uses.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 630));
        points.add(makePoint(1185, 1185));
        points.add(makePoint(630, 1530));
        points.add(makePoint(0, 1530));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 630));
        points.add(makePoint(1865, 1185));
        points.add(makePoint(2430, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 0));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1530));
        points.add(makePoint(630, 1530));
        points.add(makePoint(1185, 1865));
        points.add(makePoint(1530, 2430));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 3060));
        points.add(makePoint(1530, 2430));
        points.add(makePoint(1865, 1865));
        points.add(makePoint(2430, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        // This centre octagon shares each of its eight vertices with the inner edges of the four
        // corner pieces, so moving a vertex here means moving the same vertex in the neighbouring
        // corner list too, or a gap or overlap opens.
        points.add(makePoint(1530, 630));
        points.add(makePoint(1865, 1185));
        points.add(makePoint(2430, 1530));
        points.add(makePoint(1865, 1865));
        points.add(makePoint(1530, 2430));
        points.add(makePoint(1185, 1865));
        points.add(makePoint(630, 1530));
        points.add(makePoint(1185, 1185));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);

        templates.add(createTemplate("g5_17", WBImageRes.FitType.TITLE, "template/g5_17.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // Pinwheel: four bars, each 900 by 2160, turn around a centre square from 900 to 2160, and
        // 900 + 1260 + 900 = 3060. The centre square is added last.
        points.add(makePoint(0, 0));
        points.add(makePoint(900, 0));
        points.add(makePoint(900, 2160));
        points.add(makePoint(0, 2160));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(900, 0));
        points.add(makePoint(900, 900));
        points.add(makePoint(3060, 900));
        points.add(makePoint(3060, 0));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2160, 900));
        points.add(makePoint(3060, 900));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2160, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2160));
        points.add(makePoint(2160, 2160));
        points.add(makePoint(2160, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);

        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(900, 900));
        points.add(makePoint(2160, 900));
        points.add(makePoint(2160, 2160));
        points.add(makePoint(900, 2160));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace, height);
        items.add(collageItem);

        templates.add(createTemplate("g5_18", WBImageRes.FitType.TITLE, "template/g5_18.png",
                items, vspace, maskindex, hspace));

        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // This layout alone passes 0 as the second constructor argument, and hspace where the
        // other layouts pass height.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(2123, 935));
        points.add(makePoint(934, 935));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 0, hspace,
                hspace, "template/mask/5/g5_n_3/1.png", context);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2123, 2124));
        points.add(makePoint(2122, 934));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 0, hspace,
                hspace, "template/mask/5/g5_n_3/2.png", context);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(934, 2123));
        points.add(makePoint(2125, 2123));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 0, hspace,
                hspace, "template/mask/5/g5_n_3/4.png", context);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 0));
        points.add(makePoint(937, 935));
        points.add(makePoint(937, 2123));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 0, hspace,
                hspace, "template/mask/5/g5_n_3/5.png", context);
        items.add(collageItem);

        // The centre item spans 689 to 2372 on both axes, 1683 wide, while the frame pieces leave
        // an opening of roughly 934 to 2123, so it overlaps them. It takes mask file 3 and is
        // added after files 1, 2, 4 and 5.
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(689, 689));
        points.add(makePoint(2372, 689));
        points.add(makePoint(2372, 2372));
        points.add(makePoint(689, 2372));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 0, hspace,
                hspace, "template/mask/5/g5_n_3/3.png", context);
        collageItem.setAdjustable(false);
        items.add(collageItem);

        templates.add(createTemplate("g5_n_3", WBImageRes.FitType.TITLE, "template/g5_n_3.png",
                items, vspace, maskindex, hspace));

        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // The first item covers the whole 3060 grid; the four diamonds added after it lie on top
        // of it.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        // The first two items here pass vspace as the second constructor argument while the last
        // three pass 10, so a change to vspace reaches only the full-grid item and the top
        // diamond.
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, vspace, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        // Top diamond spans x 882 to 2178 and y 201 to 1497, centred at (1530, 849) with a half
        // diagonal of 648. The right, bottom and left diamonds repeat this size around the grid
        // centre, and all four get both c(true) and b(false).
        points.add(makePoint(882, 849));
        points.add(makePoint(1530, 201));
        points.add(makePoint(2178, 849));
        points.add(makePoint(1530, 1497));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, vspace, hspace,
                height);
        collageItem.setFloating(true);
        collageItem.setAdjustable(false);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1563, 1530));
        points.add(makePoint(2211, 882));
        points.add(makePoint(2859, 1530));
        points.add(makePoint(2211, 2178));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        collageItem.setFloating(true);
        collageItem.setAdjustable(false);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(882, 2211));
        points.add(makePoint(1530, 1536));
        points.add(makePoint(2178, 2211));
        points.add(makePoint(1530, 2859));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        collageItem.setFloating(true);
        collageItem.setAdjustable(false);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(201, 1530));
        points.add(makePoint(849, 882));
        points.add(makePoint(1497, 1530));
        points.add(makePoint(849, 2178));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        collageItem.setFloating(true);
        collageItem.setAdjustable(false);
        items.add(collageItem);
        templates.add(createTemplate("g5_n_4", WBImageRes.FitType.TITLE, "template/g5_n_4.png",
                items, vspace, maskindex, hspace));

        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // The same full-grid first item as g5_n_4, with four eight-point shapes over it in a two
        // by two arrangement. Unlike g5_n_4, none of these items get b or c calls.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, vspace, hspace,
                height);
        items.add(collageItem);

        points = new ArrayList<LibCollagePoint>();
        // Left shapes span x 271 to 1400 and right ones x 1659 to 2788, an offset of 1388; the
        // bottom row sits about 1346 lower than the top row.
        points.add(makePoint(271, 519));
        points.add(makePoint(538, 294));
        points.add(makePoint(834, 441));
        points.add(makePoint(1133, 294));
        points.add(makePoint(1400, 519));
        points.add(makePoint(1400, 919));
        points.add(makePoint(834, 1420));
        points.add(makePoint(271, 919));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, vspace, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1659, 519));
        points.add(makePoint(1926, 294));
        points.add(makePoint(2225, 441));
        points.add(makePoint(2521, 294));
        points.add(makePoint(2788, 519));
        points.add(makePoint(2788, 919));
        points.add(makePoint(2222, 1420));
        points.add(makePoint(1659, 919));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(271, 1864));
        points.add(makePoint(538, 1640));
        points.add(makePoint(834, 1788));
        points.add(makePoint(1133, 1640));
        points.add(makePoint(1400, 1864));
        points.add(makePoint(1400, 2265));
        points.add(makePoint(834, 2766));
        points.add(makePoint(271, 2265));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1659, 1864));
        points.add(makePoint(1926, 1640));
        points.add(makePoint(2225, 1788));
        points.add(makePoint(2521, 1640));
        points.add(makePoint(2788, 1864));
        points.add(makePoint(2788, 2265));
        points.add(makePoint(2222, 2766));
        points.add(makePoint(1659, 2265));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_n_5", WBImageRes.FitType.TITLE, "template/g5_n_5.png",
                items, vspace, maskindex, hspace));

        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_1: a full-width top band 1020 high, then two rows split at 1530.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(0, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(1530, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1530, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_1", WBImageRes.FitType.TITLE, "template/g5_1.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_2: the left column is 1224 wide, 40 percent of 3060, and is split in half at 1530.
        // The right column is 1836 wide and split into thirds at 1020 and 2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1224, 0));
        points.add(makePoint(1224, 1530));
        points.add(makePoint(0, 1530));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1530));
        points.add(makePoint(1224, 1530));
        points.add(makePoint(1224, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1224, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1224, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1224, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1224, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1224, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1224, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_2", WBImageRes.FitType.TITLE, "template/g5_2.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_10: three columns 1020 wide. The first is full height and the other two are split at
        // 1530, added left column, middle top, middle bottom, right top, right bottom.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);

        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(1020, 1530));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 1530));
        points.add(makePoint(2040, 1530));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);

        templates.add(createTemplate("g5_10", WBImageRes.FitType.TITLE, "template/g5_10.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_16: two rows of halves 1020 high above a full-width bottom band starting at 2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1530, 0));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(0, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1530, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1530, 1020));
        points.add(makePoint(1530, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1530, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1530, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);

        templates.add(createTemplate("g5_16", WBImageRes.FitType.TITLE, "template/g5_16.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_5: a 2040 square top-left, which is two thirds of the grid, a 1020 by 2040 strip to
        // its right, and three 1020 squares along the bottom.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(1020, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_5", WBImageRes.FitType.TITLE, "template/g5_5.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_6: a left block 2040 wide at full height. The right strip is cut into four cells of
        // 765, a quarter of 3060, at 765, 1530 and 2295.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 765));
        points.add(makePoint(2040, 765));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 765));
        points.add(makePoint(3060, 765));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(2040, 1530));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 1530));
        points.add(makePoint(3060, 1530));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(2040, 2295));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 2295));
        points.add(makePoint(3060, 2295));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);

        templates.add(createTemplate("g5_6", WBImageRes.FitType.TITLE, "template/g5_6.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_3: a top band split at 1020, a full-width middle band, and a bottom band split at
        // 2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(0, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(1020, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);

        templates.add(createTemplate("g5_3", WBImageRes.FitType.TITLE, "template/g5_3.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_7: a 2040 square top-left, two 1020 cells stacked to its right, and a bottom band
        // split at 1020.
        points.add(makePoint(0, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(2040, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1020, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_7", WBImageRes.FitType.TITLE, "template/g5_7.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_8: a full-width top band, a middle band split at 1020, and a bottom band split at
        // 2040.
        points.add(makePoint(0, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(0, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 1020));
        points.add(makePoint(1020, 1020));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(1020, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(2040, 2040));
        points.add(makePoint(2040, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 2040));
        points.add(makePoint(3060, 2040));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(2040, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_8", WBImageRes.FitType.TITLE, "template/g5_8.png",
                items, vspace, maskindex, hspace));
        maskindex++;
        items = new ArrayList<org.aurona.lib.collagelib.resource.collage.LibCollageInfo>();
        points = new ArrayList<LibCollagePoint>();
        // g5_15: a left column split at 2040, two 1020 cells across the top, and a 2040 square
        // bottom-right.
        points.add(makePoint(0, 0));
        points.add(makePoint(1020, 0));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(0, 2040));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(0, 2040));
        points.add(makePoint(1020, 2040));
        points.add(makePoint(1020, 3060));
        points.add(makePoint(0, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 0));
        points.add(makePoint(2040, 0));
        points.add(makePoint(2040, 1020));
        points.add(makePoint(1020, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(2040, 0));
        points.add(makePoint(3060, 0));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(2040, 1020));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        points = new ArrayList<LibCollagePoint>();
        points.add(makePoint(1020, 1020));
        points.add(makePoint(3060, 1020));
        points.add(makePoint(3060, 3060));
        points.add(makePoint(1020, 3060));
        collageItem = new org.aurona.lib.collagelib.resource.collage.LibCollageInfo(points, 10, hspace,
                height);
        items.add(collageItem);
        templates.add(createTemplate("g5_15", WBImageRes.FitType.TITLE, "template/g5_15.png",
                items, vspace, maskindex, hspace));
        // g5_15 holds this index; nothing is added after it.
        return maskindex;
    }
}
