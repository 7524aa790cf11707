package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 定位数据批量上传 0x0704 */
@Data
public class BatchGpsInfo implements T808MsgBody {
    private Integer type; // 位置数据类型 0正常批量 1盲区补报
    private Integer sum; // 数据项个数
    /**
     * sum is a separate field and is not kept equal to gpsInfos.size() by this class.
     */
    private List<T808GpsInfo> gpsInfos; // 位置汇报数据项
}
