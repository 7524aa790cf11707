/*
 * Base holder for one F3 sensor item: an id, a length, an integer content and three integer flags,
 * each with a plain getter and setter. The three flags start at 0 while id, len and content start
 * null, and the flags are protected so subclasses can set them directly without the setters.
 * Equality, hashing and toString cover all six fields, and canEqual lets a subclass such as
 * ElectricityCheck refuse to equal a plain F3Sensor.
 */
package com.zw.common.domain.t808.body.f3;

public class F3Sensor {
    private Integer id;                       //id
    private Integer len;                      //长度
    /**
     * Starts at 0 rather than null, so getUnusual returns 0 until a caller or subclass changes it.
     */
    protected Integer unusual = 0;               //id是否异常 0 不异常 1异常
    private Integer content;                  //内容
    protected Integer important = 0;             //需要存入数据库(下发执行命令)
    /**
     * Kept apart from important; equals and hashCode treat the two as independent fields, so
     * setting one never affects the other.
     */
    protected Integer importent = 0;             //并发需要更新最新状态

    public Integer getId() {
        return id;
    }

    public Integer getLen() {
        return len;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public Integer getContent() {
        return content;
    }

    public Integer getImportant() {
        return important;
    }

    public Integer getImportent() {
        return importent;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLen(Integer len) {
        this.len = len;
    }

    /**
     * Accepts null, which replaces the 0 default; the field then prints as null, hashes as 43 and
     * no longer equals a sensor still at 0.
     */
    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

    public void setContent(Integer content) {
        this.content = content;
    }

    public void setImportant(Integer important) {
        this.important = important;
    }

    public void setImportent(Integer importent) {
        this.importent = importent;
    }

    /**
     * Checks identity first, then type, then asks the other object's canEqual so that a subclass
     * overriding it can decline; after that all six fields are compared null-safely, so a flag set
     * to null differs from one left at 0.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof F3Sensor)) return false;
        final F3Sensor other = (F3Sensor) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$len = this.getLen();
        final Object other$len = other.getLen();
        if (this$len == null ? other$len != null : !this$len.equals(other$len)) return false;
        final Object this$unusual = this.getUnusual();
        final Object other$unusual = other.getUnusual();
        if (this$unusual == null ? other$unusual != null : !this$unusual.equals(other$unusual)) return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$important = this.getImportant();
        final Object other$important = other.getImportant();
        if (this$important == null ? other$important != null : !this$important.equals(other$important)) return false;
        final Object this$importent = this.getImportent();
        final Object other$importent = other.getImportent();
        if (this$importent == null ? other$importent != null : !this$importent.equals(other$importent)) return false;
        return true;
    }

    /**
     * A subclass that adds fields overrides this; ElectricityCheck does, so comparing an F3Sensor
     * with an ElectricityCheck returns false whichever side calls equals.
     */
    protected boolean canEqual(Object other) {
        return other instanceof F3Sensor;
    }

    /**
     * Uses the same fold as the subclasses, result times 59 plus each field hash with 43 for null.
     * A new F3Sensor holding only defaults goes 102, 6061, 357599, 21098384, 1244804656 and then
     * wraps past the int range to 429030672.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $len = this.getLen();
        result = result * PRIME + ($len == null ? 43 : $len.hashCode());
        final Object $unusual = this.getUnusual();
        result = result * PRIME + ($unusual == null ? 43 : $unusual.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $important = this.getImportant();
        result = result * PRIME + ($important == null ? 43 : $important.hashCode());
        final Object $importent = this.getImportent();
        result = result * PRIME + ($importent == null ? 43 : $importent.hashCode());
        return result;
    }

    /**
     * Prints all six fields, including the three flags, so unset id, len and content show as null.
     */
    @Override
    public String toString() {
        return "F3Sensor(id=" + this.getId() + ", len=" + this.getLen() + ", unusual=" + this.getUnusual() + ", content=" + this.getContent() + ", important=" + this.getImportant() + ", importent=" + this.getImportent() + ")";
    }
}
