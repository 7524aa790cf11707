/*
 * Tests the browser-facing STOMP endpoint end to end. One test connects as a device number and
 * subscribes to its user destination. It then binds that number to a SIM through the application
 * destination, drives a JT808 device with that SIM on port 6975, and waits for the heartbeat's
 * decoded frame on the socket. The other test checks that a handshake from a foreign origin fails.
 * After each test, the SIM must drop off the online registry so the next test starts clean.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.support.Await;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import java.lang.reflect.Type;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/** Job 10: a browser's STOMP subscription for a device (/app/webSocket/updateDevice, /user/t808Msg) gets that device's frames. */
class WebSocketJobTest extends GatewayTest {
    private static final String SIM = "13800138025", DEVICE_NUMBER = "DEV000ws";

    @LocalServerPort
    private int port;
    @Autowired
    private DeviceManager deviceManager;

    @AfterEach
    void offline() throws InterruptedException {
        Await.until(() -> deviceManager.getOnlineDeviecByIdentAndType(SIM, "1") == null);
    }

    @Test
    void theSubscribedDevicesFramesArrive() throws Exception {
        WebSocketStompClient stomp = new WebSocketStompClient(new StandardWebSocketClient());
        // Frames are plain text, so the converter and getPayloadType both use String, and
        // handleFrame casts the payload on that basis.
        stomp.setMessageConverter(new StringMessageConverter());
        // The deviceNumber query parameter becomes the session's user, and /user/t808Msg is
        // resolved against that user.
        StompSession session = stomp.connect("ws://127.0.0.1:" + port + "/webSocket?deviceNumber=" + DEVICE_NUMBER, new StompSessionHandlerAdapter() {
        }).get(5, TimeUnit.SECONDS);
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        session.subscribe("/user/t808Msg", new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders headers) {
                return String.class;
            }

            @Override
            public void handleFrame(StompHeaders headers, Object payload) {
                frames.add((String) payload);
            }
        });
        // Binds the device number to the SIM and plate. The wait that follows makes sure the
        // binding exists before the device connects, so the heartbeat is not sent before anyone is
        // bound to receive it.
        session.send("/app/webSocket/updateDevice", "{\"deviceNumber\":\"" + DEVICE_NUMBER + "\",\"mobile\":\"" + SIM + "\",\"plateNumber\":\"京W00025\"}");
        assertTrue(Await.until(() -> WebSocketManager.checkDevice(DEVICE_NUMBER, SIM, "京W00025")));

        try (Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            assertEquals(0, device.authenticate());
            assertEquals(0, device.ack(0x0002, new byte[0]));
            // One ten-second budget covers all polls. Each poll waits only for the time left, and
            // a non-positive wait returns at once. Other frames are skipped until one holds both
            // T808Decode and 7E0002, or the time runs out and frame is null.
            long deadline = System.currentTimeMillis() + 10000;
            String frame;
            do {
                frame = frames.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            } while (frame != null && !(frame.contains("T808Decode") && frame.contains("7E0002")));
            assertNotNull(frame, "the heartbeat reaches the socket");
        } finally {
            // Disconnecting and stopping in finally runs even when an assertion fails, so no STOMP
            // session outlives the test.
            session.disconnect();
            stomp.stop();
        }
    }

    @Test
    void aPageFromAnotherOriginIsRefused() {
        WebSocketStompClient stomp = new WebSocketStompClient(new StandardWebSocketClient());
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.setOrigin("http://other.example");
        // The Origin header matches none of the allowed patterns, so the handshake future fails
        // and get throws ExecutionException. disconnect would only be reached if the connection
        // were accepted.
        assertThrows(ExecutionException.class, () -> stomp.connect("ws://127.0.0.1:" + port + "/webSocket?deviceNumber=" + DEVICE_NUMBER, headers, new StompSessionHandlerAdapter() {
        }).get(5, TimeUnit.SECONDS).disconnect());
        stomp.stop();
    }
}
