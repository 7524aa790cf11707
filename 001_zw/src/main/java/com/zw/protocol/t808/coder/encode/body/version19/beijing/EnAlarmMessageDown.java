/*
 * Encodes an alarm message body from loose JSON: alarm type and level as single bytes, then the
 * start and end times in BCD.
 */
package com.zw.protocol.t808.coder.encode.body.version19.beijing;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnAlarmMessageDown extends T808EnCodeBody
{
    private JSONObject param;
    public EnAlarmMessageDown(JSONObject param){
        this.param=param;
    }
    @Override
    public ByteBuf getBuf()
    {
        ByteBuf body= Unpooled.buffer();
        // getInteger returns an Integer that is unboxed here, so a missing alarmType or level key
        // throws a NullPointerException.
        body.writeByte(param.getInteger("alarmType"));
        body.writeByte(param.getInteger("level"));
        body.writeBytes(CoderUtil.stringToBcd(param.getString("startTime")));
        body.writeBytes(CoderUtil.stringToBcd(param.getString("endTime")));
        return body;
    }
}
