/*
 * Filter picker with three thumbnail items inflated from view_filter_bar. Each item found in the
 * layout gets a click listener carrying a 1-based index, and that index goes to the
 * FilterModeListener on click. The three thumbnails are decoded from assets in init and kept in
 * fields so recycleBitmaps can free them. Because the image views still reference those bitmaps
 * afterwards, recycleBitmaps belongs at teardown, once the bar is no longer drawn.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;

public class FilterModeBar extends FrameLayout {
    private View firstView;
    private View secondView;
    private View thirdView;
    private View fourthView;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;

    public FilterModeBar(Context context) {
        super(context);
        init(context);
    }

    public FilterModeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar, this, true);

        firstView = findViewById(R.id.fr_1);
        secondView = findViewById(R.id.fr_2);
        thirdView = findViewById(R.id.fr_3);
        // A layout missing one of these ids leaves that item without a listener instead of
        // failing.
        if (firstView != null) {
            firstView.setOnClickListener(new FilterClickListener(1));
        }
        if (secondView != null) {
            secondView.setOnClickListener(new FilterClickListener(2));
        }

        if (thirdView != null) {
            thirdView.setOnClickListener(new FilterClickListener(3));
        }

        if (fourthView != null) {
            fourthView.setOnClickListener(new FilterClickListener(4));
        }
        image1 = (ImageView) findViewById(R.id.img_1);
        image2 = (ImageView) findViewById(R.id.img_2);
        image3 = (ImageView) findViewById(R.id.img_3);

        // Each instance decodes its own copies, so every FilterModeBar needs its own
        // recycleBitmaps call to free them.
        bitmap1 = BitmapUtil.getImageFromAssets(getResources(), "filter/filter1.png");
        bitmap2 = BitmapUtil.getImageFromAssets(getResources(), "filter/filter2.png");
        bitmap3 = BitmapUtil.getImageFromAssets(getResources(), "filter/filter3.png");
        image1.setImageBitmap(bitmap1);
        image2.setImageBitmap(bitmap2);
        image3.setImageBitmap(bitmap3);
    }


    public void recycleBitmaps() {
        // The isRecycled check and the nulling make repeated calls harmless; a second call finds
        // null and skips.
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
            bitmap1 = null;
        }

        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }

        if (bitmap3 != null && !bitmap3.isRecycled()) {
            bitmap3.recycle();
            bitmap3 = null;
        }
    }

    public interface FilterModeListener {
        void onFilterSelected(int FilterItem);
    }

    private FilterModeListener listener;

    public void setOnFilterModeSelectedListener(FilterModeListener listener) {
        this.listener = listener;
    }

    class FilterClickListener implements OnClickListener {

        /**
         * 1-based: the first item sends 1 and the third sends 3.
         */
        int index;

        public FilterClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // A click before setOnFilterModeSelectedListener has been called is ignored.
            if (listener != null) {
                listener.onFilterSelected(index);
            }
        }

    }
}
