/*
 * Holds one row of the wct_jy_sfssxx table as a mutable JavaBean, keyed by sfssxxid through JPA
 * @Id. All nine fields are nullable Strings with unchecked getters and setters. equals, hashCode
 * and toString each read every field in declaration order, so a new field must be added to all
 * three.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 实缴税费表（WCT_JY_SFSSXX）
 */
@Table(name = "wct_jy_sfssxx")
public class WctJySfssxxDO implements Serializable {
    /**
     * Stream ID for Java serialization; bytes written under another value fail to deserialize into
     * this class.
     */
    private static final long serialVersionUID = 6665221004319676503L;
    // 实缴税费信息ID
    @Id
    private String sfssxxid;
    // 项目ID
    private String xmid;
    // 权利人类别
    private String qlrlb;
    // 区县代码
    private String qxdm;
    // 征收单位名称
    private String zsdwmc;
    // 征收单位代码
    private String zsdwdm;
    // 内网受理编号
    private String nwslbh;
    // 缴费状态
    private String jfzt;
    /**
     * sfyj has no label; it is handled like every other String field, may be null, and takes part
     * in equals and hashCode.
     */
    private String sfyj;

    public String getSfssxxid() {
        return sfssxxid;
    }

    public String getXmid() {
        return xmid;
    }

    public String getQlrlb() {
        return qlrlb;
    }

    public String getQxdm() {
        return qxdm;
    }

    public String getZsdwmc() {
        return zsdwmc;
    }

    public String getZsdwdm() {
        return zsdwdm;
    }

    public String getNwslbh() {
        return nwslbh;
    }

    /**
     * Returns the jfzt held here; no code in this class links it to the jfzt field of WctJyJfxxDO.
     */
    public String getJfzt() {
        return jfzt;
    }

    public String getSfyj() {
        return sfyj;
    }

    /**
     * Sets the key with no check, so null or a duplicate is accepted. Changing it after the object
     * is stored in a hash-based collection leaves that entry unreachable.
     */
    public void setSfssxxid(String sfssxxid) {
        this.sfssxxid = sfssxxid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setQlrlb(String qlrlb) {
        this.qlrlb = qlrlb;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public void setZsdwmc(String zsdwmc) {
        this.zsdwmc = zsdwmc;
    }

    public void setZsdwdm(String zsdwdm) {
        this.zsdwdm = zsdwdm;
    }

    public void setNwslbh(String nwslbh) {
        this.nwslbh = nwslbh;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public void setSfyj(String sfyj) {
        this.sfyj = sfyj;
    }

    /**
     * Two instances are equal only when all nine fields match, with null matching only null;
     * sharing a sfssxxid is not enough on its own.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WctJySfssxxDO)) return false;
        final WctJySfssxxDO other = (WctJySfssxxDO) o;
        // Asks the other object whether it accepts the comparison, so a subclass that overrides
        // canEqual keeps equality symmetric with plain instances.
        if (!other.canEqual(this)) return false;
        final Object this$sfssxxid = this.getSfssxxid();
        final Object other$sfssxxid = other.getSfssxxid();
        if (this$sfssxxid == null ? other$sfssxxid != null : !this$sfssxxid.equals(other$sfssxxid)) return false;
        final Object this$xmid = this.getXmid();
        final Object other$xmid = other.getXmid();
        if (this$xmid == null ? other$xmid != null : !this$xmid.equals(other$xmid)) return false;
        final Object this$qlrlb = this.getQlrlb();
        final Object other$qlrlb = other.getQlrlb();
        if (this$qlrlb == null ? other$qlrlb != null : !this$qlrlb.equals(other$qlrlb)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        final Object this$zsdwmc = this.getZsdwmc();
        final Object other$zsdwmc = other.getZsdwmc();
        if (this$zsdwmc == null ? other$zsdwmc != null : !this$zsdwmc.equals(other$zsdwmc)) return false;
        final Object this$zsdwdm = this.getZsdwdm();
        final Object other$zsdwdm = other.getZsdwdm();
        if (this$zsdwdm == null ? other$zsdwdm != null : !this$zsdwdm.equals(other$zsdwdm)) return false;
        final Object this$nwslbh = this.getNwslbh();
        final Object other$nwslbh = other.getNwslbh();
        if (this$nwslbh == null ? other$nwslbh != null : !this$nwslbh.equals(other$nwslbh)) return false;
        final Object this$jfzt = this.getJfzt();
        final Object other$jfzt = other.getJfzt();
        if (this$jfzt == null ? other$jfzt != null : !this$jfzt.equals(other$jfzt)) return false;
        final Object this$sfyj = this.getSfyj();
        final Object other$sfyj = other.getSfyj();
        if (this$sfyj == null ? other$sfyj != null : !this$sfyj.equals(other$sfyj)) return false;
        // Reached only after every one of the nine fields has compared equal.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WctJySfssxxDO;
    }

    @Override
    public int hashCode() {
        // Folds each field in as result*59 plus its hash, and uses 43 for null. The result always
        // agrees with equals because both read the same fields.
        final int PRIME = 59;
        int result = 1;
        final Object $sfssxxid = this.getSfssxxid();
        // Worked step: with sfssxxid null, result is 1*59+43 = 102, and with xmid also null it
        // becomes 102*59+43 = 6061.
        result = result * PRIME + ($sfssxxid == null ? 43 : $sfssxxid.hashCode());
        final Object $xmid = this.getXmid();
        result = result * PRIME + ($xmid == null ? 43 : $xmid.hashCode());
        final Object $qlrlb = this.getQlrlb();
        result = result * PRIME + ($qlrlb == null ? 43 : $qlrlb.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $zsdwmc = this.getZsdwmc();
        result = result * PRIME + ($zsdwmc == null ? 43 : $zsdwmc.hashCode());
        final Object $zsdwdm = this.getZsdwdm();
        result = result * PRIME + ($zsdwdm == null ? 43 : $zsdwdm.hashCode());
        final Object $nwslbh = this.getNwslbh();
        result = result * PRIME + ($nwslbh == null ? 43 : $nwslbh.hashCode());
        final Object $jfzt = this.getJfzt();
        result = result * PRIME + ($jfzt == null ? 43 : $jfzt.hashCode());
        final Object $sfyj = this.getSfyj();
        result = result * PRIME + ($sfyj == null ? 43 : $sfyj.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, and a null field prints as the text "null".
        return "WctJySfssxxDO(sfssxxid=" + this.getSfssxxid() + ", xmid=" + this.getXmid() + ", qlrlb=" + this.getQlrlb() + ", qxdm=" + this.getQxdm() + ", zsdwmc=" + this.getZsdwmc() + ", zsdwdm=" + this.getZsdwdm() + ", nwslbh=" + this.getNwslbh() + ", jfzt=" + this.getJfzt() + ", sfyj=" + this.getSfyj() + ")";
    }
}
