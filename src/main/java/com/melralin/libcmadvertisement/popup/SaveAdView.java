package com.melralin.libcmadvertisement.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown once an edited picture is saved: an overlay on the screen's root with a progress bar that
 * runs from 0 to 100 in 10 steps of 40 ms, then closes and calls SaveProgressListener.onFinish,
 * where the editor goes on to the share screen. This build serves no ads, so it holds none.
 */
public class SaveAdView extends FrameLayout {

    private static final int STEP = 10;
    private static final int STEP_DELAY_MS = 40;

    private final FrameLayout root;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SaveAdView(Context context, FrameLayout root) {
        super(context);
        this.root = root;
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        setBackgroundColor(0x99000000);
        // The editor below takes no touches while this is shown.
        setClickable(true);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText("Saving…");
        message.setTextColor(Color.DKGRAY);
        message.setTextSize(16);
        panel.addView(message);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        panel.addView(progressBar);

        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        panelParams.leftMargin = panelParams.rightMargin = (int) (32 * density);
        addView(panel, panelParams);
    }

    /**
     * The exit dialog's native ad would be shown here too; this build serves none, so there is
     * nothing to take from it.
     */
    public void setViewBackAd(BackAdView backAdView) {
    }

    public void show(SaveProgressListener listener) {
        if (root != null && getParent() == null) {
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        step(listener, 0);
    }

    private void step(final SaveProgressListener listener, final int progress) {
        progressBar.setProgress(progress);
        listener.onProgress(progress);
        if (progress < 100) {
            handler.postDelayed(() -> step(listener, progress + STEP), STEP_DELAY_MS);
            return;
        }
        if (root != null) {
            root.removeView(this);
        }
        listener.onFinish();
    }

    public interface SaveProgressListener {
        void onProgress(int progress);

        /** Progress has reached 100 and the overlay is gone. */
        void onFinish();
    }
}
