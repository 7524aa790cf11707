/*
 * Passenger-vehicle static information adding operating area, approved seats and origin and
 * terminal places and stations to VehicleInfo, whose fields also take part in equality.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 客运车辆静态信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PassengerCar extends VehicleInfo {
    private String bussinessArea;// 经营区域
    private String approvedSeats;// 核定座位
    private String origin;// 始发地
    private String destination;// 终点地
    private String departureSt;// 始发站
    private String desSt;// 终点站
}
