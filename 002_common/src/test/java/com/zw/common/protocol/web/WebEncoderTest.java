package com.zw.common.protocol.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.Charset;

import org.junit.jupiter.api.Test;

class WebEncoderTest {

    @Test
    void encodedChineseMessageDecodesBack() {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(3079);
        desc.setMonitorName("京A12345-黄");
        message.setDesc(desc);
        JSONObject data = new JSONObject();
        data.put("text", "车辆报警：超速");
        message.setData(data);

        EmbeddedChannel out = new EmbeddedChannel(new WebEncoder());
        out.writeOutbound(message);
        ByteBuf frame = out.readOutbound();
        assertEquals(frame.readableBytes() - 4, frame.getInt(0));
        assertTrue(frame.toString(4, frame.readableBytes() - 4, Charset.forName("GBK")).contains("京A12345-黄"));

        // 与WebServerStart的入站管道相同：长度帧 + WebDecoder
        EmbeddedChannel in = new EmbeddedChannel(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4),
                new WebDecoder(Integer.MAX_VALUE));
        in.writeInbound(frame);
        Message decoded = in.readInbound();
        assertEquals(3079, decoded.getDesc().getMsgID());
        assertEquals("京A12345-黄", decoded.getDesc().getMonitorName());
        assertEquals("车辆报警：超速", ((JSONObject) decoded.getData()).getString("text"));
    }
}
