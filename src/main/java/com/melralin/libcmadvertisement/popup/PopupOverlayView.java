package com.melralin.libcmadvertisement.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The look the popups share: a dimmed overlay for the screen's root with a white panel in its
 * middle that starts with a message. Subclasses add their own views to the panel.
 */
abstract class PopupOverlayView extends FrameLayout {

    protected final FrameLayout root;
    protected final LinearLayout panel;

    /**
     * @param bottomPaddingDp the panel's padding below its last view; its other sides get 20dp
     */
    PopupOverlayView(Context context, FrameLayout root, String message, int bottomPaddingDp) {
        super(context);
        this.root = root;
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        setBackgroundColor(0x99000000);
        // Touches outside the panel must not reach the editor below.
        setClickable(true);

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, (int) (bottomPaddingDp * density));

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(16);
        panel.addView(messageView);

        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        panelParams.leftMargin = panelParams.rightMargin = (int) (32 * density);
        addView(panel, panelParams);
    }

    /** Lays the overlay over the whole root. */
    protected void open() {
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void close() {
        if (root != null) {
            root.removeView(this);
        }
    }
}
