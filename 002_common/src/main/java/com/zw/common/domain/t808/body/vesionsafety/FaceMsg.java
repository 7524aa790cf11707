/*
 * Describes one face entry: a face ID, a certificate number, a name, a URL type, a picture URL and
 * a picture source code. It holds no parsing logic. Values arrive through setters and are
 * compared, hashed and printed field by field. This lets lists of these entries, such as the face
 * list of IdentityInfoAck0E22, be compared by content.
 */
package com.zw.common.domain.t808.body.vesionsafety;

/**
 * @Description: 人脸信息
 */
public class FaceMsg {
    //人脸ID
    private String faceId;
    //证件号码
    private String certificate;
    //姓名
    private String name;
    //URL获取方式
    private Integer urlType;
    //URL地址
    private String pictureUrl;
    //图片来源
    private Integer pictureSource;

    /**
     * Every field is a reference type with no default, so any getter may return null on a fresh
     * instance.
     */
    public String getFaceId() {
        return this.faceId;
    }

    public String getCertificate() {
        return this.certificate;
    }

    public String getName() {
        return this.name;
    }

    public Integer getUrlType() {
        return this.urlType;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public Integer getPictureSource() {
        return this.pictureSource;
    }

    /**
     * Setters take any value, null included, without checks; nothing here ties urlType to the form
     * of pictureUrl.
     */
    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlType(Integer urlType) {
        this.urlType = urlType;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPictureSource(Integer pictureSource) {
        this.pictureSource = pictureSource;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof FaceMsg)) {
            return false;
        } else {
            FaceMsg other = (FaceMsg) o;
            // Asking the other object's canEqual lets a subclass that overrides it refuse equality
            // with a plain FaceMsg, so a.equals(b) and b.equals(a) agree.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Fields are compared in declaration order, and the first mismatch returns false.
                // A null field matches only another null, and strings match only on exact,
                // case-sensitive content.
                Object this$faceId = this.getFaceId();
                Object other$faceId = other.getFaceId();
                if (this$faceId == null) {
                    if (other$faceId != null) {
                        return false;
                    }
                } else if (!this$faceId.equals(other$faceId)) {
                    return false;
                }

                Object this$certificate = this.getCertificate();
                Object other$certificate = other.getCertificate();
                if (this$certificate == null) {
                    if (other$certificate != null) {
                        return false;
                    }
                } else if (!this$certificate.equals(other$certificate)) {
                    return false;
                }

                Object this$name = this.getName();
                Object other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    return false;
                }

                Object this$urlType = this.getUrlType();
                Object other$urlType = other.getUrlType();
                if (this$urlType == null) {
                    if (other$urlType != null) {
                        return false;
                    }
                } else if (!this$urlType.equals(other$urlType)) {
                    return false;
                }

                Object this$pictureUrl = this.getPictureUrl();
                Object other$pictureUrl = other.getPictureUrl();
                if (this$pictureUrl == null) {
                    if (other$pictureUrl != null) {
                        return false;
                    }
                } else if (!this$pictureUrl.equals(other$pictureUrl)) {
                    return false;
                }

                Object this$pictureSource = this.getPictureSource();
                Object other$pictureSource = other.getPictureSource();
                if (this$pictureSource == null) {
                    if (other$pictureSource != null) {
                        return false;
                    }
                } else if (!this$pictureSource.equals(other$pictureSource)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Returns true for this class and any subclass; equals calls it on the other object so that
     * object decides whether the comparison is allowed.
     */
    protected boolean canEqual(Object other) {
        return other instanceof FaceMsg;
    }

    /**
     * Every field feeds the hash and every field has a setter, so changing a field after an
     * instance is stored in a hash-based collection leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        // Example: with all six fields null, result goes from 1 to 102, 6061, 357642, 21100921 and
        // 1244954382. The last step, 1244954382*59+43, passes the int range and wraps to
        // 437864549. The wrap is expected, since only equal objects need equal hashes.
        int PRIME = 59;
        int result = 1;
        Object $faceId = this.getFaceId();
        result = result * 59 + ($faceId == null ? 43 : $faceId.hashCode());
        Object $certificate = this.getCertificate();
        result = result * 59 + ($certificate == null ? 43 : $certificate.hashCode());
        Object $name = this.getName();
        result = result * 59 + ($name == null ? 43 : $name.hashCode());
        Object $urlType = this.getUrlType();
        result = result * 59 + ($urlType == null ? 43 : $urlType.hashCode());
        Object $pictureUrl = this.getPictureUrl();
        result = result * 59 + ($pictureUrl == null ? 43 : $pictureUrl.hashCode());
        Object $pictureSource = this.getPictureSource();
        result = result * 59 + ($pictureSource == null ? 43 : $pictureSource.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null ones shown as the text null.
        return "FaceMsg(faceId=" + this.getFaceId() + ", certificate=" + this.getCertificate() + ", name=" + this.getName() + ", urlType=" + this.getUrlType() + ", pictureUrl=" + this.getPictureUrl() + ", pictureSource=" + this.getPictureSource() + ")";
    }
}
