package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业查询管理信息列表应答
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class EnterpriseHandleReq extends MainModule {
    private String enterprise;//从业单位名称 String Len<=64
    private String gangman;//联系人 String Len<=32
    private String tel;//联系电话 String Len<=22
    private String email;//电子邮箱 String Len<=32
    /**
     * UINT32 fields use Long because values above 2147483647 do not fit in a signed Integer.
     */
    private Long deadTime;//有效时间 UINT32 有效截至日期（UTC时间）
    private Integer level;//信息等级 UINT8
    private Long infoId;//信息ID UINT32
    private Long infoLength;//信息长度 UINT32
    private String infoContent;//信息内容   String Len1<=4096

}
