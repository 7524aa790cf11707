/*
 * Module for a remote recording download control command, tying a control type to the upload's
 * session serial.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像下载控制(0x9B03)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DownLoadMsgControl extends MainModule {
    private Integer sessionId;//对应平台文件上传消息的流水号
    private Integer type;//控制类型
}
