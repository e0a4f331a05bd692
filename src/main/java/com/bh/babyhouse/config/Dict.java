package com.bh.babyhouse.config;

/**
 * Values are unique only within each group; the same number means different things across groups,
 * so read a value together with the group it belongs to.
 */
public class Dict {
    /**
     * ==========文章评论==========
     */
    public static int EMOTICON_CLICK_TEXT = 1;          // 表情被点击的回调事件类型  1:表示文字或者表情被点击了
    public static int EMOTICON_CLICK_BIGIMAGE = 2;      // 表情被点击的回调事件类型  2:表示大表情被点击了

    /**
     * ==========账户相关==========
     */
    public static int SEND_VERIFY_CODE_REGISTER = 1;        // 发送验证码的使用用途 1:注册
    public static int SEND_VERIFY_CODE_BACK = 2;         // 发送验证码的使用用途 2:找回密码
    public static int SEND_VERIFY_CODE_CHANGE = 3;       // 发送验证码的使用用途 3:绑定手机

    /**
     * ==========图标位置==========
     */
    public static  int ICON_LOCATION_LEFT = 0;          // Icon 展示的位置 0：表示左边
    public static  int ICON_LOCATION_TOP = 1;           // Icon 展示的位置 1：表示上边
    public static  int ICON_LOCATION_RIGHT = 2;         // Icon 展示的位置 2：表示右边
    public static  int ICON_LOCATION_BOTTOM = 3;        // Icon 展示的位置 3：表示下边

}
