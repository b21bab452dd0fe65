/*
 * Bottom toolbar for the mirror screen with eight tabs, each a container view paired with an icon.
 * A click resets every tab to the normal background and plain icon. It then paints the clicked
 * container with the selected colour, swaps in that tab's pressed icon and reports the matching
 * MirrorBottomItem. Each handler calls the listener, so it must be set through
 * setBottomBarItemClickListener before the first tap. The inner layout gets a minimum width chosen
 * from the screen width.
 */
package com.miribex.stylesquaremirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.screen.ScreenInfoUtil;

public class BottomBar extends LinearLayout {
    private View style2dView;
    private View style3dView;
    private View scaleView;
    private View editView;
    private View frameView;
    private View stickerView;
    private View labelView;
    private View filterView;
    private ImageView style2dIcon;
    private ImageView style3dIcon;
    private ImageView scaleIcon;
    private ImageView editIcon;
    private ImageView filterIcon;
    private ImageView frameIcon;
    private ImageView stickerIcon;
    private ImageView labelIcon;
    private BottomBarItemListener listener;
    /**
     * Fallback colours only; init replaces both with the bottom_bg_select_color and
     * bottom_bg_color resources.
     */
    int selectedColor = Color.rgb(32, 32, 32);
    int normalColor = Color.rgb(70, 70, 70);

    /**
     * The click handlers send TwoD, ThreeD, Scale, Edit, Filter, Frame, Sticker and Label;
     * Template and None are never sent by this bar.
     */
    public enum MirrorBottomItem {
        Template, Edit, Filter, Frame, None, Sticker, Label, TwoD, ThreeD, Scale
    }

    /**
     * Called once per tab click, after the highlight has already moved to that tab.
     */
    public interface BottomBarItemListener {
        public void onItemSelected(MirrorBottomItem item);
    }

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bottom_bar, this, true);
        selectedColor = context.getResources().getColor(R.color.bottom_bg_select_color);
        normalColor = context.getResources().getColor(R.color.bottom_bg_color);
        style2dView = findViewById(R.id.bottom_style2d);
        // Every handler keeps the same order: reset all tabs, highlight this container, swap this
        // icon, then notify. Highlighting before the reset would let resetButtons wipe the new
        // selection.
        style2dView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                // v is the clicked container itself, so after the reset it is the only tab with
                // the selected background.
                v.setBackgroundColor(selectedColor);
                style2dIcon.setImageResource(R.drawable.style_2d_press);
                listener.onItemSelected(MirrorBottomItem.TwoD);

            }
        });

        style3dView = findViewById(R.id.bottom_style3d);
        style3dView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                style3dIcon.setImageResource(R.drawable.style_3d_press);
                listener.onItemSelected(MirrorBottomItem.ThreeD);

            }
        });

        scaleView = findViewById(R.id.bottom_scale);
        scaleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                scaleIcon.setImageResource(R.drawable.img_bottom_scale_press);
                listener.onItemSelected(MirrorBottomItem.Scale);

            }
        });


        editView = findViewById(R.id.bottom_edit);
        editView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                editIcon.setImageResource(R.drawable.img_bottom_edit_press);
                listener.onItemSelected(MirrorBottomItem.Edit);

            }
        });

        filterView = findViewById(R.id.bottom_filter);
        filterView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                filterIcon.setImageResource(R.drawable.img_bottom_filter_press);
                listener.onItemSelected(MirrorBottomItem.Filter);
            }
        });

        frameView = findViewById(R.id.bottom_frame);
        frameView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                frameIcon.setImageResource(R.drawable.img_bottom_frame_press);
                listener.onItemSelected(MirrorBottomItem.Frame);


            }
        });

        stickerView = findViewById(R.id.bottom_sticker);
        stickerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                stickerIcon.setImageResource(R.drawable.img_bottom_sticker_press);
                listener.onItemSelected(MirrorBottomItem.Sticker);


            }
        });

        labelView = findViewById(R.id.bottom_label);
        labelView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                labelIcon.setImageResource(R.drawable.img_bottom_label_press);
                listener.onItemSelected(MirrorBottomItem.Label);


            }
        });

        // The icons are looked up after the listeners are bound; this works because the handlers
        // read these fields only at click time, after init has finished.
        editIcon = (ImageView) findViewById(R.id.im_edit);
        filterIcon = (ImageView) findViewById(R.id.im_filter);
        frameIcon = (ImageView) findViewById(R.id.im_frame);
        stickerIcon = (ImageView) findViewById(R.id.im_sticker);
        labelIcon = (ImageView) findViewById(R.id.im_label);
        style2dIcon = (ImageView) findViewById(R.id.im_style2d);
        style3dIcon = (ImageView) findViewById(R.id.im_style3d);
        scaleIcon = (ImageView) findViewById(R.id.im_scale);


        LinearLayout bottombarLayout = (LinearLayout) this.findViewById(R.id.bottom_layout_view);
        // A screen 480dp wide gets its full pixel width as the minimum. A 360dp screen gets 450dp
        // converted to pixels, wider than the screen itself.
        if (ScreenInfoUtil.screenWidthDp(getContext()) > 450) {
            bottombarLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
        } else {
            bottombarLayout.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), 450));
        }
    }

    /**
     * Public so callers can clear the highlight without a click. It restores all eight containers
     * to normalColor and all eight icons to their plain drawables. A new tab must also be added
     * here, or its pressed state will survive other clicks.
     */
    public void resetButtons() {
        style2dView.setBackgroundColor(normalColor);
        style3dView.setBackgroundColor(normalColor);
        scaleView.setBackgroundColor(normalColor);
        editView.setBackgroundColor(normalColor);
        frameView.setBackgroundColor(normalColor);
        stickerView.setBackgroundColor(normalColor);
        labelView.setBackgroundColor(normalColor);
        filterView.setBackgroundColor(normalColor);
        filterIcon.setImageResource(R.drawable.img_bottom_filter);
        frameIcon.setImageResource(R.drawable.img_bottom_frame);
        stickerIcon.setImageResource(R.drawable.img_bottom_sticker);
        labelIcon.setImageResource(R.drawable.img_bottom_label);

        style2dIcon.setImageResource(R.drawable.style_2d);
        style3dIcon.setImageResource(R.drawable.style_3d);
        editIcon.setImageResource(R.drawable.img_bottom_edit);
        scaleIcon.setImageResource(R.drawable.img_bottom_scale);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setBottomBarItemClickListener(BottomBarItemListener listener) {
        this.listener = listener;
    }

}
