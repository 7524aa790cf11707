/*
 * Freight-vehicle static information that adds traction, trailer, escort, tonnage, cargo, route
 * and dangerous-goods permit fields to the shared VehicleInfo fields; callSuper is true, so
 * equality also compares the parent fields.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 货运车辆静态信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsVanInfo extends VehicleInfo {
    private String traction;// 牵引吨位
    private String trailerVin;// 挂车车牌
    private String guardsInfo;// 押运员信息
    private String approvedTonnage;// 核定吨位
    private String cargoName;// 货物名称
    private String cargoTonnage;// 货物吨位
    private String transportOrigin;// 运输出发地
    private String transportDes;// 运输目的地
    private String tssl;// 危险货物运输许可证号
}
