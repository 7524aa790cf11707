/*
 * Decodes a driver identity comparison report in one pass, in wire order. It reads the result,
 * similarity and compare-type bytes, a length-prefixed face ID, a 20-byte certificate number, a
 * 28-byte location block and an alarm sign, and stores them all on a T808DriverComparison.
 */
package com.zw.protocol.t808.coder.decode.body.version19.heilongjiang;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.adas.AlarmSign;
import com.zw.common.domain.t808.body.version19.heilongjiang.T808DriverComparison;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeBatchGpsInfo;

import io.netty.buffer.ByteBuf;

/**
 * 驾驶员身份比对结果上报 0x0706 (黑标): 比对结果, 相似度, 比对类型, 人脸ID(BYTE 长度 + STRING),
 * 从业资格证号 STRING[20], 位置信息 BYTE[28], 报警标识号(黑标)
 */
public class DeDriverComparisonResults extends AbstractDeCodeBody {
    private T808DriverComparison comparison = new T808DriverComparison();

    public DeDriverComparisonResults(ByteBuf in) {
        comparison.setResult(CoderUtil.getByte(in));
        comparison.setSimilarity(CoderUtil.getByte(in));
        comparison.setCompareType(CoderUtil.getByte(in));
        comparison.setFaceId(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
        comparison.setCertificationId(CoderUtil.getGbkOrAsciiStringBy(in, 20));
        // The location block is always parsed as 28 bytes with the Heilongjiang 2019 type,
        // whatever the session's protocol.
        comparison.setGpsInfo(DeBatchGpsInfo.getGpsInfo(in, 28, JttProtocolTypeEnum.HEI_LONG_JIANG_2019));
        AlarmSign sign = new AlarmSign();
        // The alarm sign fields follow in order: ID, a 6-byte BCD time, then a serial byte and a
        // count byte.
        sign.setId(CoderUtil.getBcdString(in, 30));
        sign.setTime(CoderUtil.getBCDDate(in, 6));
        sign.setSerialNumber(CoderUtil.getByte(in));
        sign.setCount(CoderUtil.getByte(in));
        // getDefaultAlarmId is called only after ID, time, serial and count are set on the sign.
        sign.setAlarmId(sign.getDefaultAlarmId());
        comparison.setAlarmSign(sign);
    }

    @Override
    public T808MsgBody getBody() {
        return comparison;
    }
}
