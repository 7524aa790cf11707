package com.zw.common.domain.kks;

import lombok.Data;

/**
 * 康凯斯消息: 7878 | 长度 | 协议号 | 内容 | 序列号 | CRC | 0D0A
 */
@Data
public class KksMsg {
    /**
     * Boxed, with 6 and 22 as the values named here.
     */
    private Integer protocolType;// 6:有线 22:EV25
    private Integer msgId;// 协议号
    private Integer msgSn;// 信息序列号
    private Object body;// 内容
}
