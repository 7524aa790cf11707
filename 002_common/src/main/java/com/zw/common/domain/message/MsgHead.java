/*
 * Message header carrying a numeric message id and a serial number, both set to 0 at construction.
 * Equality and hashing depend on both, and a hex rendering of the id is derived on demand but kept
 * out of fastjson output.
 */
package com.zw.common.domain.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgHead implements MsgBean{
    /**消息Id*/
    protected Integer msgID;
    /**消息流水号*/
    private Integer msgSN;

    public MsgHead(){
        this.msgID = 0;
        this.msgSN = 0;
    }

    /**
     * With serialize = false fastjson skips this getter, so the derived string never appears as a
     * JSON property. The format pads to four hex digits, and the final toUpperCase also turns the
     * x upper case: msgID 512 gives 0X0200.
     */
    @JSONField(serialize = false)
    public String getMsgIdHex(){
        return String.format("0x%04X",this.msgID).toUpperCase();
    }

    public Integer getMsgID() {
        return this.msgID;
    }

    public Integer getMsgSN() {
        return this.msgSN;
    }

    public void setMsgID(Integer msgID) {
        this.msgID = msgID;
    }

    public void setMsgSN(Integer msgSN) {
        this.msgSN = msgSN;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgHead)) return false;
        MsgHead other = (MsgHead) o;
        if (!other.canEqual(this)) return false;
        Object this$msgID = this.getMsgID();
        Object other$msgID = other.getMsgID();
        if (this$msgID == null ? other$msgID != null : !this$msgID.equals(other$msgID)) return false;
        Object this$msgSN = this.getMsgSN();
        Object other$msgSN = other.getMsgSN();
        if (this$msgSN == null ? other$msgSN != null : !this$msgSN.equals(other$msgSN)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MsgHead;
    }

    @Override
    public int hashCode() {
        // For the default header (0, 0): 1*59+0 = 59, then 59*59+0 = 3481.
        final int PRIME = 59;
        int result = 1;
        Object $msgID = this.getMsgID();
        result = result * PRIME + ($msgID == null ? 43 : $msgID.hashCode());
        Object $msgSN = this.getMsgSN();
        result = result * PRIME + ($msgSN == null ? 43 : $msgSN.hashCode());
        return result;
    }

    public String toString() {
        return "MsgHead(msgID=" + this.getMsgID() + ", msgSN=" + this.getMsgSN() + ")";
    }
}
