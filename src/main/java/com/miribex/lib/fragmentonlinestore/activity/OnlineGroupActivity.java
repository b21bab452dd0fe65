/*
 * Shows the online material groups and opens the items of a chosen group. onCreate checks the
 * network and requests the material list asynchronously. A non-empty response string is kept in
 * downloadUrl, and refresh() parses it, merges it with the locally loaded materials and drops
 * entries whose isValid() is true. It then groups the rest with MaterialLoader.groupMaterials and
 * binds them through GroupResourceAdapter wrapped in OnlineMaterialGroupAdapter. A group click
 * stores that group's items in StoreCache and starts OnlineStoreActivity, which reads them back
 * from there. onResume also calls refresh(), which does nothing until the request has stored a
 * response.
 */
package com.miribex.lib.fragmentonlinestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.lib.fragmentonlinestore.material.MaterialGroupRes;
import com.miribex.lib.fragmentonlinestore.material.MaterialLoader;
import com.miribex.lib.fragmentonlinestore.material.MaterialRes;
import com.miribex.lib.fragmentonlinestore.adapter.GroupResourceAdapter;
import com.miribex.lib.fragmentonlinestore.widget.OnlineMaterialGroupAdapter;
import com.miribex.stylesquaremirror.activity.SquareUtils;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.R;
import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.http.HttpRequest;
import org.aurona.lib.onlinestore.widget.DownloadProgressDialog;

