/*
 * Encodes phone book settings: a setting type byte, a contact count byte, then per contact a flag
 * byte followed by number and name. Both go through the inherited string helper.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetPhoneBook13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8401 设置电话本: 设置类型 BYTE, 联系人总数 BYTE, 联系人项{标志 BYTE, 号码长度 BYTE, 号码, 联系人长度 BYTE, 联系人}
 */
public class EnSetPhoneBook13 extends T808EnCodeBody {
    private final SetPhoneBook13 book;

    public EnSetPhoneBook13(SetPhoneBook13 book) {
        this.book = book;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray contacts = array(book.getContacts());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(book.getType());
        body.writeByte(contacts.size());
        for (int i = 0; i < contacts.size(); i++) {
            JSONObject item = contacts.getJSONObject(i);
            // Within each contact the number always precedes the name. A missing "sign" key writes
            // flag 0 because getIntValue returns 0 for absent keys.
            body.writeByte(item.getIntValue("sign"));
            string(body, item.getString("phone"));
            string(body, item.getString("name"));
        }
        return body;
    }
}
