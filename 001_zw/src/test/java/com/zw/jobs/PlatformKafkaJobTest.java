/*
 * Puts a JT808 text command on the platform-to-F3 topic with a plain Kafka producer and checks
 * that an authenticated device receives it as 0x8300 with the same text. The device authenticates
 * before anything is sent, because the message addresses it only by SIM and device type 1. After
 * each test the @AfterEach hook waits until the SIM is gone from the online list, so a later test
 * using it starts offline.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import io.netty.buffer.ByteBufUtil;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Properties;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** Job 7: a platform command on the Kafka platform-to-F3 topic (read by ConsumerThread) reaches the online device. */
class PlatformKafkaJobTest extends GatewayTest {
    private static final String SIM = "13800138023";

    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.consumers.platformToF3}")
    private String topic;

    @AfterEach
    void offline() throws InterruptedException {
        Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM, "1") == null);
    }

    @Test
    void aTextCommandOnKafkaReachesTheDevice() throws Exception {
        Properties p = new Properties();
        p.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, "127.0.0.1:9092");
        p.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        p.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        // msgID 33536 is 0x8300, the id the device waits for. sign 1 becomes the first byte of the
        // body.
        String command = "{\"desc\":{\"msgID\":33536},\"data\":{\"msgHead\":{\"msgID\":33536,\"mobile\":\"" + SIM
                + "\",\"deviceType\":\"1\"},\"msgBody\":{\"sign\":1,\"txt\":\"kafka\"}}}";
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(p);
             Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());
            Jt808Device.Reply text = null;
            // the gateway's consumer reads once its group has settled (a new group starts at the end, and GatewayTest drops a
            // member an earlier run left behind): send again until one gets through
            for (int i = 0; i < 12 && text == null; i++) {
                // get() blocks until the broker acknowledges, so each round waits on the device
                // only after its record is stored.
                producer.send(new ProducerRecord<>(topic, command)).get();
                try {
                    text = device.expect(0x8300);
                } catch (SocketTimeoutException e) {
                    // not consumed yet
                }
            }
            assertNotNull(text);
            // The body is the sign byte then the GBK text, so "kafka" arrives as 01 6B 61 66 6B
            // 61.
            assertEquals("01" + ByteBufUtil.hexDump("kafka".getBytes(Charset.forName("GBK"))), ByteBufUtil.hexDump(text.body));
        }
    }
}
