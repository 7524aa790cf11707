/*
 * End-to-end tests for GV ASCII frames written to the gateway on port 7024. Each test opens a raw
 * socket and writes '$'-terminated text frames. It then checks the effect where it shows: the
 * storage or instruct Kafka topic, a subscribed web client, Redis, the online-device registry, the
 * reply on the socket, or the unbound-device record.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.redis.RedisHelper;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** GV (Queclink ASCII) devices on gv.port: reports pushed, cells placed through AMap, heartbeat answered, other heads logged, unbound refused. */
class GvJobTest extends GatewayTest {
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private RegisterManager registerManager;
    @Value("${kafka.producer.storage}")
    private String storage;
    @Value("${kafka.producer.instruct}")
    private String instruct;

    /**
     * Gives the current time as yyyyMMddHHmmss text, the form that the time fields of every frame
     * below use.
     */
    static String utcNow() {
        return DeviceFrames.now(0, 0, "yyyyMMddHHmmss");
    }

    /**
     * Builds a GTFRI report for the given IMEI at the fixed coordinates 121.354335, 31.222073,
     * with the same time in both time fields. Tests find it again on the storage topic by that
     * latitude.
     */
    static String fri(String imei) {
        String t = utcNow();
        return "+RESP:GTFRI,060100," + imei + ",,12000,10,1,1,4.3,92,70.0,121.354335,31.222073," + t
            + ",0460,0000,18d8,6141,00,2000.0,12345:12:34,,,80,210100,,,," + t + ",11F0$";
    }

    static void send(Socket s, String text) throws IOException {
        s.getOutputStream().write(text.getBytes(StandardCharsets.US_ASCII));
    }

    /** One answer up to its '$'; null when the gateway closed the link. */
    static String read(Socket s) throws IOException {
        // readUntil returns null when the link closes before a '$' arrives, and
        // unboundDeviceRefused relies on that.
        byte[] answer = readUntil(s, (byte) '$');
        return answer == null ? null : new String(answer, StandardCharsets.US_ASCII);
    }

    @Test
    void fixedReportPushedToWebRedisAndKafka() throws Exception {
        String key = "test-vgv-vehiclestatus";
        // The status key and the cached device data are cleared first, so the value awaited below
        // can only come from this report.
        redisHelper.del(key, 0);
        deviceManager.removeDeviceData(key);
        try (WebPortClient web = new WebPortClient("gv-web"); KafkaTopic topic = new KafkaTopic(storage); Socket s = connect(7024)) {
            web.subscribe("1_test-dgv");
            send(s, fri(GV_IMEI));
            String stored = topic.await(v -> v.contains("test-vgv"));
            assertNotNull(stored, "location on the storage topic");
            assertTrue(stored.contains("31.222073"), stored);
            assertNotNull(web.await(0x0200, m -> "test-vgv".equals(m.getDesc().getMonitorId())), "pushed to the subscribed web client");
            // deviceType "2" is the same type code the GV device is looked up by elsewhere in
            // these tests.
            JSONObject status = JSON.parseObject(Await.until(() -> redisHelper.get(key, 0)));
            assertEquals("2", status.getString("deviceType"));
        }
    }

    @Test
    void cellReportsPlacedThroughAmap() throws Exception {
        try (KafkaTopic topic = new KafkaTopic(storage); Socket s = connect(7024)) {
            // The two frames differ only in the last cell field, 51FA and 51FB. Two distinct
            // latitudes on the topic therefore show that each cell is placed on its own rather
            // than reused.
            send(s, "+RESP:GTGSM,1A0102," + GV_IMEI + ",FRI,0460,0000,10CD,51FA,29,," + utcNow() + ",0001$");
            assertNotNull(topic.await(v -> v.contains("test-vgv") && v.contains("39.916527")), "GTGSM cell 460/0/4301/20986");
            send(s, "+RESP:GTLBS,1A0102," + GV_IMEI + ",FRI,0460,0000,10CD,51FB,29,," + utcNow() + ",0002$");
            assertNotNull(topic.await(v -> v.contains("test-vgv") && v.contains("39.915119")), "GTLBS cell 460/0/4301/20987");
        }
    }

    @Test
    void heartbeatAnswered() throws Exception {
        try (Socket s = connect(7024)) {
            send(s, "+ACK:GTHBD,060100," + GV_IMEI + ",," + utcNow() + ",0A1B$");
            // The reply keeps the second and last fields of the heartbeat, drops the IMEI and
            // time, and changes the head to +SACK:GTHBD.
            assertEquals("+SACK:GTHBD,060100,0A1B$", read(s));
        }
    }

    @Test
    void otherHeadLoggedAndDeviceKeptOnline() throws Exception {
        // The start time is taken in seconds because the device's last time is compared against it
        // below.
        long start = System.currentTimeMillis() / 1000;
        try (KafkaTopic topic = new KafkaTopic(instruct); Socket s = connect(7024)) {
            String t = utcNow();
            send(s, "+RESP:GTIGN,060100," + GV_IMEI + ",,120,1,4.3,92,70.0,121.354335,31.222073," + t + ",0460,0000,18d8,6141,00,12345:12:34,2000.0," + t + ",0005$");
            JSONObject logged = JSON.parseObject(topic.await(v -> v.contains("GTIGN") && v.contains(GV_IMEI)));
            // A head the gateway does not turn into a location is still logged on the instruct
            // topic, with this message id and protocol 2.
            assertEquals(0x1068, logged.getIntValue("msgId"));
            assertEquals(2, logged.getIntValue("protocol"));
            OnlineDevice device = Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(GV_IMEI, "2"));
            assertTrue(device.getChannel().isActive());
            assertTrue(Await.until(() -> device.getLastTime() >= start));
            send(s, "+RESP:GTPDP,060100," + GV_IMEI + ",," + t + ",0006$");
            // GTPDP and GTTMP are also logged. These checks only rule out that they take the
            // heartbeat's id or the cell report's id.
            assertNotEquals(0x1078, JSON.parseObject(topic.await(v -> v.contains("GTPDP"))).getIntValue("msgId"), "not the heartbeat's id");
            send(s, "+RESP:GTTMP,060100," + GV_IMEI + ",,,1,1,0,4.3,92,70.0,121.354335,31.222073," + t + ",0460,0000,18d8,6141,00,,," + t + ",0007$");
            assertNotEquals(0x1105, JSON.parseObject(topic.await(v -> v.contains("GTTMP"))).getIntValue("msgId"), "not the cell report's id");
        }
    }

    @Test
    void unboundDeviceRefused() throws Exception {
        String imei = "862193020459999";
        try (Socket s = connect(7024)) {
            send(s, fri(imei));
            // An IMEI with no binding makes the gateway close the link without an answer and
            // record the IMEI as unregistered for type "2".
            assertNull(read(s), "link closed");
            assertTrue(registerManager.isUnregisterd(imei, "2"), "recorded as unbound");
        }
    }
}
