package com.bh.babyhouse.utils.rongc_utils;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 聊天输入面板模块，ManagerIMUtils 用它替换默认模块
 */
public class BHDefaultExtensionModule extends DefaultExtensionModule {
}
