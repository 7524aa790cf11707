package com.zw.common.domain.t808.body.f3;

import com.zw.common.domain.t808.body.LbsMsg;
import lombok.Data;

import java.util.List;

/**
 * 基站数据(0x08)
 */
@Data
public class LbsData extends F3Sensor {
    private Integer version;// 版本号
    private Long frequency;// 上报频率
    private Integer pattern;// 定位模式
    private Integer timeCount;// 定位次数
    private String startTime;// 开始时间
    private Integer status;// 基站状态
    /**
     * count is kept apart from lbsMsg.size(); read the list itself when iterating.
     */
    private Integer count;// 基站数量
    private List<LbsMsg> lbsMsg;// 基站列表
    private Integer leadTime;// 时间提前量
    private Integer language;// 语言
}
