/*
 * Opens raw sockets to the TH port and writes text frames by hand. One test logs in, waits until
 * DeviceManager lists the device online, then sends three position frames and awaits each on the
 * storage topic. The other logs in with an identifier bound to no monitor and expects end of
 * stream.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.DeviceFrames;
import com.zw.support.GatewayTest;
import com.zw.support.KafkaTopic;
import io.netty.buffer.ByteBufUtil;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/** TH on th.port: a login puts the device online (an unbound one is closed); $ (GPS), X (Beidou) and Y (re-sent) positions are pushed. */
class ThJobTest extends GatewayTest {
    @Autowired
    private DeviceManager deviceManager;
    @Value("${kafka.producer.storage}")
    private String storage;

    @Test
    void loginThenPositionsPushed() throws Exception {
        try (KafkaTopic topic = new KafkaTopic(storage); Socket s = connect(7027)) {
            OutputStream out = s.getOutputStream();
            // The login line ends in CR LF; the online lookup uses device type "3", the same value
            // stored positions must carry as protocolType.
            out.write(("*HQ," + TH_ID + ",V1,083000,A#\r\n").getBytes(StandardCharsets.US_ASCII));
            assertNotNull(Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(TH_ID, "3")), "online after login");
            String utc = DeviceFrames.now(0, 0, "HHmmssddMMyy");
            // Each tag is paired with the locationType its stored record must show: $ gives 1, X
            // gives 2, Y gives 5.
            for (Object[] tagAndType : new Object[][] {{'$', 1}, {'X', 2}, {'Y', 5}}) {
                out.write(ByteBufUtil.decodeHexDump(DeviceFrames.th((char) tagAndType[0], TH_ID, utc)));
                // Matching on locationType as well as the monitor keeps an earlier tag's record
                // from satisfying a later await.
                String stored = topic.await(v -> v.contains("\"test-vth\"") && tagAndType[1].equals(KafkaTopic.msgBody(v).getInteger("locationType")));
                assertNotNull(stored, tagAndType[0] + " position pushed");
                assertEquals("3", KafkaTopic.msgBody(stored).getString("protocolType"));
            }
        }
    }

    @Test
    void unboundLoginClosed() throws Exception {
        try (Socket s = connect(7027)) {
            s.getOutputStream().write("*HQ,4209999999,V1,083000,A#".getBytes(StandardCharsets.US_ASCII));
            // read returns -1 only at end of stream, meaning the gateway closed the link.
            assertEquals(-1, s.getInputStream().read(), "link closed");
        }
    }
}
