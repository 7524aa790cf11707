/*
 * Exercises the console's HTTP side through TestRestTemplate and a simulated JT/T 808 device on
 * port 6975. Without a session the /f3 pages redirect. Logging in with the configured name and
 * password returns a cookie that every later request carries. With the device authenticated,
 * serverInfo keys are posted as forms, and their effects are checked in the JSON answers, in the
 * frames the device receives and in the link being closed.
 */
package com.zw.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.ItemConstant;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.support.GatewayTest;
import com.zw.support.Jt808Device;
import io.netty.buffer.ByteBufUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Job 9: the console. The /f3 pages send a visitor without a session to /f3/login.do; the login opens them; /f3/serverInfo.do
 * gives the stats (key 0), looks a device up (1), sends video requests to it (7, 8) and kicks it (6).
 */
class ConsoleJobTest extends GatewayTest {
    private static final String SIM = "13800138026";

    @Autowired
    private TestRestTemplate rest;

    /**
     * Pairs alternate name and value; an odd count fails at pairs[i + 1] with an index out of
     * bounds.
     */
    private static MultiValueMap<String, String> form(String... pairs) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private JSONObject serverInfo(HttpHeaders session, String key, String value) {
        // Every call names deviceType 1 and carries the session cookie in its headers.
        return JSON.parseObject(rest.postForObject("/f3/serverInfo.do", new HttpEntity<>(form("key", key, "value", value, "deviceType", "1"), session), String.class));
    }

    @Test
    void loginPagesAndServerInfoKeys() throws Exception {
        ResponseEntity<String> refused = rest.getForEntity("/f3/index.do", String.class);
        // A request without a session gets a 302 whose Location is the login page.
        assertEquals(302, refused.getStatusCodeValue());
        assertEquals("/f3/login.do", refused.getHeaders().getLocation().getPath());
        assertTrue(rest.getForObject("/f3/login.do", String.class).contains("name='password'"));

        ResponseEntity<String> login = rest.postForEntity("/f3/login.do", form("username", ItemConstant.F3_LOGIN_USER_NAME, "password", ItemConstant.F3_LOGIN_PASSWORD), String.class);
        assertTrue(login.getHeaders().getLocation().getPath().startsWith("/f3/index.do"), "logged in");
        HttpHeaders session = new HttpHeaders();
        // Keeps only the name=value part of the first Set-Cookie, dropping attributes such as
        // Path, so it can be sent back as a Cookie header.
        session.add(HttpHeaders.COOKIE, login.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
        for (String page : new String[] {"index", "bind", "t1078", "sendMsg", "t809lookup"}) {
            ResponseEntity<String> opened = rest.exchange("/f3/" + page + ".do", HttpMethod.GET, new HttpEntity<>(session), String.class);
            assertEquals(200, opened.getStatusCodeValue(), page);
            // Each page must point at serverInfo.do, where the console's actions are posted.
            assertTrue(opened.getBody().contains("/f3/serverInfo.do"), page);
        }

        try (Jt808Device device = new Jt808Device(6975, SIM, JttProtocolTypeEnum.BASE_2013)) {
            // The device is authenticated first so that key 1 finds it registered.
            assertEquals(0, device.authenticate());
            JSONObject stats = serverInfo(session, "0", "");
            assertTrue(stats.containsKey("executors") && stats.containsKey("clientList") && stats.getJSONObject("queueInfo").containsKey("webSize"));
            JSONObject found = serverInfo(session, "1", SIM).getJSONObject("devices");
            assertEquals("test-dcon", found.getString("deviceId"));
            assertEquals("true", found.getString("register"));

            serverInfo(session, "7", "{\"mobile\":\"" + SIM + "\",\"ip\":\"127.0.0.1\",\"port\":\"7070\",\"channel\":\"1\",\"type\":\"0\"}");
            assertEquals("09" + ByteBufUtil.hexDump("127.0.0.1".getBytes()) + "1b9e" + "0000" + "01" + "00" + "00", ByteBufUtil.hexDump(device.expect(0x9101).body));
            serverInfo(session, "8", "{\"mobile\":\"" + SIM + "\",\"control\":\"0\",\"closeVideoType\":\"0\",\"starmType\":\"0\",\"channel\":\"1\"}");
            // Four bytes with only the first one set, matching channel 1 as the only nonzero
            // input.
            assertEquals("01000000", ByteBufUtil.hexDump(device.expect(0x9102).body));

            // Kicking by device id both answers success and makes the gateway close the device's
            // link.
            assertTrue(serverInfo(session, "6", "test-dcon").getBooleanValue("success"));
            assertTrue(device.closedByGateway());
        }
    }
}
