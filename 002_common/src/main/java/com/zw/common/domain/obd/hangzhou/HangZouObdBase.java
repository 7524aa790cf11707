/*
 * Base of LoginInfo, LoginOut and ObdGpsInfo, holding the collection time text and a serial number
 * and marking them as T808 message bodies. Those subclasses override equals and hashCode without
 * calling these versions. The two fields here therefore count only when two plain base instances
 * are compared.
 */
package com.zw.common.domain.obd.hangzhou;

import com.zw.common.domain.t808.T808MsgBody;

public class HangZouObdBase implements T808MsgBody {
    /**
     * 采集时间:终端时间ISO 8601 国际时间表
     */
    protected String collectTime;
    /**
     * Boxed, so it stays null until set; equals and hashCode treat null as a value of its own.
     */
    protected Integer msgSn;

    public String getCollectTime() {
        return collectTime;
    }

    public Integer getMsgSn() {
        return msgSn;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public void setMsgSn(Integer msgSn) {
        this.msgSn = msgSn;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HangZouObdBase)) return false;
        HangZouObdBase other = (HangZouObdBase) o;
        // Each subclass overrides canEqual to require its own type, so a base instance never
        // equals a subclass instance in either direction.
        if (!other.canEqual(this)) return false;
        Object this$collectTime = this.getCollectTime();
        Object other$collectTime = other.getCollectTime();
        if (this$collectTime == null ? other$collectTime != null : !this$collectTime.equals(other$collectTime))
            return false;
        Object this$msgSn = this.getMsgSn();
        Object other$msgSn = other.getMsgSn();
        if (this$msgSn == null ? other$msgSn != null : !this$msgSn.equals(other$msgSn)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HangZouObdBase;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $collectTime = this.getCollectTime();
        result = result * PRIME + ($collectTime == null ? 43 : $collectTime.hashCode());
        Object $msgSn = this.getMsgSn();
        result = result * PRIME + ($msgSn == null ? 43 : $msgSn.hashCode());
        return result;
    }

    public String toString() {
        return "HangZouObdBase(collectTime=" + this.getCollectTime() + ", msgSn=" + this.getMsgSn() + ")";
    }
}
