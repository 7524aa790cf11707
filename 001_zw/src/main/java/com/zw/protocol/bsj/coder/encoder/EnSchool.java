/*
 * Builds the calibration reply from the current clock, packing the twelve-digit time from
 * DateTimeUtil into six BCD bytes; the message is ignored.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.common.domain.bsj.BsjMessage;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.DateTimeUtil;

/**
 * 锁车终端校准应答(0xD7): 平台时间 yyMMddHHmmss (BCD 6)
 */
public class EnSchool {

    public EnSchool(BsjMessage message) {
    }

    public byte[] toBody() {
        return CoderUtil.stringToBcd(DateTimeUtil.getNowTimeToyymmddhhmmss(), 6);
    }
}
