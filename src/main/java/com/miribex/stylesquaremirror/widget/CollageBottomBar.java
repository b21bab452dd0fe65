/*
 * Bottom toolbar for the collage screen with eight tabs, each a container view paired with an
 * icon. A click first returns every tab to the normal background and plain icon. It then marks the
 * clicked tab with the selected colour and its pressed icon, and passes the matching
 * CollageBottomItem to the listener. Every handler calls the listener, so it has to be set through
 * setBottomBarItemClickListener before the first tap. The inner layout's minimum width depends on
 * the screen width.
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

public class CollageBottomBar extends LinearLayout {
    private View backgroundView;
    private View commonView;
    private View scaleView;
    private View editView;
    private View templateView;
    private View frameView;
    private View stickerView;
    private View labelView;
    private ImageView backgroundIcon;
    private ImageView commonIcon;
    private ImageView scaleIcon;
    private ImageView editIcon;
    private ImageView templateIcon;
    private ImageView frameIcon;
    private ImageView stickerIcon;
    private ImageView labelIcon;
    private CollageBottomBarItemListener listener;
    /**
     * Fallback colours only; init overwrites both from the bottom_bg_select_color and
     * bottom_bg_color resources.
     */
    int selectedColor = Color.rgb(32, 32, 32);
    int normalColor = Color.rgb(70, 70, 70);

    /**
     * The handlers send Background, Common, Scale, Edit, Template, Frame, Sticker and Label; None
     * is never sent by this bar.
     */
    public enum CollageBottomItem {
        Edit, Template, Frame, None, Sticker, Label, Background, Common, Scale
    }

    /**
     * Receives the chosen tab after its highlight and pressed icon are already in place.
     */
    public interface CollageBottomBarItemListener {
        public void onItemSelected(CollageBottomItem item);
    }

    public CollageBottomBar(Context context) {
        super(context);
        init(context);
    }

    public CollageBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_collagebottom_bar, this, true);
        selectedColor = context.getResources().getColor(R.color.bottom_bg_select_color);
        normalColor = context.getResources().getColor(R.color.bottom_bg_color);

        backgroundView = findViewById(R.id.bottom_bg);
        // The order in each handler matters: resetButtons runs before the new highlight, otherwise
        // it would clear the tab just chosen.
        backgroundView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                backgroundIcon.setImageResource(R.drawable.img_bottom_bg_press);
                listener.onItemSelected(CollageBottomItem.Background);

            }
        });

        commonView = findViewById(R.id.bottom_common);
        commonView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                commonIcon.setImageResource(R.drawable.img_bottom_common_press);
                listener.onItemSelected(CollageBottomItem.Common);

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
                listener.onItemSelected(CollageBottomItem.Scale);

            }
        });


        editView = findViewById(R.id.bottom_edit);
        editView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                // The Edit tab uses the adjust icon pair here, and resetButtons restores
                // img_bottom_adjust to match.
                editIcon.setImageResource(R.drawable.img_bottom_adjust_press);
                listener.onItemSelected(CollageBottomItem.Edit);

            }
        });

        templateView = findViewById(R.id.bottom_template);
        templateView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    resetButtons();
                v.setBackgroundColor(selectedColor);
                // The Template tab uses the collage icon pair; resetButtons puts back
                // img_bottom_collage.
                templateIcon.setImageResource(R.drawable.img_bottom_collage_press);
                listener.onItemSelected(CollageBottomItem.Template);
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
                listener.onItemSelected(CollageBottomItem.Frame);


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
                listener.onItemSelected(CollageBottomItem.Sticker);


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
                listener.onItemSelected(CollageBottomItem.Label);


            }
        });

        // Looked up after the listeners are attached, which works because the handlers read these
        // fields only when a click arrives, after init completes.
        editIcon = (ImageView) findViewById(R.id.im_edit);
        templateIcon = (ImageView) findViewById(R.id.im_template);
        frameIcon = (ImageView) findViewById(R.id.im_frame);
        stickerIcon = (ImageView) findViewById(R.id.im_sticker);
        labelIcon = (ImageView) findViewById(R.id.im_label);
        backgroundIcon = (ImageView) findViewById(R.id.im_bg);
        commonIcon = (ImageView) findViewById(R.id.im_common);
        scaleIcon = (ImageView) findViewById(R.id.im_scale);


        LinearLayout bottombarLayout = (LinearLayout) this.findViewById(R.id.bottom_layout_view);
        // Screens wider than 450dp use their own pixel width as the minimum; narrower ones get
        // 450dp in pixels, so a 360dp screen gets a bar wider than itself.
        if (ScreenInfoUtil.screenWidthDp(getContext()) > 450) {
            bottombarLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
        } else {
            bottombarLayout.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), 450));
        }
    }

    /**
     * Public so the highlight can be cleared without a click. It returns all eight containers to
     * normalColor and all eight icons to their plain drawables. A tab added to the layout needs a
     * matching line here, or its pressed look will remain.
     */
    public void resetButtons() {
        backgroundView.setBackgroundColor(normalColor);
        commonView.setBackgroundColor(normalColor);
        scaleView.setBackgroundColor(normalColor);
        editView.setBackgroundColor(normalColor);
        frameView.setBackgroundColor(normalColor);
        stickerView.setBackgroundColor(normalColor);
        labelView.setBackgroundColor(normalColor);
        templateView.setBackgroundColor(normalColor);
        frameIcon.setImageResource(R.drawable.img_bottom_frame);
        stickerIcon.setImageResource(R.drawable.img_bottom_sticker);
        labelIcon.setImageResource(R.drawable.img_bottom_label);

        backgroundIcon.setImageResource(R.drawable.img_bottom_bg);
        commonIcon.setImageResource(R.drawable.img_bottom_common);
        templateIcon.setImageResource(R.drawable.img_bottom_collage);
        scaleIcon.setImageResource(R.drawable.img_bottom_scale);
        editIcon.setImageResource(R.drawable.img_bottom_adjust);
    }

    /**
     * One listener per bar; calling again replaces the previous one.
     */
    public void setBottomBarItemClickListener(CollageBottomBarItemListener listener) {
        this.listener = listener;
    }

}
