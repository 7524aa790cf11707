/*
 * Hashes the UTF-8 bytes with MD5, writes the 16 digest bytes as 32 lower-case hex characters and
 * keeps indices 8 to 23.
 */
package com.zw.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class Md5Helper {

    /** 16位MD5：32位小写十六进制MD5的第9至24位 */
    public static String encrypt16(String source) {
        try {
            StringBuilder hex = new StringBuilder();
            // A null source throws NullPointerException here.
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
