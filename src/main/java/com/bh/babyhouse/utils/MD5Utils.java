/*
 * Hashes a string with MessageDigest after encoding it in the given charset, and turns the 16-byte
 * digest into hex text.
 */
package com.bh.babyhouse.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * 按 charsetName 编码后取 MD5，返回 32 位小写十六进制
     */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(origin.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0–255 so each prints as exactly two
                // digits, e.g. byte -1 becomes "ff" and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions become unchecked, so callers need no try block but an
            // unknown charset name throws at runtime.
            throw new IllegalStateException(e);
        }
    }
}
