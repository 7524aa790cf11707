/*
 * Reads platform-to-device messages from a Kafka topic and forwards each one to the matching
 * online device connection. The scheduled watchdog creates and submits the thread; run marks the
 * shared GET_KAFKA_STATUS state as working and keeps polling while that state holds. After a long
 * idle stretch it stops itself and closes the consumer, leaving the next watchdog tick to start a
 * fresh one.
 */
package com.zw.worker;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.kafka.config.KafkaConfig;
import com.zw.common.kafka.config.KafkaKeyEnum;
import com.zw.common.kafka.config.KafkaVarible;
import com.zw.handle.DeviceManager;

import java.util.Arrays;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsumerThread implements Runnable {

    private KafkaConsumer<String, String> kafkaConsumer;
    private Logger logger = LoggerFactory.getLogger(ConsumerThread.class);
    private KafkaConfig myKafkaConfig;
    Properties properties;
    private DeviceManager deviceManager;
    private String runnableName;
    private String topicName;

    /**
     * @param deviceManager 设备管理器
     */
    public ConsumerThread(String runnableName, KafkaConfig myKafkaConfig, DeviceManager deviceManager) {
        // Topic and consumer properties come from configuration; the property set is built from a
        // fixed prefix joined to the topic name.
        this.topicName = myKafkaConfig.getConsumers().getPlatformToF3();
        this.properties = myKafkaConfig.buildKafkaProperty("paas_cloud_f3_protocol_" + this.topicName);
        this.myKafkaConfig = myKafkaConfig;
        this.runnableName = runnableName;
        this.deviceManager = deviceManager;
    }

    @Override
    public void run() {

        //创建消费者
        kafkaConsumer = new KafkaConsumer<String, String>(properties);
        //订阅消息
        kafkaConsumer.subscribe(Arrays.asList(this.topicName));
        // Counts every record handled in this run; it is used only for the closing log line.
        Long workCount = 0L;
        int emptyCount = 0;
        logger.warn("线程:{} kafka开始消费者连接", this.runnableName);
        KafkaVarible.setKafkaStatusWorkIng(KafkaKeyEnum.GET_KAFKA_STATUS);
        while (KafkaVarible.isWorkerStatusByEnum(KafkaKeyEnum.GET_KAFKA_STATUS)) {
            try {
                //消息轮询时间
                ConsumerRecords<String, String> consumerRecords = kafkaConsumer.poll(100);
                // The last-activity time is refreshed after every poll, including empty ones, so
                // the shared state shows that this loop is still running.
                KafkaVarible.setLastTime(KafkaKeyEnum.GET_KAFKA_STATUS);
                if (consumerRecords.isEmpty()) {
                    emptyCount++;
                    // Each empty poll is followed by a 3-second sleep. The 31st consecutive empty
                    // poll marks the worker stopped, which ends the loop after roughly 90 seconds
                    // of idleness.
                    if (emptyCount > 30) {
                        KafkaVarible.stopKafkaStatusWork(KafkaKeyEnum.GET_KAFKA_STATUS);
                        continue;
                    }
                    TimeUnit.SECONDS.sleep(3);
                    continue;
                }
                emptyCount = 0;
                //同步进行提交
                kafkaConsumer.commitSync();
                //消息处理
                for (ConsumerRecord<String, String> item : consumerRecords) {
                    try {
                        workCount++;
                        logger.info("线程:{} 接收Kafka-消息:{}", item.topic(), item.value());
                        // Blank values and the literal text "null" are skipped without parsing.
                        if (StringUtils.isEmpty(item.value()) || "null".equals(item.value())) {
                            continue;
                        }

                        Message message = JSON.parseObject(item.value(), Message.class);
                        // Only messages carrying both data and desc are forwarded, although only
                        // data is used.
                        if (Objects.isNull(message)
                                || Objects.isNull(message.getData())
                                || Objects.isNull(message.getDesc())) {
                            continue;
                        }
                        // Data arrives as a generic JSON structure and is serialized again so it
                        // can be bound to T808Message.
                        T808Message t808Message = JSON.parseObject(JSON.toJSONString(message.getData()), T808Message.class);
                        sendMessageToDeivece(t808Message.getMsgHead(), t808Message);
                    } catch (Exception e) {
                        logger.error("线程:{} 接收Kafka-消息:{}", item.topic(), e.getMessage(), e);
                    }
                }
            } catch (Exception ex) {
                logger.error("线程:{} kafka获取消息数据:{}", this.runnableName, ex.getMessage(), ex);
            }
        }
        KafkaVarible.stopKafkaStatusWork(KafkaKeyEnum.GET_KAFKA_STATUS);
        logger.warn("线程:{} kafka关闭消费者连接,当次共获取条[{}]数据<<<<<", this.runnableName, workCount);
        kafkaConsumer.close();
    }

    /**
     * 向设备转发数据
     */
    private void sendMessageToDeivece(T808MsgHead head, T808Message t808Message) {
        // Sends to the device found by mobile number and device type when it has an open channel.
        // When the YuTong option is on, it also sends a clone to the device whose number is the
        // original prefixed with "9", so "138" becomes "9138".
        AbstractDevice abstractDevice = deviceManager.getOnlineDeviecByIdentAndType(head.getMobile(), head.getDeviceType());
        if (abstractDevice != null && abstractDevice.getChannel() != null) {
            abstractDevice.writeAndFlush(t808Message);
        }
        if (deviceManager.isYuTongEnable()) {
            String tempMobile = "9" + t808Message.getMsgHead().getMobile();
            abstractDevice = deviceManager.getOnlineDeviecByIdentAndType(tempMobile, head.getDeviceType());
            if (abstractDevice == null || abstractDevice.getChannel() == null) {
                return;
            }
            // The clone keeps the mobile change out of the message already written to the first
            // device.
            T808Message tempYuTong = t808Message.clone();
            tempYuTong.getMsgHead().setMobile(tempMobile);
            abstractDevice.writeAndFlush(tempYuTong);
        }
    }

}
