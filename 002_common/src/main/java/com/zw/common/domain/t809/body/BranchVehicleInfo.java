/*
 * Carries a downlink vehicle dynamic-information exchange. It holds the plate number and color,
 * the sub-business type and declared data length, the source type and serial number, and the
 * sub-business body.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 从链路车辆动态信息交换消息(下行)
 */
@Data
public class BranchVehicleInfo implements T809MsgBody {
    private String vehicleNo;//车牌号
    private Integer vehicleColor;//车牌颜色
    private Integer dataType;//子业务类型
    private Integer dataLength;//后续数据长度
    private Integer sourceDataType;//源子业务类型
    private Integer sourceMsgSn;//源报文序列号
    private Object data;//子业务数据体
}
