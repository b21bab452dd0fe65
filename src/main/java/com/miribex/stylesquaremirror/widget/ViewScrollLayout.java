/*
 * Wraps an ImageLayout list of images and passes each tapped image's view and path, through
 * ImageLayoutItemForwarder, to a ScrollLayoutListener. The two constructors inflate different
 * layouts: view_template_frame when built from XML and view_collage_scrolllayout when built in
 * code. Each of those layouts needs an ImageLayout with the id ImageLayout. The view holds at most
 * one ImageListAdapter and releases the old one whenever it is replaced or cleared.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.view.custome.ImageLayout;
import com.miribex.stylesquaremirror.view.custome.ImageListAdapter;

public class ViewScrollLayout extends FrameLayout {

    /**
     * Package-private and read by the forwarder at tap time, so replacing it takes effect on the
     * next tap.
     */
    ScrollLayoutListener scrollLayoutListener;

    private ImageLayout imageLayout;

    private ImageListAdapter adapter;

    public interface ScrollLayoutListener {
        public void onScrollItemClick(View view, String imagePath);
    }

    /**
     * Set directly on the ImageLayout's itemClickListener field by both constructors. It forwards
     * only while scrollLayoutListener is non-null.
     */
    public class ImageLayoutItemForwarder implements ImageLayout.OnImageItemClickListener {

        @Override
        public void onImageItemClick(View view, String imagePath) {
            if (scrollLayoutListener != null) {
                scrollLayoutListener.onScrollItemClick(view, imagePath);
            }
        }

    }

    public ViewScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_template_frame, this, true);

        imageLayout = (ImageLayout) (findViewById(R.id.ImageLayout));
        imageLayout.itemClickListener = new ImageLayoutItemForwarder();
    }

    public ViewScrollLayout(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_collage_scrolllayout, this, true);

        imageLayout = (ImageLayout) (findViewById(R.id.ImageLayout));
        imageLayout.itemClickListener = new ImageLayoutItemForwarder();
    }

    /**
     * Releases the adapter and drops this view's reference to it; imageLayout is not touched here.
     */
    public void clearAdapter() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    /**
     * The previous adapter is released first. Passing null leaves no adapter held and returns
     * before imageLayout is changed.
     */
    public void setAdapter(ImageListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }

        if (adapter == null) {
            return;
        }

        this.adapter = adapter;

        imageLayout.setAdapter(adapter);
    }

    public void setOnScrollLayoutListener(ScrollLayoutListener listener) {
        this.scrollLayoutListener = listener;
    }

}
