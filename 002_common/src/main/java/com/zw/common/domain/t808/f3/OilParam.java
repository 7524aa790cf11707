/*
 * Carries a set of oil quantity parameters: compensation and smoothing settings, two output
 * correction values, range, oil type, measurement function, tank type and sizes, fill and leak
 * limits, and four reserved byte blocks. An instance is either built empty and filled through
 * setters, or decoded from a Netty ByteBuf. Decoding fills only the first eight numeric fields and
 * the first two reserved blocks, in a fixed wire order. Unlike the message body classes it
 * implements Serializable rather than T808MsgBody. Equality, hashing and toString cover all twenty
 * fields, with the byte arrays handled by content through java.util.Arrays.
 */
package com.zw.common.domain.t808.f3;

import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @Description: 油量参数消息
 */
public class OilParam   implements Serializable {
    //惯性补偿使能
    private Integer inertiaCompEn;
    //平滑
    private Integer smoothing;
    //自动采样间隔
    private Integer autoInterval;
    //输出校正:k
    private Integer outputCorrectionK;
    //输出校正:b
    private Integer outputCorrectionB;
    //量程
    private Integer range;
    //油种
    private Integer oilType;
    //测量函数
    private Integer measureFun;
    //油箱类型
    private Integer fuelTankType;
    //油箱容量1
    private Integer tankSize1;
    //油箱容量2
    private Integer tankSize2;
    //油箱容量3
    private Integer tankSize3;
    //最大加油时间差
    private Integer maxAddTime;
    //最大加油量
    private Integer maxAddOil;
    //最大漏油时间差
    private Integer maxDelTime;
    //最大漏油量
    private Integer maxDelOil;
    //预留1
    private byte[] reservedItem1;
    //预留2
    private byte[] reservedItem2;
    //预留3
    private byte[] reservedItem3;
    //预留4
    private byte[] reservedItem4;

    /**
     * Leaves every field null, the four byte arrays included, until setters fill them.
     */
    public OilParam() {
    }

    /**
     * Decodes in wire order: five numeric fields, a 12-byte reserved block, range, a 2-byte
     * reserved block, then oilType and measureFun, all read one after another from the same
     * buffer. Reordering any two calls shifts every later field onto the wrong bytes.
     * fuelTankType, the three tank sizes, the four fill and leak limits, reservedItem3 and
     * reservedItem4 are not read here and stay null until set.
     */
    public OilParam(ByteBuf in) {
        // Each CoderUtil.getShort result is cast to int and autoboxed into its Integer field; the
        // same pattern repeats for every numeric field below.
        this.inertiaCompEn = (int) CoderUtil.getShort(in);
        this.smoothing = (int) CoderUtil.getShort(in);
        this.autoInterval = (int) CoderUtil.getShort(in);
        this.outputCorrectionK = (int) CoderUtil.getShort(in);
        this.outputCorrectionB = (int) CoderUtil.getShort(in);
        // The reserved block lies between outputCorrectionB and range, so it has to be consumed
        // here for range to be read from the right position. Its bytes are kept as read and never
        // interpreted.
        this.reservedItem1 = CoderUtil.getBytes(in, 12);
        this.range = (int) CoderUtil.getShort(in);
        // The same applies to the two bytes between range and oilType.
        this.reservedItem2 = CoderUtil.getBytes(in, 2);
        this.oilType = (int) CoderUtil.getShort(in);
        // This is the last read: the constructor takes nothing after measureFun, so any further
        // bytes in the buffer are left for the caller.
        this.measureFun = (int) CoderUtil.getShort(in);
    }

    /**
     * Getters return the stored values as they are. On a decoded instance, the eight numeric
     * fields read by the constructor are set.
     */
    public Integer getInertiaCompEn() {
        return this.inertiaCompEn;
    }

    public Integer getSmoothing() {
        return this.smoothing;
    }

    public Integer getAutoInterval() {
        return this.autoInterval;
    }

    public Integer getOutputCorrectionK() {
        return this.outputCorrectionK;
    }

    public Integer getOutputCorrectionB() {
        return this.outputCorrectionB;
    }

    public Integer getRange() {
        return this.range;
    }

    public Integer getOilType() {
        return this.oilType;
    }

    public Integer getMeasureFun() {
        return this.measureFun;
    }

    /**
     * fuelTankType and the tank size, fill limit and leak limit fields below are filled only by
     * their setters. They return null on both a default-constructed and a decoded instance unless
     * set.
     */
    public Integer getFuelTankType() {
        return this.fuelTankType;
    }

    public Integer getTankSize1() {
        return this.tankSize1;
    }

    public Integer getTankSize2() {
        return this.tankSize2;
    }

    public Integer getTankSize3() {
        return this.tankSize3;
    }

