/*
 * Groups three single section objects and three lists of section objects, one list typed from a
 * sibling package, behind plain getters and setters with no checks or defaults. Equality, hashing
 * and the text form all walk the six fields in declared order and pass each nested object or list
 * to its own equals, hashCode or toString. Their cost therefore grows with the size of the nested
 * lists, including the list of MultiBasicData entries.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj;

import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldyBasicFjxxData;

import java.util.List;

public class BasicData {
    private BasicWwData basicWwData;
    private BasicSjData basicSjData;
    private BasicSqxxData basicSqxxData;
    private List<BasicSqrData> basicSqrDatas;
    private List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas;
    private List<MultiBasicData> multiBasicDatas;

    public BasicWwData getBasicWwData() {
        return basicWwData;
    }

    public BasicSjData getBasicSjData() {
        return basicSjData;
    }

    public BasicSqxxData getBasicSqxxData() {
        return basicSqxxData;
    }

    public List<BasicSqrData> getBasicSqrDatas() {
        return basicSqrDatas;
    }

    public List<RequestPushTzDjTspldyBasicFjxxData> getBasicFjxxDatas() {
        return basicFjxxDatas;
    }

    public List<MultiBasicData> getMultiBasicDatas() {
        return multiBasicDatas;
    }

    public void setBasicWwData(BasicWwData basicWwData) {
        this.basicWwData = basicWwData;
    }

    public void setBasicSjData(BasicSjData basicSjData) {
        this.basicSjData = basicSjData;
    }

    public void setBasicSqxxData(BasicSqxxData basicSqxxData) {
        this.basicSqxxData = basicSqxxData;
    }

    /**
     * Keeps the list reference as passed, so the caller and this object share one list and later
     * edits to it change equality and hash.
     */
    public void setBasicSqrDatas(List<BasicSqrData> basicSqrDatas) {
        this.basicSqrDatas = basicSqrDatas;
    }

    public void setBasicFjxxDatas(List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas) {
        this.basicFjxxDatas = basicFjxxDatas;
    }

    public void setMultiBasicDatas(List<MultiBasicData> multiBasicDatas) {
        this.multiBasicDatas = multiBasicDatas;
    }

    /**
     * Equal only when all six fields match. Lists compare element by element in order, and a null
     * list never equals an empty one.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BasicData)) return false;
        final BasicData other = (BasicData) o;
        // The reverse canEqual check keeps equality symmetric if a subclass narrows which types it
        // accepts.
        if (!other.canEqual(this)) return false;
        final Object this$basicWwData = this.getBasicWwData();
        final Object other$basicWwData = other.getBasicWwData();
        if (this$basicWwData == null ? other$basicWwData != null : !this$basicWwData.equals(other$basicWwData))
            return false;
        final Object this$basicSjData = this.getBasicSjData();
        final Object other$basicSjData = other.getBasicSjData();
        if (this$basicSjData == null ? other$basicSjData != null : !this$basicSjData.equals(other$basicSjData))
            return false;
        final Object this$basicSqxxData = this.getBasicSqxxData();
        final Object other$basicSqxxData = other.getBasicSqxxData();
        if (this$basicSqxxData == null ? other$basicSqxxData != null : !this$basicSqxxData.equals(other$basicSqxxData))
            return false;
        final Object this$basicSqrDatas = this.getBasicSqrDatas();
        final Object other$basicSqrDatas = other.getBasicSqrDatas();
        if (this$basicSqrDatas == null ? other$basicSqrDatas != null : !this$basicSqrDatas.equals(other$basicSqrDatas))
            return false;
        final Object this$basicFjxxDatas = this.getBasicFjxxDatas();
        final Object other$basicFjxxDatas = other.getBasicFjxxDatas();
        if (this$basicFjxxDatas == null ? other$basicFjxxDatas != null : !this$basicFjxxDatas.equals(other$basicFjxxDatas))
            return false;
        final Object this$multiBasicDatas = this.getMultiBasicDatas();
        final Object other$multiBasicDatas = other.getMultiBasicDatas();
        if (this$multiBasicDatas == null ? other$multiBasicDatas != null : !this$multiBasicDatas.equals(other$multiBasicDatas))
            return false;
        return true;
    }

    /**
     * Protected so a subclass with extra fields can override it and accept only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BasicData;
    }

    /**
     * Each step computes result * 59 plus the field's hash, with 43 for null. An empty list hashes
     * to 1, so a null list and an empty list also give different results. The value depends on
     * mutable fields and nested lists, so an instance used as a hash key must not change while
     * stored; int overflow just wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $basicWwData = this.getBasicWwData();
        result = result * PRIME + ($basicWwData == null ? 43 : $basicWwData.hashCode());
        final Object $basicSjData = this.getBasicSjData();
        result = result * PRIME + ($basicSjData == null ? 43 : $basicSjData.hashCode());
        final Object $basicSqxxData = this.getBasicSqxxData();
        result = result * PRIME + ($basicSqxxData == null ? 43 : $basicSqxxData.hashCode());
        final Object $basicSqrDatas = this.getBasicSqrDatas();
        result = result * PRIME + ($basicSqrDatas == null ? 43 : $basicSqrDatas.hashCode());
        final Object $basicFjxxDatas = this.getBasicFjxxDatas();
        result = result * PRIME + ($basicFjxxDatas == null ? 43 : $basicFjxxDatas.hashCode());
        final Object $multiBasicDatas = this.getMultiBasicDatas();
        result = result * PRIME + ($multiBasicDatas == null ? 43 : $multiBasicDatas.hashCode());
        return result;
    }

    /**
     * Null fields print as null, and each list prints whole through its elements' toString.
     */
    public String toString() {
        return "BasicData(basicWwData=" + this.getBasicWwData() + ", basicSjData=" + this.getBasicSjData() + ", basicSqxxData=" + this.getBasicSqxxData() + ", basicSqrDatas=" + this.getBasicSqrDatas() + ", basicFjxxDatas=" + this.getBasicFjxxDatas() + ", multiBasicDatas=" + this.getMultiBasicDatas() + ")";
    }
}
