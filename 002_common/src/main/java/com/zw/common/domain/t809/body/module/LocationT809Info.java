package com.zw.common.domain.t809.body.module;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.T808GpsInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Extends MainModule and also implements T808MsgBody, so the same object can serve as a T808
 * message body.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LocationT809Info extends MainModule implements T808MsgBody {
    /**
     * Each set bit in this unsigned 32-bit word marks one active alarm.
     */
    private Long alarm1;//报警数据1，详情参考附件1（4.18） UINT32 每bit为1表示报警存在
    private String platformId1;//下级平台接入码 String, l(V1)=21 预留。V1.1版本后再定义。
    private Long alarm2;//报警数据2，详情参考附件1（4.18） UINT32  预留
    private String platformId2;//下级平台接入码 String, l(V2)=21 预留
    private Long alarm3;//报警数据3，详情参考附件1（4.18） UINT32 预留
    private String platformId3;//下级平台接入码 String, l(V3)=21 预留
    private T808GpsInfo gpsInfo;//静态信息 VDR,详情参考9.7  动态信息 VDR,详情参考9.8
}
