/*
 * Builds an overlay that loads an interstitial through the given manager 1.5 seconds after show(),
 * and displays it only if the overlay is still visible. The constructor inflates the layout,
 * starts the gift animation and attaches the hidden view to the hosting Activity's decor view.
 * bindTrigger makes a button visible and wires it to show(). The back key hides the overlay, which
 * also stops a later ready ad from being shown, since both callbacks check visibility first.
 */
package com.melralin.libcmadvertisement.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melralin.libcmadvertisement.R;
import com.melralin.libcmadvertisement.ad.InterstitialAdManager;

public class TriggerDialogView extends FrameLayout {

    private String placement;
    private InterstitialAdManager adController;

    private Context context;

    private Integer pendingId = null;

    public TriggerDialogView(Context context, String placement, InterstitialAdManager adController) {
        super(context);
        this.context = context;
        this.placement = placement;

        initView();

        this.adController = adController;
    }

    private void initView() {
        LayoutInflater  inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Passing true as the last argument adds the inflated children directly into this
        // FrameLayout.
        inflater.inflate(R.layout.view_businessinterstital_trigger_dialog, this, true);

        setVisibility(GONE);
        ImageView animImage = (ImageView) findViewById(R.id.image_gift_anim);
        animImage.setBackgroundResource(R.drawable.ani_trigger_giftad_btn);
        AnimationDrawable drawable = (AnimationDrawable) animImage.getBackground();
        drawable.start();

        // The view is attached only when the context is an Activity whose decor view is a
        // ViewGroup. Otherwise it is never added to a window here.
        if (context instanceof Activity){
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor instanceof ViewGroup){
                ((ViewGroup) decor).addView(this);
            }
        }
    }

    /**
     * Keeps the overlay visible for 500 ms more while the interstitial opens or after a failure,
     * then hides it.
     */
    private void hideDelayed(){
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 500);
    }

    public TriggerDialogView bindTrigger(View trigger){
        if (null != trigger){
            trigger.setVisibility(View.VISIBLE);
            trigger.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show();
                }
            });
        }

        return this;
    }

    public void show(){
        setVisibility(VISIBLE);

        // Taking focus lets this view receive the back key in onKeyDown.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();
        //show dialog first
        postDelayed(new Runnable() {
            @Override
            public void run() {
                adController.setCallback(new InterstitialAdManager.InterstitialAdCallback() {
                    @Override
                    public void onAdReady() {
                        // If back was pressed during the wait, the view is GONE and the ready ad
                        // is not shown.
                        if (getVisibility() == View.VISIBLE) {
                            adController.show(context);
                            hideDelayed();
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        if (getVisibility() == View.VISIBLE) {
                            hideDelayed();
                        }
                    }
                });
                adController.load();
            }
        }, 1500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes back, so it closes only this overlay and not the Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setVisibility(GONE);
            return true;
        }

        // Only back is consumed; other keys pass on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
