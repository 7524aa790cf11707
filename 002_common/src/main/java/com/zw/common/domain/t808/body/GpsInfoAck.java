/*
 * Location query answer pairing the query's serial number with a full position record.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 位置信息查询应答 0x0201 */
@Data
public class GpsInfoAck implements T808MsgBody {
    private Integer msgSNACK; // 应答流水号
    private T808GpsInfo gpsInfo; // 位置信息
}
