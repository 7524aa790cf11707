package com.zw.common.domain.t808.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 事件设置 0x8301 */
@Data
public class SetEvent13 implements T808MsgBody {
    private Integer type; // 设置类型 0删除全部 1更新 2追加 3修改 4删除特定
    /**
     * sum is not tied to events.size(); type 4 deletes only the listed events.
     */
    private Integer sum; // 设置总数
    private JSONArray events; // 事件项 {eventId,eventContent}
}
