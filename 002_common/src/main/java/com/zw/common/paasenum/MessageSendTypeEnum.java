/*
 * Message destinations, each tied to a fixed integer code that value() returns: 1, 2, 4, 9 or 10.
 */
package com.zw.common.paasenum;

public enum MessageSendTypeEnum {
    TO_CLBS(1),
    TO_DEVICE(2),
    TO_FLINK(4),
    TO_ACTIVE_SAFETY(9),
    TO_ACTIVE_SAFETY_NO_STORGE(10);

    MessageSendTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer value;

    public Integer value() {
        return value;
    }
}
