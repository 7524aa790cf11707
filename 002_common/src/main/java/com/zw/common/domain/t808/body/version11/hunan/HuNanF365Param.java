package com.zw.common.domain.t808.body.version11.hunan;

import com.zw.common.domain.t808.adas.DriverVehicleWarning;
import lombok.Data;

/**
 * Title: HuNanF365Param
 * Description:   湖南5ze定制0xf365事件 参数
 */
@Data
public class HuNanF365Param extends DriverVehicleWarning {

    private Integer fatigueStreamChannelNum;//疲劳驾驶 主码流通道号
    private Integer fatigueSubStreamChannelNum;//疲劳驾驶  子码流通道号
    private Integer fatigueCaptureChannelNum;//疲劳驾驶 抓拍通道号

    private Integer pickUpStreamChannelNum;//接打电话 主码流通道号
    private Integer pickUpSubStreamChannelNum;//接打电话  子码流通道号
    private Integer pickUpCaptureChannelNum;//接打电话 抓拍通道号

    private Integer smokingStreamChannelNum;//吸烟 主码流通道号
    private Integer smokingSubStreamChannelNum;//吸烟  子码流通道号
    private Integer smokingCaptureChannelNum;//吸烟 抓拍通道号

    private Integer attentionStreamChannelNum;//分散注意力 主码流通道号
    private Integer attentionSubStreamChannelNum;//分散注意力  子码流通道号
    private Integer attentionCaptureChannelNum;//分散注意力 抓拍通道号

    private Integer driveStreamChannelNum;//驾驶行为 主码流通道号
    private Integer driveSubStreamChannelNum;//驾驶行为  子码流通道号
    private Integer driveCaptureChannelNum;//驾驶行为 抓拍通道号

    private Integer playPhoneStreamChannelNum;//玩耍手机行为 主码流通道号
    private Integer playPhoneSubStreamChannelNum;//玩耍手机行为  子码流通道号
    private Integer playPhoneCaptureChannelNum;//玩耍手机行为 抓拍通道号

    private Integer safetyBeltStreamChannelNum;//不系安全带行为 主码流通道号
    private Integer safetyBeltSubStreamChannelNum;//不系安全带行为  子码流通道号
    private Integer safetyBeltCaptureChannelNum;//不系安全带行为 抓拍通道号

}