public class OnlineGroupActivity extends FragmentActivityTemplate
        implements OnlineMaterialGroupAdapter.OnGroupClickListener {
    // 网络状态标识
    private boolean netConnected;

    // 资源组视图
    private ListView groupList;

    // 资源组适配器
    private GroupResourceAdapter adapter;

    // 素材资源
    private List<MaterialRes> cachedItems;
    /**
     * May be null after parsing, in which case refresh() copies nothing into displayItems.
     */
    private List<MaterialRes> fetchedItems;

    // 资源组控件
    private OnlineMaterialGroupAdapter groupWidget;

    // 资源列表
    private List<MaterialRes> displayItems;

    // 资源分组结果
    private List<MaterialGroupRes> groups;

    // 提示信息控件
    private TextView emptyView;

    // 加载动画
    private DownloadProgressDialog loadingDialog;

    // 在线请求返回的结果
    private String downloadUrl = null;

    /**
     * 选择素材分组。
     */
    private List<MaterialRes> filterByGroup(MaterialGroupRes group) {
        // Both null cases return null, and onGroupClick ignores a null result just as it ignores
        // an empty one.
        if (group == null) {
            return null;
        }

        // 选中的分组名称
        String groupName = group.getUniqueGroupName();

        if (displayItems == null) {
            return null;
        }

        List<MaterialRes> filteredItems = new ArrayList<MaterialRes>();

        // 判断资源所属组是否与被选中的组相同。
        for (MaterialRes item : displayItems) {
            // Matches by the group's unique name, not its display name, and keeps the order of
            // displayItems: with items in groups A, B, A and group A selected, the result has two
            // elements.
            if (item.getGroupUniqueName().equals(groupName)) {
                filteredItems.add(item);
            }
        }

        return filteredItems;
    }

    /**
     * 重置选择状态。
     */
    private void resetSelection() {
        // 清除缓存的资源列表
        StoreCache.clear();

        // 重置选择状态
        if (groupWidget != null) {
            // StoreCache.clear() above empties the cached list object in place, so any activity
            // still holding that same list sees it empty too.
            groupWidget.releaseViews();
        }
    }

    /**
     * 获取最新的素材资源列表。
     */
    private void fetchData() {
        // 检查网络状态
        netConnected = SquareUtils.isNetworkAvailable(this);

        // Without a network nothing is requested and the empty hint is not shown. netConnected
        // stays false, so group clicks only show this toast.
        if (!netConnected) {
            // 弹出提示对话框
            Toast.makeText(this, getResources().getString(R.string.warning_failed_connectnet), Toast.LENGTH_SHORT).show();
            return;
        }

        // Posted to this thread's Handler, so the dialog opens only after the current main-thread
        // work, including the rest of onCreate, has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // 打开加载动画
                showProcessDialog();
            }
        });

        // 从服务器获取素材资源列表
        HttpRequest.asyncGet(SquareUtils.getMaterialUrl(), new HttpRequest.Callback() {
            @Override
            public void onSuccess(String path) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty response leaves downloadUrl null, so this and every
                        // later refresh() call returns at once and only the hint shows.
                        if (path != null && path.length() > 0) {
                            // 保存请求结果
                            downloadUrl = path;

                            // 刷新列表
                            refresh();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // 关闭加载动画
                        dismissProcessDialog();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // Each path queues a dialog dismissal. The post after this try block dismisses
                // once more and also shows the hint, so the hint appears on any failure.
                try {
                    e.printStackTrace();

                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 关闭加载动画
                            dismissProcessDialog();
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 关闭加载动画
                            dismissProcessDialog();
                        }
                    });
                }

                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭加载动画
                        dismissProcessDialog();
                        // 提示没有素材
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 从列表中删除 isValid() 为真的素材，列表为空时显示提示。
     */
    private void removeHidden() {

        // 删除 isValid() 为真的素材
        int i = 0;
        // The index moves on only when nothing was removed, because remove(i) shifts the next
        // element into slot i. With [valid, valid, other], both valid entries go and only the last
        // one stays. displayItems must already exist, which onCreate ensures.
        while (i < displayItems.size()) {
            MaterialRes item = displayItems.get(i);
            if (item.isValid()) {
                displayItems.remove(i);
            } else {
                i++;
            }
        }

        // This only ever shows the hint; refresh() is what hides it.
        if (displayItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新本地资源信息。
     */
    public void refresh() {
        // Guards the onResume call, which runs before the asynchronous request has stored
        // anything.
        if (downloadUrl == null || downloadUrl.length() <= 0) {
            return;
        }

        // Any exception ends the refresh, is logged and shows the hint. The adapters keep
        // whatever they were last given.
        try {
            // 获取在线素材列表
            fetchedItems = MaterialLoader.parseMaterialList(this, downloadUrl, true);
            // The list object created in onCreate is cleared and refilled, not replaced.
            displayItems.clear();
            // A status other than 1 gives null: nothing to add, and the hint shows below.
            if (fetchedItems != null) {
                displayItems.addAll(fetchedItems);
            }

            // 从本地获取素材列表
            cachedItems = MaterialLoader.loadMaterials(this);
            // A null result from loadMaterials throws here and is handled by the catch below.
            // contains and indexOf match by MaterialRes.equals. Only the first equal online entry
            // is removed, and only when the local copy's isValid() is true.
            for (MaterialRes localItem : cachedItems) {
                if (displayItems.contains(localItem)) {
                    if (localItem.isValid()) {
                        int inex = displayItems.indexOf(localItem);
                        displayItems.remove(inex);
                    }
                }
            }

            // 删除 isValid() 为真的素材
            removeHidden();

            // 关闭提示信息
            if (displayItems != null && displayItems.size() > 0) {
                // 关闭提示信息
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                // 提示没有素材
                emptyView.setVisibility(View.VISIBLE);
            }

            // 更新列表UI
            groups = MaterialLoader.groupMaterials(displayItems);

            // 向分组适配器提供数据
            adapter.setGroups(groups);

            // 向分组控件提供分组适配器
            groupWidget.setAdapter(adapter);

            // 管理ListView与分组控件的关系
            groupList.setAdapter(groupWidget);
        } catch (Exception e) {
            e.printStackTrace();
            // 提示没有素材
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupClick(MaterialGroupRes group) {
        // netConnected is set only by fetchData in onCreate, so a connection lost or regained
        // later is not noticed here.
        if (netConnected == false) {
            Toast.makeText(this, getResources().getString(R.string.warning_failed_connectnet), Toast.LENGTH_SHORT).show();
            return;
        }

        // 筛选出同组的资源
        List<MaterialRes> filteredItems = filterByGroup(group);
        // A group with nothing left after filtering opens nothing.
        if (filteredItems != null && filteredItems.size() > 0) {
            // 重置选择状态
            if (groupWidget != null) {
                groupWidget.releaseViews();
            }

            // 保存筛选结果
            StoreCache.setItems(filteredItems);

            // 跳转到素材列表界面
            Intent intent = new Intent(this, OnlineStoreActivity.class);
            // The key must match the one OnlineStoreActivity reads. It carries the display name
            // used as the page title, while the filtering above used the unique name.
            intent.putExtra("group_name", group.getGroupName());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // displayItems must exist before fetchData, because the success path calls refresh(),
        // which clears and fills it.
        setContentView(com.miribex.stylesquaremirror.R.layout.activity_online_group);

        // 初始化分组适配器
        adapter = new GroupResourceAdapter(this);

        // 初始化分组控件
        groupWidget = new OnlineMaterialGroupAdapter(this);

        // 设置点击事件监听器
        groupWidget.setOnGroupClickListener(this);

        // 获取界面控件
        groupList = (ListView) findViewById(com.miribex.stylesquaremirror.R.id.activity_store_group_list_view);

        // 设置点击事件适配器
        groupList.setOnItemClickListener(groupWidget);

        // 删除分隔线
        groupList.setDivider(null);

        // 初始化素材列表，必需
        displayItems = new ArrayList<MaterialRes>();

        // 初始化加载动画
        loadingDialog = new DownloadProgressDialog(this, com.miribex.libsquare.R.style.MyDialog);

        // 获取提示信息控件
        emptyView = (TextView) findViewById(com.miribex.stylesquaremirror.R.id.txt_no_material);

        // 绑定按键事件
        findViewById(com.miribex.libsquare.R.id.activity_store_break).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重置选择状态
                        resetSelection();

                        try {
                            // 清空根布局中的所有视图
                            RelativeLayout pLayout = (RelativeLayout) findViewById(com.miribex.stylesquaremirror.R.id.root_layout);
                            // A failure to find or cast the root layout is only logged, so
                            // finish() still runs.
                            pLayout.removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        finish();
                    }
                });

        // 绑定按键事件
        findViewById(com.miribex.libsquare.R.id.activity_store_manager).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重置选择状态
                        resetSelection();

                        // 跳转到素材管理界面
                        Intent intent = new Intent(OnlineGroupActivity.this, StoreManagerActivity.class);
                        startActivity(intent);
                    }
                });

        // 获取网络数据
        fetchData();
    }

    @Override
    protected void onResume() {
        // Runs again after returning from the store or manager pages and re-reads the local
        // materials, so entries whose isValid() has become true drop out of the groups.
        super.onResume();
        // 刷新列表
        refresh();
    }

}
