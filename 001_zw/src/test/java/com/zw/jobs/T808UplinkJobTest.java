/*
 * Drives a simulated JT/T 808 device against the running gateway and checks where each uplink ends
 * up. The possible destinations are a web-port client, the 809 Kafka topic, the storage topic or
 * the device-info table. The first test authenticates once and sends four uplinks in turn. Each
 * send must return 0 before its downstream effect is awaited. The second test splits one
 * multimedia body into three packets and sends them out of order to provoke a reissue request; it
 * then completes the upload and starts a second one to show the old packets are not reused.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.message.Message;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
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
import java.util.Arrays;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

/**
 * Job 3: the other uplinks the handler routes are answered (0x8001) and go on to the web clients (0x0107, the group's way),
 * the 809 side (0x0701 waybill), Kafka storage (0x0702 driver) or MySQL (0x1003); multimedia (0x0801) in packets is
 * reassembled and answered 0x8800, and a missing packet is asked for again (0x8003).
 */
class T808UplinkJobTest extends GatewayTest {
    /**
     * GBK encodes the two-character driver and issuer names in 4 bytes each, matching the length
     * byte written before them.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Topic names come from the test configuration, so the consumers read the topics the gateway's
     * producers are configured with.
     */
    @Value("${kafka.producer.storage}")
    private String storageTopic;
    @Value("${kafka.producer.t809}")
    private String t809Topic;

    @Test
    void uplinksAreAnsweredAndRouted() throws Exception {
        // The four resources close in reverse order when the block ends, so the device disconnects
        // before the listeners and the web client stop.
        try (WebPortClient web = new WebPortClient("test-web-uplink"); KafkaTopic storage = new KafkaTopic(storageTopic);
             KafkaTopic t809 = new KafkaTopic(t809Topic); Jt808Device device = new Jt808Device(6975, "13800138012", JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());

            // Attribute body: a short of 1, 32 zero bytes, then a 20-digit ICCID packed as BCD
            // into 10 bytes.
            ByteBuf attr = Unpooled.buffer().writeShort(1).writeBytes(new byte[32]).writeBytes(CoderUtil.stringToBcd("89860000000000000001"));
            // Each string is preceded by its length, 2 for "H1" and for "F1"; two single bytes of
            // 1 end the body.
            attr.writeByte(2).writeBytes("H1".getBytes()).writeByte(2).writeBytes("F1".getBytes()).writeByte(1).writeByte(1);
            assertEquals(0, device.ack(0x0107, ByteBufUtil.getBytes(attr)));
            // The forwarded 0x0107 must name monitor test-vup in its descriptor.
            assertNotNull(web.await(0x0107, m -> "test-vup".equals(m.getDesc().getMonitorId())));

            // The waybill body is a 4-byte length of 7 followed by exactly the 7 bytes of
            // "waybill".
            assertEquals(0, device.ack(0x0701, ByteBufUtil.getBytes(Unpooled.buffer().writeInt(7).writeBytes("waybill".getBytes()))));
            // On the 809 topic the record must name platform test-809 and still contain the
            // waybill text.
            assertNotNull(t809.await(s -> s.contains("\"t809PlatId\":\"test-809\"") && s.contains("waybill")));

            // Driver body starts with a state byte, a 6-byte BCD time and a result byte of 0.
            ByteBuf driver = Unpooled.buffer().writeByte(1).writeBytes(CoderUtil.stringToBcd("250101080000")).writeByte(0);
            // Name length 4 covers the two GBK characters; the certificate number is zero-padded
            // to a fixed 20 bytes.
            driver.writeByte(4).writeBytes("张三".getBytes(GBK)).writeBytes(Arrays.copyOf("Q123".getBytes(), 20));
            // Issuer name with its length byte, then the validity date as 4 bytes of BCD.
            driver.writeByte(4).writeBytes("交委".getBytes(GBK)).writeBytes(CoderUtil.stringToBcd("20301231"));
            assertEquals(0, device.ack(0x0702, ByteBufUtil.getBytes(driver)));
            // msgID 1794 is 0x0702 in decimal, so the stored record is this driver report for
            // monitor test-vup.
            assertNotNull(storage.await(s -> s.contains("\"monitorId\":\"test-vup\"") && s.contains("\"msgID\":1794") && s.contains("\"sendType\":9")));

            // The table check below expects 6 in audio_code and 98 in video_code, both carried in
            // this body.
            byte[] video = {6, 1, 0, 1, 1, 64, 1, 98, 1, 4};
            assertEquals(0, device.ack(0x1003, video));
            // Await.until repeats the query until both columns match, so a row written after the
            // device's send returns still passes.
            assertTrue(Await.until(() -> {
                Map<String, Object> row = TestDb.jdbc().queryForMap("SELECT audio_code,video_code FROM zw_m_device_info WHERE id='test-dup'");
                return Integer.valueOf(6).equals(row.get("audio_code")) && Integer.valueOf(98).equals(row.get("video_code"));
            }));
        }
    }

