/*
 * Holds the body of a face comparison result report: a reply serial number, a face count and a
 * list of FaceMsg entries, all filled through setters after default construction. Equality,
 * hashing and toString cover all three fields, and the list is compared entry by entry through
 * FaceMsg.equals.
 */
package com.zw.common.domain.t808.body.version11.hunan;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.vesionsafety.FaceMsg;

import java.util.List;

/**
 * @Description: 人脸对比结果上报业务主体
 */
public class IdentityInfoAck0E22 implements T808MsgBody {
    //流水号
    private int msgSnAck;
    //人脸数量
    private Integer count;
    //人脸信息列表
    private List<FaceMsg> faceList;

    /**
     * msgSnAck is a primitive int, so it reads 0 on a fresh instance, while count and faceList
     * read null.
     */
    public int getMsgSnAck() {
        return this.msgSnAck;
    }

    public Integer getCount() {
        return this.count;
    }

    public List<FaceMsg> getFaceList() {
        return this.faceList;
    }

    public void setMsgSnAck(int msgSnAck) {
        this.msgSnAck = msgSnAck;
    }

    /**
     * count is stored apart from faceList; nothing here checks it against the list size.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFaceList(List<FaceMsg> faceList) {
        this.faceList = faceList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof IdentityInfoAck0E22)) {
            return false;
        } else {
            IdentityInfoAck0E22 other = (IdentityInfoAck0E22) o;
            // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
            // equality with a plain instance, which keeps a.equals(b) and b.equals(a) in
            // agreement.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getMsgSnAck() != other.getMsgSnAck()) {
                return false;
            } else {
                Object this$count = this.getCount();
                Object other$count = other.getCount();
                if (this$count == null) {
                    if (other$count != null) {
                        return false;
                    }
                } else if (!this$count.equals(other$count)) {
                    return false;
                }

                // List equality depends on order: the same faces in a different order make the two
                // bodies unequal.
                Object this$faceList = this.getFaceList();
                Object other$faceList = other.getFaceList();
                if (this$faceList == null) {
                    if (other$faceList != null) {
                        return false;
                    }
                } else if (!this$faceList.equals(other$faceList)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof IdentityInfoAck0E22;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        // Example: msgSnAck 5 with null count and faceList gives 1*59+5 = 64, then 64*59+43 =
        // 3819, then 3819*59+43 = 225364.
        result = result * 59 + this.getMsgSnAck();
        Object $count = this.getCount();
        result = result * 59 + ($count == null ? 43 : $count.hashCode());
        Object $faceList = this.getFaceList();
        result = result * 59 + ($faceList == null ? 43 : $faceList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IdentityInfoAck0E22(msgSnAck=" + this.getMsgSnAck() + ", count=" + this.getCount() + ", faceList=" + this.getFaceList() + ")";
    }
}
