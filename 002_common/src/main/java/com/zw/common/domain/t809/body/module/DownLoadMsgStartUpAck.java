/*
 * Module answering a remote recording download request with a result code and the serial of that
 * request.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像下载请求应答(0x1B01)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DownLoadMsgStartUpAck extends MainModule {
    private Integer result;//应答结果
    private Integer sessionId;//对应请求流水号
}
