package com.zw.common.kafka.config;

/**
 * Kafka工作线程标识
 */
public enum KafkaKeyEnum {
    /** 平台下发至F3的消费线程 */
    GET_KAFKA_STATUS
}
