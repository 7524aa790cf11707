package com.zw.protocol.th.coder.decoder;

/**
 * X 位置帧: 布局同 $ 帧, 北斗定位
 */
public class DeThPositionx extends DeThPosition {
    public DeThPositionx() {
        // Set in the constructor so decode reports 2 for X frames. The byte layout is identical to
        // the $ frame.
        locationType = 2;
    }
}
