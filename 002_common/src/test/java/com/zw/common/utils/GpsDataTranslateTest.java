/*
 * Checks one Beijing point against fixed shifted values, both as raw doubles and rounded, and that
 * a point outside the box is left as is.
 */
package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GpsDataTranslateTest {

    @Test
    void shiftsPointInChina() {
        double[] r = GpsDataTranslate.transform(39.911954, 116.377817);
        assertEquals(39.91334545536069, r[0], 1e-9);
        assertEquals(116.38404722455657, r[1], 1e-9);
        // Millionths of a degree in, six decimal places out.
        assertArrayEquals(new Double[] {39.913345, 116.384047}, GpsDataTranslate.transform(39911954L, 116377817L));
    }

    @Test
    void keepsPointOutsideChina() {
        // A longitude below 72.004 fails the box test, so the point comes back unchanged.
        assertArrayEquals(new double[] {48.8566, 2.3522}, GpsDataTranslate.transform(48.8566, 2.3522));
    }
}
