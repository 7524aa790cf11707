/*
 * Carries a registration record as mutable String fields: the vehicle VIN, platform, producer,
 * terminal model, province, city, company and sub-company ids, IMEI, terminal id, terminal SIM
 * code and line number. checkT809Relay reports whether any of four terminal-related fields is
 * still null. equals, hashCode and toString read every field through the getters, so they reflect
 * whatever the setters, or direct writes to vin, last stored. Nothing is validated or defaulted.
 */
package com.zw.common.domain.t809.body.module;

import java.util.Objects;

public class UpRegister extends MainModule {
    /**
     * vin is public, so code may assign it without setVin. getVin, equals, hashCode and toString
     * still read this same field.
     */
    public String vin;
    private String platformId;
    private String producerId;
    private String terminalModelType;
    private String provinceId;
    private String cityId;
    private String companyId;
    private String subCompanyId;
    private String imei;
    private String terminalId;
    private String terminalSimcode;
    private String lineNo;

    /**
     * Returns true as soon as any of terminalSimcode, terminalId, terminalModelType or producerId
     * is null; the other eight fields are not looked at. Only null counts, so an empty string is
     * treated as present. For example, all four set with producerId = "" gives false, while
     * leaving terminalId unset gives true.
     */
    public boolean checkT809Relay(){
        return Objects.isNull(terminalSimcode) || Objects.isNull(terminalId) || Objects.isNull(terminalModelType) || Objects.isNull(producerId);
    }

    /**
     * Getters return the stored String as is, possibly null.
     */
    public String getVin() {
        return vin;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getProducerId() {
        return producerId;
    }

    public String getTerminalModelType() {
        return terminalModelType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getSubCompanyId() {
        return subCompanyId;
    }

    public String getImei() {
        return imei;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalSimcode() {
        return terminalSimcode;
    }

    public String getLineNo() {
        return lineNo;
    }

    /**
     * Setters store the argument unchanged. They accept null, and null in any of the four fields
     * checked by checkT809Relay makes it return true.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public void setTerminalModelType(String terminalModelType) {
        this.terminalModelType = terminalModelType;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setSubCompanyId(String subCompanyId) {
        this.subCompanyId = subCompanyId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalSimcode(String terminalSimcode) {
        this.terminalSimcode = terminalSimcode;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    /**
     * Compares all twelve fields in declaration order, with two nulls counting as equal, and
     * returns false at the first mismatch. The parent class's equals is not consulted, so only the
     * fields declared here decide equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UpRegister)) return false;
        final UpRegister other = (UpRegister) o;
        // Calling canEqual on the other object keeps the result symmetric when a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$vin = this.getVin();
        final Object other$vin = other.getVin();
        if (this$vin == null ? other$vin != null : !this$vin.equals(other$vin)) return false;
        final Object this$platformId = this.getPlatformId();
        final Object other$platformId = other.getPlatformId();
        if (this$platformId == null ? other$platformId != null : !this$platformId.equals(other$platformId))
            return false;
        final Object this$producerId = this.getProducerId();
        final Object other$producerId = other.getProducerId();
        if (this$producerId == null ? other$producerId != null : !this$producerId.equals(other$producerId))
            return false;
        final Object this$terminalModelType = this.getTerminalModelType();
        final Object other$terminalModelType = other.getTerminalModelType();
        if (this$terminalModelType == null ? other$terminalModelType != null : !this$terminalModelType.equals(other$terminalModelType))
            return false;
        final Object this$provinceId = this.getProvinceId();
        final Object other$provinceId = other.getProvinceId();
        if (this$provinceId == null ? other$provinceId != null : !this$provinceId.equals(other$provinceId))
            return false;
        final Object this$cityId = this.getCityId();
        final Object other$cityId = other.getCityId();
        if (this$cityId == null ? other$cityId != null : !this$cityId.equals(other$cityId))
            return false;
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId))
            return false;
        final Object this$subCompanyId = this.getSubCompanyId();
        final Object other$subCompanyId = other.getSubCompanyId();
        if (this$subCompanyId == null ? other$subCompanyId != null : !this$subCompanyId.equals(other$subCompanyId))
            return false;
        final Object this$imei = this.getImei();
        final Object other$imei = other.getImei();
        if (this$imei == null ? other$imei != null : !this$imei.equals(other$imei))
            return false;
        final Object this$terminalId = this.getTerminalId();
        final Object other$terminalId = other.getTerminalId();
        if (this$terminalId == null ? other$terminalId != null : !this$terminalId.equals(other$terminalId))
            return false;
        final Object this$terminalSimcode = this.getTerminalSimcode();
        final Object other$terminalSimcode = other.getTerminalSimcode();
        if (this$terminalSimcode == null ? other$terminalSimcode != null : !this$terminalSimcode.equals(other$terminalSimcode))
            return false;
        final Object this$lineNo = this.getLineNo();
        final Object other$lineNo = other.getLineNo();
        if (this$lineNo == null ? other$lineNo != null : !this$lineNo.equals(other$lineNo))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to return true only for its own type, which
     * makes equals reject mixed comparisons from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UpRegister;
    }

    /**
     * Mirrors equals over the same twelve fields in the same order, so equal records share a code.
     * Each step is result * 59 plus the field hash, with 43 used for null, and the multiplication
     * overflows and wraps without error. With every field null, the first steps give 1*59+43 =
     * 102, then 102*59+43 = 6061, and so on for the ten remaining fields.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $vin = this.getVin();
        result = result * PRIME + ($vin == null ? 43 : $vin.hashCode());
        final Object $platformId = this.getPlatformId();
        result = result * PRIME + ($platformId == null ? 43 : $platformId.hashCode());
        final Object $producerId = this.getProducerId();
        result = result * PRIME + ($producerId == null ? 43 : $producerId.hashCode());
        final Object $terminalModelType = this.getTerminalModelType();
        result = result * PRIME + ($terminalModelType == null ? 43 : $terminalModelType.hashCode());
        final Object $provinceId = this.getProvinceId();
        result = result * PRIME + ($provinceId == null ? 43 : $provinceId.hashCode());
        final Object $cityId = this.getCityId();
        result = result * PRIME + ($cityId == null ? 43 : $cityId.hashCode());
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $subCompanyId = this.getSubCompanyId();
        result = result * PRIME + ($subCompanyId == null ? 43 : $subCompanyId.hashCode());
        final Object $imei = this.getImei();
        result = result * PRIME + ($imei == null ? 43 : $imei.hashCode());
        final Object $terminalId = this.getTerminalId();
        result = result * PRIME + ($terminalId == null ? 43 : $terminalId.hashCode());
        final Object $terminalSimcode = this.getTerminalSimcode();
        result = result * PRIME + ($terminalSimcode == null ? 43 : $terminalSimcode.hashCode());
        final Object $lineNo = this.getLineNo();
        result = result * PRIME + ($lineNo == null ? 43 : $lineNo.hashCode());
        return result;
    }

    /**
     * Lists all twelve fields by name, and null values appear as "null".
     */
    @Override
    public String toString() {
        return "UpRegister(vin=" + this.getVin() + ", platformId=" + this.getPlatformId() + ", producerId=" + this.getProducerId() + ", terminalModelType=" + this.getTerminalModelType() + ", provinceId=" + this.getProvinceId() + ", cityId=" + this.getCityId() + ", companyId=" + this.getCompanyId() + ", subCompanyId=" + this.getSubCompanyId() + ", imei=" + this.getImei() + ", terminalId=" + this.getTerminalId() + ", terminalSimcode=" + this.getTerminalSimcode() + ", lineNo=" + this.getLineNo() + ")";
    }
}
