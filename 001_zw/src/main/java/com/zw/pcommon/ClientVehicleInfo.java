/*
 * Carries a vehicle's status, speed, brand, monitor type, latest GPS date and device type for the
 * web push and the Redis cache.
 */
package com.zw.pcommon;

import java.util.Date;

import lombok.Data;

/**
 * 推送给WEB及缓存到Redis的车辆状态
 */
@Data
public class ClientVehicleInfo {
    private String vehicleId;
    private Integer vehicleStatus;
    private String speed;
    private String brand;
    private Integer monitorType;
    private Date latestGpsDate;
    private Long lastMonitorTime;
    private String deviceType;
}
