/*
 * Module announcing a finished remote recording download: the result, the request serial it
 * answers, and the FTP address, port, credentials and file path to fetch it from.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像下载完成通知(0x1B02)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DownLoadMsgEndInform extends MainModule {
    private Integer result;//结果
    private Integer sessionId;//对应请求流水号
    private String serverIp;//FTP地址
    private Integer tcpPort;//FTP端口
    private String userName;//用户名
    private String password;//密码
    private String filePath;//文件路径
}
