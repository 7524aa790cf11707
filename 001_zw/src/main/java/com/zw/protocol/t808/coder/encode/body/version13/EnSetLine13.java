/*
 * Encodes a route setting into a new buffer on each getBuf call. It writes the line id, a 2-byte
 * parameter, optional BCD start and end times, and a 2-byte turning-point count. One record
 * follows for each point, and the point's attribute bits decide its trailing fields. The SetLine13
 * passed to the constructor is read on every call.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetLine13;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.apache.commons.lang3.StringUtils;

public class EnSetLine13 extends T808EnCodeBody
{
    private SetLine13 line;
    public EnSetLine13(SetLine13 line)
    {
        this.line=line;
    }
    @Override
    public ByteBuf getBuf() {

        ByteBuf body = Unpooled.buffer();
        body.writeInt(line.getLineID());
        body.writeShort(line.getLineParam());
        // Either time is written only when both strings are non-empty. The line parameter is not
        // checked here.
        if (StringUtils.isNotEmpty(line.getStartTime()) && StringUtils.isNotEmpty(line.getEndTime()))
        {
            body.writeBytes(CoderUtil.stringToBcd(line.getStartTime()));
            body.writeBytes(CoderUtil.stringToBcd(line.getEndTime()));
        }
        body.writeShort(line.getSwervePortSum());
        JSONObject data=null;
        // The loop runs getSwervePortSum times, so the JSON array must hold at least that many
        // entries.
        for (int i = 0; i < line.getSwervePortSum(); i++)
        {
            data = line.getSwervePortParams().getJSONObject(i);
            body.writeInt(data.getIntValue("linePointId"));
            body.writeInt(data.getIntValue("lineId"));
            // Degrees are scaled by 10^6 and truncated toward zero: 31.2304567 becomes 31230456.
            body.writeInt((int)(data.getDoubleValue("latitude")*Math.pow(10,6)));
            body.writeInt((int)(data.getDoubleValue("longitude")*Math.pow(10,6)));
            body.writeByte(data.getIntValue("width"));
            body.writeByte(data.getIntValue("attribute"));
            // Bit 0 adds the max and min run time as two shorts. Bit 1 adds max speed as a short
            // and overspeed duration as a byte, so attribute 3 adds 7 bytes to the record.
            if((data.getIntValue("attribute")&0x01)!=0) {
                body.writeShort(data.getIntValue("runTimeMax"));
                body.writeShort(data.getIntValue("runTimeMin"));
            }
            if((data.getIntValue("attribute")&0x02)!=0){
                body.writeShort(data.getIntValue("maxSpeed"));
                body.writeByte(data.getIntValue("overSpeedLastTime"));
            }
        }

        return body;
    }
}
