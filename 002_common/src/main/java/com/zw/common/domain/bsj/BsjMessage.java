package com.zw.common.domain.bsj;

import lombok.Data;

/**
 * 博实结(A5)消息: 2929 | 主信令 | 包长 | 伪IP | 消息体 | 校验 | 0D
 */
@Data
public class BsjMessage {
    private Integer msgID;// 主信令
    private Integer msgLen;// 包长
    private Integer subSignallingId;// 子信令(消息体首字节)
    private String simIp;// 伪IP四段十进制拼接
    /**
     * The four bytes are held in a signed Integer, so a first byte of 0x80 or more reads as
     * negative.
     */
    private Integer fakeIp;// 伪IP四字节
    private String tempSimNum;// 伪IP还原的SIM卡号
    private Object msgBody;// 消息体
    private Integer msgCheck;// 校验码
}
