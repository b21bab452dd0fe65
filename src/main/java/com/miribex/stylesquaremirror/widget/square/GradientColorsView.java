/*
 * Shows up to three color buttons for a gradient and recolors them through an embedded
 * ColorOptionPanelView. Tapping a button makes its slot the current ColorsMode and opens or closes
 * the panel. When a color is chosen, the panel calls onColorSelected, which stores the color on
 * that ColorsMode constant, repaints the button's rounded drawable and notifies the listener.
 * setColors decides which buttons appear and records in selectedIndex the slot number that the
 * panel's markers use. The colors live on enum constants, so every instance shares them.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.screen.ScreenInfoUtil;

public class GradientColorsView extends FrameLayout implements ColorOptionPanelView.OnColorSelectedListener {

    public interface ColorsModeListener {
        public void onColorsModeChanged(ColorsMode colorsMode);
    }

    public enum ColorsMode{
        /**
         * Each slot starts white and keeps the last color picked for it.
         */
        Color1(Color.WHITE), Color2(Color.WHITE), Color3(Color.WHITE);
        private int color;
        private ColorsMode(int color){
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * This is the slot that the next panel selection recolors.
     */
    private ColorsMode colorsMode = ColorsMode.Color1;

    private ColorsModeListener colorChangeListener;

    private ColorOptionPanelView colorPanel;

    private View color1Layout;

    private ImageView color1Image;

    private GradientDrawable drawable1;

    private View color2Layout;

    private ImageView color2Image;

    private GradientDrawable drawable2;

    private View color3Layout;

    private ImageView color3Image;

    private GradientDrawable drawable3;

    /**
     * Holds the number of the last non-empty slot passed to setColors, or 0 before any call.
     * Colors (red, 0, blue) give 3 even though only two buttons show.
     */
    private int selectedIndex;

    public GradientColorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_gradient_colors, this, true);

        colorPanel = (ColorOptionPanelView) findViewById(R.id.color_panel_view);
        // This view becomes the panel's listener, so a chosen swatch arrives in onColorSelected.
        colorPanel.setOnSelectorColor(this);

        color1Layout = findViewById(R.id.btn_color1_fl);
        color2Layout = findViewById(R.id.btn_color2_fl);
        color3Layout = findViewById(R.id.btn_color3_fl);

        color1Image = (ImageView) findViewById(R.id.btn_color1_img);
        color2Image = (ImageView) findViewById(R.id.btn_color2_img);
        color3Image = (ImageView) findViewById(R.id.btn_color3_img);

        color1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the active slot's button while the panel is open closes it. Otherwise
                // the slot becomes active and the panel opens with that slot's markers.
                if (ColorsMode.Color1 == colorsMode){
                    if (colorPanel.getVisibility() == VISIBLE){
                        colorPanel.setVisibility(INVISIBLE);
                        return;
                    }
                }
                else{
                    colorsMode = ColorsMode.Color1;
                }
                colorPanel.setVisibility(VISIBLE);
                // Mode 0 highlights the first marker. selectedIndex decides how many marker
                // positions keep their space.
                colorPanel.setMarkerVisibility(0, selectedIndex);
            }
        });
        color2Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ColorsMode.Color2 == colorsMode){
                    if (colorPanel.getVisibility() == VISIBLE){
                        colorPanel.setVisibility(INVISIBLE);
                        return;
                    }
                }
                else{
                    colorsMode = ColorsMode.Color2;
                }
                colorPanel.setVisibility(VISIBLE);
                colorPanel.setMarkerVisibility(1, selectedIndex);
            }
        });
        color3Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ColorsMode.Color3 == colorsMode){
                    if (colorPanel.getVisibility() == VISIBLE){
                        colorPanel.setVisibility(INVISIBLE);
                        return;
                    }
                }
                else{
                    colorsMode = ColorsMode.Color3;
                }
                colorPanel.setVisibility(VISIBLE);
                colorPanel.setMarkerVisibility(2, selectedIndex);
            }
        });

        drawable1 = new GradientDrawable();
        drawable2 = new GradientDrawable();
        drawable3 = new GradientDrawable();

        // Each button gets its own drawable with a 28 dp corner radius converted to pixels, so
        // recoloring one button leaves the others unchanged.
        drawable1.setCornerRadius(ScreenInfoUtil.dip2px(getContext(), 28));
        drawable2.setCornerRadius(ScreenInfoUtil.dip2px(getContext(), 28));
        drawable3.setCornerRadius(ScreenInfoUtil.dip2px(getContext(), 28));
    }

    @Override
    public void onColorSelected(int selectedColor) {
        // The panel closes as soon as a color is picked.
        colorPanel.setVisibility(INVISIBLE);

        // The color is stored on the enum constant so the listener can read it through getColor.
        colorsMode.setColor(selectedColor);

        switch (colorsMode){
            case Color1:
                drawable1.setColor(selectedColor);
                color1Image.setImageDrawable(drawable1);
                break;
            case Color2:
                drawable2.setColor(selectedColor);
                color2Image.setImageDrawable(drawable2);
                break;
            case Color3:
                drawable3.setColor(selectedColor);
                color3Image.setImageDrawable(drawable3);
                break;
            default:
                break;
        }

        if (colorChangeListener != null) {
            colorChangeListener.onColorsModeChanged(colorsMode);
        }
    }

    public void setColors(int color1, int color2, int color3){
        // A value of 0 or -1 means the slot is empty, and its button is removed. Color.WHITE
        // equals -1, so opaque white also counts as empty.
        if (color1 == -1 || color1 == 0){
            color1Layout.setVisibility(GONE);
        }
        else{
            // Only the button drawables are updated here. The colors stored on ColorsMode are not.
            drawable1.setColor(color1);
            color1Layout.setVisibility(VISIBLE);
            color1Image.setImageDrawable(drawable1);
            selectedIndex = 1;
        }

        if (color2 == -1 || color2 == 0){
            color2Layout.setVisibility(GONE);
        }
        else{
            drawable2.setColor(color2);
            color2Layout.setVisibility(VISIBLE);
            color2Image.setImageDrawable(drawable2);
            selectedIndex = 2;
        }

        if (color3 == -1 || color3 == 0){
            color3Layout.setVisibility(GONE);
        }
        else{
            drawable3.setColor(color3);
            color3Layout.setVisibility(VISIBLE);
            color3Image.setImageDrawable(drawable3);
            selectedIndex = 3;
        }
        // Lays out the panel's markers for the first slot, using the final selectedIndex.
        colorPanel.setMarkerVisibility(0, selectedIndex);
    }

    public ColorsModeListener getOnColorChangeListener() {
        return colorChangeListener;
    }

    public void setOnColorChangeListener(ColorsModeListener listener) {
        this.colorChangeListener = listener;
    }
}
