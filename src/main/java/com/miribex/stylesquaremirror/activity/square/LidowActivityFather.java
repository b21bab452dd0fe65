/*
 * Abstract base activity. In onCreate it sets up a PageHelper, caches the screen size in pixels
 * and dp, and then calls the subclass hooks initViews and initData in that order. The other
 * lifecycle methods only delegate to the superclass.
 */
package com.miribex.stylesquaremirror.activity.square;

import android.os.Bundle;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.page.PageHelper;
import org.aurona.lib.screen.ScreenInfoUtil;

public abstract class LidowActivityFather extends FragmentActivityTemplate {

    protected PageHelper pageHelper;

    //screen variable
    protected int screenWidth;
    protected int screenHeight;

    protected int screenWidthDp;
    protected int contentHeightDp;

    public LidowActivityFather() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageHelper = new PageHelper(this);
        pageHelper.init();

        screenWidth = ScreenInfoUtil.screenWidth(this);
        screenHeight = ScreenInfoUtil.screenHeight(this);

        screenWidthDp = ScreenInfoUtil.px2dip(this, screenWidth);
        // 210 px (50 + 160) is taken off the pixel height before conversion to dp.
        contentHeightDp = ScreenInfoUtil.px2dip(this, screenHeight - 50 - 160);

        // The hooks run after pageHelper and every screen field are set, so subclasses can use
        // them in both.
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * These overrides only call super; subclasses that override them must still call super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
