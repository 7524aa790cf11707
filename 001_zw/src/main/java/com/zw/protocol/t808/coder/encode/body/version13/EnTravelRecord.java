/*
 * Encodes the driving recorder parameter-setting command. It reuses the framing and checksum of
 * EnTravelRecordcm and replaces only the data block, chosen by command word.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.TravelRecordCm;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8701 行驶记录参数下传命令: 命令字 BYTE, GB/T 19056 设置帧(0x82 车辆信息, 0x83 安装日期, 0xC2 时间, 0xC3 脉冲系数, 0xC4 初始里程)
 */
public class EnTravelRecord extends EnTravelRecordcm {

    public EnTravelRecord(TravelRecordCm record) {
        // The protocol type passed up is null, and the parent constructor keeps only the record.
        super(record, null);
    }

    @Override
    protected void block(ByteBuf block, int cw, JSONObject data) {
        // This override never calls super.block. Any other command word, including the collection
        // range 0x08 to 0x15, therefore leaves the block empty, and the frame carries length 0.
        switch (cw) {
            case 0x82:
                // Fixed widths of 17, 12 and 12 are requested for VIN, plate number and plate
                // type, giving 41 bytes when the helpers honour them.
                block.writeBytes(CoderUtil.ASCIIToBytesByLen(data.getString("vin"), 17));
                block.writeBytes(CoderUtil.GBKStringToBytesByLen(data.getString("plateNumber"), 12));
                block.writeBytes(CoderUtil.GBKStringToBytesByLen(data.getString("plateType"), 12));
                break;
            case 0x83:
                block.writeBytes(bcdTime(data.getString("installTime")));
                break;
            case 0xC2:
                block.writeBytes(bcdTime(data.getString("time")));
                break;
            case 0xC3:
                block.writeBytes(bcdTime(data.getString("time")));
                block.writeShort(data.getIntValue("pulse"));
                break;
            case 0xC4:
                block.writeBytes(bcdTime(data.getString("time")));
                block.writeBytes(bcdTime(data.getString("installTime")));
                // Mileage is padded to eight decimal digits before BCD packing, so 1234 becomes
                // "00001234".
                block.writeBytes(CoderUtil.stringToBcd(String.format("%08d", data.getIntValue("initMileage"))));
                block.writeBytes(CoderUtil.stringToBcd(String.format("%08d", data.getIntValue("totalMileage"))));
                break;
            default:
                break;
        }
    }
}
