package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** How a device type picks its 808 protocol and version (the listeners' ports are the 808 jobs'). */
class JttProtocolTypeEnumUtilTest {

    @Test
    void deviceTypeSelectsProtocolAndVersion() {
        assertSame(JttProtocolTypeEnum.ZHONG_WEI_2019, JttProtocolTypeEnumUtil.getEnumByDeviceType("21", 2019));
        // Type "1" has no 2019 entry, so the versioned lookup gives null.
        assertNull(JttProtocolTypeEnumUtil.getEnumByDeviceType("1", 2019));
        // several 2013 entries share type "1": the last one wins
        assertSame(JttProtocolTypeEnum.RECV_2013, JttProtocolTypeEnumUtil.getEnumByDeviceType("1"));
        assertEquals(2011, JttProtocolTypeEnumUtil.getDeviceVersionByDeviceType("0"));
        // An unknown type gives version 0 instead of throwing.
        assertEquals(0, JttProtocolTypeEnumUtil.getDeviceVersionByDeviceType("x"));
        assertTrue(JttProtocolTypeEnumUtil.isCheckVersion2019ByType("21"));
        assertFalse(JttProtocolTypeEnumUtil.isJT808ProtocolType("99"));
        assertTrue(JttProtocolTypeEnumUtil.isCheckVersion2013SafetyByType("12"));
        // Type "1" resolves to a 2013 protocol but is not one of the safety types.
        assertFalse(JttProtocolTypeEnumUtil.isCheckVersion2013SafetyByType("1"));
    }
}
