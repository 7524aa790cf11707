/*
 * Holds one driver-information record as plain mutable fields: the source data type and message
 * serial number, plus the driver's name, identity number, qualification certificate, issuing body,
 * certificate validity and on/off-duty state. Values go in through the setters and come out
 * through the getters. equals, hashCode and toString also read through the getters, so all three
 * follow the current field values. No field is checked or defaulted, so any of them may be null.
 */
package com.zw.common.domain.t809.body.module;

/**
 * 上报司机信息模型
 */
public class T809DriverInfo extends MainModule{
    /**
     * T809源数据类型
     */
    private Integer sourceDataType;

    /**
     * T809源消息流水号
     */
    private Integer sourceMsgSn;

    /**
     * 司机名字
     */
    private String driverName;

    /**
     * 司机身份证号
     */
    private String driverId;

    /**
     * 从业资格证
     */
    private String licence;

    /**
     * 发证机构名称
     */
    private String orgName;

    /**
     * 证件有效期
     */
    private Long validDate;

    /**
     * 上下班状态
     */
    private Integer drilerFace;

    /**
     * Getters return the stored boxed value unchanged, so callers must handle null when a setter
     * was never called or was given null.
     */
    public Integer getSourceDataType() {
        return sourceDataType;
    }

    public Integer getSourceMsgSn() {
        return sourceMsgSn;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getLicence() {
        return licence;
    }

    public String getOrgName() {
        return orgName;
    }

    public Long getValidDate() {
        return validDate;
    }

    public Integer getDrilerFace() {
        return drilerFace;
    }

    /**
     * Setters store the argument as given, with no range or format check, and accept null.
     */
    public void setSourceDataType(Integer sourceDataType) {
        this.sourceDataType = sourceDataType;
    }

    public void setSourceMsgSn(Integer sourceMsgSn) {
        this.sourceMsgSn = sourceMsgSn;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setValidDate(Long validDate) {
        this.validDate = validDate;
    }

    public void setDrilerFace(Integer drilerFace) {
        this.drilerFace = drilerFace;
    }

    /**
     * Compares the eight fields declared here one by one, treating two nulls as equal and stopping
     * at the first difference. super.equals is not called, so state held by the parent class plays
     * no part in the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof T809DriverInfo)) return false;
        final T809DriverInfo other = (T809DriverInfo) o;
        // Asks the other object rather than this one. A subclass instance whose canEqual rejects
        // plain T809DriverInfo therefore makes this return false, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$sourceDataType = this.getSourceDataType();
        final Object other$sourceDataType = other.getSourceDataType();
        if (this$sourceDataType == null ? other$sourceDataType != null : !this$sourceDataType.equals(other$sourceDataType))
            return false;
        final Object this$sourceMsgSn = this.getSourceMsgSn();
        final Object other$sourceMsgSn = other.getSourceMsgSn();
        if (this$sourceMsgSn == null ? other$sourceMsgSn != null : !this$sourceMsgSn.equals(other$sourceMsgSn))
            return false;
        final Object this$driverName = this.getDriverName();
        final Object other$driverName = other.getDriverName();
        if (this$driverName == null ? other$driverName != null : !this$driverName.equals(other$driverName))
            return false;
        final Object this$driverId = this.getDriverId();
        final Object other$driverId = other.getDriverId();
        if (this$driverId == null ? other$driverId != null : !this$driverId.equals(other$driverId))
            return false;
        final Object this$licence = this.getLicence();
        final Object other$licence = other.getLicence();
        if (this$licence == null ? other$licence != null : !this$licence.equals(other$licence))
            return false;
        final Object this$orgName = this.getOrgName();
        final Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName))
            return false;
        final Object this$validDate = this.getValidDate();
        final Object other$validDate = other.getValidDate();
        if (this$validDate == null ? other$validDate != null : !this$validDate.equals(other$validDate))
            return false;
        final Object this$drilerFace = this.getDrilerFace();
        final Object other$drilerFace = other.getDrilerFace();
        if (this$drilerFace == null ? other$drilerFace != null : !this$drilerFace.equals(other$drilerFace))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to accept only its own type, so that equals
     * refuses mixed comparisons from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof T809DriverInfo;
    }

    /**
     * Folds the same eight fields as equals in the same order, so equal objects get equal codes.
     * Each step multiplies by 59 and adds the field's hash, or 43 for null, and int overflow wraps
     * silently. With only sourceDataType = 1 and the rest null, the first step gives 1*59+1 = 60,
     * the next gives 60*59+43 = 3583, and six more null steps follow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sourceDataType = this.getSourceDataType();
        result = result * PRIME + ($sourceDataType == null ? 43 : $sourceDataType.hashCode());
        final Object $sourceMsgSn = this.getSourceMsgSn();
        result = result * PRIME + ($sourceMsgSn == null ? 43 : $sourceMsgSn.hashCode());
        final Object $driverName = this.getDriverName();
        result = result * PRIME + ($driverName == null ? 43 : $driverName.hashCode());
        final Object $driverId = this.getDriverId();
        result = result * PRIME + ($driverId == null ? 43 : $driverId.hashCode());
        final Object $licence = this.getLicence();
        result = result * PRIME + ($licence == null ? 43 : $licence.hashCode());
        final Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        final Object $validDate = this.getValidDate();
        result = result * PRIME + ($validDate == null ? 43 : $validDate.hashCode());
        final Object $drilerFace = this.getDrilerFace();
        result = result * PRIME + ($drilerFace == null ? 43 : $drilerFace.hashCode());
        return result;
    }

    /**
     * Null fields print as "null". The identity number and certificate appear in full, so any log
     * of this object carries them.
     */
    @Override
    public String toString() {
        return "T809DriverInfo(sourceDataType=" + this.getSourceDataType() + ", sourceMsgSn=" + this.getSourceMsgSn() + ", driverName=" + this.getDriverName() + ", driverId=" + this.getDriverId() + ", licence=" + this.getLicence() + ", orgName=" + this.getOrgName() + ", validDate=" + this.getValidDate() + ", drilerFace=" + this.getDrilerFace() + ")";
    }
}
