package com.miribex.stylesquaremirror.manager.resource.collage;

import android.content.Context;
import android.graphics.Point;

import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.collagelib.resource.collage.LibCollagePoint;
import org.aurona.lib.collagelib.resource.collage.LibCollageInfo;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBImageRes.FitType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBResManager;

/**
 * 拼图模板中心
 * Builds collage layouts for a chosen photo count. Each template is a list of frames, and each
 * frame is a polygon of LibCollagePoint vertices on a 3060 by 3060 canvas. Rectangles list their
 * corners clockwise from the top-left.
 */
public class CollageTemplateProvider implements WBResManager {
	
	/**
	 * 拼图模板列表
	 */
	private List<StyleImageRes> templates = new ArrayList<StyleImageRes>();
	/**
	 * 图片宽
	 */
	private int width = 0;
	/**
	 * 图片高
	 */
	private int height = 0;
	
	private Context context = null;
	
	
	/**
	 * No size is set here, so width and height keep their initial 0.
	 */
	public CollageTemplateProvider(Context context, int type){
		// This is set first because the mask cells built in buildTemplates2 are given this field.
		// It has to be assigned before any template building starts.
		this.context = context;
		// Both constructors derive the two spacings from the same calls with 0.0f and 10.0f. Keep
		// the two constructors matching if either value changes.
		int spaceInner = org.aurona.lib.screen.ScreenInfoUtil.dip2px(context, 0.0f);
		int spaceOutter = org.aurona.lib.screen.ScreenInfoUtil.dip2px(context, 10.0f);
		buildTemplates(spaceOutter, spaceOutter, spaceInner, type);
	}
	
	public CollageTemplateProvider(Context context, int type, int width , int height){
		this.context = context;
		int spaceInner = org.aurona.lib.screen.ScreenInfoUtil.dip2px(context, 0.0f);
		int spaceOutter = org.aurona.lib.screen.ScreenInfoUtil.dip2px(context, 10.0f);
		// Only type 1 takes a size. For any other type the width and height arguments are ignored
		// and the fields stay at 0.
		if(type == 1){
			// If either side is 0, both are replaced, so 500×0 becomes 300×400 and the given 500
			// is lost. Negative sizes pass through unchanged. These assignments change the
			// parameters, not the fields; the fields change only through setSize.
			if(width == 0 || height == 0){
				width = 300;
				height = 400;
			}
			// This runs before buildTemplates, so the size is already in place when the templates
			// are built.
			this.setSize(width, height);
		}
		buildTemplates(spaceOutter, spaceOutter, spaceInner, type);
	}
	
