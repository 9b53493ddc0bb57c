/*
 * Maps one row of gx_yy_djdcdwxx to a Serializable bean describing a survey unit. It holds the
 * unit's name and identity document, a contact and an agent with their phone numbers, the
 * applicant type and an sqid. All ten fields are Strings filled by setters and read by getters,
 * and equals, hashCode and toString walk them in declaration order through those getters.
 * GxYyDjdcDO also carries an sqid field, though nothing in either class links the two.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 调查单位信息
 */
@Table(name = "gx_yy_djdcdwxx")
public class GxYyDjdcdwxxDO implements Serializable {

    /**
     * id
     */
    @Id
    private String id;

    /**
     * 申请id
     */
    private String sqid;

    /**
     * 调查单位名称
     */
    private String dwmc;

    /**
     * 调查单位证件类型
     */
    private String dwzjlx;

    /**
     * 调查单位证件号
     */
    private String dwzjh;

    /**
     * 联系人 姓名
     */
    private String lxr;

    /**
     * 联系人电话
     */
    private String lxrlxfs;

    /**
     * 代理人姓名
     */
    private String dlr;

    /**
     * 代理人电话
     */
    private String dlrlxfs;

    /**
     * 申请人类型
     */
    private String sqrlx;


    public String getId() {
        return id;
    }

