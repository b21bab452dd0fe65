package com.miribex.stylesquaremirror.manager.resource.collage;

import android.content.Context;
import android.graphics.Point;

import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.collagelib.resource.collage.LibCollageInfo;
import org.aurona.lib.collagelib.resource.collage.LibCollagePoint;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

/**
 * 拼图模板数据提供
 *
 */
public class CollageTemplateProvider implements WBResManager {
    /**
     * 可用的拼图模板列表
     */
    private List<StyleImageRes> templates = new ArrayList<StyleImageRes>();
    /**
     * 设定模板数据提供的宽度
     */
    private int width = 0;
    /**
     * 设定模板数据提供的高度
     */
    private  int height = 0;
    /**
     * Read only by the mask-based regions in templates 3, 10 and 11.
     */
    private Context context;

    /**
     * 按照宽高设定模板数据的大小
     * @param width
     * @param height
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 拼图模板的数据列表
     * @param tag
     * @param count
     * @param type
     * @param index
     */
    private int addTemplates(int tag, int count, int type, int index) {
        // Appends 25 two-region templates to templates in a fixed order, with coordinates on a
        // 3060 by 3060 canvas. Nothing is cleared first, so every call adds another 25 entries.
        // Templates get consecutive indexes starting from index.
        List<LibCollageInfo> coords;
        List<LibCollagePoint> region;
        /**
         * List<LibCollageInfo>：这是一个集合，
         * 它可以存放多个LibCollageInfo类型的对象。在拼图模板中，这个集合用来存放拼图模板的坐标区域。
         *
         * LibCollageInfo：它表示拼图模板中的坐标区域。每个LibCollageInfo对象代表一个坐标区域。
         */

        //第1个模板
         coords = new ArrayList<LibCollageInfo>();
         // Left and right halves split at x = 1530, half the canvas width. The two regions share
         // that edge exactly.
         region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0,0));  //参数代表LibCollagePoint的坐标
        region.add(makePoint(1530,0));
        region.add(makePoint(1530,3060));
        region.add(makePoint(0,3060));
        coords.add(new LibCollageInfo(region,type,count,tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1530, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(1530, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_2", WBImageRes.FitType.TITLE,"template/g2_2.png",coords, type,index++,count));

        //第2个模板
        coords = new ArrayList<LibCollageInfo>();
        // Two 1970 by 1230 rectangles offset diagonally, with a 200 gap between them (1430 to
        // 1630). Template 12 is this layout mirrored left to right.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(240,200));
        region.add(makePoint(2210, 200));
        region.add(makePoint(2210, 1430));
        region.add(makePoint(240, 1430));
        coords.add(new LibCollageInfo(region,type,count,tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(830, 1630));
        region.add(makePoint(2800, 1630));
        region.add(makePoint(2800, 2860));
        region.add(makePoint(830, 2860));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_n_x", WBImageRes.FitType.TITLE,"template/Artboard2_1.png",coords,type ,index++,count));

        //第3个模板
        coords = new ArrayList<LibCollageInfo>();
        // Both regions use the overload that takes a mask asset and the context. It is given 0 and
        // count twice where the other regions pass type, count and tag. The two boxes overlap
        // between x 1682–2316 and y 1723–2127.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(108, 208));
        region.add(makePoint(2316, 208));
        region.add(makePoint(2316, 2127));
        region.add(makePoint(108, 2127));
        coords.add(new LibCollageInfo(region, 0, count, count, "template/mask/mask_heart1.png", context));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1682, 1723));
        region.add(makePoint(2950, 1723));
        region.add(makePoint(2950, 2869));
        region.add(makePoint(1682, 2869));
        coords.add(new LibCollageInfo(region , 0, count, count, "template/mask/mask_heart1.png", context));
        templates.add(createTemplate("g2_n_7", WBImageRes.FitType.TITLE, "template/g2_n_7.png", coords, type, index++, count));

        //第4个模板
        coords = new ArrayList<LibCollageInfo>();
        // A full-canvas region with an 847 by 847 square inside it. The square is set floating and
        // not editable before it is added, and it is added second, after the full region it sits
        // on.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1744, 1744));
        region.add(makePoint(2591, 1744));
        region.add(makePoint(2591, 2591));
        region.add(makePoint(1744, 2591));
        LibCollageInfo na3 = new LibCollageInfo(region, type, count, tag);
        na3.setFloating(true);
        na3.setAdjustable(false);
        coords.add(na3);
        templates.add(createTemplate("g2_n_8", WBImageRes.FitType.TITLE, "template/g2_n_8.png", coords, type, index++, count));


        //第5个模板
        coords = new ArrayList<LibCollageInfo>();
        // The inner region is a diamond centred on (1530, 1530), with each corner 1190 from the
        // centre. Like template 4, it is floating and not editable.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1530, 340));
        region.add(makePoint(2720, 1530));
        region.add(makePoint(1530, 2720));
        region.add(makePoint(340, 1530));
        LibCollageInfo na4 = new LibCollageInfo(region, type, count, tag);
        na4.setFloating(true);
        na4.setAdjustable(false);
        coords.add(na4);
        templates.add(createTemplate("g2_n_9", WBImageRes.FitType.TITLE, "template/g2_n_9.png", coords, type, index++, count));

        //第6个模板
        coords = new ArrayList<LibCollageInfo>();
        // The inner region has only three points, so it is a triangle. Unlike templates 4, 5 and
        // 7, it is left as a normal region, not floating.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(398, 760));
        region.add(makePoint(2662, 760));
        region.add(makePoint(1530, 2720));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_n_10", WBImageRes.FitType.TITLE, "template/g2_n_10.png", coords, type, index++, count));


        //第7个模板
        coords = new ArrayList<LibCollageInfo>();
        // The inner region is a six-point hexagon around the column x = 1530, set floating and not
        // editable.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(450, 906));
        region.add(makePoint(1530, 284));
        region.add(makePoint(2610, 906));
        region.add(makePoint(2610, 2154));
        region.add(makePoint(1530, 2777));
        region.add(makePoint(450, 2154));
        LibCollageInfo na5 = new LibCollageInfo(region, type, count, tag);
        na5.setFloating(true);
        na5.setAdjustable(false);
        coords.add(na5);
        templates.add(createTemplate("g2_n_11", WBImageRes.FitType.TITLE, "template/g2_n_11.png", coords, type, index++, count));

        //第8个模板
        coords = new ArrayList<LibCollageInfo>();
        // The inner region has eight points. It dips to (1530, 776) between two tops and ends in a
        // point at (1530, 2756). It is not floating.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(386, 932));
        region.add(makePoint(926, 475));
        region.add(makePoint(1530, 776));
        region.add(makePoint(2133, 475));
        region.add(makePoint(2674, 932));
        region.add(makePoint(2674, 1740));
        region.add(makePoint(1530, 2756));
        region.add(makePoint(386, 1740));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_n_12", WBImageRes.FitType.TITLE, "template/g2_n_12.png", coords, type, index++, count));


        //第9个模板
        coords = new ArrayList<LibCollageInfo>();
        // Two mirrored quadrilaterals sharing the centre edge from (1530, 0) to (1530, 2478).
        // Their outer edges run from y 682 down to 3060.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 682));
        region.add(makePoint(1530, 0));
        region.add(makePoint(1530, 2478));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1530, 0));
        region.add(makePoint(3060, 682));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(1530, 2478));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_n_6", WBImageRes.FitType.TITLE, "template/g2_n_6.png", coords, type, index++, count));

        //第10个模板
        coords = new ArrayList<LibCollageInfo>();
        // The two full-width regions overlap between y 1188 and 1872, a band of 684. Each region
        // has its own mask image, passed with 0 and count twice as in template 3.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 1872));
        region.add(makePoint(0, 1872));
        coords.add(new LibCollageInfo(region, 0, count, count, "template/mask/2/g2_n_4/img1.png", context));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 1188));
        region.add(makePoint(3060, 1188));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 0, count, count, "template/mask/2/g2_n_4/img2.png", context));
        templates.add(createTemplate("g2_n_4", WBImageRes.FitType.TITLE, "template/g2_n_4.png", coords, type, index++, count));

        //第11个模板
        coords = new ArrayList<LibCollageInfo>();
        // Vertical form of template 10. The regions overlap between x 1188 and 1872, and each has
        // its own mask.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(1872, 0));
        region.add(makePoint(1872, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 0, count, count, "template/mask/2/g2_n_5/1.png", context));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1188, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(1188, 3060));
        coords.add(new LibCollageInfo(region, 0, count, count, "template/mask/2/g2_n_5/2.png", context));
        templates.add(createTemplate("g2_n_5", WBImageRes.FitType.TITLE, "template/g2_n_5.png", coords, type, index++, count));

        //第12个模板
        coords = new ArrayList<LibCollageInfo>();
        // Mirror of template 2: the upper rectangle now sits to the right and the lower one to the
        // left.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(830, 200));
        region.add(makePoint(2800, 200));
        region.add(makePoint(2800, 1430));
        region.add(makePoint(830, 1430));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(240, 1630));
        region.add(makePoint(2210, 1630));
        region.add(makePoint(2210, 2860));
        region.add(makePoint(240, 2860));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_x_2", WBImageRes.FitType.TITLE,"template/Artboard2_2.png",coords, type,index++,count));

        //第13个模板
        coords = new ArrayList<LibCollageInfo>();
        // Two upright 1250 by 1980 rectangles, staggered with the left one lower and the right one
        // higher. Template 14 swaps the stagger.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(170, 880));
        region.add(makePoint(1420, 880));
        region.add(makePoint(1420, 2860));
        region.add(makePoint(170, 2860));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1610, 210));
        region.add(makePoint(2860, 210));
        region.add(makePoint(2860, 2190));
        region.add(makePoint(1610, 2190));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_x_3", WBImageRes.FitType.TITLE,"template/Artboard2_3.png",coords, type,index++,count));

        //第14个模板
        coords = new ArrayList<LibCollageInfo>();
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(180, 210));
        region.add(makePoint(1430, 210));
        region.add(makePoint(1430, 2190));
        region.add(makePoint(180, 2190));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1640, 940));
        region.add(makePoint(2890, 940));
        region.add(makePoint(2890, 2920));
        region.add(makePoint(1640, 2920));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_x_4", WBImageRes.FitType.TITLE,"template/Artboard2_4.png",coords, type,index++,count));

        //第15个模板
        coords = new ArrayList<LibCollageInfo>();
        // Side-by-side columns 1220 and 1200 wide with a 200 gap, both spanning y 290 to 2810.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(220, 290));
        region.add(makePoint(1440, 290));
        region.add(makePoint(1440, 2810));
        region.add(makePoint(220, 2810));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1640, 290));
        region.add(makePoint(2840, 290));
        region.add(makePoint(2840, 2810));
        region.add(makePoint(1640, 2810));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_x_6", WBImageRes.FitType.TITLE,"template/Artboard2_6.png",coords, type,index++,count));

        //第16个模板
        coords = new ArrayList<LibCollageInfo>();
        // Stacked rows, each 2540 by 1250, with a 190 gap.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(260, 180));
        region.add(makePoint(2800, 180));
        region.add(makePoint(2800, 1430));
        region.add(makePoint(260, 1430));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(260, 1620));
        region.add(makePoint(2800, 1620));
        region.add(makePoint(2800, 2870));
        region.add(makePoint(260, 2870));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_x_10", WBImageRes.FitType.TITLE,"template/Artboard2_10.png",coords, type,index++,count));

        //第17个模板
        coords = new ArrayList<LibCollageInfo>();
        // Zigzag split. Both regions walk the same x values 0, 437, 874, 1310, 1747, 2184, 2620
        // and 3060 between y 1310 and 1747, so moving a vertex means changing it in both lists.
        // The layout type here is the literal 10, not type. The two regions flag different
        // vertices.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(0, 1310));
        region.add(flaggedPoint(437, 1747, true));
        region.add(flaggedPoint(874, 1310, true));
        region.add(makePoint(1310, 1747));
        region.add(makePoint(1747, 1310));
        region.add(makePoint(2184, 1747));
        region.add(flaggedPoint(2620, 1310, true));
        region.add(flaggedPoint(3060, 1747, true));
        region.add(makePoint(3060, 0));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 3060));
        region.add(flaggedPoint(0, 1310, true));
        region.add(flaggedPoint(437, 1747, true));
        region.add(makePoint(874, 1310));
        region.add(makePoint(1310, 1747));
        region.add(makePoint(1747, 1310));
        region.add(flaggedPoint(2184, 1747, true));
        region.add(flaggedPoint(2620, 1310, true));
        region.add(makePoint(3060, 1747));
        region.add(makePoint(3060, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_n_1", WBImageRes.FitType.TITLE, "template/g2_n_1.png", coords, type, index++, count));

        //第18个模板
        coords = new ArrayList<LibCollageInfo>();
        // Staircase split in steps of 765, a quarter of 3060. The two regions repeat the same step
        // vertices, so they must be edited together.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(0, 3060));
        region.add(flaggedPoint(765, 3060, true));
        region.add(flaggedPoint(765, 2295, true));
        region.add(makePoint(1530, 2295));
        region.add(makePoint(1530, 1530));
        region.add(makePoint(2295, 1530));
        region.add(flaggedPoint(2295, 765, true));
        region.add(flaggedPoint(3060, 765, true));
        region.add(makePoint(3060, 0));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(765, 3060));
        region.add(flaggedPoint(765, 2295, true));
        region.add(flaggedPoint(1530, 2295, true));
        region.add(makePoint(1530, 1530));
        region.add(flaggedPoint(2295, 1530, true));
        region.add(flaggedPoint(2295, 765, true));
        region.add(makePoint(3060, 765));
        region.add(makePoint(3060, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_n_2", WBImageRes.FitType.TITLE, "template/g2_n_2.png", coords, type, index++, count));

        //第19个模板
        coords = new ArrayList<LibCollageInfo>();
        // These coordinates are on a 1024 grid that createPoint maps to the 3060 canvas. 256, 512
        // and 768 land on 765, 1530 and 2295, the same steps as template 18. Flagged points go
        // through createPoint with true.
        region = new ArrayList<LibCollagePoint>();
        region.add(scaledPoint(0, 0));
        region.add(scaledPoint(1024, 0));
        region.add(scaledPoint(1024, 1024));
        region.add(createPoint(768, 1024, true));
        region.add(createPoint(768, 768, true));
        region.add(scaledPoint(512, 768));
        region.add(scaledPoint(512, 512));
        region.add(scaledPoint(256, 512));
        region.add(createPoint(256, 256, true));
        region.add(createPoint(0, 256, true));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(scaledPoint(0, 256));
        region.add(createPoint(256, 256, true));
        region.add(createPoint(256, 512, true));
        region.add(scaledPoint(512, 512));
        region.add(createPoint(512, 768, true));
        region.add(createPoint(768, 768, true));
        region.add(scaledPoint(768, 1024));
        region.add(scaledPoint(0, 1024));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_n_3", WBImageRes.FitType.TITLE, "template/g2_n_3.png", coords, type, index++, count));

        //第20个模板
        coords = new ArrayList<LibCollageInfo>();
        // Top and bottom halves split at y = 1530. This template passes type, while templates 21
        // to 25 pass the literal 10.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 1530));
        region.add(makePoint(0, 1530));
        coords.add(new LibCollageInfo(region, type, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 1530));
        region.add(makePoint(3060, 1530));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, type, count, tag));
        templates.add(createTemplate("g2_1", WBImageRes.FitType.TITLE,"template/g2_1.png",coords, type,index++,count));

        //第21个模板
        coords = new ArrayList<LibCollageInfo>();
        // Columns split at x = 1020, one third of 3060.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(1020, 0));
        region.add(makePoint(1020, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(1020, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(1020, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_5", WBImageRes.FitType.TITLE,"template/g2_5.png",coords, type,index++,count));

        //第22个模板
        coords = new ArrayList<LibCollageInfo>();
        // Columns split at x = 2040, two thirds of 3060.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(2040, 0));
        region.add(makePoint(2040, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(2040, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(2040, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_6", WBImageRes.FitType.TITLE,"template/g2_6.png",coords, type,index++,count));

        //第23个模板
        coords = new ArrayList<LibCollageInfo>();
        // Rows split at y = 1020, one third of 3060.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 1020));
        region.add(makePoint(0, 1020));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 1020));
        region.add(makePoint(3060, 1020));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_3", WBImageRes.FitType.TITLE,"template/g2_3.png",coords, type,index++,count));

        //第24个模板
        coords = new ArrayList<LibCollageInfo>();
        // Rows split at y = 2040, two thirds of 3060.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 2040));
        region.add(makePoint(0, 2040));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 2040));
        region.add(makePoint(3060, 2040));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        templates.add(createTemplate("g2_4", WBImageRes.FitType.TITLE,"template/g2_4.png",coords, type,index++,count));

        //第25个模板
        coords = new ArrayList<LibCollageInfo>();
        // Rows split at y = 2295, three quarters of 3060.
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 0));
        region.add(makePoint(3060, 0));
        region.add(makePoint(3060, 2295));
        region.add(makePoint(0, 2295));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        region = new ArrayList<LibCollagePoint>();
        region.add(makePoint(0, 2295));
        region.add(makePoint(3060, 2295));
        region.add(makePoint(3060, 3060));
        region.add(makePoint(0, 3060));
        coords.add(new LibCollageInfo(region, 10, count, tag));
        // This last template takes index without ++. The method therefore returns the index given
        // to g2_7, which is the starting value plus 24, not one past it.
        templates.add(createTemplate("g2_7", WBImageRes.FitType.TITLE,"template/g2_7.png",coords, type,index,count));


        return index;

    }

    @Override
    public int getCount() {
        // Zero until addTemplates has run. After that it grows by 25 for every call, because the
        // list is never cleared.
        return templates.size();
    }

    /**
     * 创建一个拼图模板，图标和图片都取自assets中的同一路径
     */
    protected StyleImageRes createTemplate(String name, WBImageRes.FitType fitType, String imagePath,
            List<LibCollageInfo> infos, int type, int index, int count) {
        // Icon and image both load from the same assets path. count is reused as the inner frame
        // width, the outer frame width and the round radius, so those three always start equal.
        StyleImageRes res = new StyleImageRes();
        res.setName(name);
        res.setIconFileName(imagePath);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setInnerFrameWidth(count);
        res.setOuterFrameWidth(count);
        res.setCollageInfoList(infos);
        res.setTemplateType(type);
        res.setRoundRadius(count);
        res.setImageFileName(imagePath);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setFitType(fitType);
        return res;
    }

    /**
     * Multiplies by 3060 / 1024 = 2.98828125, and the + 0.5 rounds to the nearest int. So 256
     * becomes 765, 512 becomes 1530, 768 becomes 2295 and 1024 becomes 3060. A true flag is stored
     * as 1, false as 0.
     */
    protected LibCollagePoint createPoint(int x, int y, boolean flag) {
        LibCollagePoint point = new LibCollagePoint();
        // 从1024的坐标系换算到3060的坐标系
        Point scaled = new Point((int) (x * 2.9882812F + 0.5F), (int) (y * 2.9882812F + 0.5F));
        point.setLockState(flag ? 1 : 0);
        point.setPoint(scaled);
        return point;
    }

    @Override
    public WBRes getRes(int position) {
        return getTemplateRes(position);
    }




}
