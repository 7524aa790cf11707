/*
 * Values stay raw strings; hex fields must be parsed before numeric use.
 */
package com.zw.common.domain.gv.body;

import lombok.Data;

/**
 * 移为基站信息(MNC/LAC/CellID 为十六进制)
 */
@Data
public class GpsGvLbs {
    private String mcc;
    private String mnc;
    private String lac;
    private String cellid;
}
