/*
 * Gives each positioning source a fixed integer code, read through getValue.
 */
package com.zw.common.utils;

/**
 * 定位信号类型
 */
public enum SignalTypeEnum {
    signalGps(1), signalWifi(2);

    private final int value;

    SignalTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
