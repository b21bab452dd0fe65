/*
 * Shows the materials of one group and downloads the one the user taps. The list comes from
 * StoreCache, which OnlineGroupActivity fills before starting this page, and the title comes from
 * the group_name extra. onResume binds both through MaterialResourceAdapter wrapped in
 * OnlineMaterialAdapter on a grid. Tapping an item whose isValid() is false, with a network
 * present, opens the progress dialog and calls downloadContent with a DownloadCallback. Success
 * copies the files, deletes the package, removes entries whose isValid() is true and redraws the
 * grid; failure deletes the item's extra files and shows a toast. Leaving through the back button
 * clears StoreCache.
 */
package com.miribex.lib.fragmentonlinestore.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.fragmentonlinestore.download.FileDownloader;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.lib.fragmentonlinestore.adapter.MaterialResourceAdapter;
import com.miribex.lib.fragmentonlinestore.widget.OnlineMaterialAdapter;
import com.miribex.stylesquaremirror.activity.SquareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.aurona.lib.R;
import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.onlinestore.widget.DownloadProgressDialog;

public class OnlineStoreActivity extends FragmentActivityTemplate
        implements OnlineMaterialAdapter.OnMaterialClickListener {
    // 网络状态标识
    private boolean netConnected;

    // 素材文件下载标志
    private boolean downloaded = false;

    // 素材视图
    private GridView itemGrid;

    // 素材适配器
    private MaterialResourceAdapter itemAdapter;

    // 素材控件
    private OnlineMaterialAdapter itemWidget;

    // 当前界面显示的素材
    private List<MaterialRes> items;

    // 被选中的分组名称
    private String groupName;

    // 提示信息控件
    private TextView emptyView;

    // 分组名称控件
    private TextView groupTitleView;

    // 加载动画
    private DownloadProgressDialog loadingDialog;

    /**
     * 清除缓存的素材列表并重置控件状态。
     */
    private void reset() {
        // 清除缓存的资源列表
        StoreCache.clear();

        // 重置选择状态
        if (itemWidget != null) {
            // StoreCache.clear() empties the cached list in place. After onResume, items refers to
            // that same list, so the page's data empties with it.
            itemWidget.releaseViews();
        }
    }

    /**
     * 从列表中删除 isValid() 为真的素材，列表为空时显示提示。
     */
    private void removeHidden() {
        if (items == null) {
            return;
        }
        // 删除 isValid() 为真的素材
        int i = 0;
        // items is the list returned by StoreCache, so removals here also change what StoreCache
        // holds. The index moves on only when nothing was removed, because remove(i) shifts the
        // next entry into slot i.
        while (i < items.size()) {
            MaterialRes item = items.get(i);
            if (item.isValid()) {
                items.remove(i);
            } else {
                i++;
            }
        }
        // Shows the hint once the last entry is gone; nothing here hides it again.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMaterialClick(MaterialRes item) {
        // 检查网络状态
        netConnected = SquareUtils.isNetworkAvailable(OnlineStoreActivity.this);

        if (netConnected) {
            // A tap on an entry whose isValid() is true does nothing. The network is checked on
            // every tap, not cached from onCreate.
            if (!item.isValid()) {
                // 开启加载动画
                loadingDialog.show();

                // 异步下载素材资源
                item.downloadContent(OnlineStoreActivity.this, new DownloadCallback(
                        item));
            }
        } else {
            // 弹出提示对话框
            Toast.makeText(this, getResources().getString(R.string.warning_failed_connectnet), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 数据初始化与恢复
        super.onCreate(savedInstanceState);

        // The grid takes both its click listener and, in onResume, its adapter from itemWidget,
        // which forwards taps to onMaterialClick.
        setContentView(com.miribex.stylesquaremirror.R.layout.activity_online_fragment_store);

        // 初始化素材适配器
        itemAdapter = new MaterialResourceAdapter(this);

        // 初始化素材控件
        itemWidget = new OnlineMaterialAdapter(this);

        // 设置点击事件监听器
        itemWidget.setOnMaterialClickListener(this);

        // 获取界面控件
        itemGrid = (GridView) findViewById(com.miribex.stylesquaremirror.R.id.activity_store_grid_view);

        // 设置点击事件适配器
        itemGrid.setOnItemClickListener(itemWidget);

        // 删除点击选中的后背景颜色
        itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 素材图标之间的垂直间距
        itemGrid.setVerticalSpacing(30);

        // 初始化素材列表，必需
        items = new ArrayList<MaterialRes>();

        // 初始化加载动画
        loadingDialog = new DownloadProgressDialog(this, com.miribex.libsquare.R.style.MyDialog);

        // 获取控件
        emptyView = (TextView) findViewById(com.miribex.stylesquaremirror.R.id.txt_no_material);

        // 获取控件
        groupTitleView = (TextView) findViewById(com.miribex.stylesquaremirror.R.id.txt_group_name);

        // 获取被选中的组名称
        groupName = getIntent().getStringExtra("group_name");

        // 绑定按键事件
        findViewById(com.miribex.libsquare.R.id.activity_store_break).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reset();
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title changes only for a non-empty group name; otherwise the layout's own text
        // stays.
        if (groupName != null && groupName.length() > 0) {
            groupTitleView.setText(groupName);
        }
        // 获取被选中的素材列表
        items = StoreCache.getItems();

        // 隐藏无素材提示
        if (items != null && items.size() > 0) {
            // 隐藏无素材的提示
            emptyView.setVisibility(View.INVISIBLE);

            // 加载素材列表
            itemAdapter.setMaterials(items);

            // 向素材控件提供素材适配器
            itemWidget.setAdapter(itemAdapter);

            // 在界面中显示控件
            itemGrid.setAdapter(itemWidget);
        } else {
            // 显示无素材的提示
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the tapped item so the result handlers know which files to copy or delete. Each
     * download gets its own instance.
     */
    protected class DownloadCallback implements FileDownloader.DownloadListener {
        MaterialRes item = null;

        public DownloadCallback(MaterialRes item) {
            this.item = item;
        }

        @Override
        public void onError() {
            // Posted to the main Looper because onSuccess also calls onError directly when copying
            // fails, and the toast and dialog must be touched on the main thread.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 弹出提示对话框
                    Toast.makeText(OnlineStoreActivity.this, com.miribex.libsquare.R.string.download_failure, Toast.LENGTH_LONG).show();
                    // 删除下载失败的文件
                    if (item != null) {
                        item.deleteExtraFiles();
                    }

                    // 关闭加载动画
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onSuccess(Object result) {
            // 下载结果
            boolean succeeded = (boolean) result;
            // A false result does nothing here, and the dialog stays open unless onError dismisses
            // it.
            if (succeeded) {
                if (item != null) {
                    // Copy errors are logged and reported as a failed download; the list is not
                    // refreshed.
                    try {
                        // 移动素材文件到指定目录
                        item.copyFiles();
                    } catch (ZipException e) {
                        e.printStackTrace();
                        onError();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError();
                        return;
                    }

                    // 删除素材安装包
                    item.deleteLocalContent();

                    // 删除 isValid() 为真的素材
                    removeHidden();

                    // 刷新列表
                    if (itemWidget != null) {
                        // If the copy made the item's isValid() true, removeHidden has already
                        // dropped it, and this redraws the grid without it.
                        itemWidget.notifyDataSetChanged();
                    }

                    // 修改素材下载状态标记
                    downloaded = true;

                    // 关闭加载动画
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    Toast.makeText(OnlineStoreActivity.this, com.miribex.stylesquaremirror.R.string.download_success,
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onProgress(Integer... values) {
            if (loadingDialog != null) {
                // values[0] is the percentage FileDownloader computes from the bytes received so
                // far.
                loadingDialog.setProgress(values[0]);
            }
        }
    }

}
