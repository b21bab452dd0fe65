/*
 * Six-item tab bar for background, common, filter, frame, sticker and label. A click fills the
 * cell with the selected color, swaps its icon to a pressed drawable and reports the matching
 * SquareBottomItem to the registered listener. initViews inflates the layout, loads both colors
 * from resources and wires one click handler per cell. resetItems is the shared undo step: it
 * returns every cell and icon to normal. Each handler calls it only when a listener is set, so
 * without a listener earlier highlights stay on.
 */
package com.miribex.stylesquaremirror.view.square;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.stylesquaremirror.R;

/**
 * Each cell is a View from the inflated layout, paired with an ImageView for its icon. The cell's
 * background color and the icon's drawable together show whether that cell is selected.
 */
public class SquareBottomBar extends LinearLayout {
    private View backgroundItem;
    private View commonItem;
    private View filterItem;
    private View frameItem;
    private View stickerItem;
    private View labelItem;

    private ImageView backgroundIcon;
    private ImageView commonIcon;
    private ImageView frameIcon;
    private ImageView filterIcon;
    private ImageView stickerIcon;
    private ImageView labelIcon;

    /**
     * Fallback values only; initViews replaces both with the bottom_bg_select_color and
     * bottom_bg_color resources before any click can use them.
     */
    int selectedColor = Color.rgb(32, 32, 32);
    int normalColor = Color.rgb(70, 70, 70);

    /**
     * The click handlers in this bar send only Background, Common, Filter, Frame, Sticker and
     * Label; Edit, None and Scale are never sent from here.
     */
    public enum SquareBottomItem {
        Edit,
        Filter,
        Frame,
        None,
        Sticker,
        Label,


        Background,
        Common,
        Scale,
    }


    public SquareBottomBar(Context context) {
        super(context);
        initViews(context);
    }

    public SquareBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * With no listener set, a click still highlights its cell but skips resetItems, so several
     * cells can end up highlighted at once.
     */
    private OnBottomBarItemClickListener itemClickListener;

    /**
     * Puts all six cells back to normalColor and all six icons back to their unpressed drawables.
     * It uses fields assigned in initViews, so it must not run before construction has finished.
     */
    public void resetItems() {
        backgroundItem.setBackgroundColor(normalColor);
        commonItem.setBackgroundColor(normalColor);
        frameItem.setBackgroundColor(normalColor);
        stickerItem.setBackgroundColor(normalColor);
        labelItem.setBackgroundColor(normalColor);


        filterItem.setBackgroundColor(normalColor);

        filterIcon.setImageResource(R.drawable.img_bottom_filter);
        frameIcon.setImageResource(R.drawable.img_bottom_frame);
        stickerIcon.setImageResource(R.drawable.img_bottom_sticker);
        labelIcon.setImageResource(R.drawable.img_bottom_label);

        backgroundIcon.setImageResource(R.drawable.img_bottom_bg);
        commonIcon.setImageResource(R.drawable.img_bottom_common);
    }


    /**
     * The inflated layout is attached to this bar, which is why the findViewById calls below find
     * the cells and icons.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_squarebottom_bar, this, true);

        selectedColor = context.getResources().getColor(R.color.bottom_bg_select_color);
        normalColor = context.getResources().getColor(R.color.bottom_bg_color);

        backgroundItem = findViewById(R.id.bottom_bg);

        // Order matters: reset first so the old selection is cleared, then highlight this cell,
        // then notify. This way the listener sees the bar already in its new state.
        backgroundItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    resetItems();
                }
                v.setBackgroundColor(selectedColor);
                backgroundIcon.setImageResource(R.drawable.img_bottom_bg_press);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(SquareBottomItem.Background);
                }
            }
        });

        commonItem = findViewById(R.id.bottom_common);
        commonItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    resetItems();
                }
                v.setBackgroundColor(selectedColor);
                commonIcon.setImageResource(R.drawable.img_bottom_common_press);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(SquareBottomItem.Common);
                }
            }
        });


        filterItem = findViewById(R.id.bottom_filter);
        filterItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    resetItems();
                }
                v.setBackgroundColor(selectedColor);

                filterIcon.setImageResource(R.drawable.img_bottom_filter_press);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(SquareBottomItem.Filter);
                }
            }
        });

        frameItem = findViewById(R.id.bottom_frame);
        frameItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    resetItems();
                }
                v.setBackgroundColor(selectedColor);

                frameIcon.setImageResource(R.drawable.img_bottom_frame_press);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(SquareBottomItem.Frame);
                }
            }
        });

        stickerItem = findViewById(R.id.bottom_sticker);
        stickerItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    resetItems();
                }
                v.setBackgroundColor(selectedColor);

                stickerIcon.setImageResource(R.drawable.img_bottom_sticker_press);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(SquareBottomItem.Sticker);
                }
            }
        });

        labelItem = findViewById(R.id.bottom_label);
        labelItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    resetItems();
                }
                v.setBackgroundColor(selectedColor);
                labelIcon.setImageResource(R.drawable.img_bottom_label_press);
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(SquareBottomItem.Label);
                }
            }
        });


        // The icons are looked up after the click handlers are wired. The handlers read these
        // fields only when a click arrives, which is after initViews has returned.
        filterIcon = (ImageView) findViewById(R.id.im_filter);
        frameIcon = (ImageView) findViewById(R.id.im_frame);

        stickerIcon = (ImageView) findViewById(R.id.im_sticker);
        labelIcon = (ImageView) findViewById(R.id.im_label);
        backgroundIcon = (ImageView) findViewById(R.id.im_bg);
        commonIcon = (ImageView) findViewById(R.id.im_common);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications and also stops clicks from
     * clearing the previous highlight.
     */
    public void setBottomBarItemClickListener(OnBottomBarItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Called once per click, with the item that was just highlighted.
     */
    public interface OnBottomBarItemClickListener {
        void onItemSelected(
                SquareBottomItem item
        );
    }
}
