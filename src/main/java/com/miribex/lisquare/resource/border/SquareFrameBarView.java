/*
 * Horizontal strip view that lists the BorderResList borders and reports taps. init inflates
 * view_frame, creates the provider and wires the mask and background-area click handlers.
 * loadFrames then copies every resource into an array and binds a ResourceListAdapter with 50 px
 * images. A tap at position p passes resProvider.getRes(p) to the listener, which relies on
 * adapter positions matching provider indices.
 */
package com.miribex.lisquare.resource.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class SquareFrameBarView extends RelativeLayout implements AdapterView.OnItemClickListener {
    private WBHorizontalListView listView;
    private OnSquareFrameChangedListener changedListener;
	final String TAG = "SquareFrameBarView";
	private BorderResList resProvider;

	org.aurona.lib.resource.widget.ResourceListAdapter frameAdapter;

	private View maskView;
	private View backgroundArea;
	public static int selectedPosition = -1;

	public interface OnSquareFrameChangedListener {
		public void onFrameChanged(WBRes res);
	}

	public SquareFrameBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	

	private void loadFrames() {
		// Snapshots every resource into an array, because the adapter takes an array rather than
		// the provider.
		int num = resProvider.getCount();
		WBRes[] resources = new WBRes[num];
		for (int i = 0; i < num; i++) {
			resources[i] = resProvider.getRes(i);
		}
		// Any earlier adapter is disposed before it is replaced, so its icons are released.
		if (frameAdapter != null) {
			frameAdapter.dispose();
		}
		frameAdapter = null;
		listView.setVisibility(View.VISIBLE);
		frameAdapter = new org.aurona.lib.resource.widget.ResourceListAdapter(getContext(), resources);
		frameAdapter.setImageLayout(50, 50, 50);
		listView.setAdapter(frameAdapter);
		listView.setOnItemClickListener(SquareFrameBarView.this);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_frame, this, true);
		resProvider = new BorderResList(getContext());
		listView = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
		maskView = findViewById(org.aurona.lib.text.R.id.layout_mask);
		// A tap on the mask hides this bar, but only when a listener has been set.
		maskView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(changedListener != null){
					setVisibility(INVISIBLE);
				}
			}
		});
		backgroundArea = findViewById(org.aurona.lib.text.R.id.bg_function_area);
		// Registering a listener makes this area clickable, so taps inside it are consumed here
		// and are not passed to views beneath it.
		backgroundArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		loadFrames();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener set, a tap is ignored.
		if(this.changedListener != null){
			WBRes res = resProvider.getRes(position);
			changedListener.onFrameChanged(res);
		}
	}

	/** Empties the list, freeing the frame icons. */
	public void dispose() {
		if (frameAdapter != null) {
			frameAdapter.dispose();
		}
		frameAdapter = null;
	}

	public void setOnSquareFrameChangedListener(
			OnSquareFrameChangedListener changedListener) {
		this.changedListener = changedListener;
	}
}
