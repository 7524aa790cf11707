package com.zw.common.domain.t808.body.version11.hunan;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

import java.util.List;

/**
 * 湖南-扩展业务
 */
@Data
public class ExpandBusiness1F60  implements T808MsgBody {
    // 软件版本号
    private String softwareVersion;
    // 扩展 - 条数
    private int count;
    // 扩展 - json数组
    private List<JSONObject> expandList;

}
