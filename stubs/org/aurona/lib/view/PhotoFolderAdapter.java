/* Stand-in for the outside photo library org.aurona (not available): the album list of a photo
 * picker. Each row shows the album's newest photo, its folder name and its photo count. */
package org.aurona.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.aurona.lib.photo.PhotoFolderResult;
import org.aurona.lib.photo.PhotoItem;
import org.aurona.lib.screen.ScreenInfoUtil;
import org.aurona.lib.thumb.ThumbnailCallback;
import org.aurona.lib.thumb.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

    private final Context context;
    private final int rowHeight;
    private ListView listView;
    private List<List<PhotoItem>> folders = new ArrayList<>();

    public PhotoFolderAdapter(Context context) {
        this.context = context;
        rowHeight = ScreenInfoUtil.dip2px(context, 72);
    }

    /** The list this adapter fills; release clears the images of its rows. */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setData(PhotoFolderResult result, List<List<PhotoItem>> folders) {
        this.folders = folders != null ? folders : new ArrayList<List<PhotoItem>>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    /** The album's photos (a List of PhotoItem). */
    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The name of the folder that holds the album's photos. */
    public String getFolderName(int position) {
        for (PhotoItem item : folders.get(position)) {
            if (item.getPath() != null) {
                return new File(item.getPath()).getParentFile().getName();
            }
        }
        return "";
    }

    public void release() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View row = listView.getChildAt(i);
                if (row instanceof LinearLayout) {
                    ((ImageView) ((LinearLayout) row).getChildAt(0)).setImageBitmap(null);
                }
            }
        }
        folders = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(icon, new LinearLayout.LayoutParams(rowHeight, rowHeight));
            TextView name = new TextView(context);
            name.setTextColor(Color.DKGRAY);
            name.setTextSize(16);
            name.setPadding(rowHeight / 4, 0, 0, 0);
            row.addView(name);
        }
        final ImageView icon = (ImageView) row.getChildAt(0);
        TextView name = (TextView) row.getChildAt(1);
        List<PhotoItem> photos = folders.get(position);
        name.setText(getFolderName(position) + " (" + photos.size() + ")");

        icon.setImageBitmap(null);
        if (!photos.isEmpty()) {
            final PhotoItem first = photos.get(0);
            // A recycled row may show another album by the time the thumbnail arrives.
            icon.setTag(first);
            Bitmap cached = ThumbnailLoader.getInstance().loadThumbnail(context, first, rowHeight, 30,
                    new ThumbnailCallback() {
                        @Override
                        public void onThumbnailLoaded(Bitmap bitmap, String path) {
                            if (icon.getTag() == first) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
            if (cached != null) {
                icon.setImageBitmap(cached);
            }
        }
        return row;
    }
}
