/*
 * Encodes the 0x8E10 reply body by reusing the reissue-subpackage encoder as is; the constructor
 * only passes the subpackage to it.
 */
package com.zw.protocol.t808.coder.encode.body.versionsafety;

import com.zw.common.domain.t808.body.ReissueSubpackage;
import com.zw.protocol.t808.coder.encode.body.EnReissueSubpackage;

/**
 * 0x8E10 身份识别上报应答(补传 0x0E10 分包): 布局同 0x8003
 */
public class EnIdentityDiscernAck extends EnReissueSubpackage {

    public EnIdentityDiscernAck(ReissueSubpackage subpackage) {
        super(subpackage);
    }
}
