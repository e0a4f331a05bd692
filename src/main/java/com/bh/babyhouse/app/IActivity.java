/*
 * Screen contract for finishing, setting up views and requesting data.
 */
package com.bh.babyhouse.app;

public interface IActivity {

    /** 出口 */
    public void finish();

    /** 初始化view */
    public void initView();

    /** 请求数据 */
    public void requestData();

}
