/*
 * Panel that shows the background list and a hue slider and forwards both to one
 * OnBgItemClickListener. Every constructor stores the context and runs initView. initView inflates
 * the layout, wires the list and the slider, and then binds a fresh BgAdapter. loadAdapter and
 * clearAdapter replace or drop the adapter, releasing the old adapter's bitmaps each time.
 */
package com.miribex.lisquare.resource.bg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.miribex.libsquare.KeyDownHandler;
import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class SquareBgBarNewView extends FrameLayout implements KeyDownHandler {
	
	private WBHorizontalListView listView;
	
	private BgAdapter adapter;
	
	/**
	 * Receives the chosen background together with its list position, and hue changes from the
	 * slider.
	 */
	public interface OnBgItemClickListener {
		public void onBgItemClick(WBRes resrc, int position);

		/** The hue slider moved: hue is in degrees, -180 to 180. */
		public void onBgHueChanged(float hue);
	}
	private OnBgItemClickListener bgClickListener;

	private Context context;

	public SquareBgBarNewView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public SquareBgBarNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public SquareBgBarNewView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_bg, this, true);

		listView = (WBHorizontalListView)findViewById(R.id.horizontalListView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks are ignored before a listener is set and after clearAdapter, because
				// adapter is null then.
				if (bgClickListener != null && adapter != null) {
					bgClickListener.onBgItemClick((WBRes) adapter.getItem(position), position);
					
				}
			}
		});
		
		// The slider runs 0..360 with the middle (180) meaning no hue change.
		((SeekBar) findViewById(R.id.hue_seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are reported. For example, progress 90 gives a hue of -90 and
				// progress 270 gives 90.
				if (fromUser && bgClickListener != null) {
					bgClickListener.onBgHueChanged(progress - 180);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The adapter is bound last, because loadAdapter needs the listView taken from the
		// inflated layout.
		loadAdapter();
	}
	
	public void loadAdapter(){
		if (adapter != null) {
			adapter.recycleBitmaps();
		}
		adapter = new BgAdapter(context);
		// Rows are 60 dp tall, thumbnails 48 dp wide, and spacing 8 dp, which BgAdapter splits
		// into 4 dp on each side.
		adapter.setItemSize(60, 48, 8);
		
		listView.setAdapter(adapter);
	}
	
	public void clearAdapter(){
		if (adapter != null) {
			// The list is detached first, then the adapter's bitmaps are recycled and the adapter
			// is dropped. loadAdapter must run before the list shows items again.
			listView.setAdapter(null);
			adapter.recycleBitmaps();
		}
		adapter = null;
	}
	
	public void setOnNewBgItemClickListener(OnBgItemClickListener listener){
		this.bgClickListener = listener;
	}
}
