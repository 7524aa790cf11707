/*
 * Requests a certificate photo, naming the certificate number and the photo version wanted.
 */
package com.zw.common.domain.t808.body.version19.beijing;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 证件照片请求 0x1507 */
@Data
public class IdPhotoReq implements T808MsgBody {
    private String certificationId; // 证件号
    private String version; // 照片版本
}
