package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.KafkaTopic;
import io.netty.buffer.ByteBufUtil;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Job 8: the 809 service link. An 809 command POSTed to /sendF3/message becomes the 808 command to the vehicle's device, whose
 * answer goes back through FeginClient to the 809 service (its stand-in logs what it gets); the registration pushed on
 * authentication goes to the Kafka T809 topic for the 809 platform the vehicle goes to.
 */
class T809LinkJobTest extends GatewayTest {
    private static final String SIM = "13800138024";
    /**
     * stubLog reads this file as UTF-8 and yields empty text while it is absent or unreadable.
     */
    private static final Path STUB_LOG = Paths.get("/tmp/zw-t809-stub.log");

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.t809}")
    private String t809Topic;

    @AfterEach
    void offline() throws InterruptedException {
        // Waits until the gateway has dropped the SIM after the device closed, so a later login
        // with it does not meet the old session.
        Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM, "1") == null);
    }

    private String post(int msgSn, int dataType, String data) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // The header message id is the data type with its low byte cleared: 0x9503 gives 0x9500.
        form.add("msg", "{\"desc\":{\"msgID\":" + (dataType & 0xFF00) + ",\"sendType\":2,\"t809PlatId\":\"test-809\"},\"data\":{\"msgHead\":{\"msgID\":"
                + (dataType & 0xFF00) + ",\"msgSN\":" + msgSn + "},\"msgBody\":{\"vehicleNo\":\"京W00024\",\"vehicleColor\":2,\"dataType\":" + dataType
                + ",\"data\":" + data + "}}}");
        return rest.postForObject("/sendF3/message", form, String.class);
    }

    @Test
    void commandsBecome808AndTheAnswerGoesBackToThe809Service() throws Exception {
        // Serial numbers fall between 100000 and 999999 and vary per run, so log lines from
        // earlier runs do not match.
        int msgSn = 100000 + (int) (System.currentTimeMillis() % 900000);
        try (KafkaTopic t809 = new KafkaTopic(t809Topic); Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());
            // 4609 is 0x1201 in decimal.
            assertNotNull(t809.await(s -> s.contains("\"t809PlatId\":\"test-809\"") && s.contains(SIM) && s.contains("\"dataType\":4609")));

            assertEquals("success", post(msgSn, 0x9503, "{\"msgPriority\":1,\"msgContent\":\"809文本\"}"));
            Jt808Device.Reply text = device.expect(0x8300);
            // The 0x8300 body is a flag byte and then the GBK text. Priority 1 gives flag 0x04,
            // while priority 0 below gives 0x05.
            assertEquals("04" + ByteBufUtil.hexDump("809文本".getBytes(Charset.forName("GBK"))), ByteBufUtil.hexDump(text.body));
            // The answer carries the command's own serial. That is how it is tied back to the 809
            // serial checked in the log.
            device.answer(text.head.getMsgSN(), 0x8300);
            assertTrue(Await.until(() -> stubLog().contains("\"sourceMsgSn\":" + msgSn)), "the answer reaches the 809 service");
            assertEquals("success", post(msgSn + 3, 0x9503, "{\"msgPriority\":0,\"msgContent\":\"紧急\"}"));
            assertEquals("05", ByteBufUtil.hexDump(device.expect(0x8300).body, 0, 1), "an emergency text (priority 0) is urgent and shown");

            assertEquals("success", post(msgSn + 1, 0x9502, "{\"lensId\":100,\"size\":1}"));
            // Both conditions must hold on one line, so the refusal belongs to this serial.
            assertTrue(Await.until(() -> stubLog().lines().anyMatch(l -> l.contains("\"sourceMsgSn\":" + (msgSn + 1)) && l.contains("\"photoRspFlag\":4"))),
                "a lens id of 100 is refused to the 809 service");
            assertEquals("success", post(msgSn + 2, 0x9502, "{\"lensId\":2,\"size\":1}"));
            // The first 0x8801 the device receives is for lens 2, since the lens-100 request never
            // reached it.
            assertEquals(2, device.expect(0x8801).body.readUnsignedByte(), "channel of the first 0x8801: lens 100 never reached the device");
        }
    }

    private static String stubLog() {
        try {
            return new String(Files.readAllBytes(STUB_LOG), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
