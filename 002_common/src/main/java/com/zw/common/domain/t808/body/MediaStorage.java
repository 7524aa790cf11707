package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 文件上传指令 0x9206 */
@Data
public class MediaStorage implements T808MsgBody {
    private String ftpUrl; // 服务器地址
    private Integer port; // 端口
    private String userName; // 用户名
    private String pwd; // 密码
    private String filePath; // 文件上传路径
    private Integer channelNumber; // 逻辑通道号
    /**
     * Times are twelve-character strings, two digits each for year, month, day, hour, minute and
     * second; they are not parsed here.
     */
    private String startTime; // 开始时间 yyMMddHHmmss
    private String endTime; // 结束时间 yyMMddHHmmss
    private Long alarm; // 报警标志
    private Integer mediaType; // 音视频资源类型
    private Integer bitstream; // 码流类型
    private Integer storageAddress; // 存储位置
    private Integer duty; // 任务执行条件
}
