/*
 * Extends F3Sensor with a card count and a card list initialized empty, not null.
 */
package com.zw.common.domain.t808.body.f3;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/** RFID传感器 */
@Data
public class Rfid extends F3Sensor {
    private Integer count; // 卡数量
    private List<RfidCardInfo> cardInfos = new ArrayList<>(); // 卡信息
}
