/*
 * Maps one row of gx_yy_djdc to a Serializable bean holding an id, an sqid and descriptive survey
 * fields, with mj as the only numeric value. Setters fill the fields and getters read them.
 * equals, hashCode and toString walk all eleven fields through those getters in declaration order.
 * Because mj is a boxed Double, null is a legal value for it just as for every String field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 地籍调查信息
 */
@Table(name = "gx_yy_djdc")
public class GxYyDjdcDO implements Serializable {


    /**
     * id is the primary key column, but equality also compares every other field, so two loaded
     * copies of the same row differ once any column value differs.
     */
    @Id
    private String id;

    /**
     * 申请编号
     */
    private String sqid;

    private String cglx;

    /**
     * 测绘类型
     */
    private String chlx;

    /**
     * 项目名称
     */
    private String xmmc;

    /**
     * 座落
     */
    private String zl;

    /**
     * 土地用途
     */
    private String tdyt;

    /**
     * 面积
     */
    private Double mj;

    private String dtghgn;

    /**
     * 土地权属来源证明材料
     */
    private String tdqslyzmcl;

    /**
     * 备注
     */
    private String bz;


    public String getId() {
        return id;
    }

    public String getSqid() {
        return sqid;
    }

    public String getCglx() {
        return cglx;
    }

    public String getChlx() {
        return chlx;
    }

    public String getXmmc() {
        return xmmc;
    }

    public String getZl() {
        return zl;
    }

    public String getTdyt() {
        return tdyt;
    }

    /**
     * Returns the boxed value, so assigning it to a primitive double throws NullPointerException
     * when mj was never set.
     */
    public Double getMj() {
        return mj;
    }

    public String getDtghgn() {
        return dtghgn;
    }

    public String getTdqslyzmcl() {
        return tdqslyzmcl;
    }

    public String getBz() {
        return bz;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public void setCglx(String cglx) {
        this.cglx = cglx;
    }

    public void setChlx(String chlx) {
        this.chlx = chlx;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    /**
     * Accepts null, which leaves the area unset rather than setting it to zero.
     */
    public void setMj(Double mj) {
        this.mj = mj;
    }

    public void setDtghgn(String dtghgn) {
        this.dtghgn = dtghgn;
    }

    public void setTdqslyzmcl(String tdqslyzmcl) {
        this.tdqslyzmcl = tdqslyzmcl;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Stops at the first field that differs. Strings use String.equals and mj uses Double.equals,
     * and two nulls count as equal for every field. The other object's canEqual is consulted, so a
     * subclass that narrows it stays symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GxYyDjdcDO)) return false;
        final GxYyDjdcDO other = (GxYyDjdcDO) o;
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$id = this.getId();
        final java.lang.Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final java.lang.Object this$sqid = this.getSqid();
        final java.lang.Object other$sqid = other.getSqid();
        if (this$sqid == null ? other$sqid != null : !this$sqid.equals(other$sqid)) return false;
        final java.lang.Object this$cglx = this.getCglx();
        final java.lang.Object other$cglx = other.getCglx();
        if (this$cglx == null ? other$cglx != null : !this$cglx.equals(other$cglx)) return false;
        final java.lang.Object this$chlx = this.getChlx();
        final java.lang.Object other$chlx = other.getChlx();
        if (this$chlx == null ? other$chlx != null : !this$chlx.equals(other$chlx)) return false;
        final java.lang.Object this$xmmc = this.getXmmc();
        final java.lang.Object other$xmmc = other.getXmmc();
        if (this$xmmc == null ? other$xmmc != null : !this$xmmc.equals(other$xmmc)) return false;
        final java.lang.Object this$zl = this.getZl();
        final java.lang.Object other$zl = other.getZl();
        if (this$zl == null ? other$zl != null : !this$zl.equals(other$zl)) return false;
        final java.lang.Object this$tdyt = this.getTdyt();
        final java.lang.Object other$tdyt = other.getTdyt();
        if (this$tdyt == null ? other$tdyt != null : !this$tdyt.equals(other$tdyt)) return false;
        final java.lang.Object this$mj = this.getMj();
        final java.lang.Object other$mj = other.getMj();
        // Double.equals compares bit patterns, so two NaN areas are equal while 0.0 and -0.0 are
        // not, unlike the == operator on primitives.
        if (this$mj == null ? other$mj != null : !this$mj.equals(other$mj)) return false;
        final java.lang.Object this$dtghgn = this.getDtghgn();
        final java.lang.Object other$dtghgn = other.getDtghgn();
        if (this$dtghgn == null ? other$dtghgn != null : !this$dtghgn.equals(other$dtghgn)) return false;
        final java.lang.Object this$tdqslyzmcl = this.getTdqslyzmcl();
        final java.lang.Object other$tdqslyzmcl = other.getTdqslyzmcl();
        if (this$tdqslyzmcl == null ? other$tdqslyzmcl != null : !this$tdqslyzmcl.equals(other$tdqslyzmcl))
            return false;
        final java.lang.Object this$bz = this.getBz();
        final java.lang.Object other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
        return true;
    }

