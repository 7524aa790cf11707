package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 单条存储多媒体数据检索上传命令 0x8805 */
@Data
public class OneMultimediaUp implements T808MsgBody {
    /**
     * Selects one item by its media ID instead of a time range.
     */
    private Long ID; // 多媒体ID
    private Integer deleteSign; // 删除标志 0保留 1删除
}
