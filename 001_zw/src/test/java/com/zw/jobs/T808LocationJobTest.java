/*
 * Checks where an 808 location goes after the device authenticates on port 6975. One test follows
 * a single location to the web push, the Redis status key and the storage topic with its 809
 * platform list. The other checks the answer codes for alarm locations, a two-point batch and a
 * query answer. Both tests share one SIM, so the @AfterEach hook waits for it to go offline before
 * the next test connects.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.message.Message;
import com.zw.common.redis.RedisHelper;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Job 2: a location (0x0200) is answered (0x8001) and reaches the subscribed web client, the vehicle status key in Redis and the
 * Kafka storage topic with the 809 platforms the vehicle goes to; alarms the handler names are answered 4; batches (0x0704) and
 * query answers (0x0201) are answered too, the answer going to every web client.
 */
class T808LocationJobTest extends GatewayTest {
    private static final String SIM = "13800138011";

    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storageTopic;

    @AfterEach
    void offline() throws InterruptedException {
        Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM, "1") == null);
    }

    @Test
    void locationReachesWebRedisAndKafkaWithIts809Platforms() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-location"); KafkaTopic storage = new KafkaTopic(storageTopic);
             Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            web.subscribe("1_test-dloc");
            assertEquals(0, device.authenticate());
            // attached items: 0x01 mileage 1234.5 km, 0x31 GNSS satellites 9
            ByteBuf body = Jt808Device.location(0, 3, 0, DeviceFrames.now(8, 0, "yyMMddHHmmss")).writeByte(0x01).writeByte(4).writeInt(12345)
                .writeByte(0x31).writeByte(1).writeByte(9);
            // Item 0x01 has length 4 and value 12345, read as 1234.5 km. Item 0x31 has length 1
            // and 9 satellites. Both are asserted on the stored message.
            assertEquals(0, device.ack(0x0200, ByteBufUtil.getBytes(body)));

            Message pushed = web.await(0x0200, m -> "test-vloc".equals(m.getDesc().getMonitorId()));
            // The pushed body must report status 4, and the same value is then awaited in Redis.
            assertEquals(4, ((JSONObject) pushed.getData()).getJSONObject("msgBody").getIntValue("vehicleStatus"), "standing");
            // Polled, with a null check first, because the key is written after the push and may
            // not exist yet.
            assertTrue(Await.until(() -> {
                String status = redisHelper.get("test-vloc-vehiclestatus", 0);
                return status != null && JSON.parseObject(status).getIntValue("vehicleStatus") == 4;
            }));
            // msgID 512 is 0x0200, which filters out other stored messages for test-vloc.
            String stored = storage.await(s -> s.contains("\"monitorId\":\"test-vloc\"") && s.contains("\"msgID\":512"));
            JSONObject location = JSON.parseObject(stored).getJSONObject("data").getJSONObject("msgBody");
            // The first entry of t809PlatList must be the 809 platform bound to this vehicle in
            // the test data.
            assertEquals("test-809", location.getJSONArray("t809PlatList").getJSONObject(0).getString("platId"));
            // The four values are compared as one list, so a failure shows all of them together.
            assertEquals(List.of(39.9, 116.4, 1234.5, 9.0), List.of(location.getDoubleValue("originalLatitude"), location.getDoubleValue("originalLongitude"),
                location.getDoubleValue("gpsMileage"), location.getDoubleValue("satellitesNumber")));
        }
    }

    @Test
    void alarmsBatchesAndQueryAnswersAreAnswered() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-location-all");
             Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());
            // Deleting the key first means the value awaited below can only come from this
            // overspeed location.
            redisHelper.del("test-vloc-vehiclestatus", 0);
            // location(2) sets alarm value 2, which is bit 1.
            assertEquals(0, device.ack(0x0200, Jt808Device.location(2)), "overspeed is not one the handler names");
            assertTrue(Await.until(() -> {
                String status = redisHelper.get("test-vloc-vehiclestatus", 0);
                return status != null && JSON.parseObject(status).getIntValue("vehicleStatus") == 5;
            }), "overspeed (alarm bit 1) is an alarm, not a power-off (bit 8)");
            // location(1) sets bit 0, one of the alarms the handler names, so the answer result is
            // 4.
            assertEquals(4, device.ack(0x0200, Jt808Device.location(1)), "emergency alarm");

            byte[] point = Jt808Device.location(0);
            // Batch header: count 2, then type byte 1. Each point follows, prefixed by its
            // two-byte length.
            ByteBuf batch = Unpooled.buffer().writeShort(2).writeByte(1);
            batch.writeShort(point.length).writeBytes(point).writeShort(point.length).writeBytes(point);
            assertEquals(0, device.ack(0x0704, ByteBufUtil.getBytes(batch)));

            // 0x0201 body: reply serial 7, then the location. The push is awaited even though this
            // client subscribed to nothing.
            assertEquals(0, device.ack(0x0201, ByteBufUtil.getBytes(Unpooled.buffer().writeShort(7).writeBytes(point))));
            assertNotNull(web.await(0x0201, m -> "test-vloc".equals(m.getDesc().getMonitorId())));
        }
    }
}
