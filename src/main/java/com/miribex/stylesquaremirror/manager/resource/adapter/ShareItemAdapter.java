/*
 * Backs a list of share entries, each described by a map of asset paths, texts and launch fields,
 * and turns each entry into a row with an icon, a large image, two texts and an install button.
 * Row heights are computed once in the constructor from the screen width. Each row holder keeps
 * the bitmaps it loaded from assets, and the adapter remembers every holder it created so that
 * recycle can free all of them. A tap on a row's install button is passed to the listener given to
 * setListener.
 */
package com.miribex.stylesquaremirror.manager.resource.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.screen.ScreenInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareItemAdapter extends BaseAdapter {
    private List<Map<String, Object>> data;
    private Context context;
    /**
     * Gets one holder for each row view inflated and keeps it until recycle clears the list.
     */
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private int baseWidth = 480;
    private int baseHeight = 343;
    private int screenWidth;
    private int scaledHeight;
    private int itemHeight;
    private OnShareClickListener listener;

    /**
     * After this call data is null, so getCount returns 0. Each bitmap is detached from its
     * ImageView before it is recycled so the view does not keep drawing a recycled bitmap, and the
     * isRecycled check stops a bitmap from being recycled twice.
     */
    public void recycle() {
        if (data != null) {
            data.clear();
            data = null;
        }

        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            holder.iconView.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;

            holder.mainView.setImageBitmap(null);
            if (holder.mainBitmap != null && !holder.mainBitmap.isRecycled()) {
                holder.mainBitmap.recycle();
            }
            holder.mainBitmap = null;

        }
        holders.clear();
    }

    public ShareItemAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        screenWidth = ScreenInfoUtil.screenWidth(context);
        // scale the 480x343 reference size to the screen width
        scaledHeight = (int) (baseHeight / ((float) baseWidth / screenWidth));
        // itemHeight becomes the height of the main image frame: the scaled height plus 20dp.
        itemHeight = scaledHeight + ScreenInfoUtil.dip2px(context, 20.0F);
        this.data = data;
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With no data, or after recycle, the list shows no rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.share_item, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.mainView = (ImageView) convertView.findViewById(R.id.image_main);
            holder.installText = (TextView) convertView.findViewById(R.id.txt_install);
            holder.descText = (TextView) convertView.findViewById(R.id.txt_Desc);
            holder.installButton = (FrameLayout) convertView.findViewById(R.id.install_btn);
            holder.mainLayout = (FrameLayout) convertView.findViewById(R.id.fl_main);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            // A reused row still holds the bitmaps of the entry it showed before, so they are
            // detached and recycled here before the new entry's images load. Each row therefore
            // holds at most one icon bitmap and one main bitmap.
            holder = (ViewHolder) convertView.getTag();
            holder.iconView.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;

            holder.mainView.setImageBitmap(null);
            if (holder.mainBitmap != null && !holder.mainBitmap.isRecycled()) {
                holder.mainBitmap.recycle();
            }
            holder.mainBitmap = null;
        }
        // The whole row is 130dp taller than the main image frame, for example 771 pixels plus
        // 130dp on a 1080-pixel screen.
        int viewHeight = itemHeight + ScreenInfoUtil.dip2px(context, 130.0F);
        android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, viewHeight);
        convertView.setLayoutParams(params);

        final Map<String, Object> item = this.data.get(position);
        // String.valueOf turns a missing key into the text "null", which is then used as the asset
        // path.
        holder.iconBitmap = BitmapUtil.getImageFromAssets(this.context.getResources(), String.valueOf(item.get("image_icon")));
        holder.iconView.setImageBitmap(holder.iconBitmap);

        holder.installText.setText(String.valueOf(item.get("txt_install")));
        holder.descText.setText(String.valueOf(item.get("txt_desc")));

        holder.mainBitmap = BitmapUtil.getImageFromAssets(this.context.getResources(), String.valueOf(item.get("image_main")));
        holder.mainView.setImageBitmap(holder.mainBitmap);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.mainLayout.getLayoutParams();
        // Changes the image frame's existing layout params object to the scaled height.
        imageParams.height = itemHeight;

        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "type" value must have a string form that parses as an integer. Anything
                // else, including a missing key that gives "null", makes Integer.valueOf throw
                // when the button is tapped.
                int type = Integer.valueOf(String.valueOf(item.get("type"))).intValue();
                String packageName = String.valueOf(item.get("packageName"));
                String startActivityName = String.valueOf(item.get("startActivityName"));
                // listener is read at tap time, so a listener set after the row was built still
                // gets the tap, and with none set the tap does nothing.
                if (listener != null) {
                    listener.onShareClick(type, packageName, startActivityName);
                }

            }
        });
        holder.iconView.invalidate();
        holder.mainView.invalidate();
        return convertView;
    }

    /**
     * Receives the type, package name and start activity name of the entry whose install button
     * was tapped.
     */
    public interface OnShareClickListener {
        public void onShareClick(int type, String packageName, String startActivityName);
    }

    /**
     * Stored as the row view's tag. The bitmap fields hold the bitmaps this adapter loaded for the
     * row so they can be recycled when the row is reused or in recycle.
     */
    public final class ViewHolder {
        public ImageView iconView;
        public Bitmap iconBitmap;
        public ImageView mainView;
        public Bitmap mainBitmap;
        public TextView installText;
        public TextView descText;
        public FrameLayout installButton;
        public FrameLayout mainLayout;
    }
}
