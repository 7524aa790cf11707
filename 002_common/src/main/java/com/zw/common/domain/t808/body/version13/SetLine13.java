package com.zw.common.domain.t808.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 设置路线 0x8606 */
@Data
public class SetLine13 implements T808MsgBody {
    private Integer lineID; // 路线ID
    private Integer lineParam; // 路线属性
    private String startTime; // 起始时间 yyMMddHHmmss
    private String endTime; // 结束时间 yyMMddHHmmss
    /**
     * swervePortSum is not tied to swervePortParams.size(); name is marked revision-specific and
     * may be null.
     */
    private Integer swervePortSum; // 拐点总数
    private JSONArray swervePortParams; // 拐点项
    private String name; // 路线名称(2019)
}
