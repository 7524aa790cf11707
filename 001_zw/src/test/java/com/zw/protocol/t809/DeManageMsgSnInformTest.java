/*
 * Decodes a hand-built serial-number notice body and checks that both entries come back in order
 * with their own type.
 */
package com.zw.protocol.t809;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.domain.t809.body.ManageMsgSnInform;
import com.zw.common.domain.t809.body.SnInforms;
import com.zw.protocol.t809.coder.decode.body.DeManageMsgSnInform;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** A serial-number notice keeps every entry it carries. */
class DeManageMsgSnInformTest {
    @Test
    void entriesAreKept() {
        // The body is a short, an int length and a count byte, then for each entry a short type,
        // an int serial and a long. The length is worked out as 29 = 1 count byte + 2 × (2 + 4 +
        // 8).
        ByteBuf in = Unpooled.buffer().writeShort(0x1401).writeInt(29).writeByte(2)
            .writeShort(0x1202).writeInt(7).writeLong(1700000000L)
            .writeShort(0x1203).writeInt(8).writeLong(1700000060L);
        ManageMsgSnInform inform = (ManageMsgSnInform) new DeManageMsgSnInform(in).getMsgBody();
        assertEquals(List.of(7L, 8L), inform.getSnInformsList().stream().map(SnInforms::getMsgSn).collect(Collectors.toList()));
        assertEquals(0x1203, inform.getSnInformsList().get(1).getDataType());
    }
}
