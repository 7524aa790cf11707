/*
 * Module reporting how far a remote recording download has progressed, as a percentage keyed by
 * request serial.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像下载进度通知(0x1B04)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DownLoadMsgProgressInform extends MainModule {
    private Integer sessionId;//对应请求流水号
    private Integer percent;//进度百分比
}
