package com.bh.babyhouse.module.activity;

/**
 * 我的团队网页：与 WebViewActivity 同样的四个参数 title、links、tag、content，同样的页面
 */
public class MyGroupActivity extends WebViewActivity {
}
