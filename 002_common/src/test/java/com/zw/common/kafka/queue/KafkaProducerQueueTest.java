package com.zw.common.kafka.queue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.kafka.config.KafkaConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.junit.jupiter.api.Test;

/** 需要 127.0.0.1:9092 的Kafka */
class KafkaProducerQueueTest {

    @Test
    void storageMessageArrivesOnItsTopicAsJson() throws InterruptedException {
        String suffix = String.valueOf(System.nanoTime());
        KafkaConfig config = new KafkaConfig();
        config.setServers("127.0.0.1:9092");
        config.getProducer().setStorage("zw_test_storage_" + suffix);
        config.getProducer().setT809("zw_test_t809_" + suffix);
        KafkaProducerQueue queue = new KafkaProducerQueue(config);
        queue.start();
        try {
            Message message = new Message();
            MsgDesc desc = new MsgDesc();
            desc.setMsgID(0x0200);
            desc.setMonitorName("京A12345");
            message.setDesc(desc);
            message.setData("位置");
            queue.sendToStorageMsg(message);

            Properties props = config.buildKafkaProperty("zw_test_" + suffix);
            props.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
            List<ConsumerRecord<String, String>> records = new ArrayList<>();
            try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
                consumer.subscribe(Collections.singletonList(config.getProducer().getStorage()));
                long end = System.currentTimeMillis() + 30000;
                while (records.isEmpty() && System.currentTimeMillis() < end) {
                    consumer.poll(Duration.ofMillis(500)).forEach(records::add);
                }
            }
            assertEquals(1, records.size());
            Message received = JSON.parseObject(records.get(0).value(), Message.class);
            assertEquals(0x0200, received.getDesc().getMsgID());
            assertEquals("京A12345", received.getDesc().getMonitorName());
            assertEquals("位置", received.getData());
            for (int i = 0; i < 50 && !queue.getSendMsgTimeInfo().containsKey(config.getProducer().getStorage()); i++) {
                Thread.sleep(100);
            }
            assertTrue(queue.getSendMsgTimeInfo().containsKey(config.getProducer().getStorage()));
        } finally {
            queue.stop();
        }
    }
}