	// Adds the four-photo templates; template ids are numbered from count on, and the last id used is returned.
	private int buildTemplates2(int type, int spaceOutter, int spaceInner, int count){
		// All coordinates lie in a 0..3060 square, and the usual cut lines are fractions of it:
		// 1530 = 3060/2, 1020 = 3060/3, 2040 = 2·3060/3, 765 = 3060/4, 2295 = 3·3060/4, 1224 =
		// 0.4·3060 and 1836 = 0.6·3060. Neighbouring cells repeat these values exactly, so a
		// changed cut must be changed in every cell that touches it.
		List<LibCollageInfo> templateItems1 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points1 = new ArrayList<LibCollagePoint>();
		// Each cell lists its corners in order around its outline, so consecutive points form its
		// edges. Swapping two points would cross edges.
		points1.add(this.makePoint(0, 0));
		points1.add(this.makePoint(1530, 0));
		points1.add(this.makePoint(1530, 1530));
		points1.add(this.makePoint(0, 1530));
		// Most cells pass 10 as the second argument, but g4_n_8 and g4_n_9 pass spaceInner and
		// g4_n_3 passes 0. Check which value a copied block uses.
		LibCollageInfo templateItem1 = new LibCollageInfo(points1, 10, spaceOutter, type);
		templateItems1.add(templateItem1);
		List<LibCollagePoint> points2 = new ArrayList<LibCollagePoint>();
		points2.add(this.makePoint(0, 1530));
		points2.add(this.makePoint(1530, 1530));
		points2.add(this.makePoint(1530, 3060));
		points2.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem2 = new LibCollageInfo(points2, 10, spaceOutter, type);
		templateItems1.add(templateItem2);
		List<LibCollagePoint> points3 = new ArrayList<LibCollagePoint>();
		points3.add(this.makePoint(1530, 0));
		points3.add(this.makePoint(3060, 0));
		points3.add(this.makePoint(3060, 1530));
		points3.add(this.makePoint(1530, 1530));
		LibCollageInfo templateItem3 = new LibCollageInfo(points3, 10, spaceOutter, type);
		templateItems1.add(templateItem3);
		List<LibCollagePoint> points4 = new ArrayList<LibCollagePoint>();
		points4.add(this.makePoint(1530, 1530));
		points4.add(this.makePoint(3060, 1530));
		points4.add(this.makePoint(3060, 3060));
		points4.add(this.makePoint(1530, 3060));
		LibCollageInfo templateItem4 = new LibCollageInfo(points4, 10, spaceOutter, type);
		templateItems1.add(templateItem4);
		StyleImageRes libCollageItemRes12 = this.createTemplate("g4_1", FitType.TITLE, "template/g4_1.png", templateItems1, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes12);
		// Every template except the last is followed by count++, so each gets its own id. A
		// template added between two others needs the same add-then-increment pair.
		count++;		
		List<LibCollageInfo> templateItems6 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points12 = new ArrayList<LibCollagePoint>();
		points12.add(this.makePoint(0, 0));
		points12.add(this.makePoint(1530, 0));
		points12.add(this.makePoint(1530, 1530));
		points12.add(this.makePoint(0, 1530));
		// The mask files are numbered by position: mask1 at (0,0), mask2 at (1530,0), mask3 at
		// (0,1530) and mask4 at (1530,1530). The cells are added column by column, so mask3 goes
		// with the second cell and mask2 with the third. Each mask path must stay with its own
		// point list if the cells are reordered.
		LibCollageInfo templateItem12 = new LibCollageInfo(points12, 10, spaceOutter, type, "template/mask/4/g4_n_5/mask1.png", context);
		templateItems6.add(templateItem12);
		List<LibCollagePoint> points13 = new ArrayList<LibCollagePoint>();
		points13.add(this.makePoint(0, 1530));
		points13.add(this.makePoint(1530, 1530));
		points13.add(this.makePoint(1530, 3060));
		points13.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem13 = new LibCollageInfo(points13, 10, spaceOutter, type, "template/mask/4/g4_n_5/mask3.png", context);
		templateItems6.add(templateItem13);
		List<LibCollagePoint> points14 = new ArrayList<LibCollagePoint>();
		points14.add(this.makePoint(1530, 0));
		points14.add(this.makePoint(3060, 0));
		points14.add(this.makePoint(3060, 1530));
		points14.add(this.makePoint(1530, 1530));
		LibCollageInfo templateItem14 = new LibCollageInfo(points14, 10, spaceOutter, type, "template/mask/4/g4_n_5/mask2.png", context);
		templateItems6.add(templateItem14);
		List<LibCollagePoint> points15 = new ArrayList<LibCollagePoint>();
		points15.add(this.makePoint(1530, 1530));
		points15.add(this.makePoint(3060, 1530));
		points15.add(this.makePoint(3060, 3060));
		points15.add(this.makePoint(1530, 3060));
		LibCollageInfo templateItem15 = new LibCollageInfo(points15, 10, spaceOutter, type, "template/mask/4/g4_n_5/mask4.png", context);
		templateItems6.add(templateItem15);
		StyleImageRes libCollageItemRes23 = this.createTemplate("g4_n_5", FitType.TITLE, "template/g4_n_5.png", templateItems6, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes23);
		count++;		
		List<LibCollageInfo> templateItems7 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points16 = new ArrayList<LibCollagePoint>();
		points16.add(this.makePoint(0, 0));
		points16.add(this.makePoint(3060, 0));
		points16.add(this.makePoint(3060, 3060));
		points16.add(this.makePoint(0, 3060));
		// The first cell covers the whole 3060 square, and the three cells after it lie inside it,
		// so cells overlap here. Only the inner cells get c(true) and b(false), and the full-size
		// cell is added first. This template and g4_n_9 pass spaceInner as the second argument
		// instead of 10.
		LibCollageInfo templateItem16 = new LibCollageInfo(points16, spaceInner, spaceOutter, type);
		templateItems7.add(templateItem16);
		List<LibCollagePoint> points17 = new ArrayList<LibCollagePoint>();
		// Three 739×740 cells are stacked in one column at x 1985..2724. The gaps between them are
		// 110 (1050→1160) and 112 (1900→2012).
		points17.add(this.makePoint(1985, 310));
		points17.add(this.makePoint(2724, 310));
		points17.add(this.makePoint(2724, 1050));
		points17.add(this.makePoint(1985, 1050));
		LibCollageInfo templateItem17 = new LibCollageInfo(points17, spaceInner, spaceOutter, type);
		templateItem17.setFloating(true);
		templateItem17.setAdjustable(false);
		templateItems7.add(templateItem17);
		List<LibCollagePoint> points18 = new ArrayList<LibCollagePoint>();
		points18.add(this.makePoint(1985, 1160));
		points18.add(this.makePoint(2724, 1160));
		points18.add(this.makePoint(2724, 1900));
		points18.add(this.makePoint(1985, 1900));
		LibCollageInfo templateItem18 = new LibCollageInfo(points18, spaceInner, spaceOutter, type);
		templateItem18.setFloating(true);
		templateItem18.setAdjustable(false);
		templateItems7.add(templateItem18);
		List<LibCollagePoint> points19 = new ArrayList<LibCollagePoint>();
		points19.add(this.makePoint(1985, 2012));
		points19.add(this.makePoint(2724, 2012));
		points19.add(this.makePoint(2724, 2752));
		points19.add(this.makePoint(1985, 2752));
		LibCollageInfo templateItem19 = new LibCollageInfo(points19, spaceInner, spaceOutter, type);
		templateItem19.setFloating(true);
		templateItem19.setAdjustable(false);
		templateItems7.add(templateItem19);
		StyleImageRes libCollageItemRes24 = this.createTemplate("g4_n_8", FitType.TITLE, "template/g4_n_8.png", templateItems7, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes24);
		count++;		
		List<LibCollageInfo> templateItems8 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points20 = new ArrayList<LibCollagePoint>();
		points20.add(this.makePoint(0, 0));
		points20.add(this.makePoint(3060, 0));
		points20.add(this.makePoint(3060, 3060));
		points20.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem20 = new LibCollageInfo(points20, spaceInner, spaceOutter, type);
		templateItems8.add(templateItem20);
		List<LibCollagePoint> points21 = new ArrayList<LibCollagePoint>();
		// Each of the three six-point cells is a regular pointed hexagon. 939..2122 is 1183 wide
		// and 308..1673 is 1365 tall, and 1183 × 2/√3 ≈ 1366. The side vertices sit 341 from the
		// tips (649 = 308 + 341, 1332 = 1673 − 341), and the centre is x 1530.
		points21.add(this.makePoint(939, 649));
		points21.add(this.makePoint(1530, 308));
		points21.add(this.makePoint(2122, 649));
		points21.add(this.makePoint(2122, 1332));
		points21.add(this.makePoint(1530, 1673));
		points21.add(this.makePoint(939, 1332));
		LibCollageInfo templateItem21 = new LibCollageInfo(points21, spaceInner, spaceOutter, type);
		templateItem21.setFloating(true);
		templateItem21.setAdjustable(false);
		templateItems8.add(templateItem21);
		List<LibCollagePoint> points22 = new ArrayList<LibCollagePoint>();
		// The lower pair interlocks with the upper hexagon. Their tops at y 1388 lie above its
		// bottom tip at 1673. They sit either side of x 1530 with a 52 gap (1504→1556), their
		// centres 912 and 2147 mirroring each other.
		points22.add(this.makePoint(321, 1729));
		points22.add(this.makePoint(912, 1388));
		points22.add(this.makePoint(1504, 1729));
		points22.add(this.makePoint(1504, 2412));
		points22.add(this.makePoint(912, 2753));
		points22.add(this.makePoint(321, 2412));
		LibCollageInfo templateItem22 = new LibCollageInfo(points22, spaceInner, spaceOutter, type);
		templateItem22.setFloating(true);
		templateItem22.setAdjustable(false);
		templateItems8.add(templateItem22);
		List<LibCollagePoint> points23 = new ArrayList<LibCollagePoint>();
		points23.add(this.makePoint(1556, 1729));
		points23.add(this.makePoint(2147, 1388));
		points23.add(this.makePoint(2739, 1729));
		points23.add(this.makePoint(2739, 2412));
		points23.add(this.makePoint(2147, 2753));
		points23.add(this.makePoint(1556, 2412));
		LibCollageInfo templateItem23 = new LibCollageInfo(points23, spaceInner, spaceOutter, type);
		templateItem23.setFloating(true);
		templateItem23.setAdjustable(false);
		templateItems8.add(templateItem23);
		StyleImageRes libCollageItemRes25 = this.createTemplate("g4_n_9", FitType.TITLE, "template/g4_n_9.png", templateItems8, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes25);
		count++;		
		List<LibCollageInfo> templateItems9 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points24 = new ArrayList<LibCollagePoint>();
		// This is a framed grid with a 270 margin and a 250 gap between columns and rows
		// (1400→1650).
		points24.add(this.makePoint(270, 270));
		points24.add(this.makePoint(1400, 270));
		points24.add(this.makePoint(1400, 1400));
		points24.add(this.makePoint(270, 1400));
		LibCollageInfo templateItem24 = new LibCollageInfo(points24, 10, spaceOutter, type);
		templateItems9.add(templateItem24);
		List<LibCollagePoint> points25 = new ArrayList<LibCollagePoint>();
		points25.add(this.makePoint(1650, 270));
		points25.add(this.makePoint(2780, 270));
		points25.add(this.makePoint(2780, 1430));
		points25.add(this.makePoint(1650, 1430));
		LibCollageInfo templateItem25 = new LibCollageInfo(points25, 10, spaceOutter, type);
		templateItems9.add(templateItem25);
		List<LibCollagePoint> points26 = new ArrayList<LibCollagePoint>();
		points26.add(this.makePoint(270, 1650));
		points26.add(this.makePoint(1400, 1650));
		points26.add(this.makePoint(1400, 2810));
		points26.add(this.makePoint(270, 2810));
		LibCollageInfo templateItem26 = new LibCollageInfo(points26, 10, spaceOutter, type);
		templateItems9.add(templateItem26);
		List<LibCollagePoint> points27 = new ArrayList<LibCollagePoint>();
		points27.add(this.makePoint(1650, 1650));
		points27.add(this.makePoint(2780, 1650));
		points27.add(this.makePoint(2780, 2780));
		points27.add(this.makePoint(1650, 2780));
		LibCollageInfo templateItem27 = new LibCollageInfo(points27, 10, spaceOutter, type);
		templateItems9.add(templateItem27);
		// The name g4X_2 and its icon file Artboard4_2.png do not share a stem, so neither can be
		// derived from the other. The same holds for g4X_1 and g4X_5.
		StyleImageRes libCollageItemRes26 = this.createTemplate("g4X_2", FitType.TITLE, "template/Artboard4_2.png", templateItems9, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes26);
		count++;
		List<LibCollageInfo> templateItems10 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points28 = new ArrayList<LibCollagePoint>();
		// These four rectangles overlap. The first (0..1980) and the third (1080..3060) share the
		// 900×900 square from 1080 to 1980 on both axes. Each cell carries its own mask image, and
		// the mask path must stay with its rectangle.
		points28.add(this.makePoint(0, 0));
		points28.add(this.makePoint(1980, 0));
		points28.add(this.makePoint(1980, 1980));
		points28.add(this.makePoint(0, 1980));
		LibCollageInfo templateItem28 = new LibCollageInfo(points28, 10, spaceOutter, type,
				"template/mask/4/g_4x/img1.png", context);
		templateItems10.add(templateItem28);
		List<LibCollagePoint> points29 = new ArrayList<LibCollagePoint>();
		points29.add(this.makePoint(1530, 0));
		points29.add(this.makePoint(3060, 0));
		points29.add(this.makePoint(3060, 1530));
		points29.add(this.makePoint(1530, 1530));
		LibCollageInfo templateItem29 = new LibCollageInfo(points29, 10, spaceOutter, type,
				"template/mask/4/g_4x/img2.png", context);
		templateItems10.add(templateItem29);
		List<LibCollagePoint> points30 = new ArrayList<LibCollagePoint>();
		points30.add(this.makePoint(1080, 1080));
		points30.add(this.makePoint(3060, 1080));
		points30.add(this.makePoint(3060, 3060));
		points30.add(this.makePoint(1080, 3060));
		LibCollageInfo templateItem30 = new LibCollageInfo(points30, 10, spaceOutter, type,
				"template/mask/4/g_4x/img3.png", context);
		templateItems10.add(templateItem30);
		List<LibCollagePoint> points31 = new ArrayList<LibCollagePoint>();
		points31.add(this.makePoint(0, 1530));
		points31.add(this.makePoint(1530, 1530));
		points31.add(this.makePoint(1530, 3060));
		points31.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem31 = new LibCollageInfo(points31, 10, spaceOutter, type,
				"template/mask/4/g_4x/img4.png", context);
		templateItems10.add(templateItem31);
		StyleImageRes libCollageItemRes27 = this.createTemplate("g4_x", FitType.TITLE, "template/g4_x.png", templateItems10, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes27);
		count++;

		List<LibCollageInfo> templateItems11 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points32 = new ArrayList<LibCollagePoint>();
		// Two full-height halves and two full-width halves cover the same area, so all four cells
		// overlap, and each has its own mask image. These cells pass 0 as the second argument,
		// where most templates pass 10.
		points32.add(this.makePoint(0, 0));
		points32.add(this.makePoint(1530, 0));
		points32.add(this.makePoint(1530, 3060));
		points32.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem32 = new LibCollageInfo(
				points32, 0, spaceOutter, spaceOutter,
				"template/mask/4/g4_n_3/1.png", context);
		templateItems11.add(templateItem32);
		List<LibCollagePoint> points33 = new ArrayList<LibCollagePoint>();
		points33.add(this.makePoint(4, 0));
		points33.add(this.makePoint(3056, 0));
		points33.add(this.makePoint(3052, 1526));
		points33.add(this.makePoint(4, 1526));
		LibCollageInfo templateItem33 = new LibCollageInfo(
				points33, 0, spaceOutter, spaceOutter,
				"template/mask/4/g4_n_3/2.png", context);
		templateItems11.add(templateItem33);
		List<LibCollagePoint> points34 = new ArrayList<LibCollagePoint>();
		points34.add(this.makePoint(1530, 0));
		points34.add(this.makePoint(3060, 0));
		points34.add(this.makePoint(3060, 3060));
		points34.add(this.makePoint(1530, 3060));
		LibCollageInfo templateItem34 = new LibCollageInfo(
				points34, 0, spaceOutter, spaceOutter,
				"template/mask/4/g4_n_3/3.png", context);
		templateItems11.add(templateItem34);
		List<LibCollagePoint> points35 = new ArrayList<LibCollagePoint>();
		points35.add(this.makePoint(5, 1534));
		points35.add(this.makePoint(3055, 1534));
		points35.add(this.makePoint(3055, 3060));
		points35.add(this.makePoint(5, 3060));
		LibCollageInfo templateItem35 = new LibCollageInfo(
				points35, 0, spaceOutter, spaceOutter,
				"template/mask/4/g4_n_3/4.png", context);
		templateItems11.add(templateItem35);
		StyleImageRes libCollageItemRes28 = this.createTemplate("g4_n_3", FitType.TITLE, "template/g4_n_3.png", templateItems11, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes28);
		count++;
		List<LibCollageInfo> templateItems12 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points36 = new ArrayList<LibCollagePoint>();
		// Four 765-wide strips slant in alternating directions, each edge shifted by 578 at one
		// end. Since 578 + 2482 = 3060, every edge spans 2482. Neighbouring strips repeat the
		// shared edge points exactly, e.g. (765,578)–(765,3060).
		points36.add(this.makePoint(0, 0));
		points36.add(this.makePoint(765, 578));
		points36.add(this.makePoint(765, 3060));
		points36.add(this.makePoint(0, 2482));
		LibCollageInfo templateItem36 = new LibCollageInfo(points36, 10, spaceOutter, type);
		templateItems12.add(templateItem36);
		List<LibCollagePoint> points37 = new ArrayList<LibCollagePoint>();
		points37.add(this.makePoint(765, 578));
		points37.add(this.makePoint(1530, 0));
		points37.add(this.makePoint(1530, 2482));
		points37.add(this.makePoint(765, 3060));
		LibCollageInfo templateItem37 = new LibCollageInfo(points37, 10, spaceOutter, type);
		templateItems12.add(templateItem37);
		List<LibCollagePoint> points38 = new ArrayList<LibCollagePoint>();
		points38.add(this.makePoint(1530, 0));
		points38.add(this.makePoint(2295, 578));
		points38.add(this.makePoint(2295, 3060));
		points38.add(this.makePoint(1530, 2482));
		LibCollageInfo templateItem38 = new LibCollageInfo(points38, 10, spaceOutter, type);
		templateItems12.add(templateItem38);
		List<LibCollagePoint> points39 = new ArrayList<LibCollagePoint>();
		points39.add(this.makePoint(2295, 578));
		points39.add(this.makePoint(3060, 0));
		points39.add(this.makePoint(3060, 2482));
		points39.add(this.makePoint(2295, 3060));
		LibCollageInfo templateItem39 = new LibCollageInfo(points39, 10, spaceOutter, type);
		templateItems12.add(templateItem39);
		StyleImageRes libCollageItemRes29 = this.createTemplate("g4_n_4", FitType.TITLE, "template/g4_n_4.png", templateItems12, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes29);
		count++;
		List<LibCollageInfo> templateItems13 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points40 = new ArrayList<LibCollagePoint>();
		// This is a framed layout with a 180 left margin and 160 at top and bottom. The middle
		// right cell starts at x 1530, left of the other right-hand cells at 1750, so that column
		// is staggered.
		points40.add(this.makePoint(180, 160));
		points40.add(this.makePoint(1360, 160));
		points40.add(this.makePoint(1360, 2900));
		points40.add(this.makePoint(180, 2900));
		LibCollageInfo templateItem40 = new LibCollageInfo(points40, 10, spaceOutter, type);
		templateItems13.add(templateItem40);
		List<LibCollagePoint> points41 = new ArrayList<LibCollagePoint>();
		points41.add(this.makePoint(1750, 160));
		points41.add(this.makePoint(2890, 160));
		points41.add(this.makePoint(2890, 960));
		points41.add(this.makePoint(1750, 960));
		LibCollageInfo templateItem41 = new LibCollageInfo(points41, 10, spaceOutter, type);
		templateItems13.add(templateItem41);
		List<LibCollagePoint> points42 = new ArrayList<LibCollagePoint>();
		points42.add(this.makePoint(1530, 1130));
		points42.add(this.makePoint(2680, 1130));
		points42.add(this.makePoint(2680, 1930));
		points42.add(this.makePoint(1530, 1930));
		LibCollageInfo templateItem42 = new LibCollageInfo(points42, 10, spaceOutter, type);
		templateItems13.add(templateItem42);
		List<LibCollagePoint> points43 = new ArrayList<LibCollagePoint>();
		points43.add(this.makePoint(1750, 2100));
		points43.add(this.makePoint(2880, 2100));
		points43.add(this.makePoint(2880, 2900));
		points43.add(this.makePoint(1750, 2900));
		LibCollageInfo templateItem43 = new LibCollageInfo(points43, 10, spaceOutter, type);
		templateItems13.add(templateItem43);
		StyleImageRes libCollageItemRes36= this.createTemplate("g4X_1", FitType.TITLE, "template/Artboard4_1.png", templateItems13, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes36);
		count++;
		List<LibCollageInfo> templateItems14 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points44 = new ArrayList<LibCollagePoint>();
		// Pinwheel layout: all four cells meet at the centre (1530,1530). Each outer vertex sits
		// at a third or two thirds of a side (1020 or 2040). Every shared edge appears in both
		// adjoining cells with identical points.
		points44.add(this.makePoint(0, 0));
        points44.add(this.makePoint(2040, 0));
        points44.add(this.makePoint(1530, 1530));
        points44.add(this.makePoint(0, 1020));
		LibCollageInfo templateItem44 = new LibCollageInfo(points44, 10, spaceOutter, type);
		templateItems14.add(templateItem44);
		List<LibCollagePoint> points45 = new ArrayList<LibCollagePoint>();
		points45.add(this.makePoint(2040, 0));
        points45.add(this.makePoint(3060, 0));
        points45.add(this.makePoint(3060, 2040));
        points45.add(this.makePoint(1530, 1530));
		LibCollageInfo templateItem45 = new LibCollageInfo(points45, 10, spaceOutter, type);
		templateItems14.add(templateItem45);
		List<LibCollagePoint> points46 = new ArrayList<LibCollagePoint>();
		points46.add(this.makePoint(0, 1020));
		points46.add(this.makePoint(1530, 1530));
        points46.add(this.makePoint(1020, 3060));
        points46.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem46 = new LibCollageInfo(points46, 10, spaceOutter, type);
		templateItems14.add(templateItem46);
		List<LibCollagePoint> points47 = new ArrayList<LibCollagePoint>();
		points47.add(this.makePoint(1020, 3060));
		points47.add(this.makePoint(1530, 1530));
        points47.add(this.makePoint(3060, 2040));
        points47.add(this.makePoint(3060, 3060));
		LibCollageInfo templateItem47 = new LibCollageInfo(points47, 10, spaceOutter, type);
		templateItems14.add(templateItem47);
		// The icons for g4_n_1 and g4_n_2 sit under template/new/4/ rather than directly under
		// template/.
		StyleImageRes libCollageItemRes37= this.createTemplate("g4_n_1", FitType.TITLE, "template/new/4/g4_n_1.png", templateItems14, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes37);
		count++;
		List<LibCollageInfo> templateItems15 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points48 = new ArrayList<LibCollagePoint>();
		points48.add(this.makePoint(0, 0));
		points48.add(this.makePoint(2040, 0));
		points48.add(this.makePoint(1020, 3060));
		points48.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem48 = new LibCollageInfo(points48, 10, spaceOutter, type);
		templateItems15.add(templateItem48);
		List<LibCollagePoint> points49 = new ArrayList<LibCollagePoint>();
		points49.add(this.makePoint(2040, 0));
		points49.add(this.makePoint(3060, 0));
		points49.add(this.makePoint(3060, 1020));
		// The slanted edge of the first cell runs from (2040,0) to (1020,3060), so x = 2040 − y/3.
		// At y=1020 that gives 1700 and at y=2040 it gives 1360. The 1699 and 1359 used by these
		// cells sit one below those values. Moving either end of the slant means recomputing both
		// points in both cells that use them.
		points49.add(this.makePoint(1699, 1020));
		LibCollageInfo templateItem49 = new LibCollageInfo(points49,10, spaceOutter, type);
		templateItems15.add(templateItem49);
		List<LibCollagePoint> points50 = new ArrayList<LibCollagePoint>();
		points50.add(this.makePoint(1699, 1020));
		points50.add(this.makePoint(3060, 1020));
		points50.add(this.makePoint(3060, 2040));
		points50.add(this.makePoint(1359, 2040));
		LibCollageInfo templateItem50 = new LibCollageInfo(points50,10, spaceOutter, type);
		templateItems15.add(templateItem50);
		List<LibCollagePoint> points51 = new ArrayList<LibCollagePoint>();
		points51.add(this.makePoint(1359, 2040));
		points51.add(this.makePoint(3060, 2040));
		points51.add(this.makePoint(3060, 3059));
		points51.add(this.makePoint(1020, 3059));
		LibCollageInfo templateItem51 = new LibCollageInfo(points51, 10, spaceOutter, type);
		templateItems15.add(templateItem51);
		StyleImageRes libCollageItemRes38= this.createTemplate("g4_n_2", FitType.TITLE, "template/new/4/g4_n_2.png", templateItems15, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes38);
		count++;
		List<LibCollageInfo> templateItems16 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points52 = new ArrayList<LibCollagePoint>();
		// Three portrait cells sit above one wide cell. The side margin is 190, the top margin
		// 140, and the columns are 190 apart (960→1150, 1910→2100).
		points52.add(this.makePoint(190, 140));
		points52.add(this.makePoint(960, 140));
		points52.add(this.makePoint(960, 1410));
		points52.add(this.makePoint(190, 1410));
		LibCollageInfo templateItem52 = new LibCollageInfo(points52, 10, spaceOutter, type);
		templateItems16.add(templateItem52);
		List<LibCollagePoint> points53 = new ArrayList<LibCollagePoint>();
		points53.add(this.makePoint(1150, 140));
		points53.add(this.makePoint(1910, 140));
		points53.add(this.makePoint(1910, 1410));
		points53.add(this.makePoint(1150, 1410));
		LibCollageInfo templateItem53 = new LibCollageInfo(points53, 10, spaceOutter, type);
		templateItems16.add(templateItem53);
		List<LibCollagePoint> points54 = new ArrayList<LibCollagePoint>();
		points54.add(this.makePoint(2100, 140));
		points54.add(this.makePoint(2870, 140));
		points54.add(this.makePoint(2870, 1410));
		points54.add(this.makePoint(2100, 1410));
		LibCollageInfo templateItem54 = new LibCollageInfo(points54, 10, spaceOutter, type);
		templateItems16.add(templateItem54);
		List<LibCollagePoint> points55 = new ArrayList<LibCollagePoint>();
		points55.add(this.makePoint(190, 1530));
		points55.add(this.makePoint(2870, 1530));
		points55.add(this.makePoint(2870, 2930));
		points55.add(this.makePoint(190, 2930));
		LibCollageInfo templateItem55 = new LibCollageInfo(points55, 10, spaceOutter, type);
		templateItems16.add(templateItem55);
		StyleImageRes libCollageItemRes27x = this.createTemplate("g4X_5", FitType.TITLE, "template/Artboard4_5.png", templateItems16, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes27x);
		count++;
		List<LibCollageInfo> templateItems17 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points56 = new ArrayList<LibCollagePoint>();
		points56.add(this.makePoint(0, 0));
		// The left half splits into three rows of 1020 = 3060/3, and the right half is one cell.
		points56.add(this.makePoint(1530, 0));
		points56.add(this.makePoint(1530, 1020));
		points56.add(this.makePoint(0, 1020));
		LibCollageInfo templateItem56 = new LibCollageInfo(points56, 10, spaceOutter, type);
		templateItems17.add(templateItem56);
		List<LibCollagePoint> points57 = new ArrayList<LibCollagePoint>();
		points57.add(this.makePoint(0, 1020));
		points57.add(this.makePoint(1530, 1020));
		points57.add(this.makePoint(1530, 2040));
		points57.add(this.makePoint(0, 2040));
		LibCollageInfo templateItem57 = new LibCollageInfo(points57, 10, spaceOutter, type);
		templateItems17.add(templateItem57);
		List<LibCollagePoint> points58 = new ArrayList<LibCollagePoint>();
		points58.add(this.makePoint(0, 2040));
		points58.add(this.makePoint(1530, 2040));
		points58.add(this.makePoint(1530, 3060));
		points58.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem58 = new LibCollageInfo(points58, 10, spaceOutter, type);
		templateItems17.add(templateItem58);
		List<LibCollagePoint> points59 = new ArrayList<LibCollagePoint>();
		points59.add(this.makePoint(1530, 0));
		points59.add(this.makePoint(3060, 0));
		points59.add(this.makePoint(3060, 3060));
		points59.add(this.makePoint(1530, 3060));
		LibCollageInfo templateItem59 = new LibCollageInfo(points59, 10, spaceOutter, type);
		templateItems17.add(templateItem59);
		StyleImageRes libCollageItemRes39= this.createTemplate("g4_2", FitType.TITLE, "template/g4_2.png", templateItems17, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes39);
		count++;
		List<LibCollageInfo> templateItems18 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points60 = new ArrayList<LibCollagePoint>();
		// This mirrors g4_2: the left half is one cell and the right half splits into three rows
		// of 1020.
		points60.add(this.makePoint(0, 0));
		points60.add(this.makePoint(1530, 0));
		points60.add(this.makePoint(1530, 3060));
		points60.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem60 = new LibCollageInfo(points60, 10, spaceOutter, type);
		templateItems18.add(templateItem60);
		List<LibCollagePoint> points61 = new ArrayList<LibCollagePoint>();
		points61.add(this.makePoint(1530, 0));
		points61.add(this.makePoint(3060, 0));
		points61.add(this.makePoint(3060, 1020));
		points61.add(this.makePoint(1530, 1020));
		LibCollageInfo templateItem61 = new LibCollageInfo(points61, 10, spaceOutter, type);
		templateItems18.add(templateItem61);
		List<LibCollagePoint> points62 = new ArrayList<LibCollagePoint>();
		points62.add(this.makePoint(1530, 1020));
		points62.add(this.makePoint(3060, 1020));
		points62.add(this.makePoint(3060, 2040));
		points62.add(this.makePoint(1530, 2040));
		LibCollageInfo templateItem62 = new LibCollageInfo(points62, 10, spaceOutter, type);
		templateItems18.add(templateItem62);
		List<LibCollagePoint> points63 = new ArrayList<LibCollagePoint>();
		points63.add(this.makePoint(1530, 2040));
		points63.add(this.makePoint(3060, 2040));
		points63.add(this.makePoint(3060, 3060));
		points63.add(this.makePoint(1530, 3060));
		LibCollageInfo templateItem63 = new LibCollageInfo(points63, 10, spaceOutter, type);
		templateItems18.add(templateItem63);
		StyleImageRes libCollageItemRes3x9= this.createTemplate("g4_3", FitType.TITLE, "template/g4_3.png", templateItems18, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x9);
		count++;
		List<LibCollageInfo> templateItems19 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points64 = new ArrayList<LibCollagePoint>();
		// The top half sits over three equal columns of 1020.
		points64.add(this.makePoint(0, 0));
		points64.add(this.makePoint(3060, 0));
		points64.add(this.makePoint(3060, 1530));
		points64.add(this.makePoint(0, 1530));
		LibCollageInfo templateItem64 = new LibCollageInfo(points64, 10, spaceOutter, type);
		templateItems19.add(templateItem64);
		List<LibCollagePoint> points65 = new ArrayList<LibCollagePoint>();
		points65.add(this.makePoint(0, 1530));
		points65.add(this.makePoint(1020, 1530));
		points65.add(this.makePoint(1020, 3060));
		points65.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem65 = new LibCollageInfo(points65, 10, spaceOutter, type);
		templateItems19.add(templateItem65);
		List<LibCollagePoint> points66 = new ArrayList<LibCollagePoint>();
		points66.add(this.makePoint(1020, 1530));
		points66.add(this.makePoint(2040, 1530));
		points66.add(this.makePoint(2040, 3060));
		points66.add(this.makePoint(1020, 3060));
		LibCollageInfo templateItem66 = new LibCollageInfo(points66, 10, spaceOutter, type);
		templateItems19.add(templateItem66);
		List<LibCollagePoint> points67 = new ArrayList<LibCollagePoint>();
		points67.add(this.makePoint(2040, 1530));
		points67.add(this.makePoint(3060, 1530));
		points67.add(this.makePoint(3060, 3060));
		points67.add(this.makePoint(2040, 3060));
		LibCollageInfo templateItem67 = new LibCollageInfo(points67, 10, spaceOutter, type);
		templateItems19.add(templateItem67);
		StyleImageRes libCollageItemRes3x10= this.createTemplate("g4_4", FitType.TITLE, "template/g4_4.png", templateItems19, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x10);
		count++;
		List<LibCollageInfo> templateItems20 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points68 = new ArrayList<LibCollagePoint>();
		// Four equal columns of 765 = 3060/4.
		points68.add(this.makePoint(0, 0));
		points68.add(this.makePoint(765, 0));
		points68.add(this.makePoint(765, 3060));
		points68.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem68 = new LibCollageInfo(points68, 10, spaceOutter, type);
		templateItems20.add(templateItem68);
		List<LibCollagePoint> points69 = new ArrayList<LibCollagePoint>();
		points69.add(this.makePoint(765, 0));
		points69.add(this.makePoint(1530, 0));
		points69.add(this.makePoint(1530, 3060));
		points69.add(this.makePoint(765, 3060));
		LibCollageInfo templateItem69 = new LibCollageInfo(points69, 10, spaceOutter, type);
		templateItems20.add(templateItem69);
		List<LibCollagePoint> points70 = new ArrayList<LibCollagePoint>();
		points70.add(this.makePoint(1530, 0));
		points70.add(this.makePoint(2295, 0));
		points70.add(this.makePoint(2295, 3060));
		points70.add(this.makePoint(1530, 3060));
		LibCollageInfo templateItem70 = new LibCollageInfo(points70, 10, spaceOutter, type);
		templateItems20.add(templateItem70);
		List<LibCollagePoint> points71 = new ArrayList<LibCollagePoint>();
		points71.add(this.makePoint(2295, 0));
		points71.add(this.makePoint(3060, 0));
		points71.add(this.makePoint(3060, 3060));
		points71.add(this.makePoint(2295, 3060));
		LibCollageInfo templateItem71 = new LibCollageInfo(points71, 10, spaceOutter, type);
		templateItems20.add(templateItem71);
		StyleImageRes libCollageItemRes3x11= this.createTemplate("g4_5", FitType.TITLE, "template/g4_5.png", templateItems20, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x11);
		count++;
		List<LibCollageInfo> templateItems21 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points72 = new ArrayList<LibCollagePoint>();
		// Four equal rows of 765 = 3060/4.
		points72.add(this.makePoint(0, 0));
		points72.add(this.makePoint(3060, 0));
		points72.add(this.makePoint(3060, 765));
		points72.add(this.makePoint(0, 765));
		LibCollageInfo templateItem72 = new LibCollageInfo(points72, 10, spaceOutter, type);
		templateItems21.add(templateItem72);
		List<LibCollagePoint> points73 = new ArrayList<LibCollagePoint>();
		points73.add(this.makePoint(0, 765));
		points73.add(this.makePoint(3060, 765));
		points73.add(this.makePoint(3060, 1530));
		points73.add(this.makePoint(0, 1530));
		LibCollageInfo templateItem73 = new LibCollageInfo(points73, 10, spaceOutter, type);
		templateItems21.add(templateItem73);
		List<LibCollagePoint> points74 = new ArrayList<LibCollagePoint>();
		points74.add(this.makePoint(0, 1530));
		points74.add(this.makePoint(3060, 1530));
		points74.add(this.makePoint(3060, 2295));
		points74.add(this.makePoint(0, 2295));
		LibCollageInfo templateItem74 = new LibCollageInfo(points74, 10, spaceOutter, type);
		templateItems21.add(templateItem74);
		List<LibCollagePoint> points75 = new ArrayList<LibCollagePoint>();
		points75.add(this.makePoint(0, 2295));
		points75.add(this.makePoint(3060, 2295));
		points75.add(this.makePoint(3060, 3060));
		points75.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem75 = new LibCollageInfo(points75, 10, spaceOutter, type);
		templateItems21.add(templateItem75);
		StyleImageRes libCollageItemRes3x12= this.createTemplate("g4_6", FitType.TITLE, "template/g4_6.png", templateItems21, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x12);
		count++;
		List<LibCollageInfo> templateItems22 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points76 = new ArrayList<LibCollagePoint>();
		// A large 2040 square (two thirds of the side) has a 1020 strip below it and one beside
		// it, split at y 2040.
		points76.add(this.makePoint(0, 0));
		points76.add(this.makePoint(2040, 0));
		points76.add(this.makePoint(2040, 2040));
		points76.add(this.makePoint(0, 2040));
		LibCollageInfo templateItem76 = new LibCollageInfo(points76, 10, spaceOutter, type);
		templateItems22.add(templateItem76);
		List<LibCollagePoint> points77 = new ArrayList<LibCollagePoint>();
		points77.add(this.makePoint(0, 2040));
		points77.add(this.makePoint(2040, 2040));
		points77.add(this.makePoint(2040, 3060));
		points77.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem77 = new LibCollageInfo(points77, 10, spaceOutter, type);
		templateItems22.add(templateItem77);
		List<LibCollagePoint> points78 = new ArrayList<LibCollagePoint>();
		points78.add(this.makePoint(2040, 0));
		points78.add(this.makePoint(3060, 0));
		points78.add(this.makePoint(3060, 2040));
		points78.add(this.makePoint(2040, 2040));
		LibCollageInfo templateItem78 = new LibCollageInfo(points78, 10, spaceOutter, type);
		templateItems22.add(templateItem78);
		List<LibCollagePoint> points79 = new ArrayList<LibCollagePoint>();
		points79.add(this.makePoint(2040, 2040));
		points79.add(this.makePoint(3060, 2040));
		points79.add(this.makePoint(3060, 3060));
		points79.add(this.makePoint(2040, 3060));
		LibCollageInfo templateItem79 = new LibCollageInfo(points79, 10, spaceOutter, type);
		templateItems22.add(templateItem79);
		StyleImageRes libCollageItemRes3x13= this.createTemplate("g4_7", FitType.TITLE, "template/g4_7.png", templateItems22, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x13);
		count++;
		List<LibCollageInfo> templateItems23 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points80 = new ArrayList<LibCollagePoint>();
		// A 1020 square sits at the origin corner, and the remaining cells fill the 1020 bands and
		// the 2040 square.
		points80.add(this.makePoint(0, 0));
		points80.add(this.makePoint(1020, 0));
		points80.add(this.makePoint(1020, 1020));
		points80.add(this.makePoint(0, 1020));
		LibCollageInfo templateItem80 = new LibCollageInfo(points80, 10, spaceOutter, type);
		templateItems23.add(templateItem80);
		List<LibCollagePoint> points81 = new ArrayList<LibCollagePoint>();
		points81.add(this.makePoint(0, 1020));
		points81.add(this.makePoint(1020, 1020));
		points81.add(this.makePoint(1020, 3060));
		points81.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem81 = new LibCollageInfo(points81, 10, spaceOutter, type);
		templateItems23.add(templateItem81);
		List<LibCollagePoint> points82 = new ArrayList<LibCollagePoint>();
		points82.add(this.makePoint(1020, 0));
		points82.add(this.makePoint(3060, 0));
		points82.add(this.makePoint(3060, 1020));
		points82.add(this.makePoint(1020, 1020));
		LibCollageInfo templateItem82 = new LibCollageInfo(points82, 10, spaceOutter, type);
		templateItems23.add(templateItem82);
		List<LibCollagePoint> points83 = new ArrayList<LibCollagePoint>();
		points83.add(this.makePoint(1020, 1020));
		points83.add(this.makePoint(3060, 1020));
		points83.add(this.makePoint(3060, 3060));
		points83.add(this.makePoint(1020, 3060));
		LibCollageInfo templateItem83 = new LibCollageInfo(points83, 10, spaceOutter, type);
		templateItems23.add(templateItem83);
		StyleImageRes libCollageItemRes3x15= this.createTemplate("g4_8", FitType.TITLE, "template/g4_8.png", templateItems23, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x15);
		count++;
		List<LibCollageInfo> templateItems24 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points84 = new ArrayList<LibCollagePoint>();
		// A 2040 square is paired with two stacked 1020 squares beside it, and a full-width 1020
		// band lies below.
		points84.add(this.makePoint(0, 0));
		points84.add(this.makePoint(2040, 0));
		points84.add(this.makePoint(2040, 2040));
		points84.add(this.makePoint(0, 2040));
		LibCollageInfo templateItem84 = new LibCollageInfo(points84, 10, spaceOutter, type);
		templateItems24.add(templateItem84);
		List<LibCollagePoint> points85 = new ArrayList<LibCollagePoint>();
		points85.add(this.makePoint(2040, 0));
		points85.add(this.makePoint(3060, 0));
		points85.add(this.makePoint(3060, 1020));
		points85.add(this.makePoint(2040, 1020));
		LibCollageInfo templateItem85 = new LibCollageInfo(points85, 10, spaceOutter, type);
		templateItems24.add(templateItem85);
		List<LibCollagePoint> points86 = new ArrayList<LibCollagePoint>();
		points86.add(this.makePoint(2040, 1020));
		points86.add(this.makePoint(3060, 1020));
		points86.add(this.makePoint(3060, 2040));
		points86.add(this.makePoint(2040, 2040));
		LibCollageInfo templateItem86 = new LibCollageInfo(points86, 10, spaceOutter, type);
		templateItems24.add(templateItem86);
		List<LibCollagePoint> points87 = new ArrayList<LibCollagePoint>();
		points87.add(this.makePoint(0, 2040));
		points87.add(this.makePoint(3060, 2040));
		points87.add(this.makePoint(3060, 3060));
		points87.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem87 = new LibCollageInfo(points87, 10, spaceOutter, type);
		templateItems24.add(templateItem87);
		StyleImageRes libCollageItemRes3x16= this.createTemplate("g4_9", FitType.TITLE, "template/g4_9.png", templateItems24, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x16);
		count++;
		List<LibCollageInfo> templateItems25 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points88 = new ArrayList<LibCollagePoint>();
		// A full-width 1020 band is on top, two 1020 squares stack on the left, and a 2040 square
		// fills the rest.
		points88.add(this.makePoint(0, 0));
		points88.add(this.makePoint(3060, 0));
		points88.add(this.makePoint(3060, 1020));
		points88.add(this.makePoint(0, 1020));
		LibCollageInfo templateItem88 = new LibCollageInfo(points88, 10, spaceOutter, type);
		templateItems25.add(templateItem88);
		List<LibCollagePoint> points89 = new ArrayList<LibCollagePoint>();
		points89.add(this.makePoint(0, 1020));
		points89.add(this.makePoint(1020, 1020));
		points89.add(this.makePoint(1020, 2040));
		points89.add(this.makePoint(0, 2040));
		LibCollageInfo templateItem89 = new LibCollageInfo(points89, 10, spaceOutter, type);
		templateItems25.add(templateItem89);
		List<LibCollagePoint> points90 = new ArrayList<LibCollagePoint>();
		points90.add(this.makePoint(0, 2040));
		points90.add(this.makePoint(1020, 2040));
		points90.add(this.makePoint(1020, 3060));
		points90.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem90 = new LibCollageInfo(points90, 10, spaceOutter, type);
		templateItems25.add(templateItem90);
		List<LibCollagePoint> points91 = new ArrayList<LibCollagePoint>();
		points91.add(this.makePoint(1020, 1020));
		points91.add(this.makePoint(3060, 1020));
		points91.add(this.makePoint(3060, 3060));
		points91.add(this.makePoint(1020, 3060));
		LibCollageInfo templateItem91 = new LibCollageInfo(points91, 10, spaceOutter, type);
		templateItems25.add(templateItem91);
		StyleImageRes libCollageItemRes3x17= this.createTemplate("g4_10", FitType.TITLE, "template/g4_10.png", templateItems25, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x17);
		count++;
		List<LibCollageInfo> templateItems26 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points92 = new ArrayList<LibCollagePoint>();
		// Three 1020 squares form the top row, and a full-width 2040 band lies below.
		points92.add(this.makePoint(0, 0));
		points92.add(this.makePoint(1020, 0));
		points92.add(this.makePoint(1020, 1020));
		points92.add(this.makePoint(0, 1020));
		LibCollageInfo templateItem92 = new LibCollageInfo(points92, 10, spaceOutter, type);
		templateItems26.add(templateItem92);
		List<LibCollagePoint> points93 = new ArrayList<LibCollagePoint>();
		points93.add(this.makePoint(1020, 0));
		points93.add(this.makePoint(2040, 0));
		points93.add(this.makePoint(2040, 1020));
		points93.add(this.makePoint(1020, 1020));
		LibCollageInfo templateItem93 = new LibCollageInfo(points93, 10, spaceOutter, type);
		templateItems26.add(templateItem93);
		List<LibCollagePoint> points94 = new ArrayList<LibCollagePoint>();
		points94.add(this.makePoint(2040, 0));
		points94.add(this.makePoint(3060, 0));
		points94.add(this.makePoint(3060, 1020));
		points94.add(this.makePoint(2040, 1020));
		LibCollageInfo templateItem94 = new LibCollageInfo(points94, 10, spaceOutter, type);
		templateItems26.add(templateItem94);
		List<LibCollagePoint> points95 = new ArrayList<LibCollagePoint>();
		points95.add(this.makePoint(0, 1020));
		points95.add(this.makePoint(3060, 1020));
		points95.add(this.makePoint(3060, 3060));
		points95.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem95 = new LibCollageInfo(points95, 10, spaceOutter, type);
		templateItems26.add(templateItem95);
		StyleImageRes libCollageItemRes3x18= this.createTemplate("g4_11", FitType.TITLE, "template/g4_11.png", templateItems26, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x18);
		count++;
		List<LibCollageInfo> templateItems27 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points96 = new ArrayList<LibCollagePoint>();
		// A 765 band sits at each end with two 1530 halves between them; 765 + 1530 + 765 = 3060.
		points96.add(this.makePoint(0, 0));
		points96.add(this.makePoint(3060, 0));
		points96.add(this.makePoint(3060, 765));
		points96.add(this.makePoint(0, 765));
		LibCollageInfo templateItem96 = new LibCollageInfo(points96, 10, spaceOutter, type);
		templateItems27.add(templateItem96);
		List<LibCollagePoint> points97 = new ArrayList<LibCollagePoint>();
		points97.add(this.makePoint(0, 765));
		points97.add(this.makePoint(1530, 765));
		points97.add(this.makePoint(1530, 2295));
		points97.add(this.makePoint(0, 2295));
		LibCollageInfo templateItem97 = new LibCollageInfo(points97, 10, spaceOutter, type);
		templateItems27.add(templateItem97);
		List<LibCollagePoint> points98 = new ArrayList<LibCollagePoint>();
		points98.add(this.makePoint(1530, 765));
		points98.add(this.makePoint(3060, 765));
		points98.add(this.makePoint(3060, 2295));
		points98.add(this.makePoint(1530, 2295));
		LibCollageInfo templateItem98 = new LibCollageInfo(points98, 10, spaceOutter, type);
		templateItems27.add(templateItem98);
		List<LibCollagePoint> points99 = new ArrayList<LibCollagePoint>();
		points99.add(this.makePoint(0, 2295));
		points99.add(this.makePoint(3060, 2295));
		points99.add(this.makePoint(3060, 3060));
		points99.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem99 = new LibCollageInfo(points99, 10, spaceOutter, type);
		templateItems27.add(templateItem99);
		StyleImageRes libCollageItemRes3x19= this.createTemplate("g4_12", FitType.TITLE, "template/g4_12.png", templateItems27, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x19);
		count++;
		List<LibCollageInfo> templateItems28 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points100 = new ArrayList<LibCollagePoint>();
		// This is a 40/60 split with 1224 = 0.4·3060 and 1836 = 0.6·3060. The left column cuts at
		// 1836 and the right at 1224, so the cuts do not line up.
		points100.add(this.makePoint(0, 0));
		points100.add(this.makePoint(1224, 0));
		points100.add(this.makePoint(1224, 1836));
		points100.add(this.makePoint(0, 1836));
		LibCollageInfo templateItem100 = new LibCollageInfo(points100, 10, spaceOutter, type);
		templateItems28.add(templateItem100);
		List<LibCollagePoint> points101 = new ArrayList<LibCollagePoint>();
		points101.add(this.makePoint(0, 1836));
		points101.add(this.makePoint(1224, 1836));
		points101.add(this.makePoint(1224, 3060));
		points101.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem101 = new LibCollageInfo(points101, 10, spaceOutter, type);
		templateItems28.add(templateItem101);
		List<LibCollagePoint> points102 = new ArrayList<LibCollagePoint>();
		points102.add(this.makePoint(1224, 0));
		points102.add(this.makePoint(3060, 0));
		points102.add(this.makePoint(3060, 1224));
		points102.add(this.makePoint(1224, 1224));
		LibCollageInfo templateItem102 = new LibCollageInfo(points102, 10, spaceOutter, type);
		templateItems28.add(templateItem102);
		List<LibCollagePoint> points103 = new ArrayList<LibCollagePoint>();
		points103.add(this.makePoint(1224, 1224));
		points103.add(this.makePoint(3060, 1224));
		points103.add(this.makePoint(3060, 3060));
		points103.add(this.makePoint(1224, 3060));
		LibCollageInfo templateItem103 = new LibCollageInfo(points103, 10, spaceOutter, type);
		templateItems28.add(templateItem103);
		StyleImageRes libCollageItemRes3x20= this.createTemplate("g4_13", FitType.TITLE, "template/g4_13.png", templateItems28, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x20);
		count++;
		List<LibCollageInfo> templateItems29 = new ArrayList<LibCollageInfo>();
		List<LibCollagePoint> points104 = new ArrayList<LibCollagePoint>();
		// There are two rows of 1530. The column cut is at 1836 in the top row and at 1224 in the
		// bottom row, so the rows split 60/40 and 40/60.
		points104.add(this.makePoint(0, 0));
		points104.add(this.makePoint(1836, 0));
		points104.add(this.makePoint(1836, 1530));
		points104.add(this.makePoint(0, 1530));
		LibCollageInfo templateItem104 = new LibCollageInfo(points104, 10, spaceOutter, type);
		templateItems29.add(templateItem104);
		List<LibCollagePoint> points105 = new ArrayList<LibCollagePoint>();
		points105.add(this.makePoint(1836, 0));
		points105.add(this.makePoint(3060, 0));
		points105.add(this.makePoint(3060, 1530));
		points105.add(this.makePoint(1836, 1530));
		LibCollageInfo templateItem105 = new LibCollageInfo(points105, 10, spaceOutter, type);
		templateItems29.add(templateItem105);
		List<LibCollagePoint> points106 = new ArrayList<LibCollagePoint>();
		points106.add(this.makePoint(0, 1530));
		points106.add(this.makePoint(1224, 1530));
		points106.add(this.makePoint(1224, 3060));
		points106.add(this.makePoint(0, 3060));
		LibCollageInfo templateItem106 = new LibCollageInfo(points106, 10, spaceOutter, type);
		templateItems29.add(templateItem106);
		List<LibCollagePoint> points107 = new ArrayList<LibCollagePoint>();
		points107.add(this.makePoint(1224, 1530));
		points107.add(this.makePoint(3060, 1530));
		points107.add(this.makePoint(3060, 3060));
		points107.add(this.makePoint(1224, 3060));
		LibCollageInfo templateItem107 = new LibCollageInfo(points107, 10, spaceOutter, type);
		templateItems29.add(templateItem107);
		StyleImageRes libCollageItemRes3x21= this.createTemplate("g4_14", FitType.TITLE, "template/g4_14.png", templateItems29, spaceInner, count, spaceOutter);
		templates.add(libCollageItemRes3x21);
		// The count is not incremented after this last template. With 25 templates and count = n
		// on entry, the ids are n through n+24 and n+24 is returned, so 10 in gives 34 out.
		// Numbering further templates must start at the returned value plus one, or one id is used
		// twice.
		return count;
	}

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
        // The context lets the template list decode the thumbnail from the assets.
        res.setContext(context);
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
        return getTemplate(position);
    }


    /**
     * Rebuilds the template list for the given photo count (mode).
     */
    public void buildTemplates(int width, int height, int border, int mode) {
        // Clearing first means any mode this method does not handle leaves the list empty, and
        // getTemplate then returns null. That covers 0, negatives and anything above 9. In every
        // branch built here, each template holds as many frames as the mode number: one in mode 1,
        // three in mode 3, and six, seven, eight and nine in modes 6 to 9. All coordinates are on
        // a 3060 by 3060 canvas. They are either written directly through makePoint or given on a
        // 1024 grid through scaledPoint.
        templates.clear();

        List<LibCollageInfo> collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
        LibCollageInfo collageTemplateItemInfo = new LibCollageInfo();

        List<LibCollagePoint> points = new ArrayList<LibCollagePoint>();
        LibCollagePoint point = null;
        if (mode == 1) {
            // index counts the templates already added, so the value passed to createTemplate
            // equals that template's position in the list.
            int index = 0;
            // The size tested here comes from the fields this.width and this.height, not from the
            // width and height parameters, which shadow them inside this method. If either field
            // is still 0, its initial value, the aspect-fit template g1_n_c is skipped and the
            // list starts with g1_1.
            if (this.width > 0 && this.height > 0) {
                int realWidth = this.width;
                int realHeight = this.height;
                int startx = 0;
                int starty = 0;
                // A square source takes this branch and fills the whole canvas with starty 0. A
                // very wide source can round the height down to 0: 10000 x 1 gives 0.306 + 0.5,
                // which truncates to 0.
                if (realHeight <= realWidth) {
                    // Landscape or square source: the width becomes 3060 and the height keeps the
                    // ratio, rounded. A 4000 x 3000 source gives 3060 * 3000 / 4000 + 0.5 =
                    // 2295.5, truncated to 2295.
                    realHeight = (int) (3060f * realHeight / realWidth + 0.5f);
                    // Integer division centres the frame vertically. For a height of 2295 the
                    // offset is (3060 - 2295) / 2 = 382, which leaves 383 below because the odd
                    // remainder is dropped.
                    starty = (3060 - realHeight) / 2;
                    realWidth = 3060;
                } else {
                    // Portrait source: the height becomes 3060 and the width is scaled. A 3000 x
                    // 4000 source gives a width of 2295 and startx 382.
                    realWidth = (int) (3060f * realWidth / realHeight + 0.5f);
                    startx = (3060 - realWidth) / 2;
                    realHeight = 3060;
                }
                // Fresh lists are made each time rather than cleared, so no two frames or
                // templates share one list instance.
                collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
                points = new ArrayList<LibCollagePoint>();
                // Corners go top-left, top-right, bottom-right, bottom-left, the same order as the
                // other rectangles in this method.
                point = makePoint(startx, starty);
                points.add(point);
                point = makePoint(startx + realWidth, starty);
                points.add(point);
                point = makePoint(startx + realWidth, starty + realHeight);
                points.add(point);
                point = makePoint(startx, starty + realHeight);
                points.add(point);

                // This is the only mode-1 frame besides g1_2 that passes 0 for all three numeric
                // arguments.
                collageTemplateItemInfo = new LibCollageInfo(points, 0, 0, 0);
                collageTemplateItemInfos.add(collageTemplateItemInfo);
                // The fifth argument is a fixed 10. The last is the height parameter, not the
                // this.height field used for the geometry above.
                templates.add(createTemplate("g1_n_c", WBImageRes.FitType.TITLE, "template/g1_n_c.png", collageTemplateItemInfos, 10, index, height));
                // This is set rather than incremented because g1_n_c is always first. g1_1
                // therefore lands at position 1 when g1_n_c exists and at 0 otherwise. Without
                // g1_n_c this mode yields 12 templates (positions 0 to 11); with it, 13 (0 to 12).
                index = 1;
            }

            // g1_1: a square inset 30 on every side, 3000 across (3030 - 30).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(30, 30);
            points.add(point);
            point = makePoint(3030, 30);
            points.add(point);
            point = makePoint(3030, 3030);
            points.add(point);
            point = makePoint(30, 3030);
            points.add(point);

            // The last two arguments are the fixed 30 and 30, equal to the inset of the points.
            // The multi-photo modes pass height and width in these places.
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 30, 30);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_1", WBImageRes.FitType.TITLE, "template/g1_1.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_n_6: the points cover the whole canvas, exactly like g1_2. What sets this frame
            // apart is the heart mask file passed below.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);

            // This constructor receives the context field, which this method does not assign.
            // Whatever the field holds at call time is what both mask frames get.
            collageTemplateItemInfo = new LibCollageInfo(points, 10,
                    30,
                    30, "template/mask/mask_heart.png", context);
            // The mask is switched on by an explicit call after construction, here and again for
            // g1_n_5.
            collageTemplateItemInfo.setMaskEnabled(true);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_n_6", WBImageRes.FitType.TITLE, "template/g1_n_6.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_n_5: the same full-canvas points and numeric arguments as g1_n_6, with the circle
            // mask instead.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);

            collageTemplateItemInfo = new LibCollageInfo(points, 10,
                    30,
                    30, "template/mask/mask_circle.png", context);
            collageTemplateItemInfo.setMaskEnabled(true);
            // Only this mask frame is also marked not adjustable; g1_n_6 leaves that setting
            // untouched.
            collageTemplateItemInfo.setAdjustable(false);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_n_5", WBImageRes.FitType.TITLE, "template/g1_n_5.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_n_1: an eight-vertex outline listed clockwise, mirrored about x ≈ 1533 (386 +
            // 2680 = 933 + 2133 = 3066). Its second vertex dips 300 below the two top vertices
            // (686 - 386).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(933, 386);
            points.add(point);
            point = makePoint(1532, 686);
            points.add(point);
            point = makePoint(2133, 386);
            points.add(point);
            point = makePoint(2680, 850);
            points.add(point);
            point = makePoint(2680, 1653);
            points.add(point);
            point = makePoint(1533, 2676);
            points.add(point);
            point = makePoint(386, 1653);
            points.add(point);
            point = makePoint(386, 850);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 30, 30);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_n_1", WBImageRes.FitType.TITLE, "template/g1_n_1.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_n_2: a diamond centred at (1530, 1530) with each tip 1220 from the centre (1530 -
            // 310 = 2750 - 1530).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 310);
            points.add(point);
            point = makePoint(2750, 1530);
            points.add(point);
            point = makePoint(1530, 2750);
            points.add(point);
            point = makePoint(310, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 30, 30);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_n_2", WBImageRes.FitType.TITLE, "template/g1_n_2.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_n_3: a hexagon with a pointed top and bottom, 2440 tall (310 to 2750) and about
            // 2241 wide (409 to 2650).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 310);
            points.add(point);
            point = makePoint(2650, 920);
            points.add(point);
            point = makePoint(2650, 2138);
            points.add(point);
            point = makePoint(1530, 2750);
            points.add(point);
            point = makePoint(409, 2138);
            points.add(point);
            point = makePoint(409, 920);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 30, 30);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_n_3", WBImageRes.FitType.TITLE, "template/g1_n_3.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_n_4: a slanted four-sided frame. The top edge runs from 852 to 2994 and the
            // bottom edge from 63 to 2207, both about 2142 long and shifted sideways by about 789.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(852, 64);
            points.add(point);
            point = makePoint(2994, 64);
            points.add(point);
            point = makePoint(2207, 2994);
            points.add(point);
            point = makePoint(63, 2994);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 30, 30);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_n_4", WBImageRes.FitType.TITLE, "template/g1_n_4.png", collageTemplateItemInfos, 10, index, height));
            index += 1;

            // g1_2: the whole canvas with no inset.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 0, 0, 0);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            // This template passes 0 to createTemplate, where the templates before it pass 10.
            templates.add(createTemplate("g1_2", WBImageRes.FitType.TITLE, "template/g1_2.png", collageTemplateItemInfos, 0, index, height));
            index += 1;

            // g1_3: a centred vertical band 2060 wide with 500 left on each side (500 + 2060 + 500
            // = 3060).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(500, 0);
            points.add(point);
            point = makePoint(2560, 0);
            points.add(point);
            point = makePoint(2560, 3060);
            points.add(point);
            point = makePoint(500, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 0, 0);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            // From here to the end of mode 1, the border argument is passed through instead of a
            // fixed number.
            templates.add(createTemplate("g1_3", WBImageRes.FitType.TITLE, "template/g1_3.png", collageTemplateItemInfos, border, index, height));
            index += 1;

            // g1_4: the same 2060 band turned horizontal, covering rows 500 to 2560.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 500);
            points.add(point);
            point = makePoint(3060, 500);
            points.add(point);
            point = makePoint(3060, 2560);
            points.add(point);
            point = makePoint(0, 2560);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 0, 0);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_4", WBImageRes.FitType.TITLE, "template/g1_4.png", collageTemplateItemInfos, border, index, height));
            index += 1;

            // g1_5: a narrower centred vertical band, 1560 wide with 750 on each side.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(750, 0);
            points.add(point);
            point = makePoint(2310, 0);
            points.add(point);
            point = makePoint(2310, 3060);
            points.add(point);
            point = makePoint(750, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 0, 0);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g1_5", WBImageRes.FitType.TITLE, "template/g1_5.png", collageTemplateItemInfos, border, index, height));
            index += 1;

            // g1_10: a centred square inset 300 on each side, 2460 across.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(300, 300);
            points.add(point);
            point = makePoint(2760, 300);
            points.add(point);
            point = makePoint(2760, 2760);
            points.add(point);
            point = makePoint(300, 2760);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, 0, 0);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            // This is the last mode-1 template, so index is not advanced after it.
            templates.add(createTemplate("g1_10", WBImageRes.FitType.TITLE, "template/g1_10.png", collageTemplateItemInfos, border, index, height));

            return;
        } else if (mode == 2) {
            // Two-photo layouts come from a separate builder. The width, height and border
            // arguments are forwarded unchanged, with 0 as the last argument.
            addTemplates(width, height, border, 0);
            return;
        } else if (mode == 3) {
            // g3_2: three full-height columns, each 1020 wide (3060 / 3). In this mode each index
            // is written as a literal equal to the template's position in the list. Inserting a
            // template means renumbering every one after it.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            // Frames in this mode pass height before width, and every frame here uses the fixed 10
            // except in g3_n_4, g3_n_5 and g3_n_6.
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_2", WBImageRes.FitType.TITLE, "template/g3_2.png", collageTemplateItemInfos, border, 0, height));

            // g3X_12: three separated rectangles stepping right by 960 and down. The first two are
            // 770 by 1840; the third is 770 by 1740 (970 to 2710).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(190, 260);
            points.add(point);
            point = makePoint(960, 260);
            points.add(point);
            point = makePoint(960, 2100);
            points.add(point);
            point = makePoint(190, 2100);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1150, 610);
            points.add(point);
            point = makePoint(1920, 610);
            points.add(point);
            point = makePoint(1920, 2450);
            points.add(point);
            point = makePoint(1150, 2450);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2110, 970);
            points.add(point);
            point = makePoint(2880, 970);
            points.add(point);
            point = makePoint(2880, 2710);
            points.add(point);
            point = makePoint(2110, 2710);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3X_12", WBImageRes.FitType.TITLE, "template/Artboard3_12.png", collageTemplateItemInfos, border, 1, height));

            // g3_n_1: two parallel diagonals cut the canvas into a top triangle, a middle
            // parallelogram and a bottom triangle. They run from (3060, 0) to (0, 1530) and from
            // (3060, 1530) to (0, 3060). The middle piece has twice the area of either triangle.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 3060);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_n_1", WBImageRes.FitType.TITLE, "template/new/3/g3_n_1.png", collageTemplateItemInfos, border, 2, height));

            // g3_n_2: three pieces meeting at (1444, 1502). That point lies on the bottom piece's
            // top edge from (0, 1020) to (3060, 2040), since 1020 + 1444 / 3 ≈ 1501.3. The three
            // pieces therefore meet there without an open gap.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(1444, 1502);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1444, 1502);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_n_2", WBImageRes.FitType.TITLE, "template/new/3/g3_n_2.png", collageTemplateItemInfos, border, 3, height));

            // g3_n_3: three 1020-wide slanted columns, each 2440 tall, with top and bottom edges
            // sloping by 620 in alternating directions. Neighbours share a full vertical edge: x =
            // 1020 from 0 to 2440, and x = 2040 from 620 to 3060. Small triangles at the canvas
            // edges stay uncovered.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 620);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 2440);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 620);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 2440);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 620);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 2440);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_n_3", WBImageRes.FitType.TITLE, "template/g3_n_3.png", collageTemplateItemInfos, border, 4, height));

            // g3_n_4: a full-canvas frame first, then two floating diamonds centred at (1530,
            // 1530). The outer diamond has tips 1190 from the centre (1530 - 340), the inner one
            // 1075 (1530 - 455). The full frame is at position 0 of the frame list.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            // In this template and the next two, every frame passes the border argument as its
            // second constructor value instead of 10.
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 340);
            points.add(point);
            point = makePoint(2720, 1530);
            points.add(point);
            point = makePoint(1530, 2720);
            points.add(point);
            point = makePoint(340, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            // Both diamonds are floating and not adjustable; the full frame before them leaves
            // those settings untouched.
            collageTemplateItemInfo.setFloating(true);
            collageTemplateItemInfo.setAdjustable(false);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(455, 1530);
            points.add(point);
            point = makePoint(1530, 455);
            points.add(point);
            point = makePoint(2606, 1530);
            points.add(point);
            point = makePoint(1530, 2606);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfo.setFloating(true);
            collageTemplateItemInfo.setAdjustable(false);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3_n_4", WBImageRes.FitType.TITLE, "template/g3_n_4.png", collageTemplateItemInfos, border, 5, height));

            // g3_n_5: a full-canvas frame plus two floating hexagons in the right part of the
            // canvas. Each is 948 wide (1880 to 2828) and 1094 tall, and the second sits 1394
            // lower than the first (1680 - 286).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1880, 559);
            points.add(point);
            point = makePoint(2354, 286);
            points.add(point);
            point = makePoint(2828, 559);
            points.add(point);
            point = makePoint(2828, 1107);
            points.add(point);
            point = makePoint(2354, 1380);
            points.add(point);
            point = makePoint(1880, 1107);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfo.setFloating(true);
            collageTemplateItemInfo.setAdjustable(false);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1880, 1953);
            points.add(point);
            point = makePoint(2354, 1680);
            points.add(point);
            point = makePoint(2828, 1953);
            points.add(point);
            point = makePoint(2828, 2501);
            points.add(point);
            point = makePoint(2354, 2774);
            points.add(point);
            point = makePoint(1880, 2501);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfo.setFloating(true);
            collageTemplateItemInfo.setAdjustable(false);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3_n_5", WBImageRes.FitType.TITLE, "template/g3_n_5.png", collageTemplateItemInfos, border, 6, height));

            // g3_n_6: a full-canvas frame plus two seven-vertex outlines that mirror each other
            // across the centre (386 + 2674 = 3060). Unlike g3_n_4 and g3_n_5, nothing here is
            // marked floating or non-adjustable.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(386, 932);
            points.add(point);
            point = makePoint(926, 475);
            points.add(point);
            point = makePoint(1490, 757);
            points.add(point);
            point = makePoint(1566, 1500);
            points.add(point);
            point = makePoint(1452, 2244);
            points.add(point);
            point = makePoint(1494, 2722);
            points.add(point);
            point = makePoint(386, 1740);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1527, 776);
            points.add(point);
            point = makePoint(2133, 475);
            points.add(point);
            point = makePoint(2674, 932);
            points.add(point);
            point = makePoint(2674, 1740);
            points.add(point);
            point = makePoint(1532, 2756);
            points.add(point);
            point = makePoint(1487, 2244);
            points.add(point);
            point = makePoint(1600, 1500);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, border, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3_n_6", WBImageRes.FitType.TITLE, "template/g3_n_6.png", collageTemplateItemInfos, border, 7, height));

            // g3X_10: two 1120 squares stacked in the left column (270 to 1390 and 1660 to 2780)
            // beside one tall frame on the right. There is a gap of 270 between the columns and
            // between the rows.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(270, 270);
            points.add(point);
            point = makePoint(1390, 270);
            points.add(point);
            point = makePoint(1390, 1390);
            points.add(point);
            point = makePoint(270, 1390);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(270, 1660);
            points.add(point);
            point = makePoint(1390, 1660);
            points.add(point);
            point = makePoint(1390, 2780);
            points.add(point);
            point = makePoint(270, 2780);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1660, 270);
            points.add(point);
            point = makePoint(2780, 270);
            points.add(point);
            point = makePoint(2780, 2810);
            points.add(point);
            point = makePoint(1660, 2810);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3X_10", WBImageRes.FitType.TITLE, "template/Artboard3_10.png", collageTemplateItemInfos, border, 8, height));

            // g3_13: the mirror of g3X_10, with one tall frame on the left (270 to 2810) and two
            // on the right. The upper right frame is 1110 tall and the lower one 1120.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(270, 270);
            points.add(point);
            point = makePoint(1390, 270);
            points.add(point);
            point = makePoint(1390, 2810);
            points.add(point);
            point = makePoint(270, 2810);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1660, 270);
            points.add(point);
            point = makePoint(2780, 270);
            points.add(point);
            point = makePoint(2780, 1380);
            points.add(point);
            point = makePoint(1660, 1380);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1660, 1660);
            points.add(point);
            point = makePoint(2780, 1660);
            points.add(point);
            point = makePoint(2780, 2780);
            points.add(point);
            point = makePoint(1660, 2780);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3_13", WBImageRes.FitType.TITLE, "template/Artboard3_13.png", collageTemplateItemInfos, border, 9, height));

            // g3X_4: three frames about 860 across, stepping diagonally from top-left to
            // bottom-right. The first is 860 wide by 840 tall; the other two are 860 square.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(240, 120);
            points.add(point);
            point = makePoint(1100, 120);
            points.add(point);
            point = makePoint(1100, 960);
            points.add(point);
            point = makePoint(240, 960);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1100, 1100);
            points.add(point);
            point = makePoint(1960, 1100);
            points.add(point);
            point = makePoint(1960, 1960);
            points.add(point);
            point = makePoint(1100, 1960);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1950, 2080);
            points.add(point);
            point = makePoint(2810, 2080);
            points.add(point);
            point = makePoint(2810, 2940);
            points.add(point);
            point = makePoint(1950, 2940);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3X_4", WBImageRes.FitType.TITLE, "template/Artboard3_4.png", collageTemplateItemInfos, border, 10, height));

            // g3_5: the left half is one 1530 by 3060 frame. The right half splits at y = 1020
            // into a 1020-tall frame and a 2040-tall frame.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3_5", WBImageRes.FitType.TITLE, "template/g3_5.png", collageTemplateItemInfos, border, 11, height));

            // g3_1: three full-width rows, each 1020 tall.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g3_1", WBImageRes.FitType.TITLE, "template/g3_1.png", collageTemplateItemInfos, border, 12, height));

            // g3_6: the left half splits at y = 1020 into two frames; the right half is one tall
            // frame.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_6", WBImageRes.FitType.TITLE, "template/g3_6.png", collageTemplateItemInfos, border, 13, height));

            // g3_7: one full-width frame over the top half, with two 1530 squares below it.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_7", WBImageRes.FitType.TITLE, "template/g3_7.png", collageTemplateItemInfos, border, 14, height));

            // g3_3: three full-width rows of 612, 1224 and 1224. These are one fifth, two fifths
            // and two fifths of 3060.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 612);
            points.add(point);
            point = makePoint(0, 612);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 612);
            points.add(point);
            point = makePoint(3060, 612);
            points.add(point);
            point = makePoint(3060, 1836);
            points.add(point);
            point = makePoint(0, 1836);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1836);
            points.add(point);
            point = makePoint(3060, 1836);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g3_3", WBImageRes.FitType.TITLE, "template/g3_3.png", collageTemplateItemInfos, border, 15, height));
            return;
        } else if (mode == 4) {
            // Modes 4 and 5 are also built by separate methods, with the same forwarded arguments
            // and 0 last.
            buildTemplates2(width, height, border, 0);
            return;
        } else if (mode == 5) {
            addFivePhotoTemplates(width, height, border, 0);
            return;
        } else if (mode == 9) {
            // g9_1: a 3 by 3 grid of 1020 squares.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_1", WBImageRes.FitType.TITLE, "template/g9_1.png", collageTemplateItemInfos, border, 0, height));
            // g9_n_1: a skewed 3 by 3 grid written on the 1024 grid. The column lines lean from x
            // 290 and about 620 at the top to 412 and 742 at the bottom. The row lines run from y
            // 390 and about 714 at the left edge to 288 and about 618 at the right. On the canvas,
            // 290 becomes 867 (290 * 2.98828125 + 0.5 = 867.1).
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(290, 0);
            points.add(point);
            point = scaledPoint(330, 358);
            points.add(point);
            point = scaledPoint(0, 390);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(290, 0);
            points.add(point);
            point = scaledPoint(620, 0);
            points.add(point);
            point = scaledPoint(660, 322);
            points.add(point);
            point = scaledPoint(330, 358);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(616, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 288);
            points.add(point);
            point = scaledPoint(656, 324);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 388);
            points.add(point);
            point = scaledPoint(330, 356);
            points.add(point);
            point = scaledPoint(370, 678);
            points.add(point);
            point = scaledPoint(0, 714);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(330, 356);
            points.add(point);
            point = scaledPoint(660, 322);
            points.add(point);
            point = scaledPoint(696, 646);
            points.add(point);
            point = scaledPoint(370, 682);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(658, 322);
            points.add(point);
            point = scaledPoint(1024, 288);
            points.add(point);
            point = scaledPoint(1024, 618);
            points.add(point);
            point = scaledPoint(694, 648);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 710);
            points.add(point);
            point = scaledPoint(370, 676);
            points.add(point);
            point = scaledPoint(412, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(370, 678);
            points.add(point);
            point = scaledPoint(696, 646);
            points.add(point);
            point = scaledPoint(742, 1024);
            points.add(point);
            point = scaledPoint(412, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(696, 646);
            points.add(point);
            point = scaledPoint(1027, 616);
            points.add(point);
            point = scaledPoint(1027, 1024);
            points.add(point);
            point = scaledPoint(742, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_n_1", WBImageRes.FitType.TITLE, "template/g9_n_1.png", collageTemplateItemInfos, border, 1, height));
            // g9_n_2: a skewed 3 by 3 grid leaning the other way. The column lines run from x 408
            // and 736 at the top to 290 and 622 at the bottom. The row lines run from y 286 and
            // 616 at the left edge to 382 and 710 at the right.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(408, 0);
            points.add(point);
            point = scaledPoint(372, 320);
            points.add(point);
            point = scaledPoint(0, 286);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(408, 0);
            points.add(point);
            point = scaledPoint(736, 0);
            points.add(point);
            point = scaledPoint(696, 352);
            points.add(point);
            point = scaledPoint(372, 320);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(736, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 382);
            points.add(point);
            point = scaledPoint(696, 352);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 286);
            points.add(point);
            point = scaledPoint(372, 320);
            points.add(point);
            point = scaledPoint(330, 644);
            points.add(point);
            point = scaledPoint(0, 616);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(372, 320);
            points.add(point);
            point = scaledPoint(696, 352);
            points.add(point);
            point = scaledPoint(656, 678);
            points.add(point);
            point = scaledPoint(330, 644);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(696, 352);
            points.add(point);
            point = scaledPoint(1024, 382);
            points.add(point);
            point = scaledPoint(1024, 710);
            points.add(point);
            point = scaledPoint(656, 678);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 616);
            points.add(point);
            point = scaledPoint(330, 644);
            points.add(point);
            point = scaledPoint(290, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(330, 644);
            points.add(point);
            point = scaledPoint(656, 678);
            points.add(point);
            point = scaledPoint(622, 1024);
            points.add(point);
            point = scaledPoint(290, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(656, 678);
            points.add(point);
            point = scaledPoint(1024, 710);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(622, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_n_2", WBImageRes.FitType.TITLE, "template/g9_n_2.png", collageTemplateItemInfos, border, 2, height));
            // g9_n_3: a centre square from 298 to 722 on the 1024 grid, which is 891 to 2158 on
            // the canvas. Eight four-sided frames ring it, each with its inner corners on the
            // square.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(259, 0);
            points.add(point);
            point = scaledPoint(298, 296);
            points.add(point);
            point = scaledPoint(0, 259);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(259, 0);
            points.add(point);
            point = scaledPoint(762, 0);
            points.add(point);
            point = scaledPoint(720, 298);
            points.add(point);
            point = scaledPoint(296, 298);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(758, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 259);
            points.add(point);
            point = scaledPoint(722, 296);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(722, 298);
            points.add(point);
            point = scaledPoint(1024, 259);
            points.add(point);
            point = scaledPoint(1024, 762);
            points.add(point);
            point = scaledPoint(722, 722);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(298, 298);
            points.add(point);
            point = scaledPoint(722, 298);
            points.add(point);
            point = scaledPoint(722, 722);
            points.add(point);
            point = scaledPoint(298, 722);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 259);
            points.add(point);
            point = scaledPoint(298, 298);
            points.add(point);
            point = scaledPoint(298, 722);
            points.add(point);
            point = scaledPoint(0, 762);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 762);
            points.add(point);
            point = scaledPoint(299, 722);
            points.add(point);
            point = scaledPoint(259, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(298, 722);
            points.add(point);
            point = scaledPoint(722, 722);
            points.add(point);
            point = scaledPoint(762, 1024);
            points.add(point);
            point = scaledPoint(259, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(722, 722);
            points.add(point);
            point = scaledPoint(1024, 762);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(762, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_n_3", WBImageRes.FitType.TITLE, "template/g9_n_3.png", collageTemplateItemInfos, border, 3, height));
            // g9_2: rows of three, two and four frames, each row 1020 tall. The frames are 1020
            // wide in the top row, 1530 in the middle and 765 at the bottom.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(765, 2040);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(2295, 2040);
            points.add(point);
            point = makePoint(2295, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2295, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_2", WBImageRes.FitType.TITLE, "template/g9_2.png", collageTemplateItemInfos, border, 4, height));
            // g9_3: two 1530-wide frames, 765 tall, across the top. Below them, a 2040 by 1530
            // frame sits beside three stacked 1020 by 510 frames with edges at 765, 1275, 1785 and
            // 2295. Three 1020-wide frames, 765 tall, run along the bottom.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1275);
            points.add(point);
            point = makePoint(2040, 1275);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1275);
            points.add(point);
            point = makePoint(3060, 1275);
            points.add(point);
            point = makePoint(3060, 1785);
            points.add(point);
            point = makePoint(2040, 1785);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1785);
            points.add(point);
            point = makePoint(3060, 1785);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_3", WBImageRes.FitType.TITLE, "template/g9_3.png", collageTemplateItemInfos, border, 5, height));
            // g9_4: three 1020 by 765 frames on top. Between y 765 and 2295, a left column splits
            // at y 1730 and a right block splits at y 1430. Two 1530-wide halves run along the
            // bottom.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            point = makePoint(1020, 1730);
            points.add(point);
            point = makePoint(0, 1730);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1730);
            points.add(point);
            point = makePoint(1020, 1730);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1430);
            points.add(point);
            point = makePoint(1020, 1430);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1430);
            points.add(point);
            point = makePoint(3060, 1430);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_4", WBImageRes.FitType.TITLE, "template/g9_4.png", collageTemplateItemInfos, border, 6, height));
            // g9_5: a full-height strip 612 wide (3060 / 5) on the left, then four more 612-wide
            // columns, each split at y 1530.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(612, 0);
            points.add(point);
            point = makePoint(612, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(612, 0);
            points.add(point);
            point = makePoint(1224, 0);
            points.add(point);
            point = makePoint(1224, 1530);
            points.add(point);
            point = makePoint(612, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(612, 1530);
            points.add(point);
            point = makePoint(1224, 1530);
            points.add(point);
            point = makePoint(1224, 3060);
            points.add(point);
            point = makePoint(612, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1224, 0);
            points.add(point);
            point = makePoint(1836, 0);
            points.add(point);
            point = makePoint(1836, 1530);
            points.add(point);
            point = makePoint(1224, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1224, 1530);
            points.add(point);
            point = makePoint(1836, 1530);
            points.add(point);
            point = makePoint(1836, 3060);
            points.add(point);
            point = makePoint(1224, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1836, 0);
            points.add(point);
            point = makePoint(2448, 0);
            points.add(point);
            point = makePoint(2448, 1530);
            points.add(point);
            point = makePoint(1836, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1836, 1530);
            points.add(point);
            point = makePoint(2448, 1530);
            points.add(point);
            point = makePoint(2448, 3060);
            points.add(point);
            point = makePoint(1836, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2448, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2448, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2448, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2448, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_5", WBImageRes.FitType.TITLE, "template/g9_5.png", collageTemplateItemInfos, border, 7, height));
            // g9_7: a 2040 by 1530 frame top-left, a 2 by 2 block of 1020 by 765 frames below it,
            // and a right column of four 765-tall frames.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_7", WBImageRes.FitType.TITLE, "template/g9_7.png", collageTemplateItemInfos, border, 8, height));
            // g9_10: 765 squares (3060 / 4) in the corners, 1530 by 765 frames along the edges
            // between them, and a 1530 square in the centre.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(765, 0);
            points.add(point);
            point = makePoint(765, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 0);
            points.add(point);
            point = makePoint(2295, 0);
            points.add(point);
            point = makePoint(2295, 765);
            points.add(point);
            point = makePoint(765, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2295, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(765, 765);
            points.add(point);
            point = makePoint(765, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 765);
            points.add(point);
            point = makePoint(2295, 765);
            points.add(point);
            point = makePoint(2295, 2295);
            points.add(point);
            point = makePoint(765, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2295, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(765, 2295);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 2295);
            points.add(point);
            point = makePoint(2295, 2295);
            points.add(point);
            point = makePoint(2295, 3060);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2295, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_10", WBImageRes.FitType.TITLE, "template/g9_10.png", collageTemplateItemInfos, border, 8, height));
            // g9_11: three 1020 by 765 frames on top, then three rows of two 1530 by 765 halves.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g9_11", WBImageRes.FitType.TITLE, "template/g9_11.png", collageTemplateItemInfos, border, 9, height));

            return;
        } else if (mode == 7) {
            // g7_n_1: a hexagon in the centre with six pieces around it. Its vertices are
            // symmetric about the centre of the 1024 grid (340 + 684 = 206 + 818 = 225 + 799 =
            // 1024). On the canvas it spans about 616 to 2444 across and 672 to 2388 down.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(302, 0);
            points.add(point);
            point = scaledPoint(340, 225);
            points.add(point);
            point = scaledPoint(206, 512);
            points.add(point);
            point = scaledPoint(0, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(302, 0);
            points.add(point);
            point = scaledPoint(722, 0);
            points.add(point);
            point = scaledPoint(684, 225);
            points.add(point);
            point = scaledPoint(340, 225);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(722, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 512);
            points.add(point);
            point = scaledPoint(818, 512);
            points.add(point);
            point = scaledPoint(684, 225);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(340, 225);
            points.add(point);
            point = scaledPoint(684, 225);
            points.add(point);
            point = scaledPoint(818, 512);
            points.add(point);
            point = scaledPoint(684, 799);
            points.add(point);
            point = scaledPoint(340, 799);
            points.add(point);
            point = scaledPoint(206, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 512);
            points.add(point);
            point = scaledPoint(206, 512);
            points.add(point);
            point = scaledPoint(340, 799);
            points.add(point);
            point = scaledPoint(302, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(818, 512);
            points.add(point);
            point = scaledPoint(1024, 512);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(722, 1024);
            points.add(point);
            point = scaledPoint(684, 799);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(340, 799);
            points.add(point);
            point = scaledPoint(684, 799);
            points.add(point);
            point = scaledPoint(722, 1024);
            points.add(point);
            point = scaledPoint(302, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g7_n_1", WBImageRes.FitType.TITLE, "template/g7_n_1.png", collageTemplateItemInfos, border, 0, height));
            // g7_n_2: a central hexagon with six pieces around it, four triangles and two
            // four-sided frames. Its hexagon vertices differ slightly from g7_n_1: 342, 809 and
            // 212 where g7_n_1 has 340, 818 and 206.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(582, 0);
            points.add(point);
            point = scaledPoint(684, 225);
            points.add(point);
            point = scaledPoint(0, 225);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(582, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(818, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 799);
            points.add(point);
            point = scaledPoint(684, 799);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(342, 225);
            points.add(point);
            point = scaledPoint(684, 225);
            points.add(point);
            point = scaledPoint(809, 503);
            points.add(point);
            point = scaledPoint(684, 801);
            points.add(point);
            point = scaledPoint(342, 801);
            points.add(point);
            point = scaledPoint(212, 518);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(340, 799);
            points.add(point);
            point = scaledPoint(1024, 799);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(442, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(206, 512);
            points.add(point);
            point = scaledPoint(442, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 225);
            points.add(point);
            point = scaledPoint(340, 225);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g7_n_2", WBImageRes.FitType.TITLE, "template/g7_n_2.png", collageTemplateItemInfos, border, 1, height));
            // g7_n_3: the g7_n_1 arrangement turned a quarter. The hexagon points up and down,
            // with tips at (512, 206) and (512, 818) and sides at x 225 and 799.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(512, 0);
            points.add(point);
            point = scaledPoint(512, 206);
            points.add(point);
            point = scaledPoint(225, 340);
            points.add(point);
            point = scaledPoint(0, 302);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 302);
            points.add(point);
            point = scaledPoint(799, 340);
            points.add(point);
            point = scaledPoint(512, 206);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 302);
            points.add(point);
            point = scaledPoint(225, 340);
            points.add(point);
            point = scaledPoint(225, 684);
            points.add(point);
            point = scaledPoint(0, 722);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(225, 340);
            points.add(point);
            point = scaledPoint(512, 206);
            points.add(point);
            point = scaledPoint(799, 340);
            points.add(point);
            point = scaledPoint(799, 684);
            points.add(point);
            point = scaledPoint(512, 818);
            points.add(point);
            point = scaledPoint(225, 684);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(799, 340);
            points.add(point);
            point = scaledPoint(1024, 302);
            points.add(point);
            point = scaledPoint(1024, 722);
            points.add(point);
            point = scaledPoint(799, 684);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 722);
            points.add(point);
            point = scaledPoint(225, 684);
            points.add(point);
            point = scaledPoint(512, 819);
            points.add(point);
            point = scaledPoint(512, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 818);
            points.add(point);
            point = scaledPoint(799, 684);
            points.add(point);
            point = scaledPoint(1024, 722);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(512, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g7_n_3", WBImageRes.FitType.TITLE, "template/g7_n_3.png", collageTemplateItemInfos, border, 2, height));

            // g7_1: two rows of three 1020 squares over one full-width frame 1020 tall.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g7_1", WBImageRes.FitType.TITLE, "template/g7_1.png", collageTemplateItemInfos, border, 3, height));

            // g7_2: three 1020 squares, then a full-width frame, then three 1020 squares, each row
            // 1020 tall.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g7_2", WBImageRes.FitType.TITLE, "template/g7_2.png", collageTemplateItemInfos, border, 4, height));

            // g7_3: two rows, each a 2040-wide frame beside a 1020 square, over a bottom row of
            // three squares.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g7_3", WBImageRes.FitType.TITLE, "template/g7_3.png", collageTemplateItemInfos, border, 5, height));

            // g7_4: three 1020-tall rows. The top row splits at x 1224 (two fifths of 3060), the
            // middle row into halves and the bottom row into thirds.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1224, 0);
            points.add(point);
            point = makePoint(1224, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1224, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1224, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g7_4", WBImageRes.FitType.TITLE, "template/g7_4.png", collageTemplateItemInfos, border, 6, height));

            // g7_5: three 2040 by 1020 frames stacked on the left and four 1020 by 765 frames
            // stacked on the right.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g7_5", WBImageRes.FitType.TITLE, "template/g7_5.png", collageTemplateItemInfos, border, 7, height));

            // g7_6: three rows: 1020 + 2040, then three squares, then 2040 + 1020.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g7_6", WBImageRes.FitType.TITLE, "template/g7_6.png", collageTemplateItemInfos, border, 8, height));

            // g7_7: a 765-wide full-height strip (3060 / 4) on the left, then three 765-wide
            // columns, each split at y 1530.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(765, 0);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(765, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(2295, 0);
            points.add(point);
            point = makePoint(2295, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(2295, 1530);
            points.add(point);
            point = makePoint(2295, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2295, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2295, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g7_7", WBImageRes.FitType.TITLE, "template/g7_7.png", collageTemplateItemInfos, border, 9, height));

            // g7_8: three 1020 squares down the left. The right 2040 splits at y 1836, three
            // fifths of 3060. The upper part divides into frames 1220 and 820 wide, the lower part
            // into 820 and 1220, so the vertical seams do not line up.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2240, 0);
            points.add(point);
            point = makePoint(2240, 1836);
            points.add(point);
            point = makePoint(1020, 1836);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2240, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1836);
            points.add(point);
            point = makePoint(2240, 1836);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1836);
            points.add(point);
            point = makePoint(1840, 1836);
            points.add(point);
            point = makePoint(1840, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1840, 1836);
            points.add(point);
            point = makePoint(3060, 1836);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1840, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g7_8", WBImageRes.FitType.TITLE, "template/g7_8.png", collageTemplateItemInfos, border, 10, height));
            return;
        } else if (mode == 8) {
            // g8_13: three 1020 squares down each side, with two 1020 by 1530 frames in the middle
            // column.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g8_13", WBImageRes.FitType.TITLE, "template/g8_13.png", collageTemplateItemInfos, border, 0, height));
            // g8_n_1: two columns by four rows, skewed. The column line leans from x 370 at the
            // top to 582 at the bottom, which is 1106 to 1739 on the canvas, and the row lines are
            // tilted.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(370, 0);
            points.add(point);
            point = scaledPoint(430, 290);
            points.add(point);
            point = scaledPoint(0, 323);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(370, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 257);
            points.add(point);
            point = scaledPoint(430, 290);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 322);
            points.add(point);
            point = scaledPoint(430, 289);
            points.add(point);
            point = scaledPoint(484, 556);
            points.add(point);
            point = scaledPoint(0, 522);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(430, 289);
            points.add(point);
            point = scaledPoint(1024, 256);
            points.add(point);
            point = scaledPoint(1024, 602);
            points.add(point);
            point = scaledPoint(484, 556);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 522);
            points.add(point);
            point = scaledPoint(484, 556);
            points.add(point);
            point = scaledPoint(540, 823);
            points.add(point);
            point = scaledPoint(0, 854);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(484, 556);
            points.add(point);
            point = scaledPoint(1024, 602);
            points.add(point);
            point = scaledPoint(1024, 786);
            points.add(point);
            point = scaledPoint(540, 823);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 850);
            points.add(point);
            point = scaledPoint(540, 822);
            points.add(point);
            point = scaledPoint(582, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(540, 823);
            points.add(point);
            point = scaledPoint(1024, 786);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(582, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g8_n_1", WBImageRes.FitType.TITLE, "template/g8_n_1.png", collageTemplateItemInfos, border, 1, height));
            // g8_n_2: the same two-by-four pattern leaning the other way. The column line runs
            // from x 656 at the top to 448 at the bottom, which is 1960 to 1339 on the canvas.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(656, 0);
            points.add(point);
            point = scaledPoint(598, 288);
            points.add(point);
            point = scaledPoint(0, 256);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(656, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 316);
            points.add(point);
            point = scaledPoint(598, 288);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 252);
            points.add(point);
            point = scaledPoint(598, 284);
            points.add(point);
            point = scaledPoint(540, 554);
            points.add(point);
            point = scaledPoint(0, 600);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(598, 288);
            points.add(point);
            point = scaledPoint(1024, 316);
            points.add(point);
            point = scaledPoint(1024, 516);
            points.add(point);
            point = scaledPoint(540, 558);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 604);
            points.add(point);
            point = scaledPoint(540, 558);
            points.add(point);
            point = scaledPoint(488, 816);
            points.add(point);
            point = scaledPoint(0, 786);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(540, 558);
            points.add(point);
            point = scaledPoint(1024, 516);
            points.add(point);
            point = scaledPoint(1024, 848);
            points.add(point);
            point = scaledPoint(488, 816);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 786);
            points.add(point);
            point = scaledPoint(488, 816);
            points.add(point);
            point = scaledPoint(448, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(488, 818);
            points.add(point);
            point = scaledPoint(1024, 850);
            points.add(point);
            point = scaledPoint(1024, 1026);
            points.add(point);
            point = scaledPoint(448, 1026);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g8_n_2", WBImageRes.FitType.TITLE, "template/g8_n_2.png", collageTemplateItemInfos, border, 2, height));
            // g8_1: a left block 2040 wide, split into rows of 1142 and 1153 above two 1020 by 765
            // frames. The right column holds four 765-tall frames.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1142);
            points.add(point);
            point = makePoint(0, 1142);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1142);
            points.add(point);
            point = makePoint(2040, 1142);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g8_1", WBImageRes.FitType.TITLE, "template/g8_1.png", collageTemplateItemInfos, border, 3, height));
            // g8_2: two 1530-wide columns, each of four 765-tall frames.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g8_2", WBImageRes.FitType.TITLE, "template/g8_2.png", collageTemplateItemInfos, border, 4, height));

            // g8_3: a 2040 by 1530 frame top-left over a 2 by 2 block of 1020 by 765 frames. On
            // the right, a 1020 by 1530 frame sits over two 765-tall frames.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g8_3", WBImageRes.FitType.TITLE, "template/g8_3.png", collageTemplateItemInfos, border, 5, height));

            // g8_6: three 1020-tall rows: three squares, then 2040 + 1020, then three squares.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g8_6", WBImageRes.FitType.TITLE, "template/g8_6.png", collageTemplateItemInfos, border, 6, height));

            // g8_12: three rows: three 1020 squares, then two 1530 halves, then three 1020
            // squares.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g8_12", WBImageRes.FitType.TITLE, "template/g8_12.png", collageTemplateItemInfos, border, 7, height));

            // g8_4: four 765-tall rows that alternate between 1020 + 2040 and 2040 + 1020.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g8_4", WBImageRes.FitType.TITLE, "template/g8_4.png", collageTemplateItemInfos, border, 8, height));
            // g8_5: four 765-tall rows: three frames, one full-width frame, another full-width
            // frame, then three frames.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(1020, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);

            templates.add(createTemplate("g8_5", WBImageRes.FitType.TITLE, "template/g8_5.png", collageTemplateItemInfos, border, 9, height));
            return;
        } else if (mode == 6) {
            // g6_1: three 1020-wide columns by two 1530-tall rows.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(1020, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_1", WBImageRes.FitType.TITLE, "template/g6_1.png", collageTemplateItemInfos, border, 0, height));

            // g6_n_1: four corner pentagons around a centre diamond with tips at 150 and 874 on
            // the 1024 grid, which is 448 and 2612 on the canvas. The vertical line x = 512 splits
            // the diamond into two triangles.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(512, 0);
            points.add(point);
            point = scaledPoint(512, 150);
            points.add(point);
            point = scaledPoint(150, 512);
            points.add(point);
            point = scaledPoint(0, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 512);
            points.add(point);
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(512, 150);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 512);
            points.add(point);
            point = scaledPoint(150, 512);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            point = scaledPoint(512, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(1024, 512);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(512, 1024);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 150);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            point = scaledPoint(150, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 150);
            points.add(point);
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_n_1", WBImageRes.FitType.TITLE, "template/g6_n_1.png", collageTemplateItemInfos, border, 1, height));

            // g6_n_2: the same corner pieces, with the centre diamond split by the horizontal line
            // y = 512 instead.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 0);
            points.add(point);
            point = scaledPoint(512, 0);
            points.add(point);
            point = scaledPoint(512, 150);
            points.add(point);
            point = scaledPoint(150, 512);
            points.add(point);
            point = scaledPoint(0, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 0);
            points.add(point);
            point = scaledPoint(1024, 0);
            points.add(point);
            point = scaledPoint(1024, 512);
            points.add(point);
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(512, 150);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(0, 512);
            points.add(point);
            point = scaledPoint(150, 512);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            point = scaledPoint(512, 1024);
            points.add(point);
            point = scaledPoint(0, 1024);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(1024, 512);
            points.add(point);
            point = scaledPoint(1024, 1024);
            points.add(point);
            point = scaledPoint(512, 1024);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(512, 150);
            points.add(point);
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(150, 512);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = scaledPoint(150, 512);
            points.add(point);
            point = scaledPoint(874, 512);
            points.add(point);
            point = scaledPoint(512, 874);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_n_2", WBImageRes.FitType.TITLE, "template/g6_n_2.png", collageTemplateItemInfos, border, 2, height));

            // g6_2: two 1530-wide columns by three 1020-tall rows.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_2", WBImageRes.FitType.TITLE, "template/g6_2.png", collageTemplateItemInfos, border, 3, height));

            // g6_6: three 1020-tall rows: two 1530 halves, then three 1020 squares, then one
            // full-width frame.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_6", WBImageRes.FitType.TITLE, "template/g6_6.png", collageTemplateItemInfos, border, 4, height));

            // g6_3: a 2040 square top-left, with two 1020 squares to its right and three 1020
            // squares along the bottom.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_3", WBImageRes.FitType.TITLE, "template/g6_3.png", collageTemplateItemInfos, border, 5, height));

            // g6_4: four 2040 by 765 frames stacked on the left. On the right, a 1020 by 2295
            // frame sits above a 1020 by 765 frame.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(2040, 765);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(2040, 1530);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(2040, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_4", WBImageRes.FitType.TITLE, "template/g6_4.png", collageTemplateItemInfos, border, 6, height));

            // g6_5: a full-width 765 strip, two rows of 1530 halves, and another full-width 765
            // strip.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(0, 765);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 765);
            points.add(point);
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(0, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 765);
            points.add(point);
            point = makePoint(3060, 765);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1530);
            points.add(point);
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            point = makePoint(0, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1530);
            points.add(point);
            point = makePoint(3060, 1530);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(1530, 2295);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2295);
            points.add(point);
            point = makePoint(3060, 2295);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_5", WBImageRes.FitType.TITLE, "template/g6_5.png", collageTemplateItemInfos, border, 7, height));

            // g6_7: three 1020-tall rows, split 2040 + 1020, then 1020 + 2040, then 2040 + 1020.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2040, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_7", WBImageRes.FitType.TITLE, "template/g6_7.png", collageTemplateItemInfos, border, 8, height));

            // g6_8: three 1020-tall rows, each a 1020 square beside a 2040-wide frame.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_8", WBImageRes.FitType.TITLE, "template/g6_8.png", collageTemplateItemInfos, border, 9, height));

            // g6_9: the left half is a 1530 by 2040 frame over two 765 by 1020 frames. The right
            // half is the same arrangement flipped vertically.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(765, 2040);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(765, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            point = makePoint(765, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 0);
            points.add(point);
            point = makePoint(2295, 0);
            points.add(point);
            point = makePoint(2295, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2295, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(2295, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(1530, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_9", WBImageRes.FitType.TITLE, "template/g6_9.png", collageTemplateItemInfos, border, 10, height));

            // g6_10: three 1020 squares down the left. On the right, a 2040 by 1836 frame sits
            // over two 1020 by 1224 frames.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(1020, 2040);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1836);
            points.add(point);
            point = makePoint(1020, 1836);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 1836);
            points.add(point);
            point = makePoint(2040, 1836);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(1020, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 1836);
            points.add(point);
            point = makePoint(3060, 1836);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_10", WBImageRes.FitType.TITLE, "template/g6_10.png", collageTemplateItemInfos, border, 11, height));

            // g6_12: three 1020-tall rows: 1020 + 2040, then two halves, then 2040 + 1020.
            collageTemplateItemInfos = new ArrayList<LibCollageInfo>();
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 0);
            points.add(point);
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            point = makePoint(0, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1020, 0);
            points.add(point);
            point = makePoint(3060, 0);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(1020, 1020);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 1020);
            points.add(point);
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            point = makePoint(0, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(1530, 1020);
            points.add(point);
            point = makePoint(3060, 1020);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(1530, 2040);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(0, 2040);
            points.add(point);
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            point = makePoint(0, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            points = new ArrayList<LibCollagePoint>();
            point = makePoint(2040, 2040);
            points.add(point);
            point = makePoint(3060, 2040);
            points.add(point);
            point = makePoint(3060, 3060);
            points.add(point);
            point = makePoint(2040, 3060);
            points.add(point);
            collageTemplateItemInfo = new LibCollageInfo(points, 10, height, width);
            collageTemplateItemInfos.add(collageTemplateItemInfo);
            templates.add(createTemplate("g6_12", WBImageRes.FitType.TITLE, "template/g6_12.png", collageTemplateItemInfos, border, 12, height));
            return;
        }
    }

    public StyleImageRes getTemplate(int position) {
        // An empty list gives null. A non-empty list with a position outside 0 to size - 1 throws
        // IndexOutOfBoundsException from List.get, so callers must keep the position below the
        // template count of the mode last built.
        if (this.templates != null && this.templates.size() > 0) {
            return this.templates.get(position);
        }
        return null;
    }

    /**
     * 转化成拼图图像的坐标
     */
    protected LibCollagePoint scaledPoint(int x, int y) {
        LibCollagePoint point = new LibCollagePoint();
        // 3060 / 1024 is exactly 2.98828125, a power-of-two fraction a float holds without error.
        // So 512 maps to exactly 1530 and 1024 to 3060.
        float scale = (float) 3060 / (float) 1024;
        // Adding 0.5 before the cast rounds to nearest for non-negative values. For example, 150 *
        // 2.98828125 = 448.24, which becomes 448, and 874 gives 2611.76 + 0.5, which becomes 2612.
        // For negative input the cast truncates toward zero, so the rounding is not symmetric.
        int realx = (int) (x * scale + 0.5f);
        int realy = (int) (y * scale + 0.5f);

        point.setPoint(new Point(realx, realy));
        return point;
    }

    /**
     * Like makePoint, but also records a lock state. The scale is 1, so non-negative coordinates
     * are taken as canvas units unchanged.
     */
    protected LibCollagePoint flaggedPoint(int x, int y, boolean islock) {
        LibCollagePoint point = new LibCollagePoint();
        float scale = (float) 3060 / (float) 3060;
        int realx = (int) (x * scale + 0.5f);
        int realy = (int) (y * scale + 0.5f);
        Point pt = new Point(realx, realy);
        // The boolean is stored as 1 for true and 0 for false.
        point.setLockState(islock ? 1 : 0);
        point.setPoint(pt);
        return point;
    }

    /**
     * Wraps canvas coordinates, 0 to 3060, in a LibCollagePoint without scaling.
     */
    protected LibCollagePoint makePoint(int x, int y) {
        LibCollagePoint point = new LibCollagePoint();
        // The scale is exactly 1, so any non-negative x or y comes back unchanged: 1530 + 0.5
        // truncates to 1530. A negative value such as -3 becomes -2.5 and truncates to -2.
        float scale = (float) 3060 / (float) 3060;
        int realx = (int) (x * scale + 0.5f);
        int realy = (int) (y * scale + 0.5f);
        Point pt = new Point(realx, realy);
        point.setPoint(pt);
        return point;
    }
}
