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

/**
 * Bottom tab strip around a ResImageLayout. Item clicks go to an inner listener, which forwards
 * them to itemClickListener and then restyles every item.
 */
public class BottomBar extends RelativeLayout {

	private ResImageLayout imageLayout;
	private Context context;

	private ResImageAdapter adapter;

	public ResImageLayout.OnItemClickListener itemClickListener;

	public BottomBar(Context paramContext) {
		super(paramContext);
		initView(paramContext);
	}

	public BottomBar(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView(paramContext);
	}

	private void initView(Context paramContext) {
		LayoutInflater localLayoutInflater = (LayoutInflater) getContext()
				.getSystemService("layout_inflater");
		localLayoutInflater.inflate(R.layout.view_square_bottom_bar, this,
				true);
		this.context = paramContext;
		this.imageLayout = ((ResImageLayout) findViewById(R.id.bottomImageLayout));
		this.imageLayout.onItemClickListener = new BottomBarItemClickListener();
	}

	/**
	 * Disposes the previous adapter before building a new one, so repeated calls never leave two
	 * adapters alive. BottomTabAdapter converts the 28 x 28 size from dp to pixels.
	 */
	public void show() {
		if (this.adapter != null) {
			this.adapter.dispose();
			this.adapter = null;
		}
		this.adapter = new BottomTabAdapter(context);
		this.adapter.setSize(28, 28);
		this.imageLayout.setAdapter(this.adapter);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Sets every label to opaque black (-16777216 is 0xFF000000). Labels are only known once
	 * getView has stored "TextViewObgect", so unbound items are skipped. If show() has not run,
	 * the exception is caught and nothing is recoloured.
	 */
	public void resetTextColors() {
		this.imageLayout.resetSelection();
		try {
			for (int i = 0; i < this.adapter.getCount(); i++) {
				Map<String, Object> localMap = this.adapter.getItemMap(i);
				if (localMap != null) {
					Object localObject2 = localMap.get("TextViewObgect");
					if ((localObject2 instanceof TextView)) {
						((TextView) localObject2)
								.setTextColor(-16777216);
					}
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private class BottomBarItemClickListener implements ResImageLayout.OnItemClickListener {

		@Override
		public void onItemClick(View paramView, int resId, String paramString) {
			
			Log.e("activity", "BottomBar===>jianbian" + resId);
			// Nothing is restyled unless an outside listener is set, and that listener runs before
			// the restyling.
			if (itemClickListener != null) {
				itemClickListener.onItemClick(paramView, resId, paramString);
				adapter.notifyDataSetChanged();
				try {
					for (int i = 0; i < adapter.getCount(); i++) {
						Map<String, Object> localHashMap = adapter.getItemMap(i);
						if (localHashMap != null) {
							// The clicked item is matched by its "id", which must be an Integer.
							// It gets the pink tint and the gray background, except id 16, whose
							// icon is never tinted.
							if (resId == ((Integer) localHashMap.get("id"))
									.intValue()) {

								if (resId != 16) {
									Object localObject2 = localHashMap
											.get("ImageViewObgect");
									if ((localObject2 instanceof ImageView)) {
										((ImageView) localObject2)
												.setColorFilter(Color.rgb(255, 54, 92));
									}
								}

								Object localObject2 = localHashMap.get("frameLayout");
								if ((localObject2 instanceof FrameLayout)) {
									((FrameLayout) localObject2)
											.setBackgroundResource(R.color.top_gray4);
								}

							} else {
								// Items that were not clicked are matched by "location", the
								// position getView stored. Position 5 holds id 16, whose icon
								// never got a tint, so no filter is cleared there.
								int resId1 = ((Integer) localHashMap
										.get("location")).intValue();
								
								Log.e("activity", "id1"+resId1);
                                if (resId1 != 5 ) {
							        Object localObject2 = localHashMap
											.get("ImageViewObgect");
									Log.e("activity", "id2"+resId1);
									if ((localObject2 instanceof ImageView)) {
										((ImageView) localObject2)
												.setColorFilter(getResources().getColor(org.aurona.lib.text.R.color.transparent));
									}
								}

								Object localObject2 = localHashMap.get("frameLayout");
								if ((localObject2 instanceof FrameLayout)) {
									((FrameLayout) localObject2)
											.setBackgroundResource(R.color.white2);
								}

							}
						}
					}

					// the flare tab clears the item's background once, remembered in preferences
					if (resId == 17) {
						if (PreferencesUtil.get(getContext(), "temp", "click_new_flare_btn") == null) {
							Object o= adapter.getItemMap(5).get("ImageViewObgect");
							if (resId != 16) {
								if ((o instanceof View)) {
									((View)o).setBackgroundColor(0x00000000);
								}
							}
							// Any non-null stored value marks the step as done, so it runs on the
							// first flare click only.
							PreferencesUtil.save(getContext(), "temp", "click_new_flare_btn", "yes");
						}
						
				        
					}
				} catch (Exception localException) {
					// A missing map key or a wrong type ends the restyling here instead of
					// crashing the click. The outside listener has already run.
					localException.printStackTrace();
				}
			}
		}
	}

}
