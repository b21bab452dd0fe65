/* Stand-in for the outside photo library org.aurona (not available): the items of a
   ResImageLayout strip. Each item is a map: "image" (Bitmap), "imageSelAssetFile" (asset shown
   while the item is selected), "id" (Integer, reported on click), optional "text" (label). */
package org.aurona.lib.resource.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aurona.lib.bitmap.BitmapUtil;

public class ResImageAdapter extends BaseAdapter {
    private static final int SELECTED_BACKGROUND = 0x33000000;
    private final Context context;
    private final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private int imageWidth = 50;
    private int imageHeight = 50;
    private int selectedPosition = -1;
    private Bitmap selectedBitmap;

    public ResImageAdapter(Context context) {
        this.context = context;
    }

    public void addItem(Map<String, Object> item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public Map<String, Object> getItemMap(int position) {
        return items.get(position);
    }

    /** Icon size in dp. */
    public void setSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        notifyDataSetChanged();
    }

    /** The item drawn with its "imageSelAssetFile" image; -1 for none. Called by ResImageLayout. */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            recycleSelectedBitmap();
            notifyDataSetChanged();
        }
    }

    /** Recycles the item bitmaps; the adapter is empty afterwards. */
    public void dispose() {
        for (Map<String, Object> item : items) {
            Object image = item.get("image");
            if (image instanceof Bitmap && !((Bitmap) image).isRecycled()) {
                ((Bitmap) image).recycle();
            }
        }
        items.clear();
        recycleSelectedBitmap();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> item = items.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        cell.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap bitmap = position == selectedPosition ? getSelectedBitmap(item) : null;
        if (bitmap == null && item.get("image") instanceof Bitmap) {
            bitmap = (Bitmap) item.get("image");
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            image.setImageBitmap(bitmap);
        }
        cell.addView(image, new LinearLayout.LayoutParams((int) (imageWidth * density), (int) (imageHeight * density)));

        Object text = item.get("text");
        if (text != null) {
            TextView label = new TextView(context);
            label.setText(text.toString());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(10);
            cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (position == selectedPosition) {
            cell.setBackgroundColor(SELECTED_BACKGROUND);
        }
        return cell;
    }

    private Bitmap getSelectedBitmap(Map<String, Object> item) {
        if (selectedBitmap == null && item.get("imageSelAssetFile") instanceof String) {
            selectedBitmap = BitmapUtil.getImageFromAssets(context.getResources(), (String) item.get("imageSelAssetFile"));
        }
        return selectedBitmap;
    }

    private void recycleSelectedBitmap() {
        if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
            selectedBitmap.recycle();
        }
        selectedBitmap = null;
    }
}
