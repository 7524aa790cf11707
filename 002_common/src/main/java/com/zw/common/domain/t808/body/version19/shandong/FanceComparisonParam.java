/*
 * Holds three face comparison settings, a switch and two similarity thresholds, set either through
 * setters or by decoding them from a Netty ByteBuf. The decoding constructor takes the three
 * values with one CoderUtil.getByte call each, in a fixed order. equals, hashCode and toString all
 * cover the same three fields.
 */
package com.zw.common.domain.t808.body.version19.shandong;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * @Description: 人脸对比的参数
 */
public class FanceComparisonParam  implements T808MsgBody {
    //参数开关
    protected Integer onOff;
    //驾驶员状态监测系统人脸相似度阈值
    protected Integer dsmSimilarityThreshold;
    //从机（驾驶员手机）人脸识别相似度阈值
    protected Integer phoneSimilarityThreshold;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public FanceComparisonParam() {
    }

    /**
     * Reads onOff, then the driver monitoring threshold, then the phone threshold, all from the
     * same buffer, so the call order is the field order of the input. Swapping two lines swaps
     * which value lands in which field. The buffer must hold enough data for all three reads.
     */
    public FanceComparisonParam(ByteBuf in) {
        // The cast to int lets the value be autoboxed into the Integer field.
        this.onOff = (int) CoderUtil.getByte(in);
        this.dsmSimilarityThreshold = (int) CoderUtil.getByte(in);
        this.phoneSimilarityThreshold = (int) CoderUtil.getByte(in);
    }

    public Integer getOnOff() {
        return this.onOff;
    }

    public Integer getDsmSimilarityThreshold() {
        return this.dsmSimilarityThreshold;
    }

    public Integer getPhoneSimilarityThreshold() {
        return this.phoneSimilarityThreshold;
    }

    public void setOnOff(Integer onOff) {
        this.onOff = onOff;
    }

    public void setDsmSimilarityThreshold(Integer dsmSimilarityThreshold) {
        this.dsmSimilarityThreshold = dsmSimilarityThreshold;
    }

    public void setPhoneSimilarityThreshold(Integer phoneSimilarityThreshold) {
        this.phoneSimilarityThreshold = phoneSimilarityThreshold;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FanceComparisonParam)) {
            return false;
        } else {
            FanceComparisonParam other = (FanceComparisonParam) o;
            // Checking the other side's canEqual lets a subclass that overrides it decline
            // equality with a plain instance, which keeps equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Each field matches only if both values are null or Integer.equals holds.
                // Integer.equals compares values, so two separately boxed 200s still match where
                // == might not.
                Object this$onOff = this.getOnOff();
                Object other$onOff = other.getOnOff();
                if (this$onOff == null) {
                    if (other$onOff != null) {
                        return false;
                    }
                } else if (!this$onOff.equals(other$onOff)) {
                    return false;
                }

                Object this$dsmSimilarityThreshold = this.getDsmSimilarityThreshold();
                Object other$dsmSimilarityThreshold = other.getDsmSimilarityThreshold();
                if (this$dsmSimilarityThreshold == null) {
                    if (other$dsmSimilarityThreshold != null) {
                        return false;
                    }
                } else if (!this$dsmSimilarityThreshold.equals(other$dsmSimilarityThreshold)) {
                    return false;
                }

                Object this$phoneSimilarityThreshold = this.getPhoneSimilarityThreshold();
                Object other$phoneSimilarityThreshold = other.getPhoneSimilarityThreshold();
                if (this$phoneSimilarityThreshold == null) {
                    if (other$phoneSimilarityThreshold != null) {
                        return false;
                    }
                } else if (!this$phoneSimilarityThreshold.equals(other$phoneSimilarityThreshold)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof FanceComparisonParam;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $onOff = this.getOnOff();
        // Example: onOff 1, dsm threshold 80 and a null phone threshold give 1*59+1 = 60, then
        // 60*59+80 = 3620, then 3620*59+43 = 213623.
        result = result * 59 + ($onOff == null ? 43 : $onOff.hashCode());
        Object $dsmSimilarityThreshold = this.getDsmSimilarityThreshold();
        result = result * 59 + ($dsmSimilarityThreshold == null ? 43 : $dsmSimilarityThreshold.hashCode());
        Object $phoneSimilarityThreshold = this.getPhoneSimilarityThreshold();
        result = result * 59 + ($phoneSimilarityThreshold == null ? 43 : $phoneSimilarityThreshold.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FanceComparisonParam(onOff=" + this.getOnOff() + ", dsmSimilarityThreshold=" + this.getDsmSimilarityThreshold() + ", phoneSimilarityThreshold=" + this.getPhoneSimilarityThreshold() + ")";
    }
}
