/*
 * Hosts a strip of tabs. Inflation routes the inner ResImageLayout's clicks to a private handler,
 * and show() binds a fresh BottomTabAdapter. Each click goes first to the listener given through
 * setItemClickListener, and then the tabs are restyled. Restyling reads the views that
 * BottomTabAdapter.getView stores in each item map under "ImageViewObgect", "TextViewObgect" and
 * "frameLayout", so it reaches only items that have been bound. Both resetTextColors and the click
 * handler expect show() to have run first.
 */
package com.miribex.lisquare.activity.part;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import java.util.Map;

import org.aurona.lib.resource.adapter.ResImageAdapter;
import org.aurona.lib.resource.view.ResImageLayout;
import org.aurona.lib.util.PreferencesUtil;

public class BottomBar extends RelativeLayout {

	private ResImageLayout imageLayout;
	private Context context;

	private ResImageAdapter adapter;

	/**
	 * Outside receiver of tab clicks. When it is null, a click is only logged and no tab is
	 * restyled.
	 */
	public ResImageLayout.OnItemClickListener itemClickListener;

	public BottomBar(Context context) {
		super(context);
		initView(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflates the bar layout into this view and sends the inner layout's clicks to
	 * BottomBarItemClickListener. The context is kept so show() can build the adapter.
	 */
	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_square_bottom_bar, this,
				true);
		this.context = context;
		this.imageLayout = ((ResImageLayout) findViewById(R.id.bottomImageLayout));
		this.imageLayout.onItemClickListener = new BottomBarItemClickListener();
	}

	/**
	 * Each call disposes the previous adapter and binds a new one, so the item maps hold no stored
	 * views until the layout binds them again.
	 */
	public void show() {
		if (this.adapter != null) {
			this.adapter.dispose();
			this.adapter = null;
		}
		this.adapter = new BottomTabAdapter(context);
		// Icons are 28 by 28 dp. BottomTabAdapter.getView converts these with dip2px and places
		// each label 33 dp below the top.
		this.adapter.setSize(28, 28);
		this.imageLayout.setAdapter(this.adapter);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Sets every label to opaque black. Labels are only known once
	 * getView has stored "TextViewObgect", so unbound items are skipped. If show() has not run,
	 * the exception is caught and nothing is recoloured.
	 */
	public void resetTextColors() {
		this.imageLayout.resetSelection();
		try {
			for (int i = 0; i < this.adapter.getCount(); i++) {
				Map<String, Object> item = this.adapter.getItemMap(i);
				if (item != null) {
					Object label = item.get("TextViewObgect");
					if ((label instanceof TextView)) {
						((TextView) label)
								.setTextColor(Color.BLACK);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Passes each click on, then tints the clicked item and resets the others, matching the "id"
	 * entry of each item against resId.
	 */
	private class BottomBarItemClickListener implements ResImageLayout.OnItemClickListener {

		@Override
		public void onItemClick(View view, int resId, String name) {
			
			Log.e("activity", "BottomBar===>jianbian" + resId);
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, resId, name);
				adapter.notifyDataSetChanged();
				try {
					for (int i = 0; i < adapter.getCount(); i++) {
						Map<String, Object> item = adapter.getItemMap(i);
						if (item != null) {
							// Items are matched by tab id, not by position. For example, a click
							// on id 17 styles the seventh item added, which is at location 6.
							if (resId == ((Integer) item.get("id"))
									.intValue()) {

								// The tab with id 16 keeps its icon untinted when it is selected.
								if (resId != 16) {
									Object icon = item
											.get("ImageViewObgect");
									if ((icon instanceof ImageView)) {
										((ImageView) icon)
												.setColorFilter(Color.rgb(255, 54, 92));
									}
								}

								Object frame = item.get("frameLayout");
								if ((frame instanceof FrameLayout)) {
									((FrameLayout) frame)
											.setBackgroundResource(R.color.top_gray4);
								}

							} else {
								// Unboxing "location" needs the item to have been bound by
								// getView. If it was not, the exception ends the loop in the catch
								// below.
								int position = ((Integer) item
										.get("location")).intValue();
								
								Log.e("activity", "id1"+position);
                                // Location 5 is the sixth item added, the one with id 16. Its icon
                                // filter is left unchanged when another tab is selected.
                                if (position != 5 ) {
							        Object icon = item
											.get("ImageViewObgect");
									Log.e("activity", "id2"+position);
									if ((icon instanceof ImageView)) {
										((ImageView) icon)
												.setColorFilter(getResources().getColor(org.aurona.lib.text.R.color.transparent));
									}
								}

								Object frame = item.get("frameLayout");
								if ((frame instanceof FrameLayout)) {
									((FrameLayout) frame)
											.setBackgroundResource(R.color.white2);
								}

							}
						}
					}

					// the flare tab clears the item's background once, remembered in preferences
					if (resId == 17) {
						if (PreferencesUtil.get(getContext(), "temp", "click_new_flare_btn") == null) {
							// Item 5 is the tab with id 16. Saving "yes" under
							// "click_new_flare_btn" makes this branch run only while that
							// preference is still unset.
							Object icon = adapter.getItemMap(5).get("ImageViewObgect");
							if (resId != 16) {
								if ((icon instanceof View)) {
									((View) icon).setBackgroundColor(Color.TRANSPARENT);
								}
							}
							PreferencesUtil.save(getContext(), "temp", "click_new_flare_btn", "yes");
						}
						
				        
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