    public String getSqid() {
        return sqid;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getDwzjlx() {
        return dwzjlx;
    }

    public String getDwzjh() {
        return dwzjh;
    }

    public String getLxr() {
        return lxr;
    }

    public String getLxrlxfs() {
        return lxrlxfs;
    }

    public String getDlr() {
        return dlr;
    }

    public String getDlrlxfs() {
        return dlrlxfs;
    }

    public String getSqrlx() {
        return sqrlx;
    }

    /**
     * Setters store the argument as given, with no trimming or validation, so null or blank values
     * pass straight through to equality and output.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setDwzjlx(String dwzjlx) {
        this.dwzjlx = dwzjlx;
    }

    /**
     * The document number is kept as a String, so leading zeros and letters survive unchanged.
     */
    public void setDwzjh(String dwzjh) {
        this.dwzjh = dwzjh;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    /**
     * Phone numbers are plain Strings too, so formats such as spaces or a country prefix are
     * stored and compared literally.
     */
    public void setLxrlxfs(String lxrlxfs) {
        this.lxrlxfs = lxrlxfs;
    }

    public void setDlr(String dlr) {
        this.dlr = dlr;
    }

    public void setDlrlxfs(String dlrlxfs) {
        this.dlrlxfs = dlrlxfs;
    }

    public void setSqrlx(String sqrlx) {
        this.sqrlx = sqrlx;
    }

    /**
     * Returns false at the first differing field, using String.equals with two nulls counted as a
     * match. The check on the other object's canEqual keeps the result symmetric when a subclass
     * narrows canEqual.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GxYyDjdcdwxxDO)) return false;
        final GxYyDjdcdwxxDO other = (GxYyDjdcdwxxDO) o;
        // Calling canEqual on other rather than on this is what rejects a subclass instance that
        // declares it only equals its own type.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$id = this.getId();
        final java.lang.Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final java.lang.Object this$sqid = this.getSqid();
        final java.lang.Object other$sqid = other.getSqid();
        if (this$sqid == null ? other$sqid != null : !this$sqid.equals(other$sqid)) return false;
        final java.lang.Object this$dwmc = this.getDwmc();
        final java.lang.Object other$dwmc = other.getDwmc();
        if (this$dwmc == null ? other$dwmc != null : !this$dwmc.equals(other$dwmc)) return false;
        final java.lang.Object this$dwzjlx = this.getDwzjlx();
        final java.lang.Object other$dwzjlx = other.getDwzjlx();
        if (this$dwzjlx == null ? other$dwzjlx != null : !this$dwzjlx.equals(other$dwzjlx)) return false;
        final java.lang.Object this$dwzjh = this.getDwzjh();
        final java.lang.Object other$dwzjh = other.getDwzjh();
        if (this$dwzjh == null ? other$dwzjh != null : !this$dwzjh.equals(other$dwzjh)) return false;
        final java.lang.Object this$lxr = this.getLxr();
        final java.lang.Object other$lxr = other.getLxr();
        if (this$lxr == null ? other$lxr != null : !this$lxr.equals(other$lxr)) return false;
        final java.lang.Object this$lxrlxfs = this.getLxrlxfs();
        final java.lang.Object other$lxrlxfs = other.getLxrlxfs();
        if (this$lxrlxfs == null ? other$lxrlxfs != null : !this$lxrlxfs.equals(other$lxrlxfs)) return false;
        final java.lang.Object this$dlr = this.getDlr();
        final java.lang.Object other$dlr = other.getDlr();
        if (this$dlr == null ? other$dlr != null : !this$dlr.equals(other$dlr)) return false;
        final java.lang.Object this$dlrlxfs = this.getDlrlxfs();
        final java.lang.Object other$dlrlxfs = other.getDlrlxfs();
        if (this$dlrlxfs == null ? other$dlrlxfs != null : !this$dlrlxfs.equals(other$dlrlxfs)) return false;
        final java.lang.Object this$sqrlx = this.getSqrlx();
        final java.lang.Object other$sqrlx = other.getSqrlx();
        if (this$sqrlx == null ? other$sqrlx != null : !this$sqrlx.equals(other$sqrlx)) return false;
        return true;
    }

    /**
     * Subclasses adding fields should override this to accept only their own type.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof GxYyDjdcdwxxDO;
    }

    /**
     * Each step is result*59 plus the field hash, or 43 for null. With all ten fields null, the
     * value overflows int after the fifth step and wraps silently, which Java int arithmetic
     * permits without error. Every field feeds the hash, so editing one while the object is a
     * HashMap key or HashSet entry strands it under its old hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $sqid = this.getSqid();
        result = result * PRIME + ($sqid == null ? 43 : $sqid.hashCode());
        final java.lang.Object $dwmc = this.getDwmc();
        result = result * PRIME + ($dwmc == null ? 43 : $dwmc.hashCode());
        final java.lang.Object $dwzjlx = this.getDwzjlx();
        result = result * PRIME + ($dwzjlx == null ? 43 : $dwzjlx.hashCode());
        final java.lang.Object $dwzjh = this.getDwzjh();
        result = result * PRIME + ($dwzjh == null ? 43 : $dwzjh.hashCode());
        final java.lang.Object $lxr = this.getLxr();
        result = result * PRIME + ($lxr == null ? 43 : $lxr.hashCode());
        final java.lang.Object $lxrlxfs = this.getLxrlxfs();
        result = result * PRIME + ($lxrlxfs == null ? 43 : $lxrlxfs.hashCode());
        final java.lang.Object $dlr = this.getDlr();
        result = result * PRIME + ($dlr == null ? 43 : $dlr.hashCode());
        final java.lang.Object $dlrlxfs = this.getDlrlxfs();
        result = result * PRIME + ($dlrlxfs == null ? 43 : $dlrlxfs.hashCode());
        final java.lang.Object $sqrlx = this.getSqrlx();
        result = result * PRIME + ($sqrlx == null ? 43 : $sqrlx.hashCode());
        return result;
    }

    /**
     * Lists every field, including the contact and agent phone numbers, and null fields print as
     * the word null.
     */
    @Override
    public java.lang.String toString() {
        return "GxYyDjdcdwxxDO(id=" + this.getId() + ", sqid=" + this.getSqid() + ", dwmc=" + this.getDwmc() + ", dwzjlx=" + this.getDwzjlx() + ", dwzjh=" + this.getDwzjh() + ", lxr=" + this.getLxr() + ", lxrlxfs=" + this.getLxrlxfs() + ", dlr=" + this.getDlr() + ", dlrlxfs=" + this.getDlrlxfs() + ", sqrlx=" + this.getSqrlx() + ")";
    }
}
