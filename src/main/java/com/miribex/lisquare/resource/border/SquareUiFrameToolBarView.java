/*
 * Frame-picker toolbar that inflates view_frame_view, fills its horizontal list from ImageResList
 * through a FrameAdapter, and forwards taps. The index given to either constructor becomes the
 * adapter's selection. A tap reports the resource at that position, together with the position,
 * and then informs the adapter, but only when a listener is set. recycle() frees the adapter's
 * bitmaps and drops the adapter.
 */
package com.miribex.lisquare.resource.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class SquareUiFrameToolBarView extends FrameLayout {

	protected FrameAdapter adapter;
	private Context context;
	/**
	 * Set by the constructor before init runs, so initList can hand it to the adapter.
	 */
	private int selectedIndex = 0;

	private ImageResList resProvider;

	private WBHorizontalListView listView;

	private OnSquareUiFrameToolBarViewListener listener;
	
	public interface OnSquareUiFrameToolBarViewListener {
		public void onItemChosen(WBRes res, int position);
	}

	public SquareUiFrameToolBarView(Context context, int index) {
		super(context);
		this.context = context;
		this.selectedIndex = index;
		init(context);
	}

	public SquareUiFrameToolBarView(Context context, AttributeSet attrs, int index) {
		super(context, attrs);
		this.context = context;
		this.selectedIndex = index;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_frame_view, this, true);
		initList();
	}

	private void initList() {
		listView = (WBHorizontalListView) findViewById(R.id.hrzFrame);
		resProvider = new ImageResList(getContext());
		// The click handler reads adapter when a tap arrives, not when the handler is registered,
		// so it is registered before the adapter exists.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WBRes res = resProvider.getRes(position);
				if (listener != null) {
					listener.onItemChosen(res, position);
					adapter.onItemSelected(position);
				}
			}
		});
		int num = resProvider.getCount();
		WBRes[] resources = new WBRes[num];
		for (int i = 0; i < num; i++) {
			resources[i] = resProvider.getRes(i);
		}
		// init runs once per constructor and adapter starts null, so a new FrameAdapter is created
		// here.
		if (adapter == null) {
			adapter = new FrameAdapter(getContext(), resources);
		}
		listView.setAdapter(adapter);
		adapter.setSelected(selectedIndex);
	}

	/**
	 * Frees every row icon and the shared background held by the adapter, then drops the adapter.
	 */
	public void recycle() {
		if (adapter != null) {
			adapter.recycle();
		}
		adapter = null;
	}

	public void setOnSquareUiFrameToolBarViewListener(OnSquareUiFrameToolBarViewListener listener) {
		this.listener = listener;
	}
}
