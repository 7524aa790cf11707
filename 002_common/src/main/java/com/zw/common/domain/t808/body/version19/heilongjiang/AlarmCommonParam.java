/*
 * Decodes the four header settings shared by E138Param and E139Param, in fixed order through
 * CoderUtil.getByte; subclasses read their own fields after super(in) and finish with readKeep.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.utils.CoderUtil;
import io.netty.buffer.ByteBuf;
import lombok.Data;

/** 黑龙江主动安全报警参数公共部分(0xE138-0xE141) */
@Data
public class AlarmCommonParam {
    protected Integer speedThreshold; // 报警判断速度阈值
    protected Integer alarmVolume; // 报警提示音量
    protected Integer cameraResolution; // 拍照分辨率
    protected Integer videoResolution; // 视频录制分辨率
    protected byte[] keep1; // 保留字段

    public AlarmCommonParam() {
    }

    /** 读取公共头部 */
    public AlarmCommonParam(ByteBuf in) {
        speedThreshold = CoderUtil.getByte(in);
        alarmVolume = CoderUtil.getByte(in);
        cameraResolution = CoderUtil.getByte(in);
        videoResolution = CoderUtil.getByte(in);
    }

    /** 参数剩余字节为保留字段 */
    protected void readKeep(ByteBuf in) {
        // Takes every remaining readable byte, so calling it before a subclass's own reads would
        // swallow those fields.
        keep1 = CoderUtil.getBytes(in, in.readableBytes());
    }
}
