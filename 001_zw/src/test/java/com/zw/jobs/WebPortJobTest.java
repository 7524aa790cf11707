/*
 * Connects WebPortClient instances to the gateway's web port and drives it from the client side,
 * while Jt808Device plays the vehicle. Commands the client sends are checked byte by byte as the
 * device receives them, and the device's answer is awaited back at the client. A second test
 * checks that a location goes out by subscription key. A third sends maintenance messages and
 * confirms through RegisterManager, BlacklistManager and T809Manager that each took effect. The
 * AfterEach hook waits for both device SIMs to drop offline between tests.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.component.BlacklistManager;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.t809.T809Manager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.KafkaTopic;
import com.zw.support.TestDb;
import com.zw.support.WebPortClient;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * Job 6: a web client on the web port identifies (0x0C07) and subscribes (0x0C08); the commands it sends reach the online device
 * encoded and the device's answer comes back to it; it maintains bindings, the blacklist, third and 809 platforms. Rule: a location
 * goes only to the client subscribed to that vehicle.
 */
class WebPortJobTest extends GatewayTest {
    /**
     * BOUND is used only by the binding test and never logs in as a device.
     */
    private static final String SIM = "13800138021", SIM2 = "13800138022", BOUND = "13800138029";

    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private BlacklistManager blacklistManager;
    @Autowired
    private T809Manager t809Manager;
    @Value("${kafka.producer.t808}")
    private String t808Topic;

