/*
 * Encodes 2019 rectangle area settings by reusing the 2013 encoder and replacing only its tail
 * hook.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetRectangleArea13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetRectangleArea13;

import io.netty.buffer.ByteBuf;

/**
 * 0x8602 设置矩形区域(2019): 2013 布局加 [夜间最高速度 WORD], 名称长度 WORD, 区域名称
 */
public class EnSetRectangleArea19 extends EnSetRectangleArea13 {

    public EnSetRectangleArea19(SetRectangleArea13 area) {
        super(area);
    }

    @Override
    protected void tail(ByteBuf body, JSONObject item, int attr) {
        // The tail goes to area19Tail, while corners and shared area fields still come from the
        // 2013 parent.
        area19Tail(body, item, attr);
    }
}
