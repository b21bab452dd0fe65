package com.melralin.libcmadvertisement.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shown once an edited picture is saved: an overlay on the screen's root with a progress bar that
 * runs from 0 to 100 in 10 steps of 40 ms, then closes and calls SaveProgressListener.onFinish,
 * where the editor goes on to the share screen. This build serves no ads, so it holds none.
 */
public class SaveAdView extends PopupOverlayView {

    private static final int STEP = 10;
    private static final int STEP_DELAY_MS = 40;

    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SaveAdView(Context context, FrameLayout root) {
        super(context, root, "Saving…", 20);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        panel.addView(progressBar);
    }

    /**
     * The exit dialog's native ad would be shown here too; this build serves none, so there is
     * nothing to take from it.
     */
    public void setViewBackAd(BackAdView backAdView) {
    }

    public void show(SaveProgressListener listener) {
        if (root != null && getParent() == null) {
            open();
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
        close();
        listener.onFinish();
    }

    public interface SaveProgressListener {
        void onProgress(int progress);

        /** Progress has reached 100 and the overlay is gone. */
        void onFinish();
    }
}
