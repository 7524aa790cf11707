/*
 * Drives the JT808 register, authenticate, heartbeat and logout exchanges over ports 6975 and 6976
 * for the 2011, 2013 and 2019 codecs. register builds the 0x0100 body with field widths chosen per
 * version, and registerOk checks that the 0x8100 answer echoes the serial with result 0 and
 * returns the auth code. The auth code is checked as Md5Helper.encrypt16 of the SIM followed by
 * the maker field. Other tests cover an unbound SIM, which is refused and recorded in
 * zw_m_unknow_device, and a wrong auth code, which leaves the device offline.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.Md5Helper;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.TestDb;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.nio.charset.Charset;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 1: an 808 device registers (0x0100 -> 0x8100 with the auth code) and authenticates (0x0102 -> 0x8001), is online,
 * beats (0x0002) and logs out (0x0003); 2019 (DeRegister19, time query 0x0004 -> 0x8004) and 2011 (T808Encoder11) take their own codecs.
 */
class T808RegisterJobTest extends GatewayTest {
    private static final Charset GBK = Charset.forName("GBK");

    @Autowired
    private DeviceManager deviceManager;

    /** 0x0100 body: province 11, city 100, maker, model, terminal id (2011: model 8 bytes; 2013: 20; 2019: maker 11, model 30, id 30), colour, plate. */
    static byte[] register(int makerLen, int modelLen, int idLen, String plate) {
        // Province 11 and city 100 are two-byte words. The refused-registration test reads them
        // back as "11" and "100".
        ByteBuf b = Unpooled.buffer().writeShort(11).writeShort(100);
        // Each text field is written at the fixed length given, which is all that differs between
        // the version layouts. The colour byte 2 and the GBK plate take the rest.
        b.writeBytes(CoderUtil.ASCIIToBytesByLen("ZWLBS", makerLen)).writeBytes(CoderUtil.ASCIIToBytesByLen("ZW-F3", modelLen))
            .writeBytes(CoderUtil.ASCIIToBytesByLen("T000001", idLen)).writeByte(2).writeBytes(plate.getBytes(GBK));
        return ByteBufUtil.getBytes(b);
    }

    /** Registers; asserts the 0x8100 answers this frame with result 0 and returns the auth code. */
    static String registerOk(Jt808Device device, byte[] body) throws Exception {
        // send returns the serial it used, and the answer must echo it before the result byte.
        int sn = device.send(0x0100, body);
        Jt808Device.Reply ack = device.expect(0x8100);
        assertEquals(sn, ack.body.readUnsignedShort());
        assertEquals(0, ack.body.readByte());
        // Everything after the serial and the result byte is the auth code, read as GBK text.
        return ack.body.readCharSequence(ack.body.readableBytes(), GBK).toString();
    }

    @Test
    void boundDeviceRegistersAuthenticatesBeatsAndLogsOut() throws Exception {
        try (Jt808Device device = new Jt808Device(6975, SIM_2013, JttProtocolTypeEnum.BASE_2013)) {
            String authCode = registerOk(device, register(5, 20, 7, "京A00001"));
            // The maker field ZWLBS is appended to the SIM before hashing, so a different maker in
            // register would change the expected code.
            assertEquals(Md5Helper.encrypt16(SIM_2013 + "ZWLBS"), authCode);
            assertEquals(0, device.authenticate(authCode));
            assertNotNull(deviceManager.getOnlineDeviecByIdentAndType(SIM_2013, "1"));

            assertEquals(0, device.ack(0x0002, new byte[0]));
            // Logout is still answered with 0, and only then does the gateway close the link.
            assertEquals(0, device.ack(0x0003, new byte[0]));
            assertTrue(device.closedByGateway());
            // Polled because the device is removed from the online list after the link closes.
            assertTrue(Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM_2013, "1") == null));
        }
    }

    @Test
    void device2019RegistersAuthenticatesAndAsksTheTime() throws Exception {
        try (Jt808Device device = new Jt808Device(6975, SIM_2019, JttProtocolTypeEnum.BASE_2019)) {
            assertEquals(Md5Helper.encrypt16(SIM_2019 + "ZWLBS"), registerOk(device, register(11, 30, 30, "京A00002")));
            assertEquals(0, device.authenticate());

            device.send(0x0004, new byte[0]);
            // 0x8004 carries six BCD bytes in yyMMddHHmmss form. The parsed time may differ from
            // UTC now by under 60 seconds in either direction.
            String utc = CoderUtil.getBCDDate(device.expect(0x8004).body, 6);
            LocalDateTime time = LocalDateTime.parse(utc, DateTimeFormatter.ofPattern("yyMMddHHmmss"));
            assertTrue(Duration.between(time, LocalDateTime.now(ZoneOffset.UTC)).abs().getSeconds() < 60, utc);
        }
    }

    @Test
    void device2011RegistersAndAuthenticates() throws Exception {
        // 2011 devices use port 6976, and their model field is 8 bytes wide.
        try (Jt808Device device = new Jt808Device(6976, SIM_2011, JttProtocolTypeEnum.BASE_2011)) {
            assertEquals(Md5Helper.encrypt16(SIM_2011 + "ZWLBS"), registerOk(device, register(5, 8, 7, "京A00003")));
            assertEquals(0, device.authenticate());
            assertEquals(0, device.ack(0x0002, new byte[0]));
        }
    }

    @Test
    void unboundDeviceIsRefusedAndRecorded() throws Exception {
        String sim = "13900000009";
        // Removes any row from an earlier run, so the wait below can only find this run's record.
        TestDb.jdbc().update("DELETE FROM zw_m_unknow_device WHERE unique_number=?", sim);
        try (Jt808Device device = new Jt808Device(6975, sim, JttProtocolTypeEnum.BASE_2013)) {
            device.send(0x0100, register(5, 20, 7, "京B99999"));
            Jt808Device.Reply ack = device.expect(0x8100);
            // Skips the echoed serial to reach the result byte.
            ack.body.skipBytes(2);
            // Result 4 is the refusal given to a SIM with no binding.
            assertEquals(4, ack.body.readByte());
            assertEquals(0, ack.body.readableBytes(), "no auth code when refused");
        }
        // The row is written after the refusal is sent, so the query is retried until a row
        // appears.
        Map<String, Object> row = Await.until(() -> TestDb.jdbc().queryForList("SELECT manufacturer_id,device_modelNumber,device_id,province_id,city_id,brand"
                + " FROM zw_m_unknow_device WHERE unique_number=? AND device_type='1'", sim).stream().findFirst().orElse(null));
        // Spring keeps the column order of the SELECT in each row map, so the values line up with
        // the fields written by register.
        assertEquals(List.of("ZWLBS", "ZW-F3", "T000001", "11", "100", "京B99999"), new ArrayList<>(row.values()), "the registration's fields");
    }

    /** Rule: a wrong auth code is refused (0x8001 result 1), the device stays offline and its next message drops the link. */
    @Test
    void wrongAuthCodeIsRefused() throws Exception {
        // SIM_2013 is shared with other tests, so this waits until any earlier session has gone
        // offline.
        Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM_2013, "1") == null);
        try (Jt808Device device = new Jt808Device(6975, SIM_2013, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(1, device.authenticate("0123456789abcdef"));
            assertNull(deviceManager.getOnlineDeviecByIdentAndType(SIM_2013, "1"));
            // The first message after a refused authentication makes the gateway drop the link.
            device.send(0x0200, Jt808Device.location(0));
            assertTrue(device.closedByGateway());
        }
    }
}
