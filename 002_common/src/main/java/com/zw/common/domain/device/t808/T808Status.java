package com.zw.common.domain.device.t808;

import lombok.Data;

/**
 * JT/T 808 位置状态位构建(1:置位)
 */
@Data
public class T808Status {
    private Integer acc;// bit0 ACC开
    private Integer location;// bit1 已定位
    private Integer latitude;// bit2 南纬
    private Integer longitude;// bit3 西经
    private Integer bdLocation;// bit19 使用北斗卫星定位

    /**
     * 808状态字
     */
    public Long getStatus() {
        // Any non-zero value sets the bit, and null or 0 leaves it clear. For example, acc=1,
        // location=1, bdLocation=1 gives 1+2+524288 = 524291.
        return bit(acc, 0) | bit(location, 1) | bit(latitude, 2) | bit(longitude, 3) | bit(bdLocation, 19);
    }

    private static long bit(Integer value, int index) {
        return value != null && value != 0 ? 1L << index : 0L;
    }
}
