/*
 * Lombok data body for the superior platform's main-link close notice, holding only the close
 * reason code.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 上级平台主链路关闭通知(0x9008)
 */
@Data
public class MainClose implements T809MsgBody {
    private Integer reasonCode;//关闭原因
}
