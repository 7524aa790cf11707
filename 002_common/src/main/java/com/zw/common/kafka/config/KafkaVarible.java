/*
 * Static, thread-shared registry of Kafka worker state per KafkaKeyEnum key: a working flag and a
 * last-activity time. Marking a worker as working also stamps the time, while stopping only clears
 * the flag and leaves the time for isAllowRunKafkaWork to compare.
 */
package com.zw.common.kafka.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Kafka工作线程的存活标识与最后活动时间
 */
public class KafkaVarible {
    private static final Map<KafkaKeyEnum, Boolean> WORKING = new ConcurrentHashMap<>();
    private static final Map<KafkaKeyEnum, Long> LAST_TIME = new ConcurrentHashMap<>();

    /** 线程已创建(尚未开始消费)，防止重复启动 */
    public static void createKafkaStatusWork(KafkaKeyEnum key) {
        setKafkaStatusWorkIng(key);
    }

    public static void setKafkaStatusWorkIng(KafkaKeyEnum key) {
        WORKING.put(key, Boolean.TRUE);
        setLastTime(key);
    }

    public static void stopKafkaStatusWork(KafkaKeyEnum key) {
        WORKING.put(key, Boolean.FALSE);
    }

    public static boolean isWorkerStatusByEnum(KafkaKeyEnum key) {
        // A key never registered counts as not working.
        return WORKING.getOrDefault(key, Boolean.FALSE);
    }

    public static void setLastTime(KafkaKeyEnum key) {
        LAST_TIME.put(key, System.currentTimeMillis());
    }

    /** 最后活动在seconds秒之内(刚运行过或刚停止)时返回true，此时不再新建线程 */
    public static boolean isAllowRunKafkaWork(KafkaKeyEnum key, int seconds) {
        // A key never stamped defaults to 0, giving a huge gap and false; e.g. seconds 30 and a
        // stamp 10 s ago gives 10000 < 30000, true. The 1000L keeps the multiply in long.
        return System.currentTimeMillis() - LAST_TIME.getOrDefault(key, 0L) < seconds * 1000L;
    }
}
