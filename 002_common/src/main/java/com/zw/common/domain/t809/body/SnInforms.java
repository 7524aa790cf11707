package com.zw.common.domain.t809.body;

import lombok.Data;

/**
 * 消息序列号通知的单条序列号
 */
@Data
public class SnInforms {
    private Integer dataType;//数据类型
    private Long msgSn;//消息序列号
    /**
     * Kept as a string; this class fixes no format for it.
     */
    private String time;//时间
}
