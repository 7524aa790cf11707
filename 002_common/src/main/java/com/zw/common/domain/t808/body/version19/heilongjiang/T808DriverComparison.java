/*
 * Holds one driver comparison report with the position kept as raw T808GpsInfo.
 * T808DriverComparisonFlink repeats every other field here but stores the position differently.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.adas.AlarmSign;
import com.zw.common.domain.t808.body.T808GpsInfo;
import lombok.Data;

/** 驾驶员比对结果上报 0x0706 */
@Data
public class T808DriverComparison implements T808MsgBody {
    private AlarmSign alarmSign; // 报警标识号
    private String certificationId; // 从业资格证号
    private Integer compareType; // 比对类型
    private String faceId; // 人脸ID
    private Integer result; // 比对结果
    private Integer similarity; // 相似度
    private T808GpsInfo gpsInfo; // 位置信息
}
