package com.zw.common.domain.t808.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 信息点播菜单设置 0x8303 */
@Data
public class SetInfoMenu13 implements T808MsgBody {
    /**
     * Unlike SetEvent13, type has no code for deleting specific items.
     */
    private Integer type; // 设置类型 0删除全部 1更新 2追加 3修改
    private Integer sum; // 信息项总数
    private JSONArray infos; // 信息项 {type,name}
}
