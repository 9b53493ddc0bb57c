/*
 * Binds one record to XML through JAXB and to JSON through fastjson2. Eleven of its twelve fields
 * are carried as attributes or keys named in upper case under the KTF_QT_DZDZW root element. Only
 * bwid is kept out of both formats and has to be set after reading. The two numeric fields, bsm
 * and mj, are handed to XmlLongAdapter and XmlDoubleAdapter on the XML side and to ToStringWriter
 * on the JSON side; all other fields pass through as plain strings. equals, hashCode and toString
 * cover all twelve fields.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlLongAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Unlike Fjf, qxdm is a mapped attribute here, so an area code read from XML or JSON stays on the
 * object instead of being left null. Field access means JAXB binds the annotated fields directly,
 * and the accessors below play no part in XML binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTF_QT_DZDZW")
public class KtfQtDzdzw {

    //不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    //标识码
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    //定着物名称
    @JSONField(name = "DZWMC")
    @XmlAttribute(name = "DZWMC")
    private String dzwmc;
    //要素代码
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    //点状定着物类型
    @JSONField(name = "DZDZWLX")
    @XmlAttribute(name = "DZDZWLX")
    private String dzdzwlx;
    //宗地宗海代码
    @JSONField(name = "ZDZHDM")
    @XmlAttribute(name = "ZDZHDM")
    private String zdzhdm;
    //面积单位
    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;
    //面积
    @JSONField(name = "MJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "MJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double mj;
    //档案号
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    //状态
    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;
    //区县代码
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;

    //报文ID
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    public String getBdcdyh() {
        return bdcdyh;
    }

    /**
     * Returns the boxed Long, which stays null unless it was set or read from input, so callers
     * that unbox it need a null check first.
     */
    public Long getBsm() {
        return bsm;
    }

    public String getDzwmc() {
        return dzwmc;
    }

    public String getYsdm() {
        return ysdm;
    }

    public String getDzdzwlx() {
        return dzdzwlx;
    }

    public String getZdzhdm() {
        return zdzhdm;
    }

    public String getMjdw() {
        return mjdw;
    }

    /**
     * The number carries no unit of its own. mjdw is stored separately, and nothing here checks
     * that the two are set together.
     */
    public Double getMj() {
        return mj;
    }

    public String getDah() {
        return dah;
    }

    public String getZt() {
        return zt;
    }

    public String getQxdm() {
        return qxdm;
    }

    /**
     * This is null on an object freshly read from XML or JSON, since bwid is excluded from both
     * formats.
     */
    public String getBwid() {
        return bwid;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public void setBsm(Long bsm) {
        this.bsm = bsm;
    }

    public void setDzwmc(String dzwmc) {
        this.dzwmc = dzwmc;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setDzdzwlx(String dzdzwlx) {
        this.dzdzwlx = dzdzwlx;
    }

    public void setZdzhdm(String zdzhdm) {
        this.zdzhdm = zdzhdm;
    }

    public void setMjdw(String mjdw) {
        this.mjdw = mjdw;
    }

    /**
     * Any Double is accepted, including null, NaN and negative values; no range is enforced here.
     */
    public void setMj(Double mj) {
        this.mj = mj;
    }

    public void setDah(String dah) {
        this.dah = dah;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Checks the two boxed numbers first and then the ten string fields, all null-safe. The order
     * only decides which mismatch ends the comparison first, not the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof KtfQtDzdzw)) return false;
        final KtfQtDzdzw other = (KtfQtDzdzw) o;
        // The reverse canEqual call keeps equality symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$bsm = this.getBsm();
        final Object other$bsm = other.getBsm();
        // Long.equals compares values, so two distinct Long objects holding the same number count
        // as equal, unlike with ==.
        if (this$bsm == null ? other$bsm != null : !this$bsm.equals(other$bsm)) return false;
        final Object this$mj = this.getMj();
        final Object other$mj = other.getMj();
        // Double.equals compares bit patterns, so two NaN values are equal while 0.0 and -0.0 are
        // not, which differs from the == operator.
        if (this$mj == null ? other$mj != null : !this$mj.equals(other$mj)) return false;
        final Object this$bdcdyh = this.getBdcdyh();
        final Object other$bdcdyh = other.getBdcdyh();
        if (this$bdcdyh == null ? other$bdcdyh != null : !this$bdcdyh.equals(other$bdcdyh)) return false;
        final Object this$dzwmc = this.getDzwmc();
        final Object other$dzwmc = other.getDzwmc();
        if (this$dzwmc == null ? other$dzwmc != null : !this$dzwmc.equals(other$dzwmc)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$dzdzwlx = this.getDzdzwlx();
        final Object other$dzdzwlx = other.getDzdzwlx();
        if (this$dzdzwlx == null ? other$dzdzwlx != null : !this$dzdzwlx.equals(other$dzdzwlx)) return false;
        final Object this$zdzhdm = this.getZdzhdm();
        final Object other$zdzhdm = other.getZdzhdm();
        if (this$zdzhdm == null ? other$zdzhdm != null : !this$zdzhdm.equals(other$zdzhdm)) return false;
        final Object this$mjdw = this.getMjdw();
        final Object other$mjdw = other.getMjdw();
        if (this$mjdw == null ? other$mjdw != null : !this$mjdw.equals(other$mjdw)) return false;
        final Object this$dah = this.getDah();
        final Object other$dah = other.getDah();
        if (this$dah == null ? other$dah != null : !this$dah.equals(other$dah)) return false;
        final Object this$zt = this.getZt();
        final Object other$zt = other.getZt();
        if (this$zt == null ? other$zt != null : !this$zt.equals(other$zt)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        // bwid is compared even though it never appears in XML or JSON output. Two records with
        // identical serialized content but different bwid are therefore unequal.
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof KtfQtDzdzw;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Fields are folded in the same order as equals, multiplying by 59 and adding each hash,
        // with 43 for null. For example, a record with only bsm = 1L set gives 1*59+1 = 60, then
        // 60*59+43 = 3583 once the null mj is added.
        int result = 1;
        final Object $bsm = this.getBsm();
        result = result * PRIME + ($bsm == null ? 43 : $bsm.hashCode());
        final Object $mj = this.getMj();
        // Double.hashCode is taken from the bit pattern, matching Double.equals, so 0.0 hashes to
        // 0 while -0.0 hashes to Integer.MIN_VALUE.
        result = result * PRIME + ($mj == null ? 43 : $mj.hashCode());
        final Object $bdcdyh = this.getBdcdyh();
        result = result * PRIME + ($bdcdyh == null ? 43 : $bdcdyh.hashCode());
        final Object $dzwmc = this.getDzwmc();
        result = result * PRIME + ($dzwmc == null ? 43 : $dzwmc.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $dzdzwlx = this.getDzdzwlx();
        result = result * PRIME + ($dzdzwlx == null ? 43 : $dzdzwlx.hashCode());
        final Object $zdzhdm = this.getZdzhdm();
        result = result * PRIME + ($zdzhdm == null ? 43 : $zdzhdm.hashCode());
        final Object $mjdw = this.getMjdw();
        result = result * PRIME + ($mjdw == null ? 43 : $mjdw.hashCode());
        final Object $dah = this.getDah();
        result = result * PRIME + ($dah == null ? 43 : $dah.hashCode());
        final Object $zt = this.getZt();
        result = result * PRIME + ($zt == null ? 43 : $zt.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order, so bwid appears here even though it is
        // absent from XML and JSON output. A null Long or Double prints as the word null.
        return "KtfQtDzdzw(bdcdyh=" + this.getBdcdyh() + ", bsm=" + this.getBsm() + ", dzwmc=" + this.getDzwmc() + ", ysdm=" + this.getYsdm() + ", dzdzwlx=" + this.getDzdzwlx() + ", zdzhdm=" + this.getZdzhdm() + ", mjdw=" + this.getMjdw() + ", mj=" + this.getMj() + ", dah=" + this.getDah() + ", zt=" + this.getZt() + ", qxdm=" + this.getQxdm() + ", bwid=" + this.getBwid() + ")";
    }
}
