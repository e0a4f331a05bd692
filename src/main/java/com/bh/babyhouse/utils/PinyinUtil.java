/*
 * Finds the first letter of a name's pinyin: Latin letters are uppercased directly, and a Chinese
 * character is encoded in GB2312, turned into its area-position code and looked up in the range
 * table.
 */
package com.bh.babyhouse.utils;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母（按 GB2312 一级汉字的拼音分区）
 */
public class PinyinUtil {

    // GB2312 一级汉字中各拼音首字母的起始区位码，与 LETTERS 一一对应
    private static final int[] AREA_CODES = {
            1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 首字的大写拼音首字母，例如 "广州市" -> "G"、"abc" -> "A"；不能确定时返回 "#"
     */
    public static String formatAlpha(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return "#";
        }
        // Each byte minus 0xa0 gives area and position, e.g. bytes 0xB0 0xA1 give 16*100 + 1 =
        // 1601, which lies in [1601, 1637) and maps to 'A'.
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        // AREA_CODES has one more entry than LETTERS, so AREA_CODES[i + 1] is the end of the last
        // range; codes below the first bound or at or past the last fall through to "#".
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return "#";
    }
}
