package com.miribex.stylesquaremirror.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miribex.stylesquaremirror.R;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.ResourceListAdapter;
import org.aurona.lib.resource.widget.WBHorizontalListView;

import java.io.IOException;
import java.util.Arrays;

/**
 * Sticker picker bar: lists the sticker pictures in the assets folder "sticker" and tells its
 * listener which one was picked, and when the close or the store button was tapped.
 */
public class ViewStickerBar extends FrameLayout implements AdapterView.OnItemClickListener {
    private static final String STICKER_FOLDER = "sticker";

    public interface StickerBarListener {
        /** name is the sticker's name (its file name). */
        void onStickerSelected(WBRes res, String name);

        void onClose();

        void onStickerStoreClick();
    }

    private final WBHorizontalListView stickerList;
    private ResourceListAdapter adapter;
    private StickerBarListener listener;

    public ViewStickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is as tall as its Close/Store row and one row of cells; the editors keep a
        // bar's own layout params (Snap and Square read them as RelativeLayout params).
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_sticker_bar, this, true);
        findViewById(R.id.sticker_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        findViewById(R.id.sticker_store).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStickerStoreClick();
                }
            }
        });
        adapter = new ResourceListAdapter(context, loadStickers(context));
        adapter.setSelectionVisible(false);
        stickerList = (WBHorizontalListView) findViewById(R.id.sticker_list);
        stickerList.setAdapter(adapter);
        stickerList.setOnItemClickListener(this);
    }

    /** One resource per picture in the sticker folder, in file name order. */
    private static WBImageRes[] loadStickers(Context context) {
        String[] files;
        try {
            files = context.getAssets().list(STICKER_FOLDER);
        } catch (IOException e) {
            files = null;
        }
        if (files == null) {
            return new WBImageRes[0];
        }
        Arrays.sort(files);
        WBImageRes[] result = new WBImageRes[files.length];
        for (int i = 0; i < files.length; i++) {
            String path = STICKER_FOLDER + "/" + files[i];
            WBImageRes res = new WBImageRes();
            res.setContext(context);
            res.setName(files[i]);
            res.setIconFileName(path);
            res.setIconType(WBRes.LocationType.ASSERT);
            res.setImageFileName(path);
            res.setImageType(WBRes.LocationType.ASSERT);
            result[i] = res;
        }
        return result;
    }

    public void setStickerOnClickListener(StickerBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null && adapter != null) {
            WBRes res = adapter.getItem(position);
            listener.onStickerSelected(res, res.getName());
        }
    }

    /** Empties the list; the bar shows no stickers afterwards. */
    public void dispose() {
        stickerList.setAdapter(null);
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
    }
}
