package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/**
 * 平台应答报警 消息体
 */

@Data
public class AlarmAck   implements T808MsgBody {

    /**
     * Plain int with no range check; any value set is kept as is.
     */
    private int msgSNACK;

    //高两位 0, 低两位 1 启动, 2 停止 3持续
    private int type;
}
