package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 文件上传控制 0x9207 */
@Data
public class FileUploadControl implements T808MsgBody {
    /**
     * Must echo the serial number of the upload command being controlled.
     */
    private Integer msgSn; // 对应文件上传指令的流水号
    private Integer control; // 上传控制 0暂停 1继续 2取消
}
