/*
 * Decodes the attribute reply in the same field order as DeAttrAck. The manufacturer, model and
 * number fields here are 11, 30 and 30 bytes wide, and the constructor fills an AttrAck that
 * getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.AttrAck;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeAttrAck19 extends AbstractDeCodeBody
{
    private AttrAck ack;

    public DeAttrAck19(ByteBuf in)
    {
        ack= new AttrAck();
        ack.setDeviceType(CoderUtil.getShort(in));
        ack.setManufacturerId(CoderUtil.getASCIIString(in, 11));
        ack.setDeviceModule(CoderUtil.getASCIIString(in, 30));
        ack.setDeviceNumber(CoderUtil.getASCIIString(in, 30));
        ack.setICCID(CoderUtil.getBcdString(in, 10));
        // Fixed fields take 2+11+30+30+10 = 83 bytes before this length byte. Each version
        // string's size comes from the byte read just before it.
        int deviceHardwareVersionsLen = CoderUtil.getByte(in);
        ack.setDeviceHardwareVersions(CoderUtil.getGBKString(in, deviceHardwareVersionsLen));
        int deviceFirmwareVersionsLen = CoderUtil.getByte(in);
        ack.setDeviceFirmwareVersions(CoderUtil.getGBKString(in, deviceFirmwareVersionsLen));
        ack.setGNSSModuleParam(CoderUtil.getByte(in));
        ack.setCommunicationModuleParam(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody()
    {
        return ack;
    }
}
