/*
 * Flat, serializable record joining a monitored object with its bound terminal and SIM card, plus
 * type-specific fields for vehicles (plate, VIN, fuel, plate color), people (identity) and things
 * (model, material, weight, spec). Almost all fields are boxed or strings and stay null until set;
 * accessNetwork is a primitive int, so an unset value reads 0.
 */
package com.zw.common.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 监控对象(车、人、物)与终端、SIM卡的绑定信息
 */
@Data
public class MonitorInfo implements Serializable {
    /**
     * Fixed serialVersionUID keeps serialized instances readable across builds as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /** 监控对象id */
    private String monitorId;
    /** 监控对象名称(车牌号/人员编号/物品编号) */
    private String monitorName;
    /** 监控对象类型 0:车 1:人 2:物 */
    private Integer monitorType;
    /** 是否已入网 */
    private int accessNetwork;
    private String deviceId;
    private String deviceNumber;
    private String deviceType;
    private String simcardNumber;
    private String fakeIp;
    private String manufacturerId;
    private String deviceModelNumber;
    private String terminalManufacturer;
    private String terminalType;
    private String professionalId;
    private String professionalName;
    private String assignmentId;
    private String assignmentName;
    /** 企业id */
    private String groupId;
    private String groupName;
    /** 人员身份证 */
    private String identity;
    private String vehicleNumber;
    private String fuelType;
    private String plateColor;
    private String provinceId;
    private String cityId;
    private String vehicleVin;
    private String vehicleType;
    private String vehicleTypeCode;
    private String transType;
    private String lineNo;
    private String externalVehicleId;
    private String companyId;
    private String subCompanyId;
    private String label;
    private String model;
    private String material;
    private String weight;
    private String spec;
    private String productDate;
    private String thingType;
}
