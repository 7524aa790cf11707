/*
 * Runs one login, live data, re-sent data and logout sequence against each OBD port. The runs
 * differ only in port, device type, VIN and the suffix used to build the monitor id, device id and
 * Redis key. Frames come from DeviceFrames.obd with a command number, the VIN and a hex body, and
 * data() puts serial 2 where each protocol expects it. Each stage waits on an effect it can see:
 * the online entry in the device manager, the storage topic, the web push, the Redis status key,
 * and finally the online entry disappearing.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.message.Message;
import com.zw.common.redis.RedisHelper;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBufUtil;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** OBD devices on obd.hangzhou.port (99) and obd.jtt.port (97): login online, real-time and re-sent data pushed with the OBD stream, logout offline. */
class ObdJobTest extends GatewayTest {
    /** 0x01 vehicle info: OBD certified, MIL off, 1 fault, run time, blank codes, one fault code P011. */
    static final String INFO = "01" + "0100" + "0001" + "0010" + "00".repeat(17 + 18 + 18 + 36) + "01" + ByteBufUtil.hexDump("P011".getBytes(StandardCharsets.US_ASCII));
    /** 0x02 engine data: 30 km/h, 1000 rpm, ..., located N/E at 116.4 E 39.9 N, 1234.5 km. */
    static final String ENGINE = "02" + "1E00" + "64" + "7D" + "7D" + "1F40" + "0000" + "0FA0" + "0FA0" + "64" + "0000" + "2620" + "2620" + "0000" + "3C" + "20"
        + "00" + String.format("%08X%08X%08X", 116400000, 39900000, 12345);
    /** 0x80 re-sent stream. */
    static final String RESENT = "80" + "7D" + "7D" + "00000010" + "46" + "00001000" + "00000020" + "2620";

    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storage;

    /** Time and serial 2 (Hangzhou: after the time; GB: after the first item's type), then the items. */
    static String data(String type, String first, String second) {
        // For 99 the serial follows the time directly. Otherwise it goes after the first item's
        // two-digit type: data("97", INFO, ENGINE) gives time + "01" + "0002" + the rest of INFO +
        // ENGINE.
        return DeviceFrames.utcBytes() + ("99".equals(type) ? "0002" + first : first.substring(0, 2) + "0002" + first.substring(2)) + second;
    }

    static List<Integer> streamIds(JSONObject location) {
        // Reads the ids from obd.streamList. A body without an obd object makes this throw rather
        // than return an empty list.
        return location.getJSONObject("obd").getJSONArray("streamList").stream().map(o -> ((JSONObject) o).getInteger("id")).collect(Collectors.toList());
    }

    @Test
    void loginDataAndLogout() throws Exception {
        // Port 7023 carries type 99 and port 7022 type 97; each suffix picks its own test rows.
        job(7023, "99", OBD_VIN, "obd");
        job(7022, "97", OBD97_VIN, "obd97");
    }

    private void job(int port, String type, String vin, String n) throws Exception {
        // monitorId keeps its quotes, so the topic filter matches the exact JSON value and not a
        // longer id that starts the same way.
        String monitorId = "\"test-v" + n + "\"", statusKey = "test-v" + n + "-vehiclestatus";
        // Both Redis and the manager cache are cleared so that the deviceType asserted below comes
        // from this run.
        redisHelper.del(statusKey, 0);
        deviceManager.removeDeviceData(statusKey);
        try (KafkaTopic topic = new KafkaTopic(storage); WebPortClient web = new WebPortClient("obd-web-" + n); Socket s = connect(port)) {
            web.subscribe("1_test-d" + n);
            OutputStream out = s.getOutputStream();
            // Command 1 is the login: UTC time, serial 1, then the ASCII bytes of a 20-character
            // number.
            out.write(DeviceFrames.obd(1, vin, DeviceFrames.utcBytes() + "0001" + ByteBufUtil.hexDump("89860012345678901234".getBytes(StandardCharsets.US_ASCII))));
            assertNotNull(Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(vin, type)), "online after login");

            out.write(DeviceFrames.obd(2, vin, data(type, INFO, ENGINE)));
            JSONObject live = KafkaTopic.msgBody(topic.await(v -> v.contains(monitorId)));
            assertEquals(type, live.getString("protocolType"));
            // A live frame must carry reissue 0. The re-sent frame below is told apart by reissue
            // 1.
            assertEquals(0, live.getIntValue("reissue"));
            assertEquals(39.9, live.getDoubleValue("originalLatitude"));
            assertEquals(1234.5, live.getDoubleValue("gpsMileage"));
            // The engine item is parsed into its values: the 39.9 latitude and the 1234.5 km
            // mileage asserted above come from its 39900000 and 12345 fields.
            assertTrue(streamIds(live).containsAll(List.of(779, 768, 61460)), "engine stream with the cached vehicle info");
            // Any 0x0200 message is accepted because the client subscribed to this one device. The
            // monitor id is checked right after.
            Message pushed = web.await(0x0200, m -> true);
            assertNotNull(pushed, "pushed to the subscribed web client");
            assertEquals("test-v" + n, pushed.getDesc().getMonitorId());
            assertEquals(type, JSON.parseObject(Await.until(() -> redisHelper.get(statusKey, 0))).getString("deviceType"));

            out.write(DeviceFrames.obd(3, vin, data(type, RESENT, ENGINE)));
            // Requiring reissue 1 keeps the earlier live message for the same monitor from
            // satisfying this wait.
            JSONObject resent = KafkaTopic.msgBody(topic.await(v -> v.contains(monitorId) && v.contains("\"reissue\":1")));
            assertTrue(streamIds(resent).containsAll(List.of(779, 61449, 61460)), "re-sent stream attached");

            // Command 4 with serial 3 and no items is the logout.
            out.write(DeviceFrames.obd(4, vin, DeviceFrames.utcBytes() + "0003"));
            assertTrue(Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(vin, type) == null), "offline after logout");
        }
    }
}
