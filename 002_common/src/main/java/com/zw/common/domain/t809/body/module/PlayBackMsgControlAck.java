/*
 * Module answering a remote recording playback control command with a single result code.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程录像回放控制应答(0x1A02)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PlayBackMsgControlAck extends MainModule {
    private Integer result;//应答结果
}
