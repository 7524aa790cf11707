package com.zw.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.Closeable;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;

/** Reads a Kafka topic (127.0.0.1:9092) from its end at creation: await the first record that matches. */
public class KafkaTopic implements Closeable {
    /**
     * One consumer per instance. KafkaConsumer is not thread-safe, so call await and close from
     * one thread at a time.
     */
    private final KafkaConsumer<String, String> consumer;

    public KafkaTopic(String topic) throws InterruptedException {
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, "127.0.0.1:9092");
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        // No group id is set, so the consumer works only through assign, never subscribe, and
        // commits no offsets.
        consumer = new KafkaConsumer<>(props);
        // a new topic is created by the first look-up
        List<TopicPartition> parts = Await.until(() -> {
            List<TopicPartition> found = consumer.partitionsFor(topic).stream().map(p -> new TopicPartition(topic, p.partition())).collect(Collectors.toList());
            // An empty partition list becomes null, the same as having no result yet.
            return found.isEmpty() ? null : found;
        });
        consumer.assign(parts);
        consumer.seekToEnd(parts);
        // seekToEnd is lazy. Calling position resolves the end offsets now, so only records
        // written after the constructor returns are read.
        parts.forEach(consumer::position);
    }

    /** The first record value (JSON text) after creation that matches, waiting up to 10 s; null if none. */
    public String await(Predicate<String> match) {
        // The 10 s deadline is wall-clock time, and a poll can block 200 ms past it. Records that
        // don't match are consumed and dropped, so a later await never sees them.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            for (ConsumerRecord<String, String> r : consumer.poll(Duration.ofMillis(200))) {
                if (match.test(r.value())) {
                    return r.value();
                }
            }
        }
        return null;
    }

    /** data.msgBody of a record of the storage topic (a pushed location). */
    public static JSONObject msgBody(String record) {
        // data must be present or this throws NullPointerException. A missing msgBody returns
        // null.
        return JSON.parseObject(record).getJSONObject("data").getJSONObject("msgBody");
    }

    @Override
    public void close() {
        consumer.close();
    }
}
