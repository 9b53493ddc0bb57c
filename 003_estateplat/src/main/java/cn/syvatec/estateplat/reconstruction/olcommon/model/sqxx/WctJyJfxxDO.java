/*
 * Holds one row of the wct_jy_jfxx table as a mutable JavaBean, mapped through JPA @Table with
 * jfxxid as the @Id key. Each of the 28 fields has a plain getter and setter with no checks. Four
 * amounts (sfje, jmje, ysje, hsje) are Double and the rest are String. equals, hashCode and
 * toString all read every field through its getter in declaration order, so a field added later
 * must be added to all three. yjfr carries the @Crypt mark with a version and a separator, but
 * nothing in this class acts on it.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 缴费信息数据表（WCT_JY_JFXX）
 */
@Table(name = "wct_jy_jfxx")
public class WctJyJfxxDO implements Serializable {
    /**
     * Fixed stream ID for Java serialization: changing it makes bytes written under the old value
     * fail to deserialize, while adding or removing fields under the same value still loads, with
     * missing fields left null.
     */
    private static final long serialVersionUID = 1028038661057062585L;

    // 缴费信息ID
    @Id
    private String jfxxid;
    // 收费项目名称
    private String sfxmmc;
    // 缴费金额
    private Double sfje;
    // 缴费人
    @Crypt(versions = "v1.0", separator = ",")
    private String yjfr;
    // 缴费状态
    private String jfzt;
    // 业务号
    private String ywh;
    // 受理编号
    private String slbh;
    /**
     * tszt, like sfxmbz, jfzd and yjdh, has no label. It is still a String that may be null, and
     * equals and hashCode treat it the same way as every other field.
     */
    private String tszt;
    // 收费信息ID
    private String sfxxid;
    // 收费项目代码
    private String sfxmdm;
    // 缴费数量
    private String sl;
    // 减免金额
    private Double jmje;
    // 应收金额
    private Double ysje;
    // 收费比例
    private String sfbl;
    private String sfxmbz;
    // 金额单位
    private String jedw;
    // 金额单位名称
    private String jedwmc;
    // 计收方式
    private String jsff;
    private String jfzd;
    // 业务系统受理编号
    private String ywxtslbh;
    // 收费类型代码
    private String sflxdm;
    // 收费类型名称
    private String sflxmc;
    // 收费细目代码
    private String sfsmdm;
    // 收费细目名称
    private String sfsmmc;
    // 含税金额
    private Double hsje;
    // 受理单位代码
    private String sldwdm;
    // 缴费方电话
    private String jfrdh;
    private String yjdh;

