package com.zw.common.domain.t808.body.version11.hunan;

import com.zw.common.domain.t808.adas.VehicleWarning;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 湖南：F364参数，在{@link VehicleWarning}基础上增加各类告警的通道号
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper=false)
public class HuNanF364Param extends VehicleWarning {
    //=========================车道偏离参数=======================================//
    /**
     * 车道偏离告警视频码流通道号*/
    private Integer deviateStreamChannelNum;
    /** 车道偏离告警视频子码流通道号*/
    private Integer deviateSubStreamChannelNum  ;

    /** 车道偏离告警抓拍通道号*/
    private Integer deviateCaptureChannelNum  ;
    //=========================车辆告警参数=======================================//
    /**
     * 车辆告警视频码流通道号*/
    private Integer vehicleStreamChannelNum;
    /** 车辆告警视频子码流通道号*/
    private Integer vehicleSubStreamChannelNum;
    /** 车辆告警抓拍通道号*/
    private Integer vehicleCaptureChannelNum;
    //=========================行人告警参数=======================================//
    /**
     * 行人告警视频码流通道号*/
    private Integer pedestrianStreamChannelNum;
    /** 行人告警视频子码流通道号*/
    private Integer pedestrianSubStreamChannelNum;
    /** 行人告警抓拍通道号*/
    private Integer pedestrianCaptureChannelNum;
    //=========================距离过近参数=======================================//
    /**
     * 距离过近告警视频码流通道号*/
    private Integer distanceStreamChannelNum;
    /** 距离过近告警视频子码流通道号*/
    private Integer distanceSubStreamChannelNum;
    /** 距离过近告警抓拍通道号*/
    private Integer distanceCaptureChannelNum;
}
