package com.bh.babyhouse.utils.rongc_utils.provider;

import io.rong.imkit.widget.provider.ImageMessageItemProvider;

/**
 * 图片消息模板，ManagerIMUtils 注册
 */
public class BHImageMessageItemProvider extends ImageMessageItemProvider {
}
