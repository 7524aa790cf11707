/*
 * Holds the result code of a secondary-link connect reply or a general reply.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 从链路连接应答(0x9002)/通用应答结果
 */
@Data
public class BranchConnectionAck implements T809MsgBody {
    private Integer result;//结果
}
