package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 录音开始命令 0x8804 */
@Data
public class RecordCommand implements T808MsgBody {
    private Integer command; // 录音命令 0停止 1开始
    private Integer time; // 录音时间(秒) 0一直录音
    private Integer saveSign; // 保存标志 0实时上传 1保存
    /**
     * Holds an index 0 to 3, not the rate itself; for example, 0 selects 8K.
     */
    private Integer audioSampleRate; // 音频采样率 0:8K 1:11K 2:23K 3:32K
}
