package com.melralin.libcmadvertisement.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melralin.libcmadvertisement.ad.InterstitialAdManager;
import com.melralin.libcmadvertisement.loader.NativeAdLoader;

/**
 * The editors' exit dialog: an overlay on the screen's root that asks whether to leave. "Exit"
 * calls BackAdListener.onExit (the editor finishes); "Cancel", or back pressed again, closes it and
 * calls onCancel. It has a slot for a native ad, which stays empty: this build serves no ads.
 */
public class BackAdView extends PopupOverlayView {

    private BackAdListener listener;

    public BackAdView(Context context, FrameLayout root) {
        super(context, root, "Leave without saving? Your edits will be lost.", 10);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> cancel());
        buttons.addView(cancel);
        Button exit = new Button(context);
        exit.setText("Exit");
        exit.setOnClickListener(v -> exit());
        buttons.addView(exit);
        panel.addView(buttons);
    }

    public void setOnBackAdNativeItemListener(BackAdListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the native ad's view between the message and the buttons and asks for an ad; none is
     * served, so the view stays hidden. The interstitial has no place in this dialog.
     */
    public void bind(InterstitialAdManager interstitialAd, NativeAdLoader nativeAd) {
        if (nativeAd != null) {
            panel.addView(nativeAd.getListener(), 1);
            nativeAd.load();
        }
    }

    /**
     * Opens the dialog, or closes it as a cancel when it is already open. Without a root to show
     * it in, the editor is let go at once.
     */
    public void onBackPressed() {
        if (getParent() != null) {
            cancel();
        } else if (root == null) {
            exit();
        } else {
            open();
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    private void exit() {
        close();
        if (listener != null) {
            listener.onExit();
        }
    }

    private void cancel() {
        close();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface BackAdListener {
        /** The user stays in the editor. */
        void onCancel();

        /** The dialog has opened. */
        void onShow();

        /** The user confirmed leaving the editor. */
        void onExit();
    }
}