    /**
     * Waits until neither SIM is online, so the next test's login does not meet a session left
     * from this one.
     */
    @AfterEach
    void offline() throws InterruptedException {
        Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM, "1") == null
                && deviceManager.getOnlineDeviecByIdentAndType(SIM2, "1") == null);
    }

    /**
     * The body is spliced in as raw text, unquoted, so it must already be valid JSON; the head
     * carries the message ID and the target SIM.
     */
    static JSONObject t808(int msgId, String mobile, String body) {
        return JSON.parseObject("{\"msgHead\":{\"msgID\":" + msgId + ",\"mobile\":\"" + mobile + "\"},\"msgBody\":" + body + "}");
    }

    @Test
    void commandsReachTheDeviceAndItsAnswerComesBack() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-cmd"); Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());
            web.subscribe("2_1_test-dweb");

            web.send(0x8300, "test-dweb", t808(0x8300, SIM, "{\"sign\":8,\"txt\":\"你好\"}"));
            Jt808Device.Reply text = device.expect(0x8300);
            // Expected text body: sign byte 08, then "你好" as 4 GBK bytes, with no length or
            // terminator.
            assertEquals("08" + ByteBufUtil.hexDump("你好".getBytes(Charset.forName("GBK"))), ByteBufUtil.hexDump(text.body));
            // The device answers with the command's serial and ID; the client must then receive a
            // 0x0001 whose answerIDACK is 0x8300.
            device.answer(text.head.getMsgSN(), 0x8300);
            JSONObject answer = (JSONObject) web.await(0x0001, m -> "test-dweb".equals(m.getDesc().getDeviceId())).getData();
            assertEquals(0x8300, answer.getJSONObject("msgBody").getIntValue("answerIDACK"));

            web.send(0x8103, "test-dweb", t808(0x8103, SIM, "{\"parametersCount\":1,\"paramItems\":[{\"paramId\":1,\"paramValue\":30}]}"));
            // Parameter body: count 01, paramId 00000001, length 04 and value 0000001e, which is
            // 30.
            assertEquals("01" + "00000001" + "04" + "0000001e", ByteBufUtil.hexDump(device.expect(0x8103).body));

            // a 1100-byte face goes in two 0x8901 packets: certificate, total length, packet count, index, size, data
            byte[] face = new byte[1100];
            for (int i = 0; i < face.length; i++) {
                face[i] = (byte) i;
            }
            // The face travels Base64-encoded inside the JSON and must reach the device as the
            // original 1100 bytes.
            web.send(0x8901, "test-dweb", t808(0x8901, SIM, "{\"certificationID\":\"Q123\",\"face\":{\"data\":\"" + Base64.getEncoder().encodeToString(face) + "\"}}"));
            ByteBuf data = Unpooled.buffer();
            for (int i = 0; i < 2; i++) {
                // skipBytes(20) passes the certificate field; then come the total length 1100, the
                // packet count 2 and the zero-based index i as ints.
                ByteBuf packet = device.expect(0x8901).body.skipBytes(20);
                assertEquals(List.of(1100, 2, i), List.of(packet.readInt(), packet.readInt(), packet.readInt()));
                // The next int is this packet's data size; exactly that many bytes are appended so
                // the two parts can be compared with the whole face.
                data.writeBytes(packet, packet.readInt());
            }
            assertArrayEquals(face, ByteBufUtil.getBytes(data));
        }
    }

    @Test
    void aLocationGoesOnlyToTheClientSubscribedToThatVehicle() throws Exception {
        try (WebPortClient a = new WebPortClient("test-web-a"); WebPortClient b = new WebPortClient("test-web-b");
             Jt808Device device = new Jt808Device(6975, SIM2, JttProtocolTypeEnum.BASE_2013)) {
            // Client a subscribes to test-dweb2, the device logging in with SIM2; client b
            // subscribes to test-dweb, which sends nothing in this test.
            a.subscribe("1_test-dweb2");
            b.subscribe("1_test-dweb");
            assertEquals(0, device.authenticate());
            assertEquals(0, device.ack(0x0200, Jt808Device.location(0)));
            assertNotNull(a.await(0x0200, m -> "test-dweb2".equals(m.getDesc().getDeviceId())));
            // b waits 1000 ms for any 0x0200 and must receive none.
            assertNull(b.await(0x0200, m -> true, 1000));
        }
    }

    @Test
    void maintenanceReachesBindingsBlacklistThirdAnd809Platforms() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-admin")) {
            // 0x0CFF carries a binding whose old and new identification and type are the same;
            // RegisterManager must then resolve BOUND as type "1".
            web.send(0x0CFF, JSON.parseObject("{\"identification\":\"" + BOUND + "\",\"deviceType\":\"1\",\"oldIdentification\":\"" + BOUND
                    + "\",\"oldDeviceType\":\"1\",\"monitorInfo\":{\"monitorId\":\"test-vbound\",\"monitorName\":\"京W00029\",\"monitorType\":0,"
                    + "\"deviceId\":\"test-dbound\",\"deviceType\":\"1\",\"simcardNumber\":\"" + BOUND + "\",\"plateColor\":\"2\"}}"));
            assertTrue(Await.until(() -> registerManager.getRegisteredMonitor(BOUND, "1") != null));
            // 0x0DFF with only identification and type must remove that binding again.
            web.send(0x0DFF, JSON.parseObject("{\"identification\":\"" + BOUND + "\",\"deviceType\":\"1\"}"));
            assertTrue(Await.until(() -> registerManager.getRegisteredMonitor(BOUND, "1") == null));

            // The blacklist row is written straight to the table; after a bodyless 0x0C0D the
            // manager must report it, and after the row is deleted, 0x0D0D must clear it.
            TestDb.jdbc().update("REPLACE INTO zw_m_platform_black_list(id,platform_id,monitor_id,type,flag) VALUES('test-bl','test-blplat','test-vweb',1,1)");
            web.send(0x0C0D, null);
            assertTrue(Await.until(() -> blacklistManager.isInBlacklist808("test-blplat", "test-vweb")));
            TestDb.jdbc().update("DELETE FROM zw_m_platform_black_list WHERE id='test-bl'");
            web.send(0x0D0D, null);
            assertTrue(Await.until(() -> !blacklistManager.isInBlacklist808("test-blplat", "test-vweb")));

            // 0x0C04 adds a third platform by id, and 0x0C05 then assigns SIM to it.
            web.send(0x0C04, JSON.parseObject("{\"id\":\"test-webfwd\",\"platformIp\":\"10.0.0.8\",\"platformPort\":9000}"));
            web.send(0x0C05, JSON.parseObject("{\"platId\":\"test-webfwd\",\"identifications\":[\"" + SIM + "\"]}"));
            // 0x0C0B adds an 809 setting; 0x0C0C names it for SIM, giving exactly one entry, and
            // 0x0D0C with the same body leaves none.
            web.send(0x0C0B, JSON.parseObject("{\"msgBody\":{\"id\":\"test-web809\",\"centerId\":8091,\"protocolType\":1,\"serverStatus\":1}}"));
            JSONObject subscription = JSON.parseObject("{\"msgBody\":{\"identification\":\"" + SIM + "\",\"settingIds\":[\"test-web809\"]}}");
            web.send(0x0C0C, subscription);
            assertTrue(Await.until(() -> t809Manager.t809CheckProtocolType(SIM, 0).size() == 1));
            web.send(0x0D0C, subscription);
            assertTrue(Await.until(() -> t809Manager.t809CheckProtocolType(SIM, 0).isEmpty()));
            // the port handles messages in order: the third platform added before is in place, and gets the device's frames
            try (KafkaTopic forward = new KafkaTopic(t808Topic); Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
                assertEquals(0, device.authenticate());
                // The t808 topic record must carry the third platform's id as uuid together with
                // the SIM.
                assertNotNull(forward.await(f -> f.contains("\"uuid\":\"test-webfwd\"") && f.contains(SIM)));
            }
            // The third platform is removed by id once its forwarding has been seen.
            web.send(0x0D04, "test-webfwd");
        }
    }
}
