package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.redis.RedisHelper;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import com.zw.support.WebPortClient;
import io.netty.handler.timeout.IdleStateEvent;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 4 and the offline clean-up rule: when the link goes idle (the gateway closes it) or the device closes it, the device goes
 * offline, its Redis status key is deleted and the web client subscribed to its status gets the offline notice (0x0D09).
 */
class T808OfflineJobTest extends GatewayTest {
    private static final String SIM = "13800138014", STATUS_KEY = "test-voff-vehiclestatus";

    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private DeviceManager deviceManager;

    /**
     * Each check waits, because the notice, the Redis delete and the removal from the online set
     * come asynchronously after the close.
     */
    private void assertOffline(WebPortClient web) throws InterruptedException {
        assertNotNull(web.await(0x0D09, m -> "test-voff".equals(m.getDesc().getMonitorId())));
        assertTrue(Await.until(() -> redisHelper.get(STATUS_KEY, 0) == null));
        assertTrue(Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM, "1") == null));
    }

    @Test
    void idleLinkIsClosedAndTheDeviceGoesOffline() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-idle"); Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            web.subscribe("0_test-doff");
            assertEquals(0, device.authenticate());
            // Waiting for the key first makes the later null check prove a delete, not a key that
            // was never written.
            assertTrue(Await.until(() -> redisHelper.get(STATUS_KEY, 0) != null));
            // what the link's IdleStateHandler fires after t808.netty.readerIdleTimeSeconds without a frame
            deviceManager.getOnlineDeviecByIdentAndType(SIM, "1").getChannel().pipeline().fireUserEventTriggered(IdleStateEvent.READER_IDLE_STATE_EVENT);
            // The idle event must make the gateway close the link itself.
            assertTrue(device.closedByGateway());
            assertOffline(web);
        }
    }

    @Test
    void closedLinkTakesTheDeviceOffline() throws Exception {
        try (WebPortClient web = new WebPortClient("test-web-closed")) {
            web.subscribe("0_test-doff");
            try (Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
                assertEquals(0, device.authenticate());
                assertTrue(Await.until(() -> redisHelper.get(STATUS_KEY, 0) != null));
            }
            assertOffline(web);
        }
    }
}
