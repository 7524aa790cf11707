/*
 * Holds a resource list report: a serial number, a declared total, and the VideoResources entries.
 */
package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 终端上传音视频资源列表 0x1205 */
@Data
public class VideoResourcesList implements T808MsgBody {
    private Integer msgSn; // 流水号
    private Integer resourceCount; // 音视频资源总数
    private List<VideoResources> resourcesList; // 音视频资源列表
}
