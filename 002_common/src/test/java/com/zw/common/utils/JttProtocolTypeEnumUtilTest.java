package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Which 808 listeners start on which ports and versions, and how a device type picks its protocol. */
class JttProtocolTypeEnumUtilTest {

    @Test
    void deviceTypeSelectsProtocolAndVersion() {
        assertSame(JttProtocolTypeEnum.SI_CHUAN_2013, JttProtocolTypeEnumUtil.getEnumByDeviceType("12", 2013));
        assertSame(JttProtocolTypeEnum.ZHONG_WEI_2019, JttProtocolTypeEnumUtil.getEnumByDeviceType("21", 2019));
        assertNull(JttProtocolTypeEnumUtil.getEnumByDeviceType("1", 2019));
        // several 2013 entries share type "1": the last one wins
        assertSame(JttProtocolTypeEnum.RECV_2013, JttProtocolTypeEnumUtil.getEnumByDeviceType("1"));
        assertEquals(2011, JttProtocolTypeEnumUtil.getDeviceVersionByDeviceType("0"));
        assertEquals(0, JttProtocolTypeEnumUtil.getDeviceVersionByDeviceType("x"));
        assertTrue(JttProtocolTypeEnumUtil.isCheckVersion2019ByType("21"));
        assertFalse(JttProtocolTypeEnumUtil.isJT808ProtocolType("99"));
        assertTrue(JttProtocolTypeEnumUtil.isCheckVersion2013SafetyByType("12"));
        assertFalse(JttProtocolTypeEnumUtil.isCheckVersion2013SafetyByType("1"));
    }

    @Test
    void listenersOnlyForRealPorts() {
        long listeners = java.util.Arrays.stream(JttProtocolTypeEnumUtil.getProtocolTypes()).filter(t -> t.getPort() < 10000).count();
        assertEquals(20, listeners);
        assertTrue(JttProtocolTypeEnum.RECV_2013.isRecv());
        assertEquals(6976, JttProtocolTypeEnum.BASE_2011.getPort());
        assertEquals(99999, JttProtocolTypeEnum.BASE_2019.getPort());
    }
}
