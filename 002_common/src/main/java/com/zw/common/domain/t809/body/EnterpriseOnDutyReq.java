package com.zw.common.domain.t809.body;

import lombok.Data;

/**
 * 下发企业当值信息
 */
@Data
public class EnterpriseOnDutyReq {
    private String enterprise;//企业名称
    private String gangman;//值岗人员
    private Long infoId;//信息ID
    /**
     * infoLength is kept separately and is not derived from infoContent.
     */
    private Long infoLength;//信息长度
    private String infoContent;//信息内容
}
