/*
 * Mutable holder for a battery and vehicle status reading that extends F3Sensor with eleven
 * nullable fields, each with a plain getter and setter. Equality, hashing and the string form all
 * work over these eleven fields alone, so the inherited id, len, content and flag fields never
 * affect whether two readings match, which hash they give, or what toString prints. Nothing here
 * decodes raw bytes or checks ranges: every value is stored exactly as a caller sets it, and every
 * field stays null until set.
 */
package com.zw.common.domain.t808.body.f3;

/**
 * 电瓶状态
 */
public class ElectricityCheck extends F3Sensor {
    private Integer type;                       //型号 bit3 0锂电池 1铅酸电池
    private Integer refrigeration;              //制冷状态 0 关闭 1开启
    private Integer alarmSign;                  //电瓶报警标知位 0 无报警 1 有报警
    private Double deviceElectricity;       //终端剩余电量 0~100  实际是0-255  但是按协议写的来 因此只有0~100有效
    private Double drivingElectricity;      //驱动电瓶剩余电量 0-100
    private Double coldStorageElectricity;  //冷链电瓶剩余电量 0-100
    private Integer communicationType;          //网络制式  （基本制式 1、2、3、4G SIM） 0 无信号 1 2G 卡 2 3G卡 3 4G卡
    private Integer operator;                   //运营商 0 无 1 中国移动 2 中国联通 3 中国电信
    private Integer keep;                       //保留值
    private Integer walkingFrequency;           //车辆行走频率 行进 0 不行驶 1 行驶
    private Integer walkingState;               //车辆行走状态 0 不行驶 1 前进 2 后退

    public Integer getType() {
        return type;
    }

    public Integer getRefrigeration() {
        return refrigeration;
    }

    public Integer getAlarmSign() {
        return alarmSign;
    }

    public Double getDeviceElectricity() {
        return deviceElectricity;
    }

    public Double getDrivingElectricity() {
        return drivingElectricity;
    }

    public Double getColdStorageElectricity() {
        return coldStorageElectricity;
    }

    public Integer getCommunicationType() {
        return communicationType;
    }

    public Integer getOperator() {
        return operator;
    }

    public Integer getKeep() {
        return keep;
    }

    public Integer getWalkingFrequency() {
        return walkingFrequency;
    }

