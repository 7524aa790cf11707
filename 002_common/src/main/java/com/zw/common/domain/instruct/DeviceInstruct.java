/*
 * Mutable data holder for one instruction record: source type, message id, data type and serial
 * number, the platform and monitor it concerns, protocol, an up flag, online number, the
 * instruction text and a timestamp. The constructor stamps times from SystemTimeClock and leaves
 * every other field at its default, so callers fill the rest through setters. equals, hashCode and
 * toString all walk the same thirteen fields in the same order. A field added later has to go into
 * all three to keep equal objects hashing alike.
 */
package com.zw.common.domain.instruct;

import com.zw.common.utils.SystemTimeClock;

public class DeviceInstruct {
    /**
     * 0:终端,1:平台
     */
    private int sourceType;
    private int msgId;
    private int dataType;
    private String platformId;
    private String platformName;
    private int msgSn;
    /**
     * Boxed, unlike the other numeric fields, so it stays null until set; equals and hashCode
     * handle that null explicitly.
     */
    private Integer protocol;
    private int isUp;
    private String monitorId;
    private String monitorName;
    private String onlineNum;
    private String instruct;
    /**
     * Part of equality, so two records with identical content but different clock readings are not
     * equal.
     */
    private long times;

    public DeviceInstruct() {
        // Already the int default; assigned here so the starting value of isUp is explicit.
        isUp = 0;
        // Each new instance gets the clock reading at construction; setTimes is the only other
        // place that assigns this field.
        times = SystemTimeClock.nowSecondTimestamp();
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getMsgSn() {
        return msgSn;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public int getIsUp() {
        return isUp;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public String getInstruct() {
        return instruct;
    }

    public long getTimes() {
        return times;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setMsgSn(int msgSn) {
        this.msgSn = msgSn;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setInstruct(String instruct) {
        this.instruct = instruct;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    /**
     * Runs the identity and type checks, then compares every field. Reference fields match when
     * both are null or when equals says so, and primitives are compared with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceInstruct)) return false;
        DeviceInstruct other = (DeviceInstruct) o;
        // Asking the other side as well keeps equality symmetric: if a subclass overrides canEqual
        // to reject plain DeviceInstruct objects, both directions return false.
        if (!other.canEqual(this)) return false;
        if (this.getSourceType() != other.getSourceType()) return false;
        if (this.getMsgId() != other.getMsgId()) return false;
        if (this.getDataType() != other.getDataType()) return false;
        Object this$platformId = this.getPlatformId();
        Object other$platformId = other.getPlatformId();
        if (this$platformId == null ? other$platformId != null : !this$platformId.equals(other$platformId))
            return false;
        Object this$platformName = this.getPlatformName();
        Object other$platformName = other.getPlatformName();
        if (this$platformName == null ? other$platformName != null : !this$platformName.equals(other$platformName))
            return false;
        if (this.getMsgSn() != other.getMsgSn()) return false;
        Object this$protocol = this.getProtocol();
        Object other$protocol = other.getProtocol();
        if (this$protocol == null ? other$protocol != null : !this$protocol.equals(other$protocol)) return false;
        if (this.getIsUp() != other.getIsUp()) return false;
        Object this$monitorId = this.getMonitorId();
        Object other$monitorId = other.getMonitorId();
        if (this$monitorId == null ? other$monitorId != null : !this$monitorId.equals(other$monitorId)) return false;
        Object this$monitorName = this.getMonitorName();
        Object other$monitorName = other.getMonitorName();
        if (this$monitorName == null ? other$monitorName != null : !this$monitorName.equals(other$monitorName))
            return false;
        Object this$onlineNum = this.getOnlineNum();
        Object other$onlineNum = other.getOnlineNum();
        if (this$onlineNum == null ? other$onlineNum != null : !this$onlineNum.equals(other$onlineNum)) return false;
        Object this$instruct = this.getInstruct();
        Object other$instruct = other.getInstruct();
        if (this$instruct == null ? other$instruct != null : !this$instruct.equals(other$instruct)) return false;
        if (this.getTimes() != other.getTimes()) return false;
        return true;
    }

    /**
     * A subclass that adds state needs to override this to accept only its own type. Otherwise
     * equals could call a base and a subclass instance equal in one direction only.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DeviceInstruct;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 59, in the same order equals checks them, and adds 43
        // in place of a null reference. Equal objects therefore always produce the same hash.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getSourceType();
        result = result * PRIME + this.getMsgId();
        result = result * PRIME + this.getDataType();
        Object $platformId = this.getPlatformId();
        result = result * PRIME + ($platformId == null ? 43 : $platformId.hashCode());
        Object $platformName = this.getPlatformName();
        result = result * PRIME + ($platformName == null ? 43 : $platformName.hashCode());
        result = result * PRIME + this.getMsgSn();
        Object $protocol = this.getProtocol();
        result = result * PRIME + ($protocol == null ? 43 : $protocol.hashCode());
        result = result * PRIME + this.getIsUp();
        Object $monitorId = this.getMonitorId();
        result = result * PRIME + ($monitorId == null ? 43 : $monitorId.hashCode());
        Object $monitorName = this.getMonitorName();
        result = result * PRIME + ($monitorName == null ? 43 : $monitorName.hashCode());
        Object $onlineNum = this.getOnlineNum();
        result = result * PRIME + ($onlineNum == null ? 43 : $onlineNum.hashCode());
        Object $instruct = this.getInstruct();
        result = result * PRIME + ($instruct == null ? 43 : $instruct.hashCode());
        final long $times = this.getTimes();
        // Folds the 64-bit timestamp into an int by XORing its high half onto its low half and
        // keeping the low 32 bits. For times = 1000 the high half is 0, so 1000 is added after the
        // multiply.
        result = result * PRIME + (int) ($times >>> 32 ^ $times);
        return result;
    }

    /**
     * Lists every field by getter in declaration order; null references print as the word null.
     */
    public String toString() {
        return "DeviceInstruct(sourceType=" + this.getSourceType() + ", msgId=" + this.getMsgId() + ", dataType=" + this.getDataType() + ", platformId=" + this.getPlatformId() + ", platformName=" + this.getPlatformName() + ", msgSn=" + this.getMsgSn() + ", protocol=" + this.getProtocol() + ", isUp=" + this.getIsUp() + ", monitorId=" + this.getMonitorId() + ", monitorName=" + this.getMonitorName() + ", onlineNum=" + this.getOnlineNum() + ", instruct=" + this.getInstruct() + ", times=" + this.getTimes() + ")";
    }
}
