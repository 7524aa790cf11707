package com.zw.common.domain.t808.body.vesionsafety;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.T808GpsInfo;
import lombok.Data;

/** 驾驶员身份识别上报 0x0E10 */
@Data
public class IdentityDiscern implements T808MsgBody {
    private Integer result; // 比对结果 0匹配 1不匹配 2超时 3未启用 4无驾驶员
    /**
     * similarityValue is the threshold and similarity the measured value; they are separate
     * fields.
     */
    private Integer similarityValue; // 相似度阈值
    private Integer similarity; // 相似度
    private Integer type; // 比对类型
    private String faceId; // 比对人脸ID
    private T808GpsInfo gpsInfo; // 位置信息
    private Integer format; // 图片格式
    /**
     * format tells how to read photoData; the bytes are stored undecoded.
     */
    private byte[] photoData; // 图片数据
}
