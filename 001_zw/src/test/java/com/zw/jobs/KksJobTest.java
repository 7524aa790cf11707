/*
 * Talks to the gateway's two KKS ports over raw sockets. send wraps hex in a full frame with
 * DeviceFrames.kks, read returns hex up to the 0D 0A end mark, and answers are compared as whole
 * frames built the same way by answer. Every test except the last logs in first, and the last one
 * shows a link without an accepted login being closed. Positions are checked where they land: the
 * Kafka storage topic, a subscribed web client and the Redis vehicle-status key. The key is
 * cleared beforehand so that a stale value cannot satisfy the check.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.zw.common.redis.RedisHelper;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBufUtil;
import java.io.IOException;
import java.net.Socket;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * KKS (GT06) devices on kks.port (wired, type 6) and kks.ev25Port (type 22): login, heartbeat, GPS, fence alarms, cells, bad frames.
 * Times are UTC, as a device without a time zone at login reports them.
 */
class KksJobTest extends GatewayTest {
    /** Position: 22.5391 N 113.9465 E (degrees x 1 800 000), 60 km/h, course 90 positioned north; cell MCC 460 MNC 0 LAC 4301 CI 20986. */
    static final String LAT_LON = String.format("%08X%08X", Math.round(22.5391 * 1800000), Math.round(113.9465 * 1800000));
    /**
     * 3C is the 60 km/h speed. 145A and 105A differ only in 0x0400, bit 10, which the two GPS
     * tests flip to turn north into south.
     */
    static final String GPS = "C9" + LAT_LON + "3C" + "145A", CELL = "01CC" + "00" + "10CD" + "0051FA";
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storage;

    /**
     * Takes the hex from the length byte through the serial number and writes, as raw bytes, the
     * full frame that DeviceFrames.kks builds around it.
     */
    static void send(Socket s, String lenToSerial) throws IOException {
        s.getOutputStream().write(ByteBufUtil.decodeHexDump(DeviceFrames.kks(lenToSerial)));
    }

    /** One answer frame up to 0D 0A as hex; null when the gateway closed the link. */
    static String read(Socket s) throws IOException {
        // The end is the two-byte pair 0D 0A, so a 0D inside the payload does not end the frame
        // early. A null from readUntil is passed through as the closed-link signal.
        byte[] answer = readUntil(s, (byte) 0x0D, (byte) 0x0A);
        return answer == null ? null : ByteBufUtil.hexDump(answer).toUpperCase();
    }

    /** The 10-byte answer the gateway gives to a message id and serial number. */
    static String answer(int msgId, int sn) {
        // 05 is the length byte. For example, answer(0x13, 2) wraps 05130002.
        return DeviceFrames.kks(String.format("05%02X%04X", msgId, sn));
    }

    static void login(Socket s, String imei) throws IOException {
        // The leading 0 pads the IMEI to whole bytes. The answer must echo protocol 01 and serial
        // 1.
        send(s, "0D01" + "0" + imei + "0001");
        assertEquals(answer(0x01, 1), read(s));
    }

    @Test
    void loginAndHeartbeatAnswered() throws Exception {
        try (Socket s = connect(7020)) {
            login(s, KKS_IMEI);
            // Heartbeat with serial 2. The answer must echo id 13 and that serial.
            send(s, "0A13" + "400404" + "0001" + "0002");
            assertEquals(answer(0x13, 2), read(s));
            // a heartbeat whose CRC ends in 0x0D, just before the 0D 0A end mark
            int sn = 3;
            // Raises the serial from 3 until the built frame's CRC leaves a 0D just before 0D 0A.
            // The loop ends because each serial changes the CRC, and the answer must echo
            // whichever serial was found.
            while (!DeviceFrames.kks(String.format("0A134004040001%04X", sn)).endsWith("0D0D0A")) {
                sn++;
            }
            send(s, String.format("0A134004040001%04X", sn));
            assertEquals(answer(0x13, sn), read(s));
        }
    }