    /**
     * Subclasses adding fields should override this to accept only their own type, so that equals
     * stays symmetric.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof GxYyDjdcDO;
    }

    /**
     * Folds each field into result as result*59 plus its hash, using 43 for null. An all-null
     * object reaches 357642 after three fields, and later steps overflow int and wrap silently.
     * Changing any field while the object is held in a hash-based collection leaves it under a
     * stale hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $sqid = this.getSqid();
        result = result * PRIME + ($sqid == null ? 43 : $sqid.hashCode());
        final java.lang.Object $cglx = this.getCglx();
        result = result * PRIME + ($cglx == null ? 43 : $cglx.hashCode());
        final java.lang.Object $chlx = this.getChlx();
        result = result * PRIME + ($chlx == null ? 43 : $chlx.hashCode());
        final java.lang.Object $xmmc = this.getXmmc();
        result = result * PRIME + ($xmmc == null ? 43 : $xmmc.hashCode());
        final java.lang.Object $zl = this.getZl();
        result = result * PRIME + ($zl == null ? 43 : $zl.hashCode());
        final java.lang.Object $tdyt = this.getTdyt();
        result = result * PRIME + ($tdyt == null ? 43 : $tdyt.hashCode());
        final java.lang.Object $mj = this.getMj();
        // Double.hashCode is built from the value's bit pattern, matching Double.equals, so 0.0
        // and -0.0 hash apart just as they compare apart.
        result = result * PRIME + ($mj == null ? 43 : $mj.hashCode());
        final java.lang.Object $dtghgn = this.getDtghgn();
        result = result * PRIME + ($dtghgn == null ? 43 : $dtghgn.hashCode());
        final java.lang.Object $tdqslyzmcl = this.getTdqslyzmcl();
        result = result * PRIME + ($tdqslyzmcl == null ? 43 : $tdqslyzmcl.hashCode());
        final java.lang.Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        return result;
    }

    /**
     * Concatenates all eleven fields. A null mj prints as null, and a set one goes through
     * Double.toString, so 12.5 prints as 12.5 and very large or very small areas switch to
     * exponent form.
     */
    @Override
    public java.lang.String toString() {
        return "GxYyDjdcDO(id=" + this.getId() + ", sqid=" + this.getSqid() + ", cglx=" + this.getCglx() + ", chlx=" + this.getChlx() + ", xmmc=" + this.getXmmc() + ", zl=" + this.getZl() + ", tdyt=" + this.getTdyt() + ", mj=" + this.getMj() + ", dtghgn=" + this.getDtghgn() + ", tdqslyzmcl=" + this.getTdqslyzmcl() + ", bz=" + this.getBz() + ")";
    }
}
