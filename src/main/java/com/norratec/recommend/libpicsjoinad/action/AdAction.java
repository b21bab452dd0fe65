package com.norratec.recommend.libpicsjoinad.action;

/**
 * 对于一个广告的用户响应所做出的动作的接口定义(常见的如：转至浏览器、转至内置浏览器、打开应用视图控制器等)
 */
public interface AdAction {

    /**
     * 打开或跳转到相应的靶向目标界面
     *
     * @param landingUrl 靶向目标所描述的内容，
     */
    void open(String landingUrl);
}
