/* Stand-in for the outside photo library org.aurona (not available): shows an array of
   resources (icon, optional label) as cells of a WBHorizontalListView and marks the selected one. */
package org.aurona.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.aurona.lib.resource.BitmapCallback;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.screen.ScreenInfoUtil;

public class ResourceListAdapter extends BaseAdapter {
    private static final int SELECTED_BORDER = Color.rgb(255, 54, 92);
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WBRes[] resources;
    private int itemWidth = 60;
    private int itemHeight = 60;
    private int imageSize = 50;
    private int selectedPosition = -1;
    private boolean selectionVisible = true;
    private int textColor = Color.WHITE;
    private int textBackgroundColor = Color.TRANSPARENT;

    public ResourceListAdapter(Context context, WBRes[] resources) {
        this.context = context;
        this.resources = resources;
    }

    /** Width of a cell, in dp. */
    public void setItemSize(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    /** Cell height (at most the list's height), icon size and cell width, in dp. */
    public void setImageLayout(int itemHeight, int imageSize, int itemWidth) {
        this.itemHeight = itemHeight;
        this.imageSize = imageSize;
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Whether the selected cell gets a frame. */
    public void setSelectionVisible(boolean visible) {
        selectionVisible = visible;
        notifyDataSetChanged();
    }

    /** Colour of the labels of resources that show text. */
    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    public void setTextBackgroundColor(int color) {
        textBackgroundColor = color;
        notifyDataSetChanged();
    }

    /** Drops the resources; the list is empty afterwards. */
    public void dispose() {
        resources = new WBRes[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resources == null ? 0 : resources.length;
    }

    @Override
    public WBRes getItem(int position) {
        return resources[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WBRes res = resources[position];
        final int cellHeight = ScreenInfoUtil.dip2px(context, itemHeight);
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // A cell is no taller than the list that shows it.
                int height = cellHeight;
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        cell.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(context, itemWidth),
                ViewGroup.LayoutParams.MATCH_PARENT));

        final ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (selectionVisible && position == selectedPosition) {
            int border = ScreenInfoUtil.dip2px(context, 2);
            icon.setPadding(border, border, border, border);
            icon.setBackgroundColor(SELECTED_BORDER);
        }
        int iconSize = ScreenInfoUtil.dip2px(context, imageSize);
        cell.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        res.setBitmapCallback(new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    icon.setImageBitmap(bitmap);
                    return;
                }
                // Icons rendered on a worker thread are shown from the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!bitmap.isRecycled()) {
                            icon.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });

        if (res.isShowText()) {
            TextView label = new TextView(context);
            label.setText(res.getShowText());
            label.setTextColor(res.getTextColor() != 0 ? res.getTextColor() : textColor);
            label.setBackgroundColor(textBackgroundColor);
            label.setTextSize(10);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return cell;
    }
}
