/*
 * Holds pending device resource download records in one static, unbounded blocking queue shared by
 * every caller. Producers put records in, a worker takes them in arrival order, and lookups scan a
 * snapshot for the record matching a monitor id and message serial number.
 */
package com.zw.queue;

import com.zw.domain.DownDeviceResouceInfo;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 请求下发设备资源队列
 */
public class DownDeviceResouceQueue {
    private static LinkedBlockingQueue<DownDeviceResouceInfo> queue = new LinkedBlockingQueue<>();

    public static DownDeviceResouceInfo getDownDeviceResouceInfo() {
        try {
            return queue.take();
        } catch (InterruptedException e) {
            // An interrupted wait yields null, so callers must check for null before using the
            // result.
            return null;
        }
    }


    public static void addDownDeviceResouceInfo(DownDeviceResouceInfo info) {
        try {
            queue.put(info);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Builds the key as id, underscore, serial; for example "m1" and 7 give "m1_7". The return
     * inside the lambda only ends that element's check, so the last match wins, and no match gives
     * an empty string.
     */
    public static String getResourceInfoByMonitorIdAndMsgSn(String moitorId, Integer msgSn) {
        String key = moitorId + "_" + msgSn;
        AtomicReference<String> result = new AtomicReference<>("");
        Arrays.stream(queue.toArray()).forEach(info -> {
            DownDeviceResouceInfo temp = (DownDeviceResouceInfo) info;

            if (Objects.equals(temp.unquieKey(), key)) {
                result.set(temp.getFullPath());
                return;
            }
        });
        return result.get();
    }
}
