package com.zw.common.domain.t809.body.module;

import lombok.Data;

/**
 * 车辆静态信息(道路运输证)
 */
@Data
public class VehicleInfo {
    /**
     * The raw info string is kept alongside the parsed fields.
     */
    private String info;// 原始信息
    private String transType;// 运输行业编码
    private String vin;// 车牌号
    private String vehicleNationality;// 车籍地
    private String vehicleType;// 车辆类型
    private String rtpn;// 道路运输证号
    private String operatorName;// 业户名称
    private String operatorTel;// 业户电话
    private String owersName;// 车主名称
    private String owersOrigId;// 车主ID
    private String owersTel;// 车主电话
    private String rtoln;// 经营许可证号
    private String vehicleMode;// 车辆厂牌型号
    /**
     * A string here, unlike the Integer vehicleColor in the message bodies.
     */
    private String vehicleColor;// 车牌颜色
    private String vehicleOrigId;// 车辆ID
    private String driverInfo;// 驾驶员信息
    private String businessScopeCode;// 经营范围代码
}
