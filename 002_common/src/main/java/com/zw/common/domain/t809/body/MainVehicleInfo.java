/*
 * Data body for an uplink vehicle dynamic-information exchange: plate and plate colour,
 * sub-business type and length, the source type and serial it refers to, an untyped sub-business
 * payload, and a flag marking the record void.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 主链路车辆动态信息交换消息(上行)
 */
@Data
public class MainVehicleInfo implements T809MsgBody {
    private String vehicleNo;//车牌号
    private Integer vehicleColor;//车牌颜色
    private Integer dataType;//子业务类型
    private Integer dataLength;//后续数据长度
    private Integer sourceDataType;//源子业务类型
    private Long sourceMsgSn;//源报文序列号
    private Object data;//子业务数据体
    private boolean invalid;//数据长度与协议不符时作废
    private String externalVehicleId;//外部车辆ID

    /**
     * Two overloads exist so both Integer and Long length values can be assigned directly.
     */
    public void setDataLength(Integer dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * Narrows with intValue, so a length above Integer.MAX_VALUE wraps to a negative number; null
     * stays null.
     */
    public void setDataLength(Long dataLength) {
        this.dataLength = dataLength == null ? null : dataLength.intValue();
    }

    /**
     * Two overloads exist so both Long and Integer serials can be assigned directly.
     */
    public void setSourceMsgSn(Long sourceMsgSn) {
        this.sourceMsgSn = sourceMsgSn;
    }

    /**
     * Widens an Integer serial to Long without loss; null stays null.
     */
    public void setSourceMsgSn(Integer sourceMsgSn) {
        this.sourceMsgSn = sourceMsgSn == null ? null : sourceMsgSn.longValue();
    }
}
