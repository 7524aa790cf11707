package com.zw.common.domain.t808;

import lombok.Data;

/**
 * 位置数据需转发的809平台
 */
@Data
public class T809Plat {
    /** 平台id */
    private String platId;
    /** 809协议类型 */
    private Integer type;
}
