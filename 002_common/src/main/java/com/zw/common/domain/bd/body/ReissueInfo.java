package com.zw.common.domain.bd.body;

import lombok.Data;

/**
 * 北斗状态补报(T5)
 */
@Data
public class ReissueInfo {
    private String userCode;// 用户ID
    private int crcFlag;// 校验标识(0:通过)
    /**
     * Each entry keeps its own $...*CRC framing. crcFlag is 0 when unset.
     */
    private String[] reissueLocation;// 补报记录, 每条为 $...*CRC
}
