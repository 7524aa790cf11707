/*
 * Extends F3Sensor with a tyre count and a list of TyreInfo entries.
 */
package com.zw.common.domain.t808.body.f3;

import java.util.List;
import lombok.Data;

/** 胎压传感器 */
@Data
public class TyreInfos extends F3Sensor {
    private Integer keep; // 保留
    private Integer sum; // 轮胎数
    private List<TyreInfo> list; // 轮胎信息
}
