package com.miribex.libsquare.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.libsquare.R;

/** A row of picture moves: zoom in, zoom out, turn right, turn left, mirror, flip, reset. */
public class SizeEditBarView extends LinearLayout {

    public interface OnSizeEditBarViewListener {
        /**
         * action: 1 zoom in, 2 zoom out, 3 turn right, 4 turn left, 5 mirror left-right, 6 flip
         * upside down, 7 reset.
         */
        void onEditAction(int action);
    }

    private OnSizeEditBarViewListener listener;

    public SizeEditBarView(Context context) {
        super(context);
        String[] labels = getResources().getStringArray(R.array.libsquare_size_edit_actions);
        for (int i = 0; i < labels.length; i++) {
            final int action = i + 1;
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditAction(action);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setOnSizeEditBarViewListener(OnSizeEditBarViewListener listener) {
        this.listener = listener;
    }
}
