/*
 * Holds eleven text values for one record as a mutable bean, with plain getters and setters and
 * value-based equality. equals and hashCode both read the same eleven fields through Guava's
 * null-safe helpers, so two instances with matching text, including matching nulls, compare equal
 * and hash alike. Any field added later has to go into both methods to keep that pairing.
 */
package cn.syvatec.estateplat.currency.core.model.sbj.lianshui;

import com.google.common.base.Objects;

public class ApplyData {
    private String docId;
    /**
     * 11->出让
     * 12->转让
     * 13->作价出资（入股）
     * 16->国有资产授权经营
     * 21->出让
     * 23->作价出资（入股）
     * 24->授权经营
     * 31->国家作为概括性投资投入企业
     * 32->国有企业间无偿划拨土地的
     * 33->经无偿划入
     * 99->其他
     */
    private String houseGetType;
    private String iid;
    private String landClass;
    /**
     * Times are kept as raw strings with no parsing or format check, so equality compares them
     * character by character.
     */
    private String landEndTime;
    private String landNo;
    private String landStartTime;
    private String landType;
    /**
     * Areas are text as well, so "100" and "100.0" count as different values in equals.
     */
    private String landUseArea;
    private String sharedUseArea;
    private String obtainTime;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getHouseGetType() {
        return houseGetType;
    }

    public void setHouseGetType(String houseGetType) {
        this.houseGetType = houseGetType;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getLandClass() {
        return landClass;
    }

    public void setLandClass(String landClass) {
        this.landClass = landClass;
    }

    public String getLandEndTime() {
        return landEndTime;
    }

    public void setLandEndTime(String landEndTime) {
        this.landEndTime = landEndTime;
    }

    public String getLandNo() {
        return landNo;
    }

    public void setLandNo(String landNo) {
        this.landNo = landNo;
    }

    public String getLandStartTime() {
        return landStartTime;
    }

    public void setLandStartTime(String landStartTime) {
        this.landStartTime = landStartTime;
    }

    public String getLandType() {
        return landType;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public String getLandUseArea() {
        return landUseArea;
    }

    public void setLandUseArea(String landUseArea) {
        this.landUseArea = landUseArea;
    }

    public String getSharedUseArea() {
        return sharedUseArea;
    }

    public void setSharedUseArea(String sharedUseArea) {
        this.sharedUseArea = sharedUseArea;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    @Override
    public boolean equals(Object o) {
        // A same-reference check returns before any field is compared.
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to an ApplyData, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ApplyData applyData = (ApplyData) o;
        // Objects.equal treats two nulls as equal and a null against a value as unequal, so unset
        // fields match only other unset fields.
        return Objects.equal(docId, applyData.docId) &&
                Objects.equal(houseGetType, applyData.houseGetType) &&
                Objects.equal(iid, applyData.iid) &&
                Objects.equal(landClass, applyData.landClass) &&
                Objects.equal(landEndTime, applyData.landEndTime) &&
                Objects.equal(landNo, applyData.landNo) &&
                Objects.equal(landStartTime, applyData.landStartTime) &&
                Objects.equal(landType, applyData.landType) &&
                Objects.equal(landUseArea, applyData.landUseArea) &&
                Objects.equal(sharedUseArea, applyData.sharedUseArea) &&
                Objects.equal(obtainTime, applyData.obtainTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals reads. Every field has a setter, so changing one
        // after the object is stored in a hash-based collection leaves it unfindable there.
        return Objects.hashCode(docId, houseGetType, iid, landClass, landEndTime, landNo, landStartTime, landType, landUseArea, sharedUseArea, obtainTime);
    }
}
