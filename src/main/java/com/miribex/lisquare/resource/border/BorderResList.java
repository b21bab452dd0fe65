/*
 * Builds a fixed list of eleven asset-based border resources when constructed and serves them by
 * index through the count/get pair of the resource manager. Entry 0 ("b00") has only an icon path
 * and zero insets. Entries 1 to 10 each point at a folder "border/borderNN" that holds an icon,
 * four edge images and four corner images, with insets taken from row NN-1 of PADDINGS.
 * createBorderRes sets every field, so the constructor only works out names, paths and insets.
 */
package com.miribex.lisquare.resource.border;

import android.content.Context;

import com.miribex.lib.border.EResType;
import com.miribex.lib.border.TBorderRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;

public class BorderResList implements org.aurona.lib.resource.manager.WBResManager {

    /**
     * Each row is {left, top, right, bottom} insets for border NN, stored at row NN-1. The ten
     * rows cover borders 01 to 10, so adding a border needs a new row here and a higher loop bound
     * below.
     */
    public final static int[][]PADDINGS = {
		{20,30,20,30},//01
		{14,14,14,14},//02
		{8,8,8,8},//03
		{10,4,10,4},//04
		{4,4,4,4},//05
		{15,15,15,15},//06
		{40,40,40,40},//07
		{80,70,80,70},//08
		{28,28,28,28},//09
		{30,30,30,30},//10
	};
	
	
	List<TBorderRes> items = new ArrayList<TBorderRes>();
	public BorderResList(Context context) {
		// Every piece path is empty and every inset is zero, so this entry carries an icon and
		// nothing else.
		TBorderRes res0 = createBorderRes(context,"b00", "border/border00/icon.png", "", "", "", "", "", "", "", "", 0, 0, 0, 0);
		items.add(res0);
		
		// "0" + "1" gives "01", so the name is "b01" and every path sits under "border/border01/".
		String sum = "0"+String.valueOf(1);
		int pl = PADDINGS[0][0];
		int pt = PADDINGS[0][1];
		int pr = PADDINGS[0][2];
		int pb = PADDINGS[0][3];
		TBorderRes res1 = createBorderRes(context,"b"+sum, "border/border"+sum+"/icon.png", "border/border"+sum+"/l.png", "border/border"+sum+"/r.png", "border/border"+sum+"/t.png", "border/border"+sum+"/b.png", "border/border"+sum+"/l-t.png", "border/border"+sum+"/r-t.png", "border/border"+sum+"/l-b.png", "border/border"+sum+"/r-b.png", pl, pt, pr, pb);
		items.add(res1);
		
		sum = "0"+String.valueOf(2);
		 pl = PADDINGS[1][0];
		 pt = PADDINGS[1][1];
		 pr = PADDINGS[1][2];
		 pb = PADDINGS[1][3];
		TBorderRes res2 = createBorderRes(context, "b"+sum, "border/border"+sum+"/icon.png", "border/border"+sum+"/l.png", "border/border"+sum+"/r.png", "border/border"+sum+"/t.png", "border/border"+sum+"/b.png", "border/border"+sum+"/l-t.png", "border/border"+sum+"/r-t.png", "border/border"+sum+"/l-b.png", "border/border"+sum+"/r-b.png", pl, pt, pr, pb);
		items.add(res2);
		
		sum = "0"+String.valueOf(3);
		 pl = PADDINGS[2][0];
		 pt = PADDINGS[2][1];
		 pr = PADDINGS[2][2];
		 pb = PADDINGS[2][3];
		TBorderRes res3 = createBorderRes(context,"b"+sum, "border/border"+sum+"/icon.png", "border/border"+sum+"/l.png", "border/border"+sum+"/r.png", "border/border"+sum+"/t.png", "border/border"+sum+"/b.png", "border/border"+sum+"/l-t.png", "border/border"+sum+"/r-t.png", "border/border"+sum+"/l-b.png", "border/border"+sum+"/r-b.png", pl, pt, pr, pb);
		items.add(res3);

		// Borders 04 to 10 follow the same pattern. Values below 10 are padded with "0" to two
		// digits, so i=4 gives "04" and i=10 gives "10". Insets come from row i-1, so i=10 reads
		// {30,30,30,30}.
		for (int i = 4; i <= 10; i++) {
			 sum = "";
			if(i<10){
				sum="0";
			}
			sum = sum +String.valueOf(i);
			
			 pl = PADDINGS[i-1][0];
			 pt = PADDINGS[i-1][1];
			 pr = PADDINGS[i-1][2];
			 pb = PADDINGS[i-1][3];
			TBorderRes res = createBorderRes(context,"b"+sum, "border/border"+sum+"/icon.png", "border/border"+sum+"/l.png", "border/border"+sum+"/r.png", "border/border"+sum+"/t.png", "border/border"+sum+"/b.png", "border/border"+sum+"/l-t.png", "border/border"+sum+"/r-t.png", "border/border"+sum+"/l-b.png", "border/border"+sum+"/r-b.png", pl, pt, pr, pb);
			items.add(res);
		}	
	}
	
	/**
	 * Marks the resource as an asset whose icon and images are both found in assets. It then
	 * copies the eight piece paths and four insets. Callers must pass the corners in the order lt,
	 * rt, lb, rb after l, r, t, b.
	 */
	private TBorderRes createBorderRes(Context context , String name, String iconName, String l, String r, String t, String b, String lt, String rt, String lb, String rb, int pl, int pt, int pr, int pb){
		TBorderRes res0 = new TBorderRes(context);
		res0.setResType(EResType.ASSET);
		res0.setName(name);
		res0.setIconFileName(iconName);
		res0.setIconType(WBRes.LocationType.ASSERT);
		res0.setImageType(WBRes.LocationType.ASSERT);
		res0.setLeftPath(l);
		res0.setRightPath(r);
		res0.setTopPath(t);
		res0.setBottomPath(b);
		res0.setTopLeftPath(lt);
		res0.setBottomLeftPath(lb);
		res0.setTopRightPath(rt);
		res0.setBottomRightPath(rb);
		res0.setLeftInset(pl);
		res0.setTopInset(pt);
		res0.setRightInset(pr);
		res0.setBottomInset(pb);
		return res0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WBRes getRes(int index) {
		return items.get(index);
	}

}
