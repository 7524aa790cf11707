/*
 * Has the same comparison fields as T808DriverComparison, from alarm sign through similarity, but
 * holds the position as LocationInfo instead of T808GpsInfo. Moving data between the two therefore
 * needs a position conversion.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.adas.AlarmSign;
import lombok.Data;

/** 驾驶员比对结果(发往存储/主动安全) */
@Data
public class T808DriverComparisonFlink implements T808MsgBody {
    private AlarmSign alarmSign; // 报警标识号
    private String certificationId; // 从业资格证号
    private Integer compareType; // 比对类型
    private String faceId; // 人脸ID
    private Integer result; // 比对结果
    private Integer similarity; // 相似度
    private LocationInfo gpsInfo; // 位置信息
}
