/*
 * Feeds ThDecoder a text login and a 32-byte binary $ position, each cut across reads, and checks
 * the decoded messages. In the second read, a partial binary frame after a complete text line
 * yields nothing until its remaining bytes arrive. The position checks include the coordinate
 * conversion, the UTC-to-local time shift, knots to km/h, and the bearing. A frame tagged X right
 * after the position shows that decoding goes on past it.
 */
package com.zw.protocol.th;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;

import com.zw.common.domain.th.ThMsg;
import com.zw.common.domain.th.body.ThLocation;
import com.zw.common.domain.th.body.ThLogin;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MathUtil;
import com.zw.handle.DeviceManager;
import com.zw.protocol.th.factory.ThDecoder;
import com.zw.support.DeviceFrames;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** TH(天禾) text and binary frames split over reads through ThDecoder; the $ position fields (which tag gives which location type is the TH job's). */
class ThCodecTest {
    /** $ position: id 4209917484, 08:30:00 01-05-24 UTC, 39°54.9916'N 116°23.8277'E (flags E: valid,N,E), 20 knots, 90° */
    static final String POS = DeviceFrames.th('$', "4209917484", "083000010524");

    @Test
    void splitsTextAndBinaryFrames() {
        EmbeddedChannel ch = new EmbeddedChannel(new ThDecoder(mock(DeviceManager.class)));
        byte[] login = "*HQ,4209917484,V1,083000,A#\r\n".getBytes(StandardCharsets.US_ASCII);
        byte[] pos = ByteBufUtil.decodeHexDump(POS);
        // These first 10 of the 29 login bytes end inside the id, so no message comes out.
        ch.writeInbound(Unpooled.wrappedBuffer(login, 0, 10));
        assertNull(ch.readInbound());
        // This read holds the rest of the login plus the first 20 of the 32 position bytes. Only
        // the login is complete.
        ch.writeInbound(Unpooled.wrappedBuffer(Unpooled.wrappedBuffer(login, 10, login.length - 10), Unpooled.wrappedBuffer(pos, 0, 20)));
        ThMsg m = ch.readInbound();
        assertEquals(0x3001, m.getMsgID());
        assertEquals("4209917484", ((ThLogin) m.getBody()).getImei());
        assertNull(ch.readInbound());
        pos[0] = 'X';
        // The missing 12 bytes come from a fresh decode of POS, so they still belong to the $
        // frame. The whole X-tagged copy follows them.
        ch.writeInbound(Unpooled.wrappedBuffer(Unpooled.wrappedBuffer(ByteBufUtil.decodeHexDump(POS), 20, 12), Unpooled.wrappedBuffer(pos)));
        ThLocation p = (ThLocation) ((ThMsg) ch.readInbound()).getBody();
        // 39°54.9916' is 39 + 54.9916/60, which is 39 + 549916/600000. The expected value goes
        // through the same transform and formatting as the decoder.
        double[] gcj = GpsDataTranslate.transform(39 + 549916 / 600000.0, 116 + 238277 / 600000.0);
        assertEquals(MathUtil.formatLatLonDouble(gcj[0]), p.getLatitude());
        assertEquals(MathUtil.formatLatLonDouble(gcj[1]), p.getLongitude());
        // 08:30:00 on 01-05-24 UTC is expected as 16:30:00, 8 hours later, in yyMMddHHmmss.
        assertEquals("240501163000", p.getTime());
        // 20 knots × 1.852 = 37.04, asserted as 37.0.
        assertEquals(37.0, p.getSpeed());
        assertEquals(90, p.getDirection());
        assertEquals(0x3060, ((ThMsg) ch.readInbound()).getMsgID(), "the X frame after it");
        assertNull(ch.readInbound());
    }
}
