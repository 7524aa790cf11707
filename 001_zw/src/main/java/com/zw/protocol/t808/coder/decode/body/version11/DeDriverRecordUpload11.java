/*
 * Reads the driving recorder upload: command word, then every byte but the last two as data. No
 * reply serial is read, so msgSNAck stays unset in the shared DriverRecordUpload13 type.
 */
package com.zw.protocol.t808.coder.decode.body.version11;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version13.DriverRecordUpload13;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 行驶记录仪数据上传 0x0700 (2011): 命令字 + 数据块
 */
public class DeDriverRecordUpload11 extends AbstractDeCodeBody {
    private DriverRecordUpload13 upload = new DriverRecordUpload13();

    public DeDriverRecordUpload11(ByteBuf in) {
        upload.setCw(CoderUtil.getByte(in));
        upload.setDatas(CoderUtil.getBytes(in, Math.max(0, in.readableBytes() - 2)));
    }

    @Override
    public T808MsgBody getBody() {
        return upload;
    }
}
