/*
 * Drives the ASO standby port with a simulated JT/T 808 device, a reader on the storage topic and
 * a web-port client. A plain report must be acked with result 0 and reach the storage topic. A
 * report with no fix and one cell must come back placed by AMap. A command sent from the web is
 * then checked in Redis db 5, delivered after the next report, whose ack carries 0xFF, and removed
 * once the device answers it with 0x0900.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.zw.common.redis.RedisHelper;
import com.zw.common.redis.RedisKeyVariable;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** ASO (ZYM standby) on aso.port: reports answered and pushed; a web-queued ASO command (0x8900) goes out on the next report, its 0x0900 answer clears it. */
class AsoJobTest extends GatewayTest {
    @Autowired
    private RedisHelper redisHelper;
    @Value("${kafka.producer.storage}")
    private String storage;

    @Test
    void reportAnsweredPushedAndQueuedCommandDelivered() throws Exception {
        // The hash field joins message id, type and serial in decimal: 0x8900 is 35072 and 0x020A
        // is 522, which gives "35072_522_5".
        String key = String.format(RedisKeyVariable.STANDBY_MESSAGE_KEY, "aso", ASO_SIM), field = 0x8900 + "_" + 0x020A + "_5";
        // Clears any command left queued by an earlier run, which would otherwise make the first
        // ack report commands waiting.
        redisHelper.del(key, 5);
        try (KafkaTopic topic = new KafkaTopic(storage); WebPortClient web = new WebPortClient("aso-web");
             Jt808Device device = new Jt808Device(7028, ASO_SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.ack(0x0200, Jt808Device.location(0)), "nothing waiting");
            String stored = topic.await(v -> v.contains("\"test-vaso\""));
            assertNotNull(stored, "location on the storage topic");
            assertEquals("9", KafkaTopic.msgBody(stored).getString("protocolType"));

            // no fix, a cell in the 0xF3 LBS block (sensor 0x08): MCC 460, MNC 0, LAC 4301, CI 20986, placed through AMap
            ByteBuf lbs = Unpooled.buffer().writeByte(1).writeInt(60).writeByte(1).writeByte(1).writeBytes(new byte[3]).writeByte(0).writeByte(1)
                .writeShort(460).writeShort(0).writeShort(4301).writeShort(20986).writeBytes(new byte[4]).writeByte(60).writeBytes(new byte[11]);
            // The lengths nest. The lbs bytes total 36 (1+4+1+1+3+1+1, four shorts, then 4, 1 and
            // 11), which is the sensor length, and 39 adds the block's 1, 0x08 and 36.
            ByteBuf report = Jt808Device.location(0, 1, 0, DeviceFrames.now(8, 0, "yyMMddHHmmss")).writeByte(0xF3).writeByte(39).writeByte(1)
                .writeByte(0x08).writeByte(36).writeBytes(lbs);
            assertEquals(0, device.ack(0x0200, ByteBufUtil.getBytes(report)), "a report without a fix, with a cell");
            assertNotNull(topic.await(v -> v.contains("\"test-vaso\"") && v.contains("39.916527")), "AMap position on the storage topic");

            // msgID 35072 and type 522 are 0x8900 and 0x020A in decimal, and msgSN 5 is the serial
            // that ends up in the Redis field.
            web.send(0xA8920A, JSON.parseObject("{\"msgHead\":{\"msgID\":35072,\"msgSN\":5,\"mobile\":\"" + ASO_SIM + "\"},"
                + "\"msgBody\":{\"type\":522,\"data\":\"AQI=\"}}"));
            assertTrue(Await.until(() -> redisHelper.getHashAllValues(key, 5).containsKey(field)), "queued in Redis db 5");

            // Only the low byte of the ack result is compared.
            assertEquals(0xFF, device.ack(0x0200, Jt808Device.location(0)) & 0xFF, "commands waiting");
            // The body is the 2-byte type followed by the command's data bytes.
            assertEquals("020a0102", ByteBufUtil.hexDump(device.expect(0x8900).body), "type 0x020A with its data");
            // The answer body echoes serial 5 and type 0x020A, which ties it to the queued field.
            device.send(0x0900, ByteBufUtil.getBytes(Unpooled.buffer().writeByte(1).writeShort(5).writeShort(0x020A).writeByte(0)));
            assertNotNull(web.await(0x0900, m -> "test-vaso".equals(m.getDesc().getMonitorId())), "answer to the web clients");
            assertTrue(Await.until(() -> !redisHelper.getHashAllValues(key, 5).containsKey(field)), "answered command cleared");

            // Message 0x0002 with an empty body still gets an ack with result 0.
            assertEquals(0, device.ack(0x0002, new byte[0]), "any other message gets 0x8001");
        }
    }
}
