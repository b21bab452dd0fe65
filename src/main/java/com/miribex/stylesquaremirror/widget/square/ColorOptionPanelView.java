/*
 * Shows a grid of color swatches, reports the color of a tapped swatch to one listener, and sets
 * three marker views from a mode and an index. Both constructors call initViews, which inflates
 * the layout and wires up the grid adapter and click handling. The color for a tapped position is
 * read from FilterResourceList.values, so grid positions must match that array. setVisibility is
 * overridden so that every show or hide also plays a fade animation.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.FilterResourceList;

public class ColorOptionPanelView extends FrameLayout implements AdapterView.OnItemClickListener {

    private ColorOptionAdapter colorAdapter;
    private GridView colorGrid;

    private View marker1Layout;

    private View marker2Layout;

    private View marker3Layout;

    public ColorOptionPanelView(Context context) {
        super(context);
        initViews();
    }

    public ColorOptionPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this frame, so the findViewById calls
        // below can find them.
        inflater.inflate(R.layout.view_color_qption_panel, this, true);

        colorAdapter = new ColorOptionAdapter(getContext());
        colorGrid = (GridView) findViewById(R.id.color_option_grid);
        colorGrid.setOnItemClickListener(this);
        colorGrid.setAdapter(colorAdapter);

        marker1Layout = findViewById(R.id.marker1_fl);
        marker2Layout = findViewById(R.id.marker2_fl);
        marker3Layout = findViewById(R.id.marker3_fl);
    }

    /**
     * The mode picks which marker is VISIBLE. The index decides whether the other markers keep
     * their space (INVISIBLE) or collapse (GONE). For example, mode 0 with index 2 shows marker1,
     * keeps marker2's space and removes marker3. Combinations with no branch below leave all three
     * markers unchanged, such as mode 0 with index 5 or mode 1 with index 1.
     */
    public void setMarkerVisibility(int mode, int index){
        switch (mode){
            // Markers numbered up to index keep their space and the ones after it are GONE.
            case 0:
                if (index == 1){
                    marker1Layout.setVisibility(View.VISIBLE);
                    marker2Layout.setVisibility(View.GONE);
                    marker3Layout.setVisibility(View.GONE);
                }
                else if (index == 2){
                    marker1Layout.setVisibility(View.VISIBLE);
                    marker2Layout.setVisibility(View.INVISIBLE);
                    marker3Layout.setVisibility(View.GONE);
                }
                else if (index == 3){
                    marker1Layout.setVisibility(View.VISIBLE);
                    marker2Layout.setVisibility(View.INVISIBLE);
                    marker3Layout.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (index == 2){
                    marker1Layout.setVisibility(View.INVISIBLE);
                    marker2Layout.setVisibility(View.VISIBLE);
                    marker3Layout.setVisibility(View.GONE);
                }
                else if (index == 3){
                    marker1Layout.setVisibility(View.INVISIBLE);
                    marker2Layout.setVisibility(View.VISIBLE);
                    marker3Layout.setVisibility(View.INVISIBLE);
                }
                break;
            // Mode 2 ignores index and keeps the space of all three markers.
            case 2:
                marker1Layout.setVisibility(View.INVISIBLE);
                marker2Layout.setVisibility(View.INVISIBLE);
                marker3Layout.setVisibility(View.VISIBLE);
                break;
            // Any other mode hides all markers but keeps their space.
            default:
                marker1Layout.setVisibility(View.INVISIBLE);
                marker2Layout.setVisibility(View.INVISIBLE);
                marker3Layout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public interface OnColorSelectedListener {
        public void onColorSelected(int selectedColor);
    }

    private OnColorSelectedListener onSelectorColor;

    public OnColorSelectedListener getOnSelectorColor() {
        return onSelectorColor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onSelectorColor != null) {
            // The grid position indexes FilterResourceList.values directly, so the adapter must
            // list its items in that array's order and must not hold more items than the array.
            onSelectorColor.onColorSelected(FilterResourceList.values[position]);
        }
    }

    public void setOnSelectorColor(OnColorSelectedListener onSelectorColor) {
        this.onSelectorColor = onSelectorColor;
    }

    @Override
    public void setVisibility(int visibility) {
        Animation anim = null;
        if (visibility == View.VISIBLE) {
            // Clearing first stops a fade that is still running, so the new fade starts from its
            // beginning.
            clearAnimation();
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        } else {
            clearAnimation();
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        }
        // The fade is attached before the visibility change, so the change runs with it. A call
        // with the current visibility replays the fade.
        setAnimation(anim);
        super.setVisibility(visibility);
    }

}
