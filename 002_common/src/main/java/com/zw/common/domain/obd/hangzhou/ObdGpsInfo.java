/*
 * Body that bundles two lists of StreamObd entries, a location flag and a list of T808GpsInfo
 * records on top of the base fields. All three lists start empty, and the getters hand out the
 * live lists so callers can append in place. The setters replace a list outright and accept null.
 * Equality and hashing cover the three lists and the flag, but not the inherited fields.
 */
package com.zw.common.domain.obd.hangzhou;

import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.f3.StreamObd;

import java.util.ArrayList;
import java.util.List;

public class ObdGpsInfo extends HangZouObdBase {
    /**
     * 原0xf3厂商自定义
     */
    private List<StreamObd> sign01 = new ArrayList<>();
    /**
     * 扩展0xf3厂商自定义
     */
    private List<StreamObd> sign80 = new ArrayList<>();
    /**
     * Initialised from Boolean.FALSE, which unboxes to false.
     */
    private boolean isLocation = Boolean.FALSE;

    /**
     * Returns the live list, not a copy, so changes made through it alter this object's equality
     * and hash.
     */
    public List<StreamObd> getSign01() {
        return sign01;
    }

    public List<StreamObd> getSign80() {
        return sign80;
    }

    public boolean isLocation() {
        return isLocation;
    }

    /**
     * The gpsInfos field is declared after the accessors, but like the other fields it is
     * initialised to an empty list before any constructor code runs.
     */
    public List<T808GpsInfo> getGpsInfos() {
        return gpsInfos;
    }

    public void setSign01(List<StreamObd> sign01) {
        this.sign01 = sign01;
    }

    public void setSign80(List<StreamObd> sign80) {
        this.sign80 = sign80;
    }

    public void setLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public void setGpsInfos(List<T808GpsInfo> gpsInfos) {
        this.gpsInfos = gpsInfos;
    }

    /**
     * 定位数据
     */
    private List<T808GpsInfo> gpsInfos = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ObdGpsInfo)) return false;
        ObdGpsInfo other = (ObdGpsInfo) o;
        if (!other.canEqual(this)) return false;
        Object this$sign01 = this.getSign01();
        Object other$sign01 = other.getSign01();
        // List.equals compares size and then each pair of elements in order. Element order
        // therefore matters, and the element classes' own equals decides the rest.
        if (this$sign01 == null ? other$sign01 != null : !this$sign01.equals(other$sign01)) return false;
        Object this$sign80 = this.getSign80();
        Object other$sign80 = other.getSign80();
        if (this$sign80 == null ? other$sign80 != null : !this$sign80.equals(other$sign80)) return false;
        if (this.isLocation() != other.isLocation()) return false;
        Object this$gpsInfos = this.getGpsInfos();
        Object other$gpsInfos = other.getGpsInfos();
        if (this$gpsInfos == null ? other$gpsInfos != null : !this$gpsInfos.equals(other$gpsInfos)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ObdGpsInfo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $sign01 = this.getSign01();
        result = result * PRIME + ($sign01 == null ? 43 : $sign01.hashCode());
        Object $sign80 = this.getSign80();
        result = result * PRIME + ($sign80 == null ? 43 : $sign80.hashCode());
        // Booleans contribute the fixed constants 79 for true and 97 for false.
        result = result * PRIME + (this.isLocation() ? 79 : 97);
        Object $gpsInfos = this.getGpsInfos();
        result = result * PRIME + ($gpsInfos == null ? 43 : $gpsInfos.hashCode());
        return result;
    }

    public String toString() {
        return "ObdGpsInfo(sign01=" + this.getSign01() + ", sign80=" + this.getSign80() + ", isLocation=" + this.isLocation() + ", gpsInfos=" + this.getGpsInfos() + ")";
    }
}
