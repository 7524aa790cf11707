/*
 * Module answering an audio/video resource directory query with a result code and the list of
 * matching FileList entries.
 */
package com.zw.common.domain.t809.body.module;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询音视频资源目录应答(0x1901/0x1902)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RealVideoFileListReqAck extends MainModule {
    private Integer result;//应答结果
    private List<FileList> fileList;//资源文件列表
}
