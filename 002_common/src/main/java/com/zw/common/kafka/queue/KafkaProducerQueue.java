package com.zw.common.kafka.queue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.instruct.DeviceInstruct;
import com.zw.common.domain.message.Message;
import com.zw.common.kafka.config.KafkaConfig;
import com.zw.common.utils.DateTimeUtil;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Kafka发送队列：调用方放入后即返回，由发送线程以JSON写入对应主题
 */
@Component
public class KafkaProducerQueue {
    private static final Logger log = LoggerFactory.getLogger(KafkaProducerQueue.class);
    /**
     * The queue is unbounded, so offer never fails and callers never block. A stalled producer
     * lets it grow without limit.
     */
    private final LinkedBlockingQueue<String[]> queue = new LinkedBlockingQueue<>();
    private final Map<String, Long> sendTimes = new ConcurrentHashMap<>();
    private final KafkaConfig kafkaConfig;
    private KafkaProducer<String, String> producer;
    private Thread sender;

    public KafkaProducerQueue(KafkaConfig kafkaConfig) {
        this.kafkaConfig = kafkaConfig;
    }

    @PostConstruct
    public void start() {
        Properties props = new Properties();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaConfig.getServers());
        props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        producer = new KafkaProducer<>(props);
        sender = new Thread(this::send, "kafka-producer-queue");
        // Daemon, so a thread blocked in take never keeps the JVM alive.
        sender.setDaemon(true);
        sender.start();
    }

    @PreDestroy
    public void stop() {
        // Interrupt comes first so no new record is taken; messages still in the queue are not
        // sent.
        sender.interrupt();
        producer.close();
    }

    private void send() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // take blocks until a message arrives; an interrupt from stop ends it through the
                // InterruptedException branch.
                String[] msg = queue.take();
                // send is asynchronous, so a failure reaches this callback, not the catch below.
                // It is only logged, and the message is not retried.
                producer.send(new ProducerRecord<>(msg[0], msg[1]), (meta, e) -> {
                    if (e != null) {
                        log.error("kafka发送{}失败:{}", msg[0], e.getMessage());
                    } else {
                        // Only successful sends update the time, keyed by topic.
                        sendTimes.put(msg[0], System.currentTimeMillis());
                    }
                });
            } catch (InterruptedException e) {
                // Return rather than loop, since the interrupt flag was cleared when take threw.
                return;
            } catch (Exception e) {
                log.error("kafka发送异常:{}", e.getMessage(), e);
            }
        }
    }

    private void put(String topic, Object msg) {
        // Serialized on the caller thread, so later changes to msg are not seen by the sender.
        queue.offer(new String[] {topic, JSON.toJSONString(msg)});
    }

    public void sendToStorageMsg(Message message) {
        put(kafkaConfig.getProducer().getStorage(), message);
    }

    public void sendToT809Msg(Message message) {
        put(kafkaConfig.getProducer().getT809(), message);
    }

    public void sendToT808Msg(Message message) {
        put(kafkaConfig.getProducer().getT808(), message);
    }

    public void sendToInstruct(DeviceInstruct instruct) {
        put(kafkaConfig.getProducer().getInstruct(), instruct);
    }

    /** 待发送数量及各主题最后发送成功时间 */
    public JSONObject getSendMsgTimeInfo() {
        JSONObject info = new JSONObject();
        info.put("kafkaSize", queue.size());
        // A topic appears here only after its first successful send.
        sendTimes.forEach((topic, time) -> info.put(topic, DateTimeUtil.getTimsStamp(time)));
        return info;
    }
}
