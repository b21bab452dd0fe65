/*
 * A FrameLayout, built from XML through its two constructors, that inflates the view_swipe_tips
 * layout. It starts a looping finger animation as soon as it is built and forwards touches on the
 * background image to an optional listener. The touch handler reads the listener field each time
 * it fires, so a listener set after construction still gets later taps.
 */
package com.miribex.stylesquaremirror.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.screen.ScreenInfoUtil;

public class SwipeTipsView extends FrameLayout {

    private Context context;
    /**
     * Null until a listener is set; touches are ignored while it is null.
     */
    private OnSwipeTipsViewItemClickListener itemClickListener;

    public SwipeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwipeTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view makes its children direct descendants, which
        // is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.view_swipe_tips, this, true);
        this.context = context;
        findViewById(R.id.img_main_bg).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN triggers the callback, so a tap calls it once and not again on
                // MOVE or UP.
                if (itemClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemClickListener.onItemClick();
                }
                // Returning false leaves the event unconsumed. The listener runs once per tap, on
                // its DOWN event (the only one sure to arrive, since nothing here consumes it).
                return false;
            }
        });

        ImageView img_finger = (ImageView) findViewById(R.id.img_finger);

        AnimationSet animationSet = new AnimationSet(true);

        // finger slides up and to the left, repeating forever
        TranslateAnimation transinateAnimation = new TranslateAnimation(0, -ScreenInfoUtil.dip2px(context, 120f),
                0, -ScreenInfoUtil.dip2px(context, 80f));

        transinateAnimation.setDuration(1500);
        transinateAnimation.setInterpolator(new DecelerateInterpolator());
        // Each pass lasts 1500 ms and slows as it ends. RESTART snaps the finger back to the
        // origin for the next pass, and the start offset delays the motion by 500 ms.
        transinateAnimation.setRepeatCount(-1);
        transinateAnimation.setRepeatMode(TranslateAnimation.RESTART);
        transinateAnimation.setFillAfter(true);

        transinateAnimation.setStartOffset(500);
        img_finger.startAnimation(transinateAnimation);

    }

    /**
     * Replaces any earlier listener, and passing null stops the callbacks.
     */
    public void setOnSwipeTipsViewItemClickListener(OnSwipeTipsViewItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface OnSwipeTipsViewItemClickListener{
        void onItemClick();
    }
}
