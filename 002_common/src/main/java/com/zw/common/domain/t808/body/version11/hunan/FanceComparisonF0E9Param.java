/*
 * Decodes a face-comparison parameter block from a byte buffer, adding a voice-prompt switch to
 * the inherited on/off switch and similarity thresholds.
 */
package com.zw.common.domain.t808.body.version11.hunan;

import com.zw.common.domain.t808.body.version19.shandong.FanceComparisonParam;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;
import lombok.Data;

@Data
public class FanceComparisonF0E9Param extends FanceComparisonParam {

    // 人脸比对成功，语音提示
    // 0 关1 开
    private Integer voiceEnable;

    public FanceComparisonF0E9Param(){}

    /**
     * Reads the fields one after another in this fixed order, so reordering these lines would put
     * values into the wrong fields.
     */
    public FanceComparisonF0E9Param(ByteBuf in){
        this.onOff = CoderUtil.getByte(in);
        this.dsmSimilarityThreshold = CoderUtil.getByte(in);
        this.phoneSimilarityThreshold = CoderUtil.getByte(in);
        this.voiceEnable = CoderUtil.getByte(in);
    }
}
