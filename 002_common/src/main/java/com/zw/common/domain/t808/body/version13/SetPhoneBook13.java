package com.zw.common.domain.t808.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 设置电话本 0x8401 */
@Data
public class SetPhoneBook13 implements T808MsgBody {
    private Integer type; // 设置类型 0删除 1更新 2追加 3修改
    /**
     * sum is set separately and is not checked against contacts.size().
     */
    private Integer sum; // 联系人总数
    private JSONArray contacts; // 联系人项 {sign,phone,name}
}
