/*
 * Module answering an active request to stop real-time audio/video with one result code.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 主动请求停止实时音视频应答(0x1802)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RealVideoEndAck extends MainModule {
    private Integer result;//应答结果
}
