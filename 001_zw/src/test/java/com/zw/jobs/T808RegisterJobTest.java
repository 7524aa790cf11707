package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.Md5Helper;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.nio.charset.Charset;
import org.junit.jupiter.api.Test;

/** Job 1: an 808 device registers (0x0100 -> 0x8100 with the auth code) and authenticates (0x0102 -> 0x8001). */
class T808RegisterJobTest extends GatewayTest {

    static byte[] register2013(String plate) {
        ByteBuf b = Unpooled.buffer();
        b.writeShort(11).writeShort(100);
        b.writeBytes(new byte[5]).writeBytes(new byte[20]).writeBytes(new byte[7]);
        b.writeByte(2).writeBytes(plate.getBytes(Charset.forName("GBK")));
        return ByteBufUtil.getBytes(b);
    }

    @Test
    void boundDeviceRegistersAndAuthenticates() throws Exception {
        try (Jt808Device device = new Jt808Device(6975, SIM_2013, JttProtocolTypeEnum.BASE_2013)) {
            int sn = device.send(0x0100, register2013("京A00001"));
            Jt808Device.Reply ack = device.expect(0x8100);
            assertEquals(sn, ack.body.readUnsignedShort());
            assertEquals(0, ack.body.readByte());
            String authCode = ack.body.readCharSequence(ack.body.readableBytes(), Charset.forName("GBK")).toString();
            assertEquals(Md5Helper.encrypt16(SIM_2013 + "ZWLBS"), authCode);

            sn = device.send(0x0102, authCode.getBytes());
            Jt808Device.Reply general = device.expect(0x8001);
            assertEquals(sn, general.body.readUnsignedShort());
            assertEquals(0x0102, general.body.readUnsignedShort());
            assertEquals(0, general.body.readByte());
        }
    }

    @Test
    void unboundDeviceIsRefused() throws Exception {
        try (Jt808Device device = new Jt808Device(6975, "13900000009", JttProtocolTypeEnum.BASE_2013)) {
            device.send(0x0100, register2013("京B99999"));
            Jt808Device.Reply ack = device.expect(0x8100);
            ack.body.skipBytes(2);
            assertEquals(4, ack.body.readByte());
        }
    }
}