    public String getJfxxid() {
        return jfxxid;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    /**
     * Returns the boxed Double, which is null until set; assigning it to a primitive double then
     * throws NullPointerException, so callers doing arithmetic must check first.
     */
    public Double getSfje() {
        return sfje;
    }

    public String getYjfr() {
        return yjfr;
    }

    public String getJfzt() {
        return jfzt;
    }

    public String getYwh() {
        return ywh;
    }

    public String getSlbh() {
        return slbh;
    }

    public String getTszt() {
        return tszt;
    }

    public String getSfxxid() {
        return sfxxid;
    }

    public String getSfxmdm() {
        return sfxmdm;
    }

    /**
     * The quantity is kept as a String, so equals compares text: "2" and "2.0" count as different,
     * and any arithmetic needs parsing by the caller.
     */
    public String getSl() {
        return sl;
    }

    public Double getJmje() {
        return jmje;
    }

    public Double getYsje() {
        return ysje;
    }

    public String getSfbl() {
        return sfbl;
    }

    public String getSfxmbz() {
        return sfxmbz;
    }

    public String getJedw() {
        return jedw;
    }

    public String getJedwmc() {
        return jedwmc;
    }

    public String getJsff() {
        return jsff;
    }

    public String getJfzd() {
        return jfzd;
    }

    public String getYwxtslbh() {
        return ywxtslbh;
    }

    public String getSflxdm() {
        return sflxdm;
    }

    public String getSflxmc() {
        return sflxmc;
    }

    public String getSfsmdm() {
        return sfsmdm;
    }

    public String getSfsmmc() {
        return sfsmmc;
    }

    public Double getHsje() {
        return hsje;
    }

    public String getSldwdm() {
        return sldwdm;
    }

    public String getJfrdh() {
        return jfrdh;
    }

    public String getYjdh() {
        return yjdh;
    }

    public void setJfxxid(String jfxxid) {
        this.jfxxid = jfxxid;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    /**
     * Stores the value as given; negative, NaN or null are all accepted, since no range is
     * enforced here.
     */
    public void setSfje(Double sfje) {
        this.sfje = sfje;
    }

    public void setYjfr(String yjfr) {
        this.yjfr = yjfr;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public void setTszt(String tszt) {
        this.tszt = tszt;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public void setSfxmdm(String sfxmdm) {
        this.sfxmdm = sfxmdm;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public void setJmje(Double jmje) {
        this.jmje = jmje;
    }

    public void setYsje(Double ysje) {
        this.ysje = ysje;
    }

    public void setSfbl(String sfbl) {
        this.sfbl = sfbl;
    }

    public void setSfxmbz(String sfxmbz) {
        this.sfxmbz = sfxmbz;
    }

    public void setJedw(String jedw) {
        this.jedw = jedw;
    }

    public void setJedwmc(String jedwmc) {
        this.jedwmc = jedwmc;
    }

    public void setJsff(String jsff) {
        this.jsff = jsff;
    }

    public void setJfzd(String jfzd) {
        this.jfzd = jfzd;
    }

    public void setYwxtslbh(String ywxtslbh) {
        this.ywxtslbh = ywxtslbh;
    }

    public void setSflxdm(String sflxdm) {
        this.sflxdm = sflxdm;
    }

    public void setSflxmc(String sflxmc) {
        this.sflxmc = sflxmc;
    }

    public void setSfsmdm(String sfsmdm) {
        this.sfsmdm = sfsmdm;
    }

    public void setSfsmmc(String sfsmmc) {
        this.sfsmmc = sfsmmc;
    }

    public void setHsje(Double hsje) {
        this.hsje = hsje;
    }

    public void setSldwdm(String sldwdm) {
        this.sldwdm = sldwdm;
    }

    public void setJfrdh(String jfrdh) {
        this.jfrdh = jfrdh;
    }

    public void setYjdh(String yjdh) {
        this.yjdh = yjdh;
    }

    /**
     * Compares field by field and returns false at the first mismatch, so two rows with the same
     * jfxxid but any other differing field are not equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WctJyJfxxDO)) return false;
        final WctJyJfxxDO other = (WctJyJfxxDO) o;
        // Asks the other object, not this one, whether it accepts the comparison. A subclass that
        // overrides canEqual can therefore refuse a plain WctJyJfxxDO, and a.equals(b) and
        // b.equals(a) stay in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$jfxxid = this.getJfxxid();
        final Object other$jfxxid = other.getJfxxid();
        // Null matches only null: if one side is null and the other holds any value, including an
        // empty string, the objects are unequal.
        if (this$jfxxid == null ? other$jfxxid != null : !this$jfxxid.equals(other$jfxxid)) return false;
        final Object this$sfxmmc = this.getSfxmmc();
        final Object other$sfxmmc = other.getSfxmmc();
        if (this$sfxmmc == null ? other$sfxmmc != null : !this$sfxmmc.equals(other$sfxmmc)) return false;
        final Object this$sfje = this.getSfje();
        final Object other$sfje = other.getSfje();
        // Double.equals compares exact bit patterns, so 0.0 and -0.0 are unequal, NaN equals NaN,
        // and 10.0 equals 10.00 because both parse to the same double.
        if (this$sfje == null ? other$sfje != null : !this$sfje.equals(other$sfje)) return false;
        final Object this$yjfr = this.getYjfr();
        final Object other$yjfr = other.getYjfr();
        if (this$yjfr == null ? other$yjfr != null : !this$yjfr.equals(other$yjfr)) return false;
        final Object this$jfzt = this.getJfzt();
        final Object other$jfzt = other.getJfzt();
        if (this$jfzt == null ? other$jfzt != null : !this$jfzt.equals(other$jfzt)) return false;
        final Object this$ywh = this.getYwh();
        final Object other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        final Object this$slbh = this.getSlbh();
        final Object other$slbh = other.getSlbh();
        if (this$slbh == null ? other$slbh != null : !this$slbh.equals(other$slbh)) return false;
        final Object this$tszt = this.getTszt();
        final Object other$tszt = other.getTszt();
        if (this$tszt == null ? other$tszt != null : !this$tszt.equals(other$tszt)) return false;
        final Object this$sfxxid = this.getSfxxid();
        final Object other$sfxxid = other.getSfxxid();
        if (this$sfxxid == null ? other$sfxxid != null : !this$sfxxid.equals(other$sfxxid)) return false;
        final Object this$sfxmdm = this.getSfxmdm();
        final Object other$sfxmdm = other.getSfxmdm();
        if (this$sfxmdm == null ? other$sfxmdm != null : !this$sfxmdm.equals(other$sfxmdm)) return false;
        final Object this$sl = this.getSl();
        final Object other$sl = other.getSl();
        if (this$sl == null ? other$sl != null : !this$sl.equals(other$sl)) return false;
        final Object this$jmje = this.getJmje();
        final Object other$jmje = other.getJmje();
        if (this$jmje == null ? other$jmje != null : !this$jmje.equals(other$jmje)) return false;
        final Object this$ysje = this.getYsje();
        final Object other$ysje = other.getYsje();
        if (this$ysje == null ? other$ysje != null : !this$ysje.equals(other$ysje)) return false;
        final Object this$sfbl = this.getSfbl();
        final Object other$sfbl = other.getSfbl();
        if (this$sfbl == null ? other$sfbl != null : !this$sfbl.equals(other$sfbl)) return false;
        final Object this$sfxmbz = this.getSfxmbz();
        final Object other$sfxmbz = other.getSfxmbz();
        if (this$sfxmbz == null ? other$sfxmbz != null : !this$sfxmbz.equals(other$sfxmbz)) return false;
        final Object this$jedw = this.getJedw();
        final Object other$jedw = other.getJedw();
        if (this$jedw == null ? other$jedw != null : !this$jedw.equals(other$jedw)) return false;
        final Object this$jedwmc = this.getJedwmc();
        final Object other$jedwmc = other.getJedwmc();
        if (this$jedwmc == null ? other$jedwmc != null : !this$jedwmc.equals(other$jedwmc)) return false;
        final Object this$jsff = this.getJsff();
        final Object other$jsff = other.getJsff();
        if (this$jsff == null ? other$jsff != null : !this$jsff.equals(other$jsff)) return false;
        final Object this$jfzd = this.getJfzd();
        final Object other$jfzd = other.getJfzd();
        if (this$jfzd == null ? other$jfzd != null : !this$jfzd.equals(other$jfzd)) return false;
        final Object this$ywxtslbh = this.getYwxtslbh();
        final Object other$ywxtslbh = other.getYwxtslbh();
        if (this$ywxtslbh == null ? other$ywxtslbh != null : !this$ywxtslbh.equals(other$ywxtslbh)) return false;
        final Object this$sflxdm = this.getSflxdm();
        final Object other$sflxdm = other.getSflxdm();
        if (this$sflxdm == null ? other$sflxdm != null : !this$sflxdm.equals(other$sflxdm)) return false;
        final Object this$sflxmc = this.getSflxmc();
        final Object other$sflxmc = other.getSflxmc();
        if (this$sflxmc == null ? other$sflxmc != null : !this$sflxmc.equals(other$sflxmc)) return false;
        final Object this$sfsmdm = this.getSfsmdm();
        final Object other$sfsmdm = other.getSfsmdm();
        if (this$sfsmdm == null ? other$sfsmdm != null : !this$sfsmdm.equals(other$sfsmdm)) return false;
        final Object this$sfsmmc = this.getSfsmmc();
        final Object other$sfsmmc = other.getSfsmmc();
        if (this$sfsmmc == null ? other$sfsmmc != null : !this$sfsmmc.equals(other$sfsmmc)) return false;
        final Object this$hsje = this.getHsje();
        final Object other$hsje = other.getHsje();
        if (this$hsje == null ? other$hsje != null : !this$hsje.equals(other$hsje)) return false;
        final Object this$sldwdm = this.getSldwdm();
        final Object other$sldwdm = other.getSldwdm();
        if (this$sldwdm == null ? other$sldwdm != null : !this$sldwdm.equals(other$sldwdm)) return false;
        final Object this$jfrdh = this.getJfrdh();
        final Object other$jfrdh = other.getJfrdh();
        if (this$jfrdh == null ? other$jfrdh != null : !this$jfrdh.equals(other$jfrdh)) return false;
        final Object this$yjdh = this.getYjdh();
        final Object other$yjdh = other.getYjdh();
        if (this$yjdh == null ? other$yjdh != null : !this$yjdh.equals(other$yjdh)) return false;
        // Reached only when all 28 fields matched under the null-safe checks above.
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds its own fields should
     * override it so that equals against a base instance fails in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WctJyJfxxDO;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus the field's hash, and a null field contributes the
        // constant 43 instead of calling hashCode on null.
        final int PRIME = 59;
        int result = 1;
        final Object $jfxxid = this.getJfxxid();
        // Worked step: with jfxxid null, result becomes 1*59+43 = 102; the next field then
        // multiplies 102 by 59 before adding its own part.
        result = result * PRIME + ($jfxxid == null ? 43 : $jfxxid.hashCode());
        final Object $sfxmmc = this.getSfxmmc();
        result = result * PRIME + ($sfxmmc == null ? 43 : $sfxmmc.hashCode());
        final Object $sfje = this.getSfje();
        result = result * PRIME + ($sfje == null ? 43 : $sfje.hashCode());
        final Object $yjfr = this.getYjfr();
        result = result * PRIME + ($yjfr == null ? 43 : $yjfr.hashCode());
        final Object $jfzt = this.getJfzt();
        result = result * PRIME + ($jfzt == null ? 43 : $jfzt.hashCode());
        final Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        final Object $slbh = this.getSlbh();
        result = result * PRIME + ($slbh == null ? 43 : $slbh.hashCode());
        final Object $tszt = this.getTszt();
        result = result * PRIME + ($tszt == null ? 43 : $tszt.hashCode());
        final Object $sfxxid = this.getSfxxid();
        result = result * PRIME + ($sfxxid == null ? 43 : $sfxxid.hashCode());
        final Object $sfxmdm = this.getSfxmdm();
        result = result * PRIME + ($sfxmdm == null ? 43 : $sfxmdm.hashCode());
        final Object $sl = this.getSl();
        result = result * PRIME + ($sl == null ? 43 : $sl.hashCode());
        final Object $jmje = this.getJmje();
        result = result * PRIME + ($jmje == null ? 43 : $jmje.hashCode());
        final Object $ysje = this.getYsje();
        result = result * PRIME + ($ysje == null ? 43 : $ysje.hashCode());
        final Object $sfbl = this.getSfbl();
        result = result * PRIME + ($sfbl == null ? 43 : $sfbl.hashCode());
        final Object $sfxmbz = this.getSfxmbz();
        result = result * PRIME + ($sfxmbz == null ? 43 : $sfxmbz.hashCode());
        final Object $jedw = this.getJedw();
        result = result * PRIME + ($jedw == null ? 43 : $jedw.hashCode());
        final Object $jedwmc = this.getJedwmc();
        result = result * PRIME + ($jedwmc == null ? 43 : $jedwmc.hashCode());
        final Object $jsff = this.getJsff();
        result = result * PRIME + ($jsff == null ? 43 : $jsff.hashCode());
        final Object $jfzd = this.getJfzd();
        result = result * PRIME + ($jfzd == null ? 43 : $jfzd.hashCode());
        final Object $ywxtslbh = this.getYwxtslbh();
        result = result * PRIME + ($ywxtslbh == null ? 43 : $ywxtslbh.hashCode());
        final Object $sflxdm = this.getSflxdm();
        result = result * PRIME + ($sflxdm == null ? 43 : $sflxdm.hashCode());
        final Object $sflxmc = this.getSflxmc();
        result = result * PRIME + ($sflxmc == null ? 43 : $sflxmc.hashCode());
        final Object $sfsmdm = this.getSfsmdm();
        result = result * PRIME + ($sfsmdm == null ? 43 : $sfsmdm.hashCode());
        final Object $sfsmmc = this.getSfsmmc();
        result = result * PRIME + ($sfsmmc == null ? 43 : $sfsmmc.hashCode());
        final Object $hsje = this.getHsje();
        result = result * PRIME + ($hsje == null ? 43 : $hsje.hashCode());
        final Object $sldwdm = this.getSldwdm();
        result = result * PRIME + ($sldwdm == null ? 43 : $sldwdm.hashCode());
        final Object $jfrdh = this.getJfrdh();
        result = result * PRIME + ($jfrdh == null ? 43 : $jfrdh.hashCode());
        final Object $yjdh = this.getYjdh();
        result = result * PRIME + ($yjdh == null ? 43 : $yjdh.hashCode());
        // int overflow wraps silently as the 28 fields fold in, which is harmless. Equal objects
        // still give equal results because both methods read the same fields with the same null
        // handling.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null shown as "null". yjfr and jfrdh
        // appear in the text exactly as they are held in memory.
        return "WctJyJfxxDO(jfxxid=" + this.getJfxxid() + ", sfxmmc=" + this.getSfxmmc() + ", sfje=" + this.getSfje() + ", yjfr=" + this.getYjfr() + ", jfzt=" + this.getJfzt() + ", ywh=" + this.getYwh() + ", slbh=" + this.getSlbh() + ", tszt=" + this.getTszt() + ", sfxxid=" + this.getSfxxid() + ", sfxmdm=" + this.getSfxmdm() + ", sl=" + this.getSl() + ", jmje=" + this.getJmje() + ", ysje=" + this.getYsje() + ", sfbl=" + this.getSfbl() + ", sfxmbz=" + this.getSfxmbz() + ", jedw=" + this.getJedw() + ", jedwmc=" + this.getJedwmc() + ", jsff=" + this.getJsff() + ", jfzd=" + this.getJfzd() + ", ywxtslbh=" + this.getYwxtslbh() + ", sflxdm=" + this.getSflxdm() + ", sflxmc=" + this.getSflxmc() + ", sfsmdm=" + this.getSfsmdm() + ", sfsmmc=" + this.getSfsmmc() + ", hsje=" + this.getHsje() + ", sldwdm=" + this.getSldwdm() + ", jfrdh=" + this.getJfrdh() + ", yjdh=" + this.getYjdh() + ")";
    }
}
