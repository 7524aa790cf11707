package com.zw.common.domain.t808.body.version19.beijing;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 证件照片下发通知/应答 0x9506/0x9507 */
@Data
public class IdPhotoNotice implements T808MsgBody {
    /**
     * Shared by notice and reply, so fields the current message does not use stay null.
     */
    private String certificationId; // 证件号
    private String version; // 照片版本 yyMMddHHmmss+序号
    private String downUrl; // 下载地址
    private Integer result; // 结果 1有照片
}
