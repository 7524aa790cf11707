package com.zw.common.domain.f3Standby;

import lombok.Data;

/**
 * 基站定位参数(0xF208)
 */
@Data
public class StationParam {
    private Integer locationPattern;//定位模式
    private Integer locationNumber;//定位次数
    /**
     * Times are kept as raw, unparsed strings.
     */
    private String requiteTime;//请求时间
    private Integer locationTimeNum;//定位时间点个数
    private String locationTime;//定位时间点
}
