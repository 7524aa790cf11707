/*
 * Encodes the information-on-demand menu: a setting type byte, an item count byte, then per item a
 * type byte, a name length WORD and the name bytes.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetInfoMenu13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8303 信息点播菜单设置: 设置类型 BYTE, 信息项总数 BYTE, 信息项{信息类型 BYTE, 名称长度 WORD, 名称}
 */
public class EnSetInfoMenu13 extends T808EnCodeBody {
    private final SetInfoMenu13 menu;

    public EnSetInfoMenu13(SetInfoMenu13 menu) {
        this.menu = menu;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray infos = array(menu.getInfos());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(menu.getType());
        body.writeByte(infos.size());
        for (int i = 0; i < infos.size(); i++) {
            JSONObject item = infos.getJSONObject(i);
            // The name is encoded before its length is written, so the WORD holds the byte count
            // of the gbk output. A missing "type" key writes 0, because getIntValue returns 0 for
            // absent keys.
            byte[] name = gbk(item.getString("name"));
            body.writeByte(item.getIntValue("type"));
            body.writeShort(name.length);
            body.writeBytes(name);
        }
        return body;
    }
}
