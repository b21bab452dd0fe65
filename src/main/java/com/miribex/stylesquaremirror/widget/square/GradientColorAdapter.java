/*
 * Backs a list of filter items taken from a FilterResourceList, one row per item. Each row holds a
 * thumbnail that arrives through a BitmapCallback registered on that item. The row at
 * selectedIndex shows adjust and colors buttons, and every other row shows the item's name. Clicks
 * on those buttons go to the ItemActionListener. Every row holder created is recorded, so that
 * releaseAll can later recycle each thumbnail bitmap and release the filters in one pass.
 */
package com.miribex.stylesquaremirror.widget.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.effects.FilterResourceList;
import com.miribex.stylesquaremirror.manager.resource.effects.SquareFilterItem;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.BitmapCallback;

public class GradientColorAdapter extends BaseAdapter{
    private static class ViewHolder {
        public ImageView image;
        public View buttons;
        public View adjustButton;
        public View colorsButton;
        public TextView text;
    }
    private Context context;
    /**
     * A holder is added once, when its row is inflated, and only releaseAll empties the list.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();
    /**
     * Starts at 0, so the first row shows the buttons until another index is set.
     */
    private int selectedIndex = 0;
    private FilterResourceList resources;
    public GradientColorAdapter(Context context, FilterResourceList resources) {
        this.context = context;
        this.resources = resources;
    }

    public void releaseAll() {
        for(ViewHolder h : holders) {
            recycleImage(h.image);
        }

        // Releases the filters only after the thumbnails have been detached and recycled.
        if(resources != null) resources.releaseFilters();

        holders.clear();
    }

    /**
     * The holders are kept, so releaseAll still reaches every row inflated so far.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every visible row through getView, so the buttons move to the new index.
        GradientColorAdapter.this.notifyDataSetChanged();
    }

    public void recycleImage(ImageView image) {
        if(image != null) {
            Drawable drawable = image.getDrawable();
            // The image is cleared before recycling, so the view never draws a bitmap that has
            // already been recycled.
            image.setImageBitmap(null);

            if(drawable != null) {
                // The drawable must be a BitmapDrawable, as set by onBitmapLoaded; any other type
                // makes this cast throw ClassCastException.
                BitmapDrawable bd = (BitmapDrawable)drawable;
                // Detaches the drawable from the view before its bitmap is freed.
                bd.setCallback(null);
                Bitmap bmp = bd.getBitmap();
                // The isRecycled check lets a bitmap shared by two rows, or reached twice, be
                // skipped safely.
                if(bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }

        }
    }

    @Override
    public int getCount() {
        return resources.getCount();
    }

    @Override
    public Object getItem(int i) {
        return resources.getRes(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(resources == null) return view;
        ViewHolder holder;
        // New rows get a holder stored as the view tag; recycled rows reuse the holder they
        // already carry.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.gradient_color_list_item, null);

            holder = new ViewHolder();
            holder.image = (ImageView)view.findViewById(R.id.gradient_color_item_img);
            holder.buttons = view.findViewById(R.id.gradient_color_item_btns);
            holder.adjustButton = view.findViewById(R.id.gradient_color_item_adjust);
            holder.colorsButton = view.findViewById(R.id.gradient_color_item_colors);
            holder.text = (TextView)view.findViewById(R.id.gradient_color_item_text);
            view.setTag(holder);

            holders.add(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }

        if(resources != null) {

            final ViewHolder h2 = holder;
            // Tags the image with the position it now shows; the callback compares against this
            // tag to reject late bitmaps.
            holder.image.setTag(Integer.valueOf(position));
            // Blanks any thumbnail left over from the position this recycled row showed before.
            holder.image.setImageBitmap(null);
            BitmapCallback callback = new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The bitmap is skipped if releaseAll has already recycled it, or if the row
                    // now shows another position.
                    if(h2 != null && bitmap != null && !bitmap.isRecycled()
                            && Integer.valueOf(position).equals(h2.image.getTag())) {
                        h2.image.setImageBitmap(bitmap);
                    }
                }
            };
            ((SquareFilterItem)resources.getRes(position)).setBitmapCallback(callback);

            // For example, with selectedIndex 2, row 2 hides its name and shows the buttons, while
            // rows 0, 1 and 3 show their names.
            if(position == selectedIndex) {
                holder.text.setVisibility(View.INVISIBLE);
                holder.buttons.setVisibility(View.VISIBLE);

                // The listeners are set on every bind of the selected row and read the listener
                // field only when clicked, so a later setListener still takes effect.
                holder.adjustButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) listener.onAdjustClick();
                    }
                });

                holder.colorsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null) listener.onColorsClick();
                    }
                });
            }
            else {
                // The name is refreshed on each bind, because a recycled row may have shown
                // another item.
                holder.text.setText(resources.getRes(position).getName());
                holder.text.setVisibility(View.VISIBLE);
                holder.buttons.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    /**
     * Receives the two button clicks from the selected row; it is not told which position was
     * clicked.
     */
    public interface ItemActionListener {
        public void onAdjustClick();

        public void onColorsClick();
    }

    private ItemActionListener listener;
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
