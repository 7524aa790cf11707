/*
 * Spring-bound settings under the kafka prefix: the broker address, the producer topic names and
 * the consumer topic name, plus a helper that turns the address into consumer Properties for a
 * given group.
 */
package com.zw.common.kafka.config;

import java.util.Properties;

import lombok.Data;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Kafka配置(前缀 kafka)：服务地址、生产主题、消费主题
 */
@Component
@ConfigurationProperties(prefix = "kafka")
@Data
public class KafkaConfig {

    /**
     * Bootstrap server list, passed unchanged to every consumer configuration built below.
     */
    private String servers;

    /**
     * Created up front so nested producer properties bind into an existing object and the field
     * starts non-null.
     */
    private Producer producer = new Producer();

    private Consumers consumers = new Consumers();

    /** 手动提交、字符串反序列化的消费者配置 */
    public Properties buildKafkaProperty(String groupId) {
        Properties props = new Properties();
        // Properties rejects null values, so this throws NullPointerException when servers is
        // unset, and the next line does the same for a null groupId.
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, servers);
        props.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        // Auto commit is off, so a consumer built from these properties must commit offsets
        // itself; otherwise the group resumes from its last committed offset after a restart.
        props.put(ConsumerConfig.ENABLE_AUTO_COMMIT_CONFIG, "false");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        return props;
    }

    @Data
    public static class Producer {
        /** 存储(位置等)主题 */
        private String storage;
        /** 809转发主题 */
        private String t809;
        /** 808第三方转发主题 */
        private String t808;
        /** 指令记录主题 */
        private String instruct;
    }

    @Data
    public static class Consumers {
        /** 平台下发至F3的主题 */
        private String platformToF3;
    }
}