    @Test
    void gpsPushedOnEv25Port() throws Exception {
        // The key is removed from both Redis and the device manager's cache, so the deviceType
        // read below can only come from this run's position.
        String key = "test-vkks22-vehiclestatus";
        redisHelper.del(key, 0);
        deviceManager.removeDeviceData(key);
        try (WebPortClient web = new WebPortClient("kks-web"); KafkaTopic topic = new KafkaTopic(storage); Socket s = connect(7021)) {
            // The web client subscribes before login so that the first pushed position already has
            // a listener.
            web.subscribe("1_test-dkks22");
            login(s, EV25_IMEI);
            // 0x22 on the EV25 port carries UTC time, GPS, cell and three more bytes before serial
            // 2. No answer is read for it.
            send(s, "2222" + DeviceFrames.utcBytes() + GPS + CELL + "010000" + "0002");
            String north = topic.await(v -> v.contains("test-vkks22") && v.contains("22.5391"));
            assertNotNull(north, "0x22 on the storage topic");
            // With course word 145A bit 10 is set (north), so bit 2 of the 808 status must be 0.
            assertEquals(0, KafkaTopic.msgBody(north).getLongValue("status") & 4, "808 status bit 2 (south) clear");
            assertNotNull(web.await(0x0200, m -> "test-vkks22".equals(m.getDesc().getMonitorId())), "pushed to the subscribed web client");
            // Polled because the status key is written after the position is handled.
            assertEquals("22", JSON.parseObject(Await.until(() -> redisHelper.get(key, 0))).getString("deviceType"));
            // The same point sent as 0x12 with 105A. Only bit 10 is cleared, so the stored status
            // must now carry bit 2 (value 4).
            send(s, "1F12" + DeviceFrames.utcBytes() + GPS.replace("145A", "105A") + CELL + "0003");
            String south = topic.await(v -> v.contains("test-vkks22") && v.contains("22.5391"));
            assertNotNull(south, "0x12 on the storage topic");
            assertEquals(4, KafkaTopic.msgBody(south).getLongValue("status") & 4, "GT06 bit 10 clear: south");
        }
    }

    @Test
    void fenceAlarmsAnsweredAndPushed() throws Exception {
        try (KafkaTopic topic = new KafkaTopic(storage); Socket s = connect(7020)) {
            login(s, KKS_IMEI);
            // LBS length 9 + cell, terminal info, voltage, GSM signal, alarm 01 (SOS), language [, fence number]
            send(s, "2526" + DeviceFrames.utcBytes() + GPS + "09" + CELL + "40" + "0404" + "01" + "01" + "0002");
            assertEquals(answer(0x26, 2), read(s));
            assertNotNull(topic.await(v -> v.contains("test-vkks6") && v.contains("\"alarm\":1")), "0x26 SOS on the storage topic");
            // 0x27 adds 03 after the language byte. The same SOS is expected, answered with serial
            // 3.
            send(s, "2627" + DeviceFrames.utcBytes() + GPS + "09" + CELL + "40" + "0404" + "01" + "01" + "03" + "0003");
            assertEquals(answer(0x27, 3), read(s));
            assertNotNull(topic.await(v -> v.contains("test-vkks6") && v.contains("\"alarm\":1")), "0x27 SOS on the storage topic");
        }
    }

    @Test
    void cellsPlacedThroughAmap() throws Exception {
        try (KafkaTopic topic = new KafkaTopic(storage); Socket s = connect(7020)) {
            login(s, KKS_IMEI);
            // 0x28: MCC, MNC, 7 x (LAC, CI, RSSI) of which one known, timing advance, language
            send(s, "3B28" + DeviceFrames.utcBytes() + "01CC00" + "10CD0051FA1E" + "000000000000".repeat(6) + "FF0001" + "0002");
            assertNotNull(topic.await(v -> v.contains("test-vkks6") && v.contains("39.916527")), "0x28 AMap position");
            // 0x19 carries no time and a CI ending FB instead of FA. It is answered with serial 3
            // and placed through the same lookup.
            send(s, "1219" + "01CC00" + "10CD0051FB" + "400404" + "01" + "01" + "0003");
            assertEquals(answer(0x19, 3), read(s));
            assertNotNull(topic.await(v -> v.contains("test-vkks6") && v.contains("39.915119")), "0x19 AMap position");
        }
    }

    @Test
    void badCrcDroppedAndFrameBeforeLoginClosesLink() throws Exception {
        try (Socket s = connect(7020)) {
            String login = DeviceFrames.kks("0D01" + "0" + KKS_IMEI + "0001");
            // Keeps the first 14 bytes of a valid login, writes 0000 where its two CRC bytes would
            // be, and ends with 0D 0A. The frame is well formed but fails its check.
            s.getOutputStream().write(ByteBufUtil.decodeHexDump(login.substring(0, 28) + "0000" + "0D0A"));
            send(s, "0A13" + "400404" + "0001" + "0002");
            // The heartbeat arrives with no accepted login before it, so the gateway closes the
            // link and read returns null instead of an answer.
            assertNull(read(s), "no answer to the bad login, link closed at the heartbeat");
        }
    }
}
