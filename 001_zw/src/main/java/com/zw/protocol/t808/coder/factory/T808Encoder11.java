/*
 * Encoder for the 2011 protocol edition. It inherits the 2013 message mapping and overrides only
 * the parameter-setting message 0x8103. For that id it builds the item bytes with the 2013
 * parameter encoder, then adds a package-parameter count byte right after the leading total-count
 * byte.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t808.body.version11.SetParam11;
import com.zw.common.domain.t808.f3.SetParam13;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetParam13;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * JT/T 808-2011 编码器: 除 0x8103(2011 多一个"包参数个数" BYTE)外, 2011 下行消息体与 2013 相同, 沿用 T808Encoder13 的映射
 */
public class T808Encoder11 extends T808Encoder13 {

    public T808Encoder11(JttProtocolTypeEnum protocolType, DeviceManager deviceManager) {
        super(protocolType, deviceManager, false);
    }

    @Override
    protected T808EnCodeBody convertBodyById(Object object, Integer msgId, JttProtocolTypeEnum protocolTypeEnum) {
        // Comparing the Integer to an int literal unboxes msgId, so ids compare by value.
        if (msgId != 0x8103) {
            return super.convertBodyById(object, msgId, protocolTypeEnum);
        }
        // The same object is parsed twice: as SetParam11 for the package count, and as SetParam13
        // to reuse the 2013 item encoding.
        String json = JSON.toJSONString(object);
        SetParam11 param = JSON.parseObject(json, SetParam11.class);
        EnSetParam13 items = new EnSetParam13(JSON.parseObject(json, SetParam13.class), protocolTypeEnum);
        // 参数总数 BYTE, 包参数个数 BYTE, 参数项列表
        return new T808EnCodeBody() {
            @Override
            public void setProtocolVersion(int protocolVersion) {
                // Forwarded so that the wrapped item encoder sees the version set on this wrapper.
                items.setProtocolVersion(protocolVersion);
            }

            @Override
            public ByteBuf getBuf() {
                // The 2013 body begins with the total-count byte. That byte is copied first, then
                // the package count is added, then the remaining item bytes follow, which makes
                // the body one byte longer: e.g. a 1 + 20 byte body becomes 1 + 1 + 20.
                ByteBuf buf = items.getBuf();
                ByteBuf body = Unpooled.buffer(buf.readableBytes() + 1);
                body.writeByte(buf.readByte());
                // Falls back to the total parameter count when no package count is given.
                body.writeByte(param.getPackageSum() == null ? param.getParametersCount() : param.getPackageSum());
                body.writeBytes(buf);
                // The intermediate buffer is released once its bytes are copied into the new body.
                buf.release();
                return body;
            }
        };
    }
}