    /**
     * Rule: packets of one upload are reassembled (then 0x8800 answers it and the upload goes to the web clients); a missing packet is
     * asked for again with 0x8003 and, once re-sent, completes the upload, so the next upload under the same key starts afresh.
     */
    @Test
    void multimediaIsReassembledAndMissingPacketsAskedFor() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-media"); Jt808Device device = new Jt808Device(6975, "13800138013", JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());
            // Media header: id 77 and four single bytes, then a location block and 300 payload
            // bytes; writeByte keeps the low 8 bits, so values wrap after 255.
            ByteBuf media = Unpooled.buffer().writeInt(77).writeByte(0).writeByte(0).writeByte(1).writeByte(1);
            media.writeBytes(Jt808Device.location(0));
            for (int i = 0; i < 300; i++) {
                media.writeByte(i);
            }
            byte[] all = ByteBufUtil.getBytes(media);
            // The body goes as slices 0–100, 100–200 and 200–end; send takes total 3 and index 1
            // and returns the serial it used, which the reissue request must name.
            int first = device.send(0x0801, Arrays.copyOfRange(all, 0, 100), 3, 1);
            // Packet 3 follows packet 1 directly, leaving index 2 missing.
            device.send(0x0801, Arrays.copyOfRange(all, 200, all.length), 3, 3);
            Jt808Device.Reply reissue = device.expect(0x8003);
            // 0x8003 body: the first packet's serial in 2 bytes, a count of 1, then the missing
            // index 2.
            assertEquals(first, reissue.body.readUnsignedShort());
            assertEquals(1, reissue.body.readUnsignedByte());
            assertEquals(2, reissue.body.readUnsignedShort());

            // The missing packet completes the set, so the answer is 0x8800 carrying media id 77.
            device.send(0x0801, Arrays.copyOfRange(all, 100, 200), 3, 2);
            assertEquals(77, device.expect(0x8800).body.readInt());
            Message upload = web.await(0x0801, m -> "test-vmedia".equals(m.getDesc().getMonitorId()));
            // The forwarded data must equal the body past its first 36 bytes, the header and
            // location that the data field leaves out.
            assertArrayEquals(Arrays.copyOfRange(all, 36, all.length), JSON.parseObject(JSON.toJSONString(upload.getData())).getJSONObject("msgBody").getBytes("data"));

            // A second upload starts with packets 1 and 3 only.
            device.send(0x0801, Arrays.copyOfRange(all, 0, 100), 3, 1);
            device.send(0x0801, Arrays.copyOfRange(all, 200, all.length), 3, 3);
            // Offset 3 skips the 2-byte serial and the 1-byte count to read the first missing
            // index; 2 shows the earlier packet 2 was not kept.
            assertEquals(2, device.expect(0x8003).body.getUnsignedShort(3), "the next upload is not joined with the old packets");
        }
    }
}
