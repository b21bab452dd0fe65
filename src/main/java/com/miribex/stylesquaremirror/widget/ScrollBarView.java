/*
 * Shows a horizontal strip of resource thumbnails through a ResImageLayout and acts as a
 * TemplateListController. A caller can swap the ResImageAdapter, release it and receive item taps.
 * Taps go through ResItemClickForwarder to whatever listener is current. The view makes itself
 * visible when given a non-null adapter and invisible on release.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.adapter.ResImageAdapter;
import org.aurona.lib.resource.view.ResImageLayout;

public class ScrollBarView extends RelativeLayout implements
		TemplateListController {

	private ResImageLayout resImageLayout;

	private ResImageAdapter resAdapter;

	private ResImageLayout.OnItemClickListener itemClickListener;
	private Context context;

	public ScrollBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ScrollBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_scroll_bar, this, true);
		this.context = context;

		resImageLayout = (ResImageLayout) findViewById(R.id.ImageLayout);
		resImageLayout.setOnItemClickListener(new ResItemClickForwarder());
	}

	/**
	 * The old adapter is disposed and detached before the new one is attached, so this view owns
	 * at most one adapter at a time. Passing null only releases the old one and leaves visibility
	 * as it was.
	 */
	@Override
	public void setAdapter(ResImageAdapter adapter) {
		if (this.resAdapter != null) {
			this.resAdapter.dispose();
			this.resAdapter = null;
			resImageLayout.setAdapter(null);
		}
		this.resAdapter = adapter;
		if (this.resAdapter != null) {
			resImageLayout.setAdapter(resAdapter);
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE rather than GONE, so the strip keeps its space in the parent layout.
	 */
	@Override
	public void release() {
		if (resAdapter != null) {
			resAdapter.dispose();
			resAdapter = null;
			resImageLayout.setAdapter(null);
		}
		setVisibility(View.INVISIBLE);
	}

	@Override
	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Passes each tap, with the view, the index and the path, to the listener current at that
	 * moment; taps before a listener is set are dropped.
	 */
	private class ResItemClickForwarder implements ResImageLayout.OnItemClickListener {

		@Override
		public void onItemClick(View view, int index, String path) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(view, index, path);
			}
		}
	}
}
