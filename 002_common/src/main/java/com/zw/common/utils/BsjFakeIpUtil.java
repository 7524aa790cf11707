/*
 * Rebuilds a SIM number from four pseudo-IP bytes: the top bits, first byte highest, form a number
 * added to 30 after a leading 1, then each byte's low 7 bits follow as zero-padded decimal.
 */
package com.zw.common.utils;

/**
 * 博实结伪IP转SIM卡号: 号码第2、3位减30的4个二进制位依次作为四个字节的最高位, 后8位每两位一个字节
 */
public class BsjFakeIpUtil {

    /** 伪IP四个字节 -> 11位SIM卡号 */
    public static String fakeIpToSim(int one, int two, int three, int four) {
        int[] ip = {one, two, three, four};
        int head = 0;
        StringBuilder tail = new StringBuilder();
        for (int b : ip) {
            head = head << 1 | b >> 7 & 1;
            tail.append(String.format("%02d", b & 0x7F));
        }
        return "1" + (head + 30) + tail;
    }
}
