package com.zw.common.domain.t808.body;

import lombok.Data;

/**
 * 驾驶员人脸信息
 */
@Data
public class FaceInfo {
    /** 人脸图片数据 */
    private byte[] data;
}
