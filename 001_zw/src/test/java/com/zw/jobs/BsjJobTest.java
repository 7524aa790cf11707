package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.redis.RedisHelper;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.KafkaTopic;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** BSJ devices over UDP on bjs.port: positions answered (0x21) and pushed, cells placed through AMap, heartbeat and calibration answered. */
class BsjJobTest extends GatewayTest {
    /** Fake IP of BSJ_SIM. */
    static final String IP = "8C2238CE";
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storage;

    /** Position body, Beijing time now, with this antenna byte and extension items. */
    static String body(String antenna, String ext) {
        // The frame time is now at GMT+8.
        return DeviceFrames.bsjPosition(DeviceFrames.now(8, 0, "yyMMddHHmmss"), antenna, ext);
    }

    /** Sends a frame from the device and returns the gateway's answer datagram. */
    static byte[] exchange(DatagramSocket socket, ByteBuf frame) throws Exception {
        byte[] out = ByteBufUtil.getBytes(frame);
        socket.send(new DatagramPacket(out, out.length, new InetSocketAddress("127.0.0.1", 7025)));
        // Only the first 512 bytes of an answer are kept.
        DatagramPacket in = new DatagramPacket(new byte[512], 512);
        socket.receive(in);
        return Arrays.copyOf(in.getData(), in.getLength());
    }

    /** Checks a centre answer 0x21: check code of the frame, its signalling and sub-signalling ids, XOR, 0D. */
    static void assertCentreAnswer(ByteBuf frame, byte[] answer) {
        // The expected payload is three bytes from the sent frame: the check code just before the
        // trailing 0D, byte 2 and byte 9.
        ByteBuf expected = DeviceFrames.bsj(0x21, String.format("%02X%02X%02X", frame.getByte(frame.writerIndex() - 2), frame.getByte(2), frame.getByte(9)));
        assertEquals(ByteBufUtil.hexDump(expected), ByteBufUtil.hexDump(answer));
    }

    static DatagramSocket device() throws Exception {
        DatagramSocket socket = new DatagramSocket();
        // The 5 s timeout makes a missing answer fail the test instead of hanging it.
        socket.setSoTimeout(5000);
        return socket;
    }

    @Test
    void positionsAnsweredAndPushed() throws Exception {
        String key = "test-vbsj-vehiclestatus";
        redisHelper.del(key, 0);
        deviceManager.removeDeviceData(key);
        try (WebPortClient web = new WebPortClient("bsj-web"); KafkaTopic topic = new KafkaTopic(storage); DatagramSocket socket = device()) {
            web.subscribe("1_test-dbsj");
            ByteBuf position = DeviceFrames.bsj(0x80, IP + body("C0", "000400081234"));
            assertCentreAnswer(position, exchange(socket, position));
            assertNotNull(topic.await(v -> v.contains("test-vbsj") && v.contains("22.5391")), "0x80 on the storage topic");
            assertNotNull(web.await(0x0200, m -> "test-vbsj".equals(m.getDesc().getMonitorId())), "pushed to the subscribed web client");
            assertEquals("8", JSON.parseObject(Await.until(() -> redisHelper.get(key, 0))).getString("deviceType"));
            // re-sent record at 5°30' N 87°36' E: degrees under 10 and under 100 keep their place
            String west = DeviceFrames.bsjPosition(DeviceFrames.now(8, 10, "yyMMddHHmmss"), "C0", "").replace("0223234511356789", "0053000008736000");
            ByteBuf blind = DeviceFrames.bsj(0x8E, IP + west);
            assertCentreAnswer(blind, exchange(socket, blind));
            // Only a record flagged reissue 1 is taken, so it cannot be mistaken for the earlier
            // live 0x80.
            JSONObject resent = KafkaTopic.msgBody(topic.await(v -> v.contains("test-vbsj") && KafkaTopic.msgBody(v).getIntValue("reissue") == 1));
            assertEquals(List.of(5.5, 87.6), List.of(resent.getDoubleValue("originalLatitude"), resent.getDoubleValue("originalLongitude")), "0x8E on the storage topic, re-sent");
        }
    }

    @Test
    void noFixPlacedByCellsThroughAmap() throws Exception {
        try (KafkaTopic topic = new KafkaTopic(storage); DatagramSocket socket = device()) {
            // antenna bit 7 clear (no GNSS fix), extension 0xA9: MCC 460, MNC 0, one cell LAC 4301 CI 20986
            ByteBuf frame = DeviceFrames.bsj(0x80, IP + body("40", "000B00A901CC000110CD51FA1E"));
            assertCentreAnswer(frame, exchange(socket, frame));
            assertNotNull(topic.await(v -> v.contains("test-vbsj") && v.contains("39.916527")), "AMap position on the storage topic");
        }
    }

    /** An unbound device's datagram is refused without closing the shared socket; the 0xD7 answer carries the device's fake IP bytes. */
    @Test
    void heartbeatAndCalibrationAnswered() throws Exception {
        try (DatagramSocket socket = device()) {
            // No answer is awaited here. The heartbeat below, sent from the same socket, must
            // still be answered.
            byte[] unbound = ByteBufUtil.getBytes(DeviceFrames.bsj(0x85, "DC643219" + "0102"));
            socket.send(new DatagramPacket(unbound, unbound.length, new InetSocketAddress("127.0.0.1", 7025)));
            ByteBuf heartbeat = DeviceFrames.bsj(0x85, IP + "0102");
            assertCentreAnswer(heartbeat, exchange(socket, heartbeat));
            byte[] answer = exchange(socket, DeviceFrames.bsj(0xD6, IP + body("C0", "")));
            // Expected start: 2929, then d7, then length 000c, then the four fake IP bytes.
            assertEquals("2929d7000c" + IP.toLowerCase(), ByteBufUtil.hexDump(answer, 0, 9));
            // Worked numbers: 000c = 12 = IP 4 + time 6 + 2, and the whole answer is 17 bytes.
            assertEquals(2 + 1 + 2 + 4 + 6 + 2, answer.length, "fake IP and the platform time (BCD 6)");
        }
    }
}
