package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** RFID卡信息 */
@Data
public class RfidCardInfo {
    /**
     * The card number is kept as text, so leading zeros are preserved.
     */
    private String number; // 卡号
    private Integer business1; // 业务数据1
    private Integer business2; // 业务数据2
    private Integer business3; // 业务数据3
    private Integer business4; // 业务数据4
}
