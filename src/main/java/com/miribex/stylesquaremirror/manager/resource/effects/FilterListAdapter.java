/*
 * Supplies rows for a list of light-leak resources: getView inflates or reuses a row, shows the
 * resource's icon, and on the row at selectedIndex hides the name label and shows mirror and
 * rotate buttons that forward clicks to the ActionListener. Each inflated row's holder is also
 * kept in holders, so setSelectedIndex and clearViews can recycle the bitmaps shown in those rows.
 * setSelectedIndex then redraws the list, which refills the icons through getView. Count and items
 * come straight from the LightLeakResourceList, so the list is empty until that provider's items
 * are loaded.
 */
package com.miribex.stylesquaremirror.manager.resource.effects;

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

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter {

    private LightLeakResourceList provider;
    private Context context;
    /**
     * Starts at 0, so the first row shows its buttons until another index is set; an index outside
     * 0..count-1 leaves every row showing its label.
     */
    private int selectedIndex = 0;
    private ActionListener listener;

    /**
     * Gains one entry per newly inflated row view in getView and is emptied only by clearViews.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();

    /**
     * Callbacks for the two buttons on the selected row; no position is passed, since only the
     * selected row shows them.
     */
    public interface ActionListener {
        void onMirrorClick();

        void onRotateClick();
    }

    public FilterListAdapter(Context context, LightLeakResourceList provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Recycles the bitmap shown in each tracked row, then forgets the holders.
     */
    public void clearViews() {
        for (ViewHolder viewHolder : holders) {
            recycleImage(viewHolder.image);
        }
        holders.clear();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;

        // The holders are kept, so clearViews still reaches every row inflated so far.
        for (ViewHolder viewHolder : holders) {
            recycleImage(viewHolder.image);
        }
        // Redrawing calls getView for the visible rows, which sets a fresh icon into each image
        // view emptied above.
        notifyDataSetChanged();
    }

    /**
     * Detaches the drawable from the view before recycling its bitmap, so the view never draws a
     * recycled bitmap; the drawable is cast to BitmapDrawable, matching views filled by
     * setImageBitmap as in getView.
     */
    public void recycleImage(ImageView imageView) {
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            imageView.setImageBitmap(null);

            if (d != null) {
                BitmapDrawable bd = (BitmapDrawable) d;
                // Clearing the callback drops the drawable's link back to the view before its
                // bitmap is freed.
                bd.setCallback(null);
                Bitmap bmp = bd.getBitmap();
                // A bitmap already recycled elsewhere is skipped instead of being recycled a
                // second time.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }

        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    @Override
    public Object getItem(int position) {
        return provider.getRes(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the provider's order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no provider, the reused view, possibly null, is returned unchanged.
        if (provider == null) {
            return convertView;
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_light_leak_item, null);

            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.list_leak_item_img);

            viewHolder.buttons = convertView.findViewById(R.id.list_leak_item_btns);
            viewHolder.mirrorButton = convertView.findViewById(R.id.list_leak_item_mirror);
            viewHolder.rotateButton = convertView.findViewById(R.id.list_leak_item_rotare);

            viewHolder.label = (TextView) convertView.findViewById(R.id.list_leak_item_text);

            convertView.setTag(viewHolder);

            // Only newly inflated rows are added, so each row view has exactly one entry here.
            holders.add(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

            ImageView iv = viewHolder.image;

            if (provider != null) {
                // A reused row still shows the icon of its previous position, which is freed
                // before the new one replaces it.
                recycleImage(iv);
            }
        }

        if (provider != null) {
            // The icon is fetched on every bind; a reused row's previous bitmap was recycled just
            // above.
            Bitmap bmp = provider.getRes(position).getIconBitmap();

            viewHolder.image.setImageBitmap(bmp);


            // The selected row swaps its label for the buttons; INVISIBLE keeps the hidden view's
            // space, so the row's layout does not shift between the two states.
            if (position == selectedIndex) {

                viewHolder.label.setVisibility(View.INVISIBLE);
                viewHolder.buttons.setVisibility(View.VISIBLE);

                // Listeners are set again on each bind, and the listener field is read only at
                // click time, so a listener set after binding still gets clicks.
                viewHolder.mirrorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMirrorClick();
                        }
                    }
                });

                viewHolder.rotateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRotateClick();
                        }

                    }
                });


            } else {
                // Only unselected rows get their name set; the selected row's hidden label keeps
                // whatever text it last had.
                viewHolder.label.setText(provider.getRes(position).getName());
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.buttons.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Cached in the row's tag so reused rows skip findViewById; buttons is the container whose
     * visibility switches, while the two inner views take the clicks.
     */
    private static class ViewHolder {
        public ImageView image;
        public TextView label;

        public View buttons;
        public View mirrorButton;
        public View rotateButton;
    }


}