    public Integer getMaxAddTime() {
        return this.maxAddTime;
    }

    public Integer getMaxAddOil() {
        return this.maxAddOil;
    }

    public Integer getMaxDelTime() {
        return this.maxDelTime;
    }

    public Integer getMaxDelOil() {
        return this.maxDelOil;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes this
     * object, including its equals and hashCode results.
     */
    public byte[] getReservedItem1() {
        return this.reservedItem1;
    }

    public byte[] getReservedItem2() {
        return this.reservedItem2;
    }

    public byte[] getReservedItem3() {
        return this.reservedItem3;
    }

    public byte[] getReservedItem4() {
        return this.reservedItem4;
    }

    /**
     * Setters store values without range checks and accept null.
     */
    public void setInertiaCompEn(Integer inertiaCompEn) {
        this.inertiaCompEn = inertiaCompEn;
    }

    public void setSmoothing(Integer smoothing) {
        this.smoothing = smoothing;
    }

    public void setAutoInterval(Integer autoInterval) {
        this.autoInterval = autoInterval;
    }

    public void setOutputCorrectionK(Integer outputCorrectionK) {
        this.outputCorrectionK = outputCorrectionK;
    }

    public void setOutputCorrectionB(Integer outputCorrectionB) {
        this.outputCorrectionB = outputCorrectionB;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public void setOilType(Integer oilType) {
        this.oilType = oilType;
    }

    public void setMeasureFun(Integer measureFun) {
        this.measureFun = measureFun;
    }

    public void setFuelTankType(Integer fuelTankType) {
        this.fuelTankType = fuelTankType;
    }

    public void setTankSize1(Integer tankSize1) {
        this.tankSize1 = tankSize1;
    }

    public void setTankSize2(Integer tankSize2) {
        this.tankSize2 = tankSize2;
    }

    public void setTankSize3(Integer tankSize3) {
        this.tankSize3 = tankSize3;
    }

    public void setMaxAddTime(Integer maxAddTime) {
        this.maxAddTime = maxAddTime;
    }

    public void setMaxAddOil(Integer maxAddOil) {
        this.maxAddOil = maxAddOil;
    }

    public void setMaxDelTime(Integer maxDelTime) {
        this.maxDelTime = maxDelTime;
    }

    public void setMaxDelOil(Integer maxDelOil) {
        this.maxDelOil = maxDelOil;
    }

    /**
     * Stores the given array reference as is, with no length check, so the 12-byte size used by
     * the decoder is not enforced here. Later changes to the caller's array show up in this
     * object.
     */
    public void setReservedItem1(byte[] reservedItem1) {
        this.reservedItem1 = reservedItem1;
    }

    public void setReservedItem2(byte[] reservedItem2) {
        this.reservedItem2 = reservedItem2;
    }

    public void setReservedItem3(byte[] reservedItem3) {
        this.reservedItem3 = reservedItem3;
    }

    public void setReservedItem4(byte[] reservedItem4) {
        this.reservedItem4 = reservedItem4;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof OilParam)) {
            return false;
        } else {
            OilParam other = (OilParam) o;
            // The other side's canEqual is asked so that a subclass that overrides it can decline
            // equality with a plain OilParam, which keeps equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // The sixteen Integer fields are compared in declaration order with a null-safe
                // check and Integer.equals, and the first mismatch returns false. Comparing by
                // value rather than with == matters, because Integer values outside the small
                // cached range are distinct objects.
                Object this$inertiaCompEn = this.getInertiaCompEn();
                Object other$inertiaCompEn = other.getInertiaCompEn();
                if (this$inertiaCompEn == null) {
                    if (other$inertiaCompEn != null) {
                        return false;
                    }
                } else if (!this$inertiaCompEn.equals(other$inertiaCompEn)) {
                    return false;
                }

                Object this$smoothing = this.getSmoothing();
                Object other$smoothing = other.getSmoothing();
                if (this$smoothing == null) {
                    if (other$smoothing != null) {
                        return false;
                    }
                } else if (!this$smoothing.equals(other$smoothing)) {
                    return false;
                }

                Object this$autoInterval = this.getAutoInterval();
                Object other$autoInterval = other.getAutoInterval();
                if (this$autoInterval == null) {
                    if (other$autoInterval != null) {
                        return false;
                    }
                } else if (!this$autoInterval.equals(other$autoInterval)) {
                    return false;
                }

                Object this$outputCorrectionK = this.getOutputCorrectionK();
                Object other$outputCorrectionK = other.getOutputCorrectionK();
                if (this$outputCorrectionK == null) {
                    if (other$outputCorrectionK != null) {
                        return false;
                    }
                } else if (!this$outputCorrectionK.equals(other$outputCorrectionK)) {
                    return false;
                }

                Object this$outputCorrectionB = this.getOutputCorrectionB();
                Object other$outputCorrectionB = other.getOutputCorrectionB();
                if (this$outputCorrectionB == null) {
                    if (other$outputCorrectionB != null) {
                        return false;
                    }
                } else if (!this$outputCorrectionB.equals(other$outputCorrectionB)) {
                    return false;
                }

                Object this$range = this.getRange();
                Object other$range = other.getRange();
                if (this$range == null) {
                    if (other$range != null) {
                        return false;
                    }
                } else if (!this$range.equals(other$range)) {
                    return false;
                }

                Object this$oilType = this.getOilType();
                Object other$oilType = other.getOilType();
                if (this$oilType == null) {
                    if (other$oilType != null) {
                        return false;
                    }
                } else if (!this$oilType.equals(other$oilType)) {
                    return false;
                }

                Object this$measureFun = this.getMeasureFun();
                Object other$measureFun = other.getMeasureFun();
                if (this$measureFun == null) {
                    if (other$measureFun != null) {
                        return false;
                    }
                } else if (!this$measureFun.equals(other$measureFun)) {
                    return false;
                }

                Object this$fuelTankType = this.getFuelTankType();
                Object other$fuelTankType = other.getFuelTankType();
                if (this$fuelTankType == null) {
                    if (other$fuelTankType != null) {
                        return false;
                    }
                } else if (!this$fuelTankType.equals(other$fuelTankType)) {
                    return false;
                }

                Object this$tankSize1 = this.getTankSize1();
                Object other$tankSize1 = other.getTankSize1();
                if (this$tankSize1 == null) {
                    if (other$tankSize1 != null) {
                        return false;
                    }
                } else if (!this$tankSize1.equals(other$tankSize1)) {
                    return false;
                }

                Object this$tankSize2 = this.getTankSize2();
                Object other$tankSize2 = other.getTankSize2();
                if (this$tankSize2 == null) {
                    if (other$tankSize2 != null) {
                        return false;
                    }
                } else if (!this$tankSize2.equals(other$tankSize2)) {
                    return false;
                }

                Object this$tankSize3 = this.getTankSize3();
                Object other$tankSize3 = other.getTankSize3();
                if (this$tankSize3 == null) {
                    if (other$tankSize3 != null) {
                        return false;
                    }
                } else if (!this$tankSize3.equals(other$tankSize3)) {
                    return false;
                }

                Object this$maxAddTime = this.getMaxAddTime();
                Object other$maxAddTime = other.getMaxAddTime();
                if (this$maxAddTime == null) {
                    if (other$maxAddTime != null) {
                        return false;
                    }
                } else if (!this$maxAddTime.equals(other$maxAddTime)) {
                    return false;
                }

                Object this$maxAddOil = this.getMaxAddOil();
                Object other$maxAddOil = other.getMaxAddOil();
                if (this$maxAddOil == null) {
                    if (other$maxAddOil != null) {
                        return false;
                    }
                } else if (!this$maxAddOil.equals(other$maxAddOil)) {
                    return false;
                }

                Object this$maxDelTime = this.getMaxDelTime();
                Object other$maxDelTime = other.getMaxDelTime();
                if (this$maxDelTime == null) {
                    if (other$maxDelTime != null) {
                        return false;
                    }
                } else if (!this$maxDelTime.equals(other$maxDelTime)) {
                    return false;
                }

                Object this$maxDelOil = this.getMaxDelOil();
                Object other$maxDelOil = other.getMaxDelOil();
                if (this$maxDelOil == null) {
                    if (other$maxDelOil != null) {
                        return false;
                    }
                } else if (!this$maxDelOil.equals(other$maxDelOil)) {
                    return false;
                }

                // The byte arrays are compared by content with Arrays.equals. Two distinct arrays
                // {0, 0} match, two nulls match, and null never matches an empty array.
                if (!Arrays.equals(this.getReservedItem1(), other.getReservedItem1())) {
                    return false;
                } else if (!Arrays.equals(this.getReservedItem2(), other.getReservedItem2())) {
                    return false;
                } else if (!Arrays.equals(this.getReservedItem3(), other.getReservedItem3())) {
                    return false;
                } else if (!Arrays.equals(this.getReservedItem4(), other.getReservedItem4())) {
                    return false;
                } else {
                    // True is reached only when all sixteen Integer fields and all four reserved
                    // arrays have matched.
                    return true;
                }
            }
        }
    }

    /**
     * Returns true for OilParam and any subclass; equals calls it on the other object so that
     * object decides whether the comparison is allowed.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OilParam;
    }

    /**
     * Every field feeds the hash and every field has a setter, so changing a field after an
     * instance is stored in a hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        // Folds all twenty fields into result in the same order equals checks them, multiplying by
        // 59 before each addition. int overflow wraps silently, which is expected for a hash.
        int PRIME = 59;
        int result = 1;
        // Example: inertiaCompEn 1 contributes 1*59+1 = 60 as the first step, and a null smoothing
        // then gives 60*59+43 = 3583.
        Object $inertiaCompEn = this.getInertiaCompEn();
        result = result * 59 + ($inertiaCompEn == null ? 43 : $inertiaCompEn.hashCode());
        Object $smoothing = this.getSmoothing();
        result = result * 59 + ($smoothing == null ? 43 : $smoothing.hashCode());
        Object $autoInterval = this.getAutoInterval();
        result = result * 59 + ($autoInterval == null ? 43 : $autoInterval.hashCode());
        Object $outputCorrectionK = this.getOutputCorrectionK();
        result = result * 59 + ($outputCorrectionK == null ? 43 : $outputCorrectionK.hashCode());
        Object $outputCorrectionB = this.getOutputCorrectionB();
        result = result * 59 + ($outputCorrectionB == null ? 43 : $outputCorrectionB.hashCode());
        Object $range = this.getRange();
        result = result * 59 + ($range == null ? 43 : $range.hashCode());
        Object $oilType = this.getOilType();
        result = result * 59 + ($oilType == null ? 43 : $oilType.hashCode());
        Object $measureFun = this.getMeasureFun();
        result = result * 59 + ($measureFun == null ? 43 : $measureFun.hashCode());
        Object $fuelTankType = this.getFuelTankType();
        result = result * 59 + ($fuelTankType == null ? 43 : $fuelTankType.hashCode());
        Object $tankSize1 = this.getTankSize1();
        result = result * 59 + ($tankSize1 == null ? 43 : $tankSize1.hashCode());
        Object $tankSize2 = this.getTankSize2();
        result = result * 59 + ($tankSize2 == null ? 43 : $tankSize2.hashCode());
        Object $tankSize3 = this.getTankSize3();
        result = result * 59 + ($tankSize3 == null ? 43 : $tankSize3.hashCode());
        Object $maxAddTime = this.getMaxAddTime();
        result = result * 59 + ($maxAddTime == null ? 43 : $maxAddTime.hashCode());
        Object $maxAddOil = this.getMaxAddOil();
        result = result * 59 + ($maxAddOil == null ? 43 : $maxAddOil.hashCode());
        Object $maxDelTime = this.getMaxDelTime();
        result = result * 59 + ($maxDelTime == null ? 43 : $maxDelTime.hashCode());
        Object $maxDelOil = this.getMaxDelOil();
        result = result * 59 + ($maxDelOil == null ? 43 : $maxDelOil.hashCode());
        // Arrays.hashCode hashes content, so equal arrays give equal hashes, as equals requires.
        // It gives 0 for a null array and 1 for an empty one, unlike the 43 used for null
        // Integers. For example, {0, 0} hashes to 31*(31*1+0)+0 = 961.
        result = result * 59 + Arrays.hashCode(this.getReservedItem1());
        result = result * 59 + Arrays.hashCode(this.getReservedItem2());
        result = result * 59 + Arrays.hashCode(this.getReservedItem3());
        result = result * 59 + Arrays.hashCode(this.getReservedItem4());
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints array contents such as [0, 0] and the text null for a null array,
        // where plain concatenation would print only the array's type and identity hash.
        return "OilParam(inertiaCompEn=" + this.getInertiaCompEn() + ", smoothing=" + this.getSmoothing() + ", autoInterval=" + this.getAutoInterval() + ", outputCorrectionK=" + this.getOutputCorrectionK() + ", outputCorrectionB=" + this.getOutputCorrectionB() + ", range=" + this.getRange() + ", oilType=" + this.getOilType() + ", measureFun=" + this.getMeasureFun() + ", fuelTankType=" + this.getFuelTankType() + ", tankSize1=" + this.getTankSize1() + ", tankSize2=" + this.getTankSize2() + ", tankSize3=" + this.getTankSize3() + ", maxAddTime=" + this.getMaxAddTime() + ", maxAddOil=" + this.getMaxAddOil() + ", maxDelTime=" + this.getMaxDelTime() + ", maxDelOil=" + this.getMaxDelOil() + ", reservedItem1=" + Arrays.toString(this.getReservedItem1()) + ", reservedItem2=" + Arrays.toString(this.getReservedItem2()) + ", reservedItem3=" + Arrays.toString(this.getReservedItem3()) + ", reservedItem4=" + Arrays.toString(this.getReservedItem4()) + ")";
    }
}
