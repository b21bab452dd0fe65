/*
 * Lists recommended apps in a ListView fed by RecommendAppList through ShareItemAdapter. On the
 * adapter's click callback it either launches a given app component or opens that app's store
 * page. The top bar button and the Back key close the screen, and the adapter is recycled on the
 * way out.
 */
package com.miribex.stylesquaremirror.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.miribex.stylesquaremirror.R;
import com.miribex.stylesquaremirror.manager.resource.adapter.ShareItemAdapter;
import com.miribex.stylesquaremirror.manager.resource.adapter.ShareItemAdapter.OnShareClickListener;
import com.miribex.stylesquaremirror.manager.resource.RecommendAppList;

public class RecommendActivity extends FullSizeScreenActivity implements
        OnShareClickListener {

    ListView recommendList;
    ShareItemAdapter adapter;


    /**
     * Must run after setContentView, because every view here is looked up by id; the activity
     * registers itself as the adapter's share listener.
     */
    public void initViews() {
        //返回按钮监听方法
        ((FrameLayout) this.findViewById(R.id.top_home))
                .setOnClickListener(new FinishClickListener());


        recommendList = (ListView) findViewById(R.id.recommendListView);
        RecommendAppList appList = new RecommendAppList(this);
        adapter = new ShareItemAdapter(this, appList.getRecommendList());
        adapter.setListener(this);
        recommendList.setAdapter(adapter);
    }

    /**
     * 返回按钮监听方法
     */
    class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RecommendActivity.this.finish();
        }
    }


    /**
     * Position value 0 launches the app and 1 opens its store listing; any other value is ignored.
     */
    @Override
    public void onShareClick(int position, String packageName, String className) {
        if (position == 0) {
            launchComponent(packageName, className);
        } else if (position == 1) {
            openMarket(packageName);
        }
    }

    /**
     * 打开市场
     *
     * @param packagename           询问跳转的包名
     */
    public void openMarket(String packagename) {
        // Tries the market: scheme first. If no app handles it, the ActivityNotFoundException
        // branch opens the web store URL for the same package id. Any other exception is dropped.
        try {
            String mUrl = "market://details?id=" + packagename;
            Intent mIntent = new Intent("android.intent.action.VIEW");
            mIntent.setData(Uri.parse(mUrl));
            startActivity(mIntent);
        }catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + packagename));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void launchComponent(String packageName, String className) {
        // Targets the exact package and class in a new task; nothing catches
        // ActivityNotFoundException here, so a missing component throws to the caller.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        Log.e("activity", "RecommendActivity");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.recycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back recycles the adapter and finishes directly; onDestroy then calls recycle again,
        // with only the null check in front of it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter != null) {
                adapter.recycle();
            }
            RecommendActivity.this.finish();
        }
        // Every key returns false without calling super, so Activity's default key handling never
        // runs on this screen.
        return false;

    }
}