    public Integer getWalkingState() {
        return walkingState;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setRefrigeration(Integer refrigeration) {
        this.refrigeration = refrigeration;
    }

    public void setAlarmSign(Integer alarmSign) {
        this.alarmSign = alarmSign;
    }

    /**
     * No range check is made, so a value such as 255 is kept as 255.0 although only 0 to 100 is
     * meaningful; callers must clamp or filter before setting if they rely on that range.
     */
    public void setDeviceElectricity(Double deviceElectricity) {
        this.deviceElectricity = deviceElectricity;
    }

    public void setDrivingElectricity(Double drivingElectricity) {
        this.drivingElectricity = drivingElectricity;
    }

    public void setColdStorageElectricity(Double coldStorageElectricity) {
        this.coldStorageElectricity = coldStorageElectricity;
    }

    public void setCommunicationType(Integer communicationType) {
        this.communicationType = communicationType;
    }

    public void setOperator(Integer operator) {
        this.operator = operator;
    }

    public void setKeep(Integer keep) {
        this.keep = keep;
    }

    public void setWalkingFrequency(Integer walkingFrequency) {
        this.walkingFrequency = walkingFrequency;
    }

    public void setWalkingState(Integer walkingState) {
        this.walkingState = walkingState;
    }

    /**
     * Compares only the eleven fields declared in this class and never calls the F3Sensor equals,
     * so two readings whose inherited id, len or content differ still count as equal when these
     * fields match. Each field is compared null-safely: a null field equals only another null
     * field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ElectricityCheck)) return false;
        final ElectricityCheck other = (ElectricityCheck) o;
        // The other object is already an ElectricityCheck here; if it is a subclass whose canEqual
        // demands its own type, this returns false, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$refrigeration = this.getRefrigeration();
        final Object other$refrigeration = other.getRefrigeration();
        if (this$refrigeration == null ? other$refrigeration != null : !this$refrigeration.equals(other$refrigeration))
            return false;
        final Object this$alarmSign = this.getAlarmSign();
        final Object other$alarmSign = other.getAlarmSign();
        if (this$alarmSign == null ? other$alarmSign != null : !this$alarmSign.equals(other$alarmSign)) return false;
        // The three charge fields are Double, and Double.equals compares bit patterns, so 0.0 and
        // -0.0 are unequal while two NaN values are equal.
        final Object this$deviceElectricity = this.getDeviceElectricity();
        final Object other$deviceElectricity = other.getDeviceElectricity();
        if (this$deviceElectricity == null ? other$deviceElectricity != null : !this$deviceElectricity.equals(other$deviceElectricity))
            return false;
        final Object this$drivingElectricity = this.getDrivingElectricity();
        final Object other$drivingElectricity = other.getDrivingElectricity();
        if (this$drivingElectricity == null ? other$drivingElectricity != null : !this$drivingElectricity.equals(other$drivingElectricity))
            return false;
        final Object this$coldStorageElectricity = this.getColdStorageElectricity();
        final Object other$coldStorageElectricity = other.getColdStorageElectricity();
        if (this$coldStorageElectricity == null ? other$coldStorageElectricity != null : !this$coldStorageElectricity.equals(other$coldStorageElectricity))
            return false;
        final Object this$communicationType = this.getCommunicationType();
        final Object other$communicationType = other.getCommunicationType();
        if (this$communicationType == null ? other$communicationType != null : !this$communicationType.equals(other$communicationType))
            return false;
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
        final Object this$keep = this.getKeep();
        final Object other$keep = other.getKeep();
        if (this$keep == null ? other$keep != null : !this$keep.equals(other$keep)) return false;
        final Object this$walkingFrequency = this.getWalkingFrequency();
        final Object other$walkingFrequency = other.getWalkingFrequency();
        if (this$walkingFrequency == null ? other$walkingFrequency != null : !this$walkingFrequency.equals(other$walkingFrequency))
            return false;
        final Object this$walkingState = this.getWalkingState();
        final Object other$walkingState = other.getWalkingState();
        if (this$walkingState == null ? other$walkingState != null : !this$walkingState.equals(other$walkingState))
            return false;
        return true;
    }

    /**
     * Overriding this stops an ElectricityCheck from equaling a bare F3Sensor from either side:
     * F3Sensor.equals passes its own instanceof test, then calls this method with the F3Sensor,
     * which fails the check and makes it return false.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ElectricityCheck;
    }

    /**
     * Folds the eleven fields in declaration order as result times 59 plus the field hash, with 43
     * in place of null, and leaves out the inherited fields to match equals, so equal readings
     * always hash alike. With every field null the value runs 1, 102, 6061, 357642 and keeps
     * growing until it wraps past the int range, which Java allows silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $refrigeration = this.getRefrigeration();
        result = result * PRIME + ($refrigeration == null ? 43 : $refrigeration.hashCode());
        final Object $alarmSign = this.getAlarmSign();
        result = result * PRIME + ($alarmSign == null ? 43 : $alarmSign.hashCode());
        // Double.hashCode mixes the high and low halves of the bit pattern, so 0.0 and -0.0 hash
        // differently, consistent with equals treating them as unequal.
        final Object $deviceElectricity = this.getDeviceElectricity();
        result = result * PRIME + ($deviceElectricity == null ? 43 : $deviceElectricity.hashCode());
        final Object $drivingElectricity = this.getDrivingElectricity();
        result = result * PRIME + ($drivingElectricity == null ? 43 : $drivingElectricity.hashCode());
        final Object $coldStorageElectricity = this.getColdStorageElectricity();
        result = result * PRIME + ($coldStorageElectricity == null ? 43 : $coldStorageElectricity.hashCode());
        final Object $communicationType = this.getCommunicationType();
        result = result * PRIME + ($communicationType == null ? 43 : $communicationType.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $keep = this.getKeep();
        result = result * PRIME + ($keep == null ? 43 : $keep.hashCode());
        final Object $walkingFrequency = this.getWalkingFrequency();
        result = result * PRIME + ($walkingFrequency == null ? 43 : $walkingFrequency.hashCode());
        final Object $walkingState = this.getWalkingState();
        result = result * PRIME + ($walkingState == null ? 43 : $walkingState.hashCode());
        return result;
    }

    /**
     * Lists only this class's fields; the inherited id, len, content and flags do not appear, so
     * log lines from two different sensors with the same readings look identical.
     */
    @Override
    public String toString() {
        return "ElectricityCheck(type=" + this.getType() + ", refrigeration=" + this.getRefrigeration() + ", alarmSign=" + this.getAlarmSign() + ", deviceElectricity=" + this.getDeviceElectricity() + ", drivingElectricity=" + this.getDrivingElectricity() + ", coldStorageElectricity=" + this.getColdStorageElectricity() + ", communicationType=" + this.getCommunicationType() + ", operator=" + this.getOperator() + ", keep=" + this.getKeep() + ", walkingFrequency=" + this.getWalkingFrequency() + ", walkingState=" + this.getWalkingState() + ")";
    }
}
