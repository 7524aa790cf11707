/*
 * Pins encrypt16 to the middle 16 hex characters of MD5("abc").
 */
package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Md5HelperTest {

    @Test
    void middleSixteenHexOfMd5() {
        // MD5("abc") = 90015098 3cd24fb0d6963f7d 28e17f72
        assertEquals("3cd24fb0d6963f7d", Md5Helper.encrypt16("abc"));
    }
}
