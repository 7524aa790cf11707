/*
 * Adds a list of MediaInfo entries to the fields inherited from T9028MediaStorage.
 */
package com.zw.common.domain.t808.f3;

import com.zw.common.domain.t808.adas.T9028MediaStorage;
import com.zw.common.domain.t808.body.MediaInfo;
import java.util.List;
import lombok.Data;

/** F3报警附件上传指令 0x9208 */
@Data
public class T9028F3MediaStorage extends T9028MediaStorage {
    private List<MediaInfo> medias; // 多媒体信息
}
