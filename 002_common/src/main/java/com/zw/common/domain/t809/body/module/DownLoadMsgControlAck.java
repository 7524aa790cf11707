/*
 * Module answering a remote recording download control command with a single result code.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像下载控制应答(0x1B03)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DownLoadMsgControlAck extends MainModule {
    private Integer result;//应答结果
}
