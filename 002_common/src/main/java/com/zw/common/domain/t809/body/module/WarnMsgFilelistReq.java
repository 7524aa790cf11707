/*
 * Holds a request keyed by an info id, a vehicle plate number and a vehicle colour code. equals,
 * hashCode and toString are all built from those three fields through the getters.
 */
package com.zw.common.domain.t809.body.module;

public class WarnMsgFilelistReq extends MainModule{
    private String infoId;
    private String vehicleNo;
    private Integer vehicleColor;

    /**
     * Getters return the stored values as is. vehicleColor is boxed and may be null.
     */
    public String getInfoId() {
        return infoId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public Integer getVehicleColor() {
        return vehicleColor;
    }

    /**
     * Setters store their argument unchanged, with no check on format or range.
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleColor(Integer vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    /**
     * Compares infoId, vehicleNo and vehicleColor in order, with two nulls counting as equal, and
     * state in the parent class is not compared. canEqual is asked of the other object so that a
     * subclass can refuse comparison symmetrically.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WarnMsgFilelistReq)) return false;
        final WarnMsgFilelistReq other = (WarnMsgFilelistReq) o;
        if (!other.canEqual(this)) return false;
        final Object this$infoId = this.getInfoId();
        final Object other$infoId = other.getInfoId();
        if (this$infoId == null ? other$infoId != null : !this$infoId.equals(other$infoId))
            return false;
        final Object this$vehicleNo = this.getVehicleNo();
        final Object other$vehicleNo = other.getVehicleNo();
        if (this$vehicleNo == null ? other$vehicleNo != null : !this$vehicleNo.equals(other$vehicleNo))
            return false;
        final Object this$vehicleColor = this.getVehicleColor();
        final Object other$vehicleColor = other.getVehicleColor();
        if (this$vehicleColor == null ? other$vehicleColor != null : !this$vehicleColor.equals(other$vehicleColor))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WarnMsgFilelistReq;
    }

    /**
     * Uses the same three fields as equals, computing result = result * 59 + hash and using 43 for
     * null. With all three null this gives 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43 =
     * 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $infoId = this.getInfoId();
        result = result * PRIME + ($infoId == null ? 43 : $infoId.hashCode());
        final Object $vehicleNo = this.getVehicleNo();
        result = result * PRIME + ($vehicleNo == null ? 43 : $vehicleNo.hashCode());
        final Object $vehicleColor = this.getVehicleColor();
        result = result * PRIME + ($vehicleColor == null ? 43 : $vehicleColor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WarnMsgFilelistReq(infoId=" + this.getInfoId() + ", vehicleNo=" + this.getVehicleNo() + ", vehicleColor=" + this.getVehicleColor() + ")";
    }
}
