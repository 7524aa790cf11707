/*
 * Encodes the same route setting as EnSetLine13, with three differences. A ConverUtil check on the
 * line parameter decides whether the times are written. Each speed-limited point also carries a
 * night max speed. The body ends with a 2-byte length and the route name encoded for
 * protocolVersion. It reuses the SetLine13 domain type.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetLine13;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnSetLine19 extends T808EnCodeBody
{
    private SetLine13 line;
    public EnSetLine19(SetLine13 line)
    {
        this.line=line;
    }
    @Override
    public ByteBuf getBuf() {

        ByteBuf body = Unpooled.buffer();
        body.writeInt(line.getLineID());
        body.writeShort(line.getLineParam());
        int isStart= ConverUtil.binaryIntegerWithOne(line.getLineParam(),0);
        // When this check returns 1, both time strings are converted without an emptiness test, so
        // they must be set in that case.
        if (isStart==1)
        {
            body.writeBytes(CoderUtil.stringToBcd(line.getStartTime()));
            body.writeBytes(CoderUtil.stringToBcd(line.getEndTime()));
        }
        body.writeShort(line.getSwervePortSum());
        JSONObject data=null;
        for (int i = 0; i < line.getSwervePortSum(); i++)
        {
            data = line.getSwervePortParams().getJSONObject(i);
            body.writeInt(data.getIntValue("linePointId"));
            body.writeInt(data.getIntValue("lineId"));
            // Scaled by 10^6 and truncated, as in EnSetLine13: 121.4737 becomes 121473700.
            body.writeInt((int)(data.getDoubleValue("latitude")*Math.pow(10,6)));
            body.writeInt((int)(data.getDoubleValue("longitude")*Math.pow(10,6)));
            body.writeByte(data.getIntValue("width"));
            int attribute=data.getIntValue("attribute");
            body.writeByte(attribute);
            int lineAttribute= ConverUtil.binaryIntegerWithOne(attribute,0);
            if(lineAttribute==1) {
                body.writeShort(data.getIntValue("runTimeMax"));
                body.writeShort(data.getIntValue("runTimeMin"));
            }
            int isMaxSpeed=ConverUtil.binaryIntegerWithOne(attribute,1);
            // This branch writes 5 bytes: max speed (2), overspeed duration (1) and night max
            // speed (2), where EnSetLine13 writes 3.
            if(isMaxSpeed==1){
                body.writeShort(data.getIntValue("maxSpeed"));
                body.writeByte(data.getIntValue("overSpeedLastTime"));
                body.writeShort(data.getIntValue("nightMaxSpeed"));
            }
        }
        byte[] bytes=CoderUtil.getStringToGbkBytesByVersion(line.getName(),protocolVersion);
        // The prefix counts encoded bytes rather than characters, so it matches the bytes that
        // follow.
        body.writeShort(bytes.length);
        body.writeBytes(bytes);
        return body;
    }
}
