package com.zw.common.domain.device.t808;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.zw.common.protocol.t808.decode.DeCodeHead;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SubPackageDataTest {

    /** 模拟解码器: 消息体后跟校验码和0x7E, 添加后立即释放缓冲 */
    private static void add(SubPackageData data, int packageNo, String body) {
        DeCodeHead head = mock(DeCodeHead.class);
        when(head.getPackageNO()).thenReturn(packageNo);
        when(head.getBodySize()).thenReturn(body.length());
        ByteBuf in = Unpooled.copiedBuffer(body + "\u0000~", US_ASCII);
        data.addT808(in, head);
        in.release();
    }

    private static String joined(SubPackageData data) {
        ByteBuf buf = data.getBuff();
        try {
            return buf.toString(US_ASCII);
        } finally {
            buf.release();
        }
    }

    /** A missing packet gives null and is listed for reissue; once all are in, in any order, they join in packet order. */
    @Test
    void missingPacketsListedThenJoinedInPacketOrder() {
        SubPackageData data = new SubPackageData(4);
        add(data, 3, "ef");
        add(data, 1, "ab");
        assertNull(data.getBuff());
        assertEquals(Arrays.asList(2, 4), data.getReissueIds());
        add(data, 4, "g");
        add(data, 2, "cd");
        assertEquals("abcdefg", joined(data));
        assertTrue(data.getReissueIds().isEmpty());
    }
}
