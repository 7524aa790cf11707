/*
 * Uploads travel-recorder data as the answered serial number, a command word and the data block as
 * raw bytes.
 */
package com.zw.common.domain.t808.body.version13;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 行驶记录数据上传 0x0700 */
@Data
public class DriverRecordUpload13 implements T808MsgBody {
    private Integer msgSNAck; // 应答流水号
    private Integer cw; // 命令字
    private byte[] datas; // 数据块
}
