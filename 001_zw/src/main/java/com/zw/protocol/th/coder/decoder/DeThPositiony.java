package com.zw.protocol.th.coder.decoder;

/**
 * Y/Z 位置帧: 布局同 $ 帧, 补传定位
 */
public class DeThPositiony extends DeThPosition {
    public DeThPositiony() {
        // Y and Z frames report location type 5. Decoding is otherwise identical to the $ frame.
        locationType = 5;
    }
}
