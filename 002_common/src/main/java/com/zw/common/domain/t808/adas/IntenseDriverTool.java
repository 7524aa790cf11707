/*
 * Converts an IntenseDriver parameter set to and from its binary form. setParamBuf writes the
 * fields in a fixed sequence and getParam reads them back in exactly the same sequence, so any
 * field added, moved or resized must change both methods together. Numbers are big-endian as Netty
 * writes them: one 4-byte int, then 2-byte shorts in groups, with reserved byte runs between
 * groups.
 */
package com.zw.common.domain.t808.adas;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 判断驾驶依据
 */
public class IntenseDriverTool {

    /**
     * Returns a new heap buffer that the caller must release. With 2-byte keep1 to keep3 and a
     * 6-byte keep4, the result is 52 bytes (4 + 3×6 + 4×6 + 6). writeBytes copies the arrays at
     * whatever length they hold, so a wrong-sized keep array shifts every later field.
     */
    public static ByteBuf setParamBuf(IntenseDriver intenseDriver, JttProtocolTypeEnum protocolTypeEnum) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeInt(intenseDriver.getAlarmEnable());
        // writeShort keeps the low 16 bits, so values above 65535 wrap.
        buf.writeShort(intenseDriver.getSpeedUpTime());
        buf.writeShort(intenseDriver.getSpeedUpGravity());
        buf.writeBytes(intenseDriver.getKeep1());

        buf.writeShort(intenseDriver.getSpeedDownTime());
        buf.writeShort(intenseDriver.getSpeedDownGravity());
        buf.writeBytes(intenseDriver.getKeep2());

        buf.writeShort(intenseDriver.getSwerveTime());
        buf.writeShort(intenseDriver.getSwerveGravity());
        buf.writeBytes(intenseDriver.getKeep3());

        buf.writeShort(intenseDriver.getIdlingTime());
        buf.writeShort(intenseDriver.getIdlingSpeed());
        buf.writeShort(intenseDriver.getIdlingEngine());

        buf.writeShort(intenseDriver.getAbnormalTime());
        buf.writeShort(intenseDriver.getAbnormalSpeed());
        buf.writeShort(intenseDriver.getAbnormalEngine());

        buf.writeShort(intenseDriver.getNeutralGearTime());
        buf.writeShort(intenseDriver.getNeutralGearSpeed());
        buf.writeShort(intenseDriver.getNeutralGearEngine());

        buf.writeShort(intenseDriver.getEngineTime());
        buf.writeShort(intenseDriver.getEngineSpeed());
        buf.writeShort(intenseDriver.getEngineOverspeed());

        buf.writeBytes(intenseDriver.getKeep4());

        return buf;
    }

    /**
     * Consumes 52 bytes from the reader index of in, mirroring setParamBuf. Reserved runs are kept
     * as raw bytes so a later setParamBuf call writes them back unchanged.
     */
    public static IntenseDriver getParam(ByteBuf in, JttProtocolTypeEnum deviceType) {
        IntenseDriver intenseDriver = new IntenseDriver();
        intenseDriver.setAlarmEnable(CoderUtil.getInt(in));

        intenseDriver.setSpeedUpTime(CoderUtil.getShort(in));
        intenseDriver.setSpeedUpGravity(CoderUtil.getShort(in));
        intenseDriver.setKeep1(CoderUtil.getBytes(in, 2));

        intenseDriver.setSpeedDownTime(CoderUtil.getShort(in));
        intenseDriver.setSpeedDownGravity(CoderUtil.getShort(in));
        intenseDriver.setKeep2(CoderUtil.getBytes(in, 2));

        intenseDriver.setSwerveTime(CoderUtil.getShort(in));
        intenseDriver.setSwerveGravity(CoderUtil.getShort(in));
        intenseDriver.setKeep3(CoderUtil.getBytes(in, 2));

        intenseDriver.setIdlingTime(CoderUtil.getShort(in));
        intenseDriver.setIdlingSpeed(CoderUtil.getShort(in));
        intenseDriver.setIdlingEngine(CoderUtil.getShort(in));

        intenseDriver.setAbnormalTime(CoderUtil.getShort(in));
        intenseDriver.setAbnormalSpeed(CoderUtil.getShort(in));
        intenseDriver.setAbnormalEngine(CoderUtil.getShort(in));

        intenseDriver.setNeutralGearTime(CoderUtil.getShort(in));
        intenseDriver.setNeutralGearSpeed(CoderUtil.getShort(in));
        intenseDriver.setNeutralGearEngine(CoderUtil.getShort(in));

        intenseDriver.setEngineTime(CoderUtil.getShort(in));
        intenseDriver.setEngineSpeed(CoderUtil.getShort(in));
        intenseDriver.setEngineOverspeed(CoderUtil.getShort(in));

        // The trailing 6-byte reserve closes the block; reading stops here, leaving any further
        // bytes in in for the caller.
        intenseDriver.setKeep4(CoderUtil.getBytes(in, 6));

        return intenseDriver;
    }
}
