/*
 * Speaks the BD ASCII line protocol to the gateway over a raw socket and reads each answer with
 * readLine. Each line kind T0, T3, T4, T5 and T7 is answered with its kind and a 0. Locations are
 * checked on the storage topic, with SOS sent as an alarm and T5 batches as re-sent records. The
 * vehicle status must land in Redis db 0, a device S6 line must reach the web client subscribed to
 * 0xB06, and a web 0xB6 command must reach the device as an S6 line.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.redis.RedisHelper;
import com.zw.handle.DeviceManager;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** BD (Beidou ASCII) on bd.port: T0/T3/T4/T5/T7 answered, locations pushed (SOS as alarm, T5 records as re-sent), S6 to the web, 0xB6 to the device. */
class BdJobTest extends GatewayTest {
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storage;

    /** A T3-shaped line of this kind at this time (GMT+8). */
    static String located(String kind, String time) {
        // The line's user code is always BD_USER.
        return DeviceFrames.bdLocation(BD_USER, kind, time);
    }

    static byte[] line(String body) {
        // The full frame from DeviceFrames.bd, as US-ASCII bytes for the socket.
        return DeviceFrames.bd(body).getBytes(StandardCharsets.US_ASCII);
    }

    static String now(String pattern, int minusMinutes) {
        // The current time at GMT+8, moved back by minusMinutes, in the given pattern.
        return DeviceFrames.now(8, minusMinutes, pattern);
    }

    @Test
    void linesAnsweredPushedAndParameterCommandsRelayed() throws Exception {
        String statusKey = "test-vbd-vehiclestatus", monitor = "\"test-vbd\"";
        // The status is removed from both Redis db 0 and DeviceManager so the deviceType check
        // reads what this run writes.
        redisHelper.del(statusKey, 0);
        deviceManager.removeDeviceData(statusKey);
        try (KafkaTopic topic = new KafkaTopic(storage); WebPortClient web = new WebPortClient("bd-web"); Socket s = connect(7026)) {
            OutputStream out = s.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            // 0xB06 is 2822 in decimal, so the subscription key is "2_2822_test-dbd".
            web.subscribe("2_" + 0xB06 + "_test-dbd");

            out.write(line(BD_USER + ",T0"));
            // readLine drops the line ending, so the expected frame is trimmed to match.
            assertEquals(DeviceFrames.bd(BD_USER + ",T0,0").trim(), in.readLine());

            String t3 = now("yyyy-MM-dd HH:mm:ss", 0);
            out.write(line(located("T3", t3)));
            assertEquals(DeviceFrames.bd(BD_USER + ",T3,0").trim(), in.readLine());
            JSONObject live = KafkaTopic.msgBody(topic.await(v -> v.contains(monitor)));
            assertEquals("5", live.getString("protocolType"));
            assertEquals(BD_USER, live.getString("userCode"));
            // Stripping the non-digits from yyyy-MM-dd HH:mm:ss leaves 14 digits, and dropping the
            // century gives the 12-digit yyMMddHHmmss the message carries.
            assertEquals(t3.replaceAll("\\D", "").substring(2), live.getString("gpsTime"), "yyMMddHHmmss");
            assertEquals("5", JSON.parseObject(Await.until(() -> redisHelper.get(statusKey, 0))).getString("deviceType"));

            out.write(line(located("T4", now("yyyy-MM-dd HH:mm:ss", 0))));
            assertEquals(DeviceFrames.bd(BD_USER + ",T4,0").trim(), in.readLine());
            assertNotNull(topic.await(v -> v.contains(monitor) && "32".equals(KafkaTopic.msgBody(v).getString("allPushAlarmSet"))), "SOS pushed as alarm");

            // r2 is a GPS fix (type 1), its time UTC: stored in GMT+8
            String r1 = located("T3", now("yyMMddHHmmss", 2)), utc = DeviceFrames.now(0, 1, "yyMMddHHmmss"), r2 = located("T3", utc).replace(",25,0,", ",25,1,");
            // Each record travels as $record*crc after the kind and the count 002.
            String t5 = BD_USER + ",T5,002,$" + r1 + "*" + GpsBdDeviceUtil.crc(r1) + "$" + r2 + "*" + GpsBdDeviceUtil.crc(r2);
            out.write(line(t5));
            assertEquals(DeviceFrames.bd(BD_USER + ",T5,0").trim(), in.readLine());
            DateTimeFormatter yyMMddHHmmss = DateTimeFormatter.ofPattern("yyMMddHHmmss");
            // r1's third comma field is its time as sent in GMT+8; r2's UTC time is moved 8 hours
            // on, to the time it must be stored with.
            Set<String> times = new HashSet<>(List.of(r1.split(",")[2], LocalDateTime.parse(utc, yyMMddHHmmss).plusHours(8).format(yyMMddHHmmss)));
            // The predicate removes each matching time and passes only once both are gone; the
            // assertion after it reports any time that was never seen.
            topic.await(v -> v.contains(monitor) && KafkaTopic.msgBody(v).getIntValue("reissue") == 1
                && times.remove(KafkaTopic.msgBody(v).getString("gpsTime")) && times.isEmpty());
            assertEquals(Set.of(), times, "each record pushed as re-sent");

            // A T7 line is a location with text appended after it.
            out.write(line(located("T7", now("yyyy-MM-dd HH:mm:ss", 0)) + ",hello"));
            assertEquals(DeviceFrames.bd(BD_USER + ",T7,0").trim(), in.readLine());

            out.write(line("S6," + BD_USER + ",OK"));
            assertNotNull(web.await(0xB06, m -> "test-vbd".equals(m.getDesc().getMonitorId())), "parameter answer to the web client");

            // msgID 182 is 0xB6; the body "60,1" reaches the device unchanged, after S6 and the
            // user code.
            web.send(0xB6, "test-dbd", JSON.parseObject("{\"msgHead\":{\"msgID\":182,\"topic\":\"" + BD_USER + "\"},\"msgBody\":\"60,1\"}"));
            assertEquals(DeviceFrames.bd("S6," + BD_USER + ",60,1").trim(), in.readLine());
        }
    }
}
