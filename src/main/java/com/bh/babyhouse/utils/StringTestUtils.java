/*
 * Checks mobile numbers and passwords with regular expressions and masks a phone number for
 * display; each method handles null or empty input first.
 */
package com.bh.babyhouse.utils;

import android.text.TextUtils;

/**
 * 字符串校验与格式化
 */
public class StringTestUtils {

    /**
     * 手机号：1 开头的 11 位数字，第二位 3~9
     */
    public static boolean isMobileNO(String mobile) {
        // For example "13812345678" passes, while "12812345678" fails on the second digit.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 密码：6~18 位字母和数字
     */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("^[a-zA-Z0-9]{6,18}$");
    }

    /**
     * 手机号中间四位隐藏，例如 13812345678 -> 138****5678；不足 11 位原样返回
     */
    public static String Phone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7, so a 12-character input
        // keeps its last five characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
