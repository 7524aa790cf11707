/*
 * Extends the 2013 driver-info decode with a trailing 20-byte GBK identity number.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.decode.body.version.DeDriverInfo13;

import io.netty.buffer.ByteBuf;

/**
 * 驾驶员身份信息采集上报 0x0702 (2019): 2013 格式后加驾驶员身份证号 STRING[20]
 */
public class DeDriverInfo19 extends DeDriverInfo13 {
    public DeDriverInfo19(ByteBuf in) {
        super(in);
        // The identity number is read only when the 2013 parse set an expiry date. Otherwise no
        // more bytes are taken.
        if (info.getExpiryDate() != null) {
            info.setDriverIdentity(CoderUtil.getGBKString(in, 20));
        }
    }
}
