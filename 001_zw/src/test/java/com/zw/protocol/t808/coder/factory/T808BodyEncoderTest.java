package com.zw.protocol.t808.coder.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t808.body.version13.SetCircularArea13;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetCircularArea19;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import org.junit.jupiter.api.Test;

/** 下行消息体按 JT/T 808 标准字节布局编码 (0x8001, 0x8100, 0x9101 与 2013 的 0x8103 由注册、鉴权、控制台与 Web 作业逐字节核对) */
class T808BodyEncoderTest {

    private static final String PARAMS = "{'parametersCount':2,'packageSum':2,'paramItems':["
        + "{'paramId':1,'paramValue':30},{'paramId':19,'paramValue':'1.2.3.4'}]}";

    /**
     * The version is set before getBuf, because the layout depends on it. The buffer is released
     * even when the dump fails.
     */
    private static String hex(T808EnCodeBody body, int version) {
        body.setProtocolVersion(version);
        ByteBuf buf = body.getBuf();
        try {
            return ByteBufUtil.hexDump(buf).toUpperCase();
        } finally {
            buf.release();
        }
    }

    @Test
    void setParam8103Version2011() {
        // 参数项{ID DWORD, 长度 BYTE, 值}: 0x0001 心跳间隔 DWORD, 0x0013 主服务器地址 STRING
        String items = "00000001" + "04" + "0000001E" + "00000013" + "07" + "312E322E332E34";
        // 2011: 参数总数 BYTE, 包参数个数 BYTE, 参数项
        T808EnCodeBody body11 = new T808Encoder11(JttProtocolTypeEnum.BASE_2011, null)
            .convertBodyById(JSON.parseObject(PARAMS), 0x8103, JttProtocolTypeEnum.BASE_2011);
        // Two items, one packet: both count bytes are 02.
        assertEquals("02" + "02" + items, hex(body11, 2011));
    }

    @Test
    void circularArea8600Version2019() {
        // Coordinates are in 1e-6 degrees: 22.5 gives 22500000 = 015752A0 and 113.9 gives
        // 113900000 = 06C9F9E0. Radius 500 = 1F4. In 2019 the maximum speed is a WORD, so 80 gives
        // 0050. The name is 3 GBK bytes.
        SetCircularArea13 area = JSON.parseObject("{'setAttribute':0,'areaParams':[{'areaID':1,'areaParam':3,"
            + "'latitude':22.5,'longitude':113.9,'radius':500,'startTime':'230101080000','endTime':'231231180000',"
            + "'maxSpeed':80,'overSpeedLastTime':10,'nightMaxSpeed':60,'name':'A区'}]}", SetCircularArea13.class);
        // 设置属性, 区域数, ID, 属性(bit0 时间 bit1 限速), 纬度, 经度, 半径, 起止时间 BCD[6], 最高速度, 超速持续时间,
        // 夜间最高速度, 名称长度 WORD, 名称 GBK
        assertEquals("00" + "01" + "00000001" + "0003" + "015752A0" + "06C9F9E0" + "000001F4" + "230101080000"
            + "231231180000" + "0050" + "0A" + "003C" + "0003" + "41C7F8", hex(new EnSetCircularArea19(area), 2019));
    }
}
