/*
 * Holder for four nullable integer parts of one code, with value equality over all four.
 */
package com.zw.common.domain.obd.hangzhou;

/**
 * 故障码
 */
public class TroubleCode {
    /**
     * All four fields are boxed and start null until set, so readers must handle null.
     */
    private Integer spn;
    private Integer fmi;
    private Integer oc;
    private Integer cm;

    public Integer getSpn() {
        return spn;
    }

    public Integer getFmi() {
        return fmi;
    }

    public Integer getOc() {
        return oc;
    }

    public Integer getCm() {
        return cm;
    }

    public void setSpn(Integer spn) {
        this.spn = spn;
    }

    public void setFmi(Integer fmi) {
        this.fmi = fmi;
    }

    public void setOc(Integer oc) {
        this.oc = oc;
    }

    public void setCm(Integer cm) {
        this.cm = cm;
    }

    /**
     * Compares spn, fmi, oc and cm in that order and stops at the first difference; two nulls in
     * the same field count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TroubleCode)) return false;
        TroubleCode other = (TroubleCode) o;
        if (!other.canEqual(this)) return false;
        Object this$spn = this.getSpn();
        Object other$spn = other.getSpn();
        if (this$spn == null ? other$spn != null : !this$spn.equals(other$spn)) return false;
        Object this$fmi = this.getFmi();
        Object other$fmi = other.getFmi();
        if (this$fmi == null ? other$fmi != null : !this$fmi.equals(other$fmi)) return false;
        Object this$oc = this.getOc();
        Object other$oc = other.getOc();
        if (this$oc == null ? other$oc != null : !this$oc.equals(other$oc)) return false;
        Object this$cm = this.getCm();
        Object other$cm = other.getCm();
        if (this$cm == null ? other$cm != null : !this$cm.equals(other$cm)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TroubleCode;
    }

    @Override
    public int hashCode() {
        // Uses the same 59/43 scheme as the other holders here. For spn 1, fmi 2, and oc and cm
        // null: 1*59+1 = 60, 60*59+2 = 3542, 3542*59+43 = 209021, 209021*59+43 = 12332282.
        final int PRIME = 59;
        int result = 1;
        Object $spn = this.getSpn();
        result = result * PRIME + ($spn == null ? 43 : $spn.hashCode());
        Object $fmi = this.getFmi();
        result = result * PRIME + ($fmi == null ? 43 : $fmi.hashCode());
        Object $oc = this.getOc();
        result = result * PRIME + ($oc == null ? 43 : $oc.hashCode());
        Object $cm = this.getCm();
        result = result * PRIME + ($cm == null ? 43 : $cm.hashCode());
        return result;
    }

    /**
     * Null fields print as null, so an unset code renders as TroubleCode(spn=null, fmi=null,
     * oc=null, cm=null).
     */
    public String toString() {
        return "TroubleCode(spn=" + this.getSpn() + ", fmi=" + this.getFmi() + ", oc=" + this.getOc() + ", cm=" + this.getCm() + ")";
    }
}
