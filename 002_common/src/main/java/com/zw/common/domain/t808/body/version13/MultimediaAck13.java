/*
 * Acknowledges a multimedia upload with a Long media ID and the list of sub-packet IDs to resend.
 */
package com.zw.common.domain.t808.body.version13;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 多媒体数据上传应答 0x8800 */
@Data
public class MultimediaAck13 implements T808MsgBody {
    private Long ID; // 多媒体ID
    private Integer sum; // 重传包总数
    private List<Integer> reissueIDs; // 重传包ID列表
}
