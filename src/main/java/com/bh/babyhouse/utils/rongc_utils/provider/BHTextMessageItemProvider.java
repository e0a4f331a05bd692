package com.bh.babyhouse.utils.rongc_utils.provider;

import io.rong.imkit.widget.provider.TextMessageItemProvider;

/**
 * 文字消息模板，ManagerIMUtils 注册
 */
public class BHTextMessageItemProvider extends TextMessageItemProvider {
}
