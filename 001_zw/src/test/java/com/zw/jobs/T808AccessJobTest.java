/*
 * Plays a peer platform on port 6972 with the RECV_2013 codec: it registers a device, then sends
 * one location, while reading the storage and forward topics it opened before sending. The gateway
 * must tie the channel to the peer platform test-peer when the device registers. It must also
 * store the location under monitor test-vacc and put the registration frame on the forward topic,
 * base64-encoded, with the third platform's uuid and IP.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.protocol.t808.decode.T808Decoder;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.KafkaTopic;
import io.netty.buffer.ByteBufUtil;
import java.util.Base64;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Job 5: a peer platform (zw_m_access_platform) on the access port (RECV_2013, 6972) registers its device (0x0100 -> 0x8100)
 * and pushes its locations (0x0200 -> 0x8001, on to Kafka storage); each frame of a device a third platform subscribes to
 * (zw_m_third_platform_config) goes raw to the Kafka T808-forward topic for that platform.
 */
class T808AccessJobTest extends GatewayTest {
    private static final String SIM = "13800138015";

    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storageTopic;
    @Value("${kafka.producer.t808}")
    private String forwardTopic;

    @Test
    void peerPlatformPushesItsDeviceAndFramesAreForwarded() throws Exception {
        try (KafkaTopic storage = new KafkaTopic(storageTopic); KafkaTopic forward = new KafkaTopic(forwardTopic);
             Jt808Device peer = new Jt808Device(6972, SIM, JttProtocolTypeEnum.RECV_2013)) {
            byte[] register = T808RegisterJobTest.register(5, 20, 7, "京A00015");
            // send returns the serial used. The 0x8100 must echo it, then carry result 0.
            int sn = peer.send(0x0100, register);
            Jt808Device.Reply ack = peer.expect(0x8100);
            assertEquals(sn, ack.body.readUnsignedShort());
            assertEquals(0, ack.body.readByte());
            assertEquals("test-peer", T808ReceiveManager.getPeerPlatform(deviceManager.getOnlineDeviecByIdentAndType(SIM, "1").getChannel()));

            // ack returns the 0x8001 result, and 0 means the location was accepted.
            assertEquals(0, peer.ack(0x0200, Jt808Device.location(0)));
            // msgID 512 is 0x0200, so only the stored location matches, not other messages for the
            // same monitor.
            assertNotNull(storage.await(s -> s.contains("\"monitorId\":\"test-vacc\"") && s.contains("\"msgID\":512")));

            // Rebuilds the registration frame with the same serial and escapes it as it went over
            // the wire. The forwarded copy is compared byte for byte, so any difference in serial
            // or escaping fails the match.
            byte[] frame = ByteBufUtil.getBytes(T808Decoder.getEscapeBytes(Jt808Device.frame(JttProtocolTypeEnum.RECV_2013, SIM, 0x0100, sn, register, 0, 0)));
            JSONObject forwarded = JSON.parseObject(forward.await(s -> s.contains(Base64.getEncoder().encodeToString(frame))));
            assertEquals("test-fwd", forwarded.getJSONObject("desc").getString("uuid"));
            assertEquals("10.0.0.9", forwarded.getJSONObject("data").getJSONObject("third").getString("platformIp"));
            // getBytes turns the base64 text back into bytes for the exact comparison.
            assertArrayEquals(frame, forwarded.getJSONObject("data").getBytes("original"));
        }
    }
}
