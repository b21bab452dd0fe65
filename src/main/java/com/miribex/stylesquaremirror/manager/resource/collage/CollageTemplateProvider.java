package com.miribex.stylesquaremirror.manager.resource.collage;

import android.content.Context;

import com.miribex.stylesquaremirror.manager.resource.StyleImageRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.collagelib.resource.collage.LibCollagePoint;
import org.aurona.lib.collagelib.resource.collage.LibCollageInfo;
import org.aurona.lib.resource.WBImageRes.FitType;

/**
 * 拼图模板中心
 */
public class CollageTemplateProvider implements org.aurona.lib.resource.manager.WBResManager {
	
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
}
