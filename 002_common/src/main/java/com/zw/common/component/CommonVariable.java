/*
 * Holds process-wide static state: a receive level with three named values, and a concurrent map
 * of counts keyed by request id that callers start, increment, read, test and remove.
 */
package com.zw.common.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonVariable {

    public static Integer ALLOW_RECEIVE_LEVEL = 0;

    public static final int ALLOW_RECEIVE_ALL = 0;
    public static final int ALLOW_RECEIVE_PART = 1;
    public static final int ALLOW_RECEIVE_NO = 2;

    /**
     * 待验证重新上线的记录及其计数
     */
    private static Map<String, Integer> CHECK_RECONNECT_LIST = new ConcurrentHashMap<>();

    /**
     * 设置需要验证车辆是否重新上线的集合,计数最多到10
     */
    public static void setCheckReconnectList(String requestId) {
        // An absent id counts from 0, and the clamp to 9 keeps the stored count at most 10: 3
        // becomes 4, and 10 stays 10.
        Integer count = CHECK_RECONNECT_LIST.containsKey(requestId) ? CHECK_RECONNECT_LIST.get(requestId) : 0;
        count = count > 9 ? 9 : count;
        CHECK_RECONNECT_LIST.put(requestId, count + 1);
    }

    public static void sartCheckReconnectList(String requestId) {
        // Resets the count to 0, so checkReconnec then returns true while the count still reads 0.
        CHECK_RECONNECT_LIST.put(requestId, 0);
    }


    public static Integer getCheckReconnecCount(String requestId) {
        if (CHECK_RECONNECT_LIST.containsKey(requestId)) {
            return CHECK_RECONNECT_LIST.get(requestId);
        } else {
            // An untracked id also reads as 0, so only checkReconnec tells it apart from a freshly
            // started one.
            return 0;
        }
    }


    public static boolean checkReconnec(String requestId) {
        return CHECK_RECONNECT_LIST.containsKey(requestId);
    }


    public static void removeCheckReconnec(String requestId) {
        CHECK_RECONNECT_LIST.remove(requestId);
    }

}
