/*
 * Lists the locally stored materials whose isValid() is true and lets the user select and delete
 * them. MaterialResourceAdapter holds the list and StoreManagerAdapter wraps it for the grid. The
 * widget reports each selection change by position to onSelectChanged, which keeps selectedItems
 * in step. The select-all button fills or empties selectedItems and toggles the widget. The delete
 * button calls deleteExtraFiles on each selected item, then reloads the list and rebinds the
 * adapter; the back button clears StoreCache.
 */
package com.miribex.lib.fragmentonlinestore.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.fragmentonlinestore.material.MaterialLoader;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.lib.fragmentonlinestore.adapter.MaterialResourceAdapter;
import com.miribex.lib.fragmentonlinestore.widget.StoreManagerAdapter;
import com.miribex.stylesquaremirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.activity.FragmentActivityTemplate;

/**
 * 本地素材管理界面
 */
public class StoreManagerActivity extends FragmentActivityTemplate implements
        StoreManagerAdapter.OnSelectListener {
    // 素材视图
    private GridView itemGrid;

    // 素材适配器
    private MaterialResourceAdapter itemAdapter;

    // 素材控件
    private StoreManagerAdapter managerWidget;

    // 提示信息控件
    private TextView emptyView;

    // 当前选中的素材
    private List<MaterialRes> selectedItems;

    // 全选按钮
    private View selectAllButton;

    // 删除按钮
    private View deleteButton;

    /**
     * 清除缓存的素材列表并重置控件状态。
     */
    private void clearStoreCache() {
        // 清除缓存的资源列表
        StoreCache.clear();

        // 重置选择状态
        if (managerWidget != null) {
            // Resets the widget's selection views after the shared list has been emptied.
            managerWidget.releaseViews();
        }
    }

    /**
     * 获取本地素材资源列表。
     */
    private void loadItems() {
        // 获取本地素材列表
        List<MaterialRes> items = MaterialLoader
                .loadMaterials(StoreManagerActivity.this);
        // With no local materials at all, the adapter still gets the list, which may be null, and
        // both buttons are hidden. No path in this method hides the hint again once it is shown.
        if (items == null || items.size() == 0) {
            // 提供素材列表
            itemAdapter.setMaterials(items);

            // 隐藏功能按钮
            selectAllButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);

            // 显示提示信息
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // 显示功能按钮
        selectAllButton.setVisibility(View.VISIBLE);
        // The buttons are shown before filtering and hidden again below if filtering leaves
        // nothing.
        deleteButton.setVisibility(View.VISIBLE);

        // This is the opposite of the store pages: entries whose isValid() is false are removed
        // and the true ones kept. The index moves on only when nothing was removed, so [false,
        // true] ends as [true].
        int i = 0;
        while (i < items.size()) {
            MaterialRes item = items.get(i);
            if (!item.isValid()) {
                // 删除无效的素材资源
                items.remove(i);
            } else {
                i++;
            }
        }

        // 提供素材列表
        itemAdapter.setMaterials(items);

        // 没有素材，显示提示信息
        if (items.size() == 0) {
            // 隐藏功能按钮
            selectAllButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);

            // 显示提示信息
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 实现OnSelect接口：切换选中/非选中状态。
     *
     * @param position 选择的素材位置
     * @param selected 标识是否被选中的布尔值
     */
    @Override
    public void onSelectChanged(int position, boolean selected) {
        // A position at or past the end of the adapter's list is ignored, as is any call made
        // before itemAdapter exists.
        if (itemAdapter == null || itemAdapter.getMaterials() == null
                || itemAdapter.getMaterials().size() <= position) {
            return;
        }

        // Positions index the adapter's current list, so after a reload they refer to the reloaded
        // entries.
        MaterialRes item = itemAdapter.getMaterials().get(position);
        if (selected) {
            // 添加到选中的列表中
            selectedItems.add(item);
        } else {
            // 从选中的列表中删除
            selectedItems.remove(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 数据初始化与恢复
        super.onCreate(savedInstanceState);

        // itemAdapter, both buttons and emptyView must be set before loadItems, which uses them.
        // managerWidget receives the adapter only after loadItems has filled it.
        setContentView(R.layout.activity_store_manager);

        // 获取素材控件
        itemGrid = (GridView) findViewById(R.id.store_m_grid_view);

        // 获取提示信息控件
        emptyView = (TextView) findViewById(R.id.txt_no_material);

        // 返回按钮点击事件
        findViewById(R.id.activity_store_m_break).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearStoreCache();

                        // 关闭当前界面
                        finish();
                    }
                });

        // 初始化全选按钮
        selectAllButton = findViewById(R.id.store_m_all_button);

        // 全选按钮
        selectAllButton
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first means the select-all path adds each material exactly
                        // once: with three materials and one already selected, a click leaves all
                        // three in selectedItems.
                        selectedItems.clear();
                        if (!managerWidget.isAllSelected()) {
                            // 选中所有的素材
                            if (itemAdapter != null
                                    && itemAdapter.getMaterials() != null) {
                                for (MaterialRes item : itemAdapter
                                        .getMaterials()) {
                                    selectedItems.add(item);
                                }
                            }

                            managerWidget.setAllSelected(true);
                        } else {
                            // When everything is already selected, the list stays empty from the
                            // clear above and the widget's marks are removed.
                            managerWidget.setAllSelected(false);
                        }
                    }
                });

        // 初始化删除按钮
        deleteButton = findViewById(R.id.store_m_del_button);

        // 删除按钮绑定点击事件
        deleteButton
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedItems is cleared before the reload, so it holds no entries that
                        // have left the list. The widget is then handed the adapter again so it
                        // shows the reloaded materials.
                        if (selectedItems.size() > 0) {
                            for (MaterialRes item : selectedItems) {
                                // 删除素材相关的文件
                                item.deleteExtraFiles();
                            }

                            // 清空选中列表
                            selectedItems.clear();

                            // 重新加载素材列表
                            loadItems();
                            // 向选择标记器提供素材适配器
                            managerWidget.setAdapter(itemAdapter);
                        } else {
                            // 提示没有选中目标
                            Toast.makeText(StoreManagerActivity.this, com.miribex.libsquare.R.string.please_select,
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                });

        // 初始化素材适配器
        itemAdapter = new MaterialResourceAdapter(this);

        // 获取本地素材列表
        loadItems();

        // 初始化选中列表，必需
        selectedItems = new ArrayList<MaterialRes>();

        // 初始化选择标记器
        managerWidget = new StoreManagerAdapter(this);

        // 设置切换标记的回调
        managerWidget.setOnSelectListener(this);

        // 向选择标记器提供素材适配器
        managerWidget.setAdapter(itemAdapter);

        // 在界面中显示选择标记器
        itemGrid.setAdapter(managerWidget);

        // 删除点击选中的后背景颜色
        itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 设置点击事件适配器
        itemGrid.setOnItemClickListener(managerWidget);
    }

}
