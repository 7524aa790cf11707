/*
 * Replies to a server-time query with a single UTC timestamp string.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 查询服务器时间应答 0x8004 */
@Data
public class ServerTimeRsp implements T808MsgBody {
    private String time; // UTC时间 yyMMddHHmmss
}
