package com.zw.protocol.t808.coder.decode.body;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.Auth;
import com.zw.common.domain.t808.body.BatchGpsInfo;
import com.zw.common.domain.t808.body.Register;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.support.Jt808Device;
import com.zw.protocol.t808.coder.decode.body.version19.DeAuth19;
import com.zw.protocol.t808.coder.decode.body.version19.DeRegister19;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

/** 消息体解码: 消息体后跟校验码与尾标识 2 字节, 与整帧解码时一致 */
class T808BodyDecoderTest {
    private static final byte[] PLATE = CoderUtil.GBKStringToBytes("京A12345");

    private static ByteBuf tail(ByteBuf body) {
        return body.writeShort(0x007E);
    }

    @Test
    void register2013() {
        ByteBuf in = tail(Unpooled.buffer().writeShort(44).writeShort(768).writeBytes(CoderUtil.ASCIIToBytesByLen("ZWLBS", 5))
            .writeBytes(CoderUtil.ASCIIToBytesByLen("ZW-F3", 20)).writeBytes(CoderUtil.ASCIIToBytesByLen("T000001", 7))
            .writeByte(1).writeBytes(PLATE));
        Register r = (Register) new DeRegister(in, 37 + PLATE.length).getBody();
        assertEquals(44, r.getProvinceId());
        assertEquals(768, r.getCityId());
        assertEquals("ZWLBS", r.getVenderName());
        assertEquals("ZW-F3", r.getDeviceType());
        assertEquals("T000001", r.getDeviceImei());
        assertEquals(1, r.getPlateColor());
        assertEquals("京A12345", r.getPlateLicense());
        assertEquals(2, in.readableBytes());
    }

    @Test
    void register2019() {
        ByteBuf in = tail(Unpooled.buffer().writeShort(44).writeShort(768).writeBytes(CoderUtil.ASCIIToBytesByLen("ZWLBS", 11))
            .writeBytes(CoderUtil.ASCIIToBytesByLen("ZW-F3-2019", 30)).writeBytes(CoderUtil.ASCIIToBytesByLen("T0000000001", 30))
            .writeByte(2).writeBytes(PLATE));
        Register r = (Register) new DeRegister19(in, 76 + PLATE.length).getBody();
        assertEquals("ZWLBS", r.getVenderName());
        assertEquals("ZW-F3-2019", r.getDeviceType());
        assertEquals("T0000000001", r.getDeviceImei());
        assertEquals(2, r.getPlateColor());
        assertEquals("京A12345", r.getPlateLicense());
        assertEquals(2, in.readableBytes());
    }

    /** 2019: 鉴权码长度, 鉴权码, IMEI, 软件版本号 (2013 的鉴权码由鉴权作业覆盖) */
    @Test
    void auth2019() {
        ByteBuf in = tail(Unpooled.buffer().writeByte(10).writeBytes("AUTH123456".getBytes())
            .writeBytes("864000000000001".getBytes()).writeBytes(CoderUtil.ASCIIToBytesByLen("V1.0.0", 20)));
        Auth auth = (Auth) new DeAuth19(in, 46).getBody();
        assertEquals("AUTH123456", auth.getAuthCode());
        assertEquals("864000000000001", auth.getImei());
        assertEquals("V1.0.0", auth.getSoftwareVersion());
        assertEquals(2, in.readableBytes());
    }

    /** 位置基本信息 28 字节 */
    private static ByteBuf location(String time) {
        return Jt808Device.location(1, 2, 600, time);
    }

    @Test
    void location() {
        ByteBuf in = tail(location("230615120000").writeByte(0x01).writeByte(4).writeInt(12345)
            .writeByte(0x30).writeByte(1).writeByte(25).writeByte(0x31).writeByte(1).writeByte(12));
        T808GpsInfo gps = (T808GpsInfo) new DeT808GpsInfo(in, in.writerIndex() - 2, JttProtocolTypeEnum.BASE_2013, null).getBody();
        assertEquals(1L, gps.getAlarm());
        assertEquals(2L, gps.getStatus());
        assertEquals(39.9, gps.getOriginalLatitude());
        assertEquals(116.4, gps.getOriginalLongitude());
        assertEquals(50, gps.getAltitude());
        assertEquals(60.0, gps.getSpeed());
        assertEquals(90, gps.getDirection());
        assertEquals("230615120000", gps.getTime());
        assertEquals(3, gps.getGpsAttachInfoList().size());
        assertEquals(1234.5, gps.getGpsAttachInfoList().getJSONObject(0).getDoubleValue("mileage"));
        assertEquals(25, gps.getSignalStrength());
        assertEquals(12, gps.getGpsAttachInfoList().getJSONObject(2).getIntValue("GNSSNumber"));
    }

    @Test
    void batch() {
        ByteBuf in = Unpooled.buffer().writeShort(2).writeByte(1).writeShort(31);
        in.writeBytes(location("230615120000")).writeByte(0x30).writeByte(1).writeByte(25).writeShort(28);
        in.writeBytes(location("230615120030"));
        BatchGpsInfo batch = (BatchGpsInfo) new DeBatchGpsInfo(tail(in), JttProtocolTypeEnum.BASE_2013).getBody();
        assertEquals(2, batch.getSum());
        assertEquals(1, batch.getType());
        assertEquals(2, batch.getGpsInfos().size());
        T808GpsInfo first = batch.getGpsInfos().get(0);
        assertEquals("230615120000", first.getTime());
        assertEquals(25, ((JSONObject) first.getGpsAttachInfoList().get(0)).getIntValue("signalIntensity"));
        assertEquals("230615120030", batch.getGpsInfos().get(1).getTime());
        assertEquals(0, batch.getGpsInfos().get(1).getGpsAttachInfoList().size());
        assertEquals(2, in.readableBytes());
    }
}
