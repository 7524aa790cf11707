/*
 * Drives the F3 standby port with a simulated JT/T 808 device, a reader on the storage topic and a
 * web-port client. A report is acked with 0 and stored with protocolType 10. A 0x8202 sent from
 * the web is queued in Redis db 5, goes out after the next report is acked with 0xFF, and is
 * removed once the device answers it with 0x0001. The last part checks that an escaped general
 * answer still decodes on the device side.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.zw.common.redis.RedisHelper;
import com.zw.common.redis.RedisKeyVariable;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** F3 standby on f3standby.port: reports answered and pushed; a web-queued 0x8202 goes out on the next report, its 0x0001 answer clears it. */
class F3StandbyJobTest extends GatewayTest {
    @Autowired
    private RedisHelper redisHelper;
    @Value("${kafka.producer.storage}")
    private String storage;

    @Test
    void reportAnsweredPushedAndQueuedCommandDelivered() throws Exception {
        // 0x8202 is 33282 in decimal, so the field is "33282_9", joining message id and serial.
        String key = String.format(RedisKeyVariable.STANDBY_MESSAGE_KEY, "f3", F3_SIM), field = 0x8202 + "_9";
        // Removes any command left from an earlier run so the first ack is 0.
        redisHelper.del(key, 5);
        try (KafkaTopic topic = new KafkaTopic(storage); WebPortClient web = new WebPortClient("f3-web");
             Jt808Device device = new Jt808Device(7029, F3_SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.ack(0x0200, Jt808Device.location(0)), "nothing waiting");
            String stored = topic.await(v -> v.contains("\"test-vf3\""));
            assertNotNull(stored, "location on the storage topic");
            assertEquals("10", KafkaTopic.msgBody(stored).getString("protocolType"));

            // The client subscribes before the command is sent so the device's 0x0001 answer
            // reaches it.
            web.subscribe("0_test-df3");
            web.send(0xF38202, JSON.parseObject("{\"msgHead\":{\"msgID\":33282,\"msgSN\":9,\"mobile\":\"" + F3_SIM + "\"},"
                + "\"msgBody\":{\"interval\":30,\"validity\":3600}}"));
            assertTrue(Await.until(() -> redisHelper.getHashAllValues(key, 5).containsKey(field)), "queued in Redis db 5");

            assertEquals(0xFF, device.ack(0x0200, Jt808Device.location(0)) & 0xFF, "commands waiting");
            // The interval takes two bytes, 0x001E = 30, and the validity four, 0x00000E10 = 3600.
            assertEquals("001e00000e10", ByteBufUtil.hexDump(device.expect(0x8202).body), "interval 30 s, validity 3600 s");
            device.answer(9, 0x8202);
            assertNotNull(web.await(0x0001, m -> true), "answer to the web client");
            assertTrue(Await.until(() -> !redisHelper.getHashAllValues(key, 5).containsKey(field)), "answered command cleared");
            assertEquals(0, device.ack(0x0200, Jt808Device.location(0)));

            // Rule: an answer whose check byte is 0x7E or 0x7D goes out escaped; general answers (no reply) move the device's serial until one is due
            int sn = device.send(0x0200, Jt808Device.location(0)), gw = device.expect(0x8001).head.getMsgSN();
            // Builds the 0x8001 the gateway would send for the next 0x0200, at serial sn + 1. With
            // a 1-byte flag, a 12-byte header and a 5-byte body, index 18 is where the check byte
            // sits, and it holds 0x7D when that byte was escaped and nothing before it was.
            while (Jt808Device.frame(JttProtocolTypeEnum.BASE_2013, F3_SIM, 0x8001, gw + 1,
                    ByteBufUtil.getBytes(Unpooled.buffer().writeShort(sn + 1).writeShort(0x0200).writeByte(0)), 0, 0)[18] != 0x7d) {
                // Each 0x0001 gets no reply, so it moves the device's serial on while gw stays the
                // same.
                sn = device.send(0x0001, new byte[5]);
            }
            // This is the ack predicted to go out escaped.
            assertEquals(0, device.ack(0x0200, Jt808Device.location(0)));
        }
    }
}
