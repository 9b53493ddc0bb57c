/*
 * Holds one record that converts both ways between Java, an XML element and a JSON object. JAXB
 * maps the record to a QLF_QL_TDJYQ root element, and fastjson maps it to a JSON object.
 * Twenty-six fields are exchanged in both formats under matching upper-case names. Seven further
 * fields are kept out of both formats and exist only in memory. Getters and setters give plain
 * access to every field. equals, hashCode and toString all read the same 33 fields through those
 * getters, so every value, exported or not, affects identity, hashing and the logged text.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDJYQ")
public class QlfQlTdjyq {
    @XmlAttribute(name = "YSDM")
    @JSONField(name = "YSDM")
    private String ysdm;

    @XmlAttribute(name = "BDCDYH")
    @JSONField(name = "BDCDYH")
    private String bdcdyh;

    @XmlAttribute(name = "YWH")
    @JSONField(name = "YWH")
    private String ywh;

    @XmlAttribute(name = "SSYWH")
    @JSONField(name = "SSYWH")
    private String ssywh;

    @XmlAttribute(name = "QLLX")
    @JSONField(name = "QLLX")
    private String qllx;

    @XmlAttribute(name = "DJLX")
    @JSONField(name = "DJLX")
    private String djlx;

    @XmlAttribute(name = "DJYY")
    @JSONField(name = "DJYY")
    private String djyy;

    @XmlAttribute(name = "QDFS")
    @JSONField(name = "QDFS")
    private String qdfs;

    @XmlAttribute(name = "CBFDMFBFDM")
    @JSONField(name = "CBFDMFBFDM")
    private String cbfdmfbfdm;

    @XmlAttribute(name = "CBFDBFBFQC")
    @JSONField(name = "CBFDBFBFQC")
    private String cbfdbfbfqc;

    /**
     * This Double goes through XmlDoubleAdapter for XML and ToStringWriter for JSON. The attribute
     * text and the JSON value therefore come from those classes, not from default number
     * formatting. The wrapper type allows null as a no-value state, distinct from zero.
     */
    @XmlAttribute(name = "TDLZMJ")
    @JSONField(name = "TDLZMJ", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double tdlzmj;

    /**
     * Only the XML side names a converter here, XmlDateAdapter. The JSON side relies on fastjson's
     * own Date handling, so the two formats are configured independently for this value.
     */
    @XmlAttribute(name = "LZQSSJ")
    @JSONField(name = "LZQSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date lzqssj;

    /**
     * Uses the same adapter pairing as the date above. Nothing in this class checks how the two
     * dates are ordered, so any such rule must be enforced by callers.
     */
    @XmlAttribute(name = "LZJSSJ")
    @JSONField(name = "LZJSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date lzjssj;

    @XmlAttribute(name = "LZQX")
    @JSONField(name = "LZQX")
    private String lzqx;

    /**
     * Like the other Double, this field has a custom JSON writer and an XML adapter. Both numeric
     * exports depend on those helpers staying in step.
     */
    @XmlAttribute(name = "LZJG")
    @JSONField(name = "LZJG", serializeUsing = ToStringWriter.class)
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double lzjg;

    @XmlAttribute(name = "BDCQZH")
    @JSONField(name = "BDCQZH")
    private String bdcqzh;

    @XmlAttribute(name = "QXDM")
    @JSONField(name = "QXDM")
    private String qxdm;

    @XmlAttribute(name = "DJJG")
    @JSONField(name = "DJJG")
    private String djjg;

    @XmlAttribute(name = "DBR")
    @JSONField(name = "DBR")
    private String dbr;

    /**
     * The third Date field uses the same XML adapter and default JSON handling as the other two.
     */
    @XmlAttribute(name = "DJSJ")
    @JSONField(name = "DJSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date djsj;

    @XmlAttribute(name = "FJ")
    @JSONField(name = "FJ")
    private String fj;

    @XmlAttribute(name = "QSZT")
    @JSONField(name = "QSZT")
    private String qszt;

    @XmlAttribute(name = "YT")
    @JSONField(name = "YT")
    private String yt;

    @XmlAttribute(name = "HTDM")
    @JSONField(name = "HTDM")
    private String htdm;

    @XmlAttribute(name = "YTMC")
    @JSONField(name = "YTMC")
    private String ytmc;

    /**
     * This is the last field exchanged with XML and JSON; every field declared after it is
     * excluded from both.
     */
    @XmlAttribute(name = "QLXZ")
    @JSONField(name = "QLXZ")
    private String qlxz;

    // Properti tambahan
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String hczt;
    /**
     * The only Integer field, and like its neighbours it never crosses into XML or JSON. equals,
     * hashCode and toString read it first among the non-Double wrappers.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * Getters return the stored reference without copying. equals, hashCode and toString read
     * values through these getters rather than the fields, so a subclass that overrides a getter
     * changes those results too.
     */
    public String getYsdm() {
        return ysdm;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public String getYwh() {
        return ywh;
    }

    public String getSsywh() {
        return ssywh;
    }

    public String getQllx() {
        return qllx;
    }

    public String getDjlx() {
        return djlx;
    }

    public String getDjyy() {
        return djyy;
    }

    public String getQdfs() {
        return qdfs;
    }

    public String getCbfdmfbfdm() {
        return cbfdmfbfdm;
    }

    public String getCbfdbfbfqc() {
        return cbfdbfbfqc;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it straight into a primitive double
     * would throw NullPointerException.
     */
    public Double getTdlzmj() {
        return tdlzmj;
    }

    public Date getLzqssj() {
        return lzqssj;
    }

    public Date getLzjssj() {
        return lzjssj;
    }

    public String getLzqx() {
        return lzqx;
    }

    public Double getLzjg() {
        return lzjg;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public String getQxdm() {
        return qxdm;
    }

    public String getDjjg() {
        return djjg;
    }

    public String getDbr() {
        return dbr;
    }

    public Date getDjsj() {
        return djsj;
    }

    public String getFj() {
        return fj;
    }

    public String getQszt() {
        return qszt;
    }

    public String getYt() {
        return yt;
    }

    public String getHtdm() {
        return htdm;
    }

    public String getYtmc() {
        return ytmc;
    }

    public String getQlxz() {
        return qlxz;
    }

    /**
     * These getters expose the excluded fields. On an instance produced by parsing XML or JSON
     * they return null until a setter has been called.
     */
    public String getId() {
        return id;
    }

    public Date getSjrksj() {
        return sjrksj;
    }

    public Date getSjgxsj() {
        return sjgxsj;
    }

    public String getHczt() {
        return hczt;
    }

    public Integer getBdclx() {
        return bdclx;
    }

    public String getZddm() {
        return zddm;
    }

    public String getBwid() {
        return bwid;
    }

    /**
     * Setters store the argument as given, with no validation, trimming or conversion, so null and
     * empty values are accepted.
     */
    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public void setSsywh(String ssywh) {
        this.ssywh = ssywh;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public void setQdfs(String qdfs) {
        this.qdfs = qdfs;
    }

    public void setCbfdmfbfdm(String cbfdmfbfdm) {
        this.cbfdmfbfdm = cbfdmfbfdm;
    }

    public void setCbfdbfbfqc(String cbfdbfbfqc) {
        this.cbfdbfbfqc = cbfdbfbfqc;
    }

    public void setTdlzmj(Double tdlzmj) {
        this.tdlzmj = tdlzmj;
    }

    /**
     * The Date reference is stored, not copied. A caller that later mutates the same Date object
     * also changes this record, including its hashCode.
     */
    public void setLzqssj(Date lzqssj) {
        this.lzqssj = lzqssj;
    }

    public void setLzjssj(Date lzjssj) {
        this.lzjssj = lzjssj;
    }

    public void setLzqx(String lzqx) {
        this.lzqx = lzqx;
    }

    public void setLzjg(Double lzjg) {
        this.lzjg = lzjg;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public void setHtdm(String htdm) {
        this.htdm = htdm;
    }

    public void setYtmc(String ytmc) {
        this.ytmc = ytmc;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    /**
     * These setters change equality and hash even though the values never appear in the XML or
     * JSON output.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSjrksj(Date sjrksj) {
        this.sjrksj = sjrksj;
    }

    public void setSjgxsj(Date sjgxsj) {
        this.sjgxsj = sjgxsj;
    }

    public void setHczt(String hczt) {
        this.hczt = hczt;
    }

    public void setBdclx(Integer bdclx) {
        this.bdclx = bdclx;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Two records are equal only when all 33 fields match under null-safe comparison. Exported and
     * excluded fields count alike.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof QlfQlTdjyq)) return false;
        final QlfQlTdjyq other = (QlfQlTdjyq) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type then refuses base instances in both directions, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        // The comparison starts with the two Doubles and the Integer, then covers the Strings and
        // Dates in declaration order, then the excluded fields. The first mismatch returns false,
        // so the order affects only speed.
        final Object this$tdlzmj = this.getTdlzmj();
        final Object other$tdlzmj = other.getTdlzmj();
        // Two nulls match, while a null and a non-null do not. Otherwise Double.equals compares
        // bit patterns, so 0.0 and -0.0 differ and NaN equals NaN.
        if (this$tdlzmj == null ? other$tdlzmj != null : !this$tdlzmj.equals(other$tdlzmj)) return false;
        final Object this$lzjg = this.getLzjg();
        final Object other$lzjg = other.getLzjg();
        if (this$lzjg == null ? other$lzjg != null : !this$lzjg.equals(other$lzjg)) return false;
        final Object this$bdclx = this.getBdclx();
        final Object other$bdclx = other.getBdclx();
        if (this$bdclx == null ? other$bdclx != null : !this$bdclx.equals(other$bdclx)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$bdcdyh = this.getBdcdyh();
        final Object other$bdcdyh = other.getBdcdyh();
        if (this$bdcdyh == null ? other$bdcdyh != null : !this$bdcdyh.equals(other$bdcdyh)) return false;
        final Object this$ywh = this.getYwh();
        final Object other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        final Object this$ssywh = this.getSsywh();
        final Object other$ssywh = other.getSsywh();
        if (this$ssywh == null ? other$ssywh != null : !this$ssywh.equals(other$ssywh)) return false;
        final Object this$qllx = this.getQllx();
        final Object other$qllx = other.getQllx();
        if (this$qllx == null ? other$qllx != null : !this$qllx.equals(other$qllx)) return false;
        final Object this$djlx = this.getDjlx();
        final Object other$djlx = other.getDjlx();
        if (this$djlx == null ? other$djlx != null : !this$djlx.equals(other$djlx)) return false;
        final Object this$djyy = this.getDjyy();
        final Object other$djyy = other.getDjyy();
        if (this$djyy == null ? other$djyy != null : !this$djyy.equals(other$djyy)) return false;
        final Object this$qdfs = this.getQdfs();
        final Object other$qdfs = other.getQdfs();
        if (this$qdfs == null ? other$qdfs != null : !this$qdfs.equals(other$qdfs)) return false;
        final Object this$cbfdmfbfdm = this.getCbfdmfbfdm();
        final Object other$cbfdmfbfdm = other.getCbfdmfbfdm();
        if (this$cbfdmfbfdm == null ? other$cbfdmfbfdm != null : !this$cbfdmfbfdm.equals(other$cbfdmfbfdm)) return false;
        final Object this$cbfdbfbfqc = this.getCbfdbfbfqc();
        final Object other$cbfdbfbfqc = other.getCbfdbfbfqc();
        if (this$cbfdbfbfqc == null ? other$cbfdbfbfqc != null : !this$cbfdbfbfqc.equals(other$cbfdbfbfqc)) return false;
        final Object this$lzqssj = this.getLzqssj();
        final Object other$lzqssj = other.getLzqssj();
        // Date.equals compares millisecond values, so two Date objects for the same instant are
        // equal regardless of how they print.
        if (this$lzqssj == null ? other$lzqssj != null : !this$lzqssj.equals(other$lzqssj)) return false;
        final Object this$lzjssj = this.getLzjssj();
        final Object other$lzjssj = other.getLzjssj();
        if (this$lzjssj == null ? other$lzjssj != null : !this$lzjssj.equals(other$lzjssj)) return false;
        final Object this$lzqx = this.getLzqx();
        final Object other$lzqx = other.getLzqx();
        if (this$lzqx == null ? other$lzqx != null : !this$lzqx.equals(other$lzqx)) return false;
        final Object this$bdcqzh = this.getBdcqzh();
        final Object other$bdcqzh = other.getBdcqzh();
        if (this$bdcqzh == null ? other$bdcqzh != null : !this$bdcqzh.equals(other$bdcqzh)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        final Object this$djjg = this.getDjjg();
        final Object other$djjg = other.getDjjg();
        if (this$djjg == null ? other$djjg != null : !this$djjg.equals(other$djjg)) return false;
        final Object this$dbr = this.getDbr();
        final Object other$dbr = other.getDbr();
        if (this$dbr == null ? other$dbr != null : !this$dbr.equals(other$dbr)) return false;
        final Object this$djsj = this.getDjsj();
        final Object other$djsj = other.getDjsj();
        if (this$djsj == null ? other$djsj != null : !this$djsj.equals(other$djsj)) return false;
        final Object this$fj = this.getFj();
        final Object other$fj = other.getFj();
        if (this$fj == null ? other$fj != null : !this$fj.equals(other$fj)) return false;
        final Object this$qszt = this.getQszt();
        final Object other$qszt = other.getQszt();
        if (this$qszt == null ? other$qszt != null : !this$qszt.equals(other$qszt)) return false;
        final Object this$yt = this.getYt();
        final Object other$yt = other.getYt();
        if (this$yt == null ? other$yt != null : !this$yt.equals(other$yt)) return false;
        final Object this$htdm = this.getHtdm();
        final Object other$htdm = other.getHtdm();
        if (this$htdm == null ? other$htdm != null : !this$htdm.equals(other$htdm)) return false;
        final Object this$ytmc = this.getYtmc();
        final Object other$ytmc = other.getYtmc();
        if (this$ytmc == null ? other$ytmc != null : !this$ytmc.equals(other$ytmc)) return false;
        final Object this$qlxz = this.getQlxz();
        final Object other$qlxz = other.getQlxz();
        if (this$qlxz == null ? other$qlxz != null : !this$qlxz.equals(other$qlxz)) return false;
        // The excluded fields are compared here too. Two records with identical XML and JSON
        // output are still unequal if, for example, their id values differ.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sjrksj = this.getSjrksj();
        final Object other$sjrksj = other.getSjrksj();
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        final Object this$sjgxsj = this.getSjgxsj();
        final Object other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        final Object this$hczt = this.getHczt();
        final Object other$hczt = other.getHczt();
        if (this$hczt == null ? other$hczt != null : !this$hczt.equals(other$hczt)) return false;
        final Object this$zddm = this.getZddm();
        final Object other$zddm = other.getZddm();
        if (this$zddm == null ? other$zddm != null : !this$zddm.equals(other$zddm)) return false;
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        // Reached only after none of the 33 checks found a difference.
        return true;
    }

    /**
     * Protected so a subclass can narrow it. equals calls it on the other object, so both sides
     * must agree before any field is compared.
     */
    protected boolean canEqual(Object other) {
        return other instanceof QlfQlTdjyq;
    }

    /**
     * Mixes the same 33 getter values in the same order as equals, so equal records always produce
     * equal hashes.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier and 43 is the contribution of a null field. For example, starting
        // from 1 with tdlzmj null, the result becomes 1*59+43 = 102; if lzjg is also null, it
        // becomes 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $tdlzmj = this.getTdlzmj();
        // Double.hashCode folds the value's 64-bit pattern into an int, consistent with the
        // bit-based Double.equals used in equals.
        result = result * PRIME + ($tdlzmj == null ? 43 : $tdlzmj.hashCode());
        final Object $lzjg = this.getLzjg();
        result = result * PRIME + ($lzjg == null ? 43 : $lzjg.hashCode());
        final Object $bdclx = this.getBdclx();
        result = result * PRIME + ($bdclx == null ? 43 : $bdclx.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $bdcdyh = this.getBdcdyh();
        result = result * PRIME + ($bdcdyh == null ? 43 : $bdcdyh.hashCode());
        final Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        final Object $ssywh = this.getSsywh();
        result = result * PRIME + ($ssywh == null ? 43 : $ssywh.hashCode());
        final Object $qllx = this.getQllx();
        result = result * PRIME + ($qllx == null ? 43 : $qllx.hashCode());
        final Object $djlx = this.getDjlx();
        result = result * PRIME + ($djlx == null ? 43 : $djlx.hashCode());
        final Object $djyy = this.getDjyy();
        result = result * PRIME + ($djyy == null ? 43 : $djyy.hashCode());
        final Object $qdfs = this.getQdfs();
        result = result * PRIME + ($qdfs == null ? 43 : $qdfs.hashCode());
        final Object $cbfdmfbfdm = this.getCbfdmfbfdm();
        result = result * PRIME + ($cbfdmfbfdm == null ? 43 : $cbfdmfbfdm.hashCode());
        final Object $cbfdbfbfqc = this.getCbfdbfbfqc();
        result = result * PRIME + ($cbfdbfbfqc == null ? 43 : $cbfdbfbfqc.hashCode());
        final Object $lzqssj = this.getLzqssj();
        result = result * PRIME + ($lzqssj == null ? 43 : $lzqssj.hashCode());
        final Object $lzjssj = this.getLzjssj();
        result = result * PRIME + ($lzjssj == null ? 43 : $lzjssj.hashCode());
        final Object $lzqx = this.getLzqx();
        result = result * PRIME + ($lzqx == null ? 43 : $lzqx.hashCode());
        final Object $bdcqzh = this.getBdcqzh();
        result = result * PRIME + ($bdcqzh == null ? 43 : $bdcqzh.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $djjg = this.getDjjg();
        result = result * PRIME + ($djjg == null ? 43 : $djjg.hashCode());
        final Object $dbr = this.getDbr();
        result = result * PRIME + ($dbr == null ? 43 : $dbr.hashCode());
        final Object $djsj = this.getDjsj();
        result = result * PRIME + ($djsj == null ? 43 : $djsj.hashCode());
        final Object $fj = this.getFj();
        result = result * PRIME + ($fj == null ? 43 : $fj.hashCode());
        final Object $qszt = this.getQszt();
        result = result * PRIME + ($qszt == null ? 43 : $qszt.hashCode());
        final Object $yt = this.getYt();
        result = result * PRIME + ($yt == null ? 43 : $yt.hashCode());
        final Object $htdm = this.getHtdm();
        result = result * PRIME + ($htdm == null ? 43 : $htdm.hashCode());
        final Object $ytmc = this.getYtmc();
        result = result * PRIME + ($ytmc == null ? 43 : $ytmc.hashCode());
        final Object $qlxz = this.getQlxz();
        result = result * PRIME + ($qlxz == null ? 43 : $qlxz.hashCode());
        // The excluded fields are hashed as well. Changing id, a timestamp or any other field
        // while the record is a HashMap key or a HashSet member leaves it under a stale hash,
        // where lookups will miss it.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        final Object $hczt = this.getHczt();
        result = result * PRIME + ($hczt == null ? 43 : $hczt.hashCode());
        final Object $zddm = this.getZddm();
        result = result * PRIME + ($zddm == null ? 43 : $zddm.hashCode());
        final Object $bwid = this.getBwid();
        // The int multiplications overflow and wrap silently after a few fields. This is expected,
        // because the result serves only as a mixed hash value.
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    /**
     * Lists all 33 fields in declaration order, excluded ones included, by reading each through
     * its getter.
     */
    @Override
    public String toString() {
        // Null fields print as "null". Dates use Date.toString and Doubles use Double.toString,
        // bypassing the XML adapters and ToStringWriter. This text can therefore differ from the
        // XML or JSON form of the same value.
        return "QlfQlTdjyq(ysdm=" + this.getYsdm() + ", bdcdyh=" + this.getBdcdyh() + ", ywh=" + this.getYwh() + ", ssywh=" + this.getSsywh() + ", qllx=" + this.getQllx() + ", djlx=" + this.getDjlx() + ", djyy=" + this.getDjyy() + ", qdfs=" + this.getQdfs() + ", cbfdmfbfdm=" + this.getCbfdmfbfdm() + ", cbfdbfbfqc=" + this.getCbfdbfbfqc() + ", tdlzmj=" + this.getTdlzmj() + ", lzqssj=" + this.getLzqssj() + ", lzjssj=" + this.getLzjssj() + ", lzqx=" + this.getLzqx() + ", lzjg=" + this.getLzjg() + ", bdcqzh=" + this.getBdcqzh() + ", qxdm=" + this.getQxdm() + ", djjg=" + this.getDjjg() + ", dbr=" + this.getDbr() + ", djsj=" + this.getDjsj() + ", fj=" + this.getFj() + ", qszt=" + this.getQszt() + ", yt=" + this.getYt() + ", htdm=" + this.getHtdm() + ", ytmc=" + this.getYtmc() + ", qlxz=" + this.getQlxz() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", hczt=" + this.getHczt() + ", bdclx=" + this.getBdclx() + ", zddm=" + this.getZddm() + ", bwid=" + this.getBwid() + ")";
    }
}
