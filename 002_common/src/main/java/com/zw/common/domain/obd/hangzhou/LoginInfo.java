/*
 * Login body that adds one string field to the base fields.
 */
package com.zw.common.domain.obd.hangzhou;

public class LoginInfo extends HangZouObdBase {
    /**
     * sim卡号
     */
    private String simNo;

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    /**
     * Only simNo is compared; the inherited collectTime and msgSn are not consulted, so two logins
     * at different times with the same simNo are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginInfo)) return false;
        LoginInfo other = (LoginInfo) o;
        if (!other.canEqual(this)) return false;
        Object this$simNo = this.getSimNo();
        Object other$simNo = other.getSimNo();
        if (this$simNo == null ? other$simNo != null : !this$simNo.equals(other$simNo)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LoginInfo;
    }

    @Override
    public int hashCode() {
        // The hash likewise rests on simNo alone: a null simNo gives 1*59+43 = 102.
        final int PRIME = 59;
        int result = 1;
        Object $simNo = this.getSimNo();
        result = result * PRIME + ($simNo == null ? 43 : $simNo.hashCode());
        return result;
    }

    public String toString() {
        return "LoginInfo(simNo=" + this.getSimNo() + ")";
    }
}
