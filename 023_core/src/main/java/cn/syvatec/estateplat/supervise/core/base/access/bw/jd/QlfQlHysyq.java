/*
 * Holds one record of the QLF_QL_HYSYQ set as a mutable bean that fastjson2 reads and writes as
 * JSON and JAXB reads and writes as XML. Each mapped field carries the same upper-case name for
 * both formats, and in XML each one becomes an attribute of the single root element rather than a
 * child element. Double and Date fields hand their conversion to the project's ToStringWriter,
 * XmlDoubleAdapter and XmlDateAdapter. Six more fields are kept out of both formats but still
 * count in equals, hashCode and toString, so two objects with identical JSON or XML can still
 * compare unequal.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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

/**
 * FIELD access makes JAXB read and write the private fields directly, so the getters and setters
 * play no part in XML binding and the annotations must stay on the fields. Under this access type
 * a field added with neither XmlAttribute nor XmlTransient would be bound as a child element by
 * default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_HYSYQ")
public class QlfQlHysyq {
    /**
     * The JSON key and the XML attribute name are spelled out separately on each mapped field, and
     * here they match. A rename must change both annotations together or the two formats will
     * disagree.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * No default is put in place of a null here or in any other String field, so both formats see
     * the value exactly as it was set.
     */
    @JSONField(name = "ZHHDDM")
    @XmlAttribute(name = "ZHHDDM")
    private String zhhddm;
    // 不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    //业务号
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * SSYWH is plain text with no adapter. Its content is not checked, so any string, including an
     * empty one, is passed on unchanged.
     */
    @JSONField(name = "SSYWH")
    @XmlAttribute(name = "SSYWH")
    private String ssywh;

    //权利类型
    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;
    //登记类型
    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;
    //登记原因
    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;
    //使用权面积
    @JSONField(name = "SYQMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYQMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syqmj;
    //使用权起始时间
    @JSONField(name = "SYQQSSJ")
    @XmlAttribute(name = "SYQQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqqssj;
    //使用权结束时间
    @JSONField(name = "SYQJSSJ")
    @XmlAttribute(name = "SYQJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date syqjssj;
    //使用权期限
    @JSONField(name = "SYQQX")
    @XmlAttribute(name = "SYQQX")
    private String syqqx;
    /**
     * SYJZE is handled like SYQMJ: ToStringWriter writes its JSON form and XmlDoubleAdapter
     * converts its XML form. Its written form therefore depends on those two classes rather than
     * on default Double formatting. Being a wrapper, it can stay null.
     */
    @JSONField(name = "SYJZE", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SYJZE")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double syjze;
    /**
     * JEDW is stored as free text next to SYJZE. Nothing in this class ties the two together or
     * checks that one is set when the other is.
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;
    /**
     * SYJBZYJ is plain text with no adapter or check.
     */
    @JSONField(name = "SYJBZYJ")
    @XmlAttribute(name = "SYJBZYJ")
    private String syjbzyj;
    //使用缴纳情况
    @JSONField(name = "SYJJNQK")
    @XmlAttribute(name = "SYJJNQK")
    private String syjjnqk;
    //使用缴款凭证
    @JSONField(name = "SYJJKPZ")
    @XmlAttribute(name = "SYJJKPZ")
    private String syjjkpz;
    //不动产权证号
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;
    //海域管理号
    @JSONField(name = "HYGLH")
    @XmlAttribute(name = "HYGLH")
    private String hyglh;
    //区县代码
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    //登记机构
    @JSONField(name = "DJJG")
    @XmlAttribute(name = "DJJG")
    private String djjg;
    //登簿人
    @JSONField(name = "DBR")
    @XmlAttribute(name = "DBR")
    private String dbr;
    //登簿日期
    @JSONField(name = "DJSJ")
    @XmlAttribute(name = "DJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date djsj;
    //附记
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    //权属状态
    @JSONField(name = "QSZT")
    @XmlAttribute(name = "QSZT")
    private String qszt;

    /**
     * id and the five fields after it are excluded from JSON in both directions and are marked
     * XmlTransient for XML. Parsing a message does not fill them and marshalling never shows them,
     * so they must be set through their setters.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    /**
     * Like sjgxsj below, this Date has no XmlDateAdapter because it never reaches XML.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;

    /**
     * Excluded from both formats, yet it still takes part in equals and hashCode.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * A String kept only in memory. It is compared and hashed along with the mapped fields.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String hczt;

    /**
     * bdclx is the only Integer field. equals and hashCode handle it together with the two Double
     * fields, ahead of the other fields.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Integer bdclx;

    /**
     * Last of the six excluded fields, and also the last one compared in equals.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * Returns the field as stored. Like every getter here, it performs no conversion or
     * defaulting.
     */
    public String getYsdm() {
        return ysdm;
    }

    public String getZhhddm() {
        return zhhddm;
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

    /**
     * Returns the boxed value, which may be null. Unboxing it into a double without a check throws
     * NullPointerException.
     */
    public Double getSyqmj() {
        return syqmj;
    }

    /**
     * Returns the stored Date object itself, not a copy. A caller that changes it alters this
     * record, including its equals and hashCode results.
     */
    public Date getSyqqssj() {
        return syqqssj;
    }

    public Date getSyqjssj() {
        return syqjssj;
    }

    public String getSyqqx() {
        return syqqx;
    }

    /**
     * Nullable like getSyqmj. Check for null before doing arithmetic on the result.
     */
    public Double getSyjze() {
        return syjze;
    }

    public String getJedw() {
        return jedw;
    }

    public String getSyjbzyj() {
        return syjbzyj;
    }

    public String getSyjjnqk() {
        return syjjnqk;
    }

    public String getSyjjkpz() {
        return syjjkpz;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public String getHyglh() {
        return hyglh;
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

    /**
     * id is never filled by parsing, so it returns null unless setId was called.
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

    /**
     * May return null. Unboxing it to int without a check throws NullPointerException.
     */
    public Integer getBdclx() {
        return bdclx;
    }

    public String getBwid() {
        return bwid;
    }

    /**
     * Like every setter here, it stores the argument as given, null included, with no validation.
     */
    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setZhhddm(String zhhddm) {
        this.zhhddm = zhhddm;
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

    /**
     * Passing null clears the value. Its JSON and XML forms then depend on how ToStringWriter and
     * XmlDoubleAdapter treat a null.
     */
    public void setSyqmj(Double syqmj) {
        this.syqmj = syqmj;
    }

    /**
     * Keeps the caller's Date reference rather than a copy. Later changes the caller makes to that
     * Date show up in this record.
     */
    public void setSyqqssj(Date syqqssj) {
        this.syqqssj = syqqssj;
    }

    public void setSyqjssj(Date syqjssj) {
        this.syqjssj = syqjssj;
    }

    public void setSyqqx(String syqqx) {
        this.syqqx = syqqx;
    }

    /**
     * No range or sign check is applied; a negative or NaN amount is stored as is.
     */
    public void setSyjze(Double syjze) {
        this.syjze = syjze;
    }

    public void setJedw(String jedw) {
        this.jedw = jedw;
    }

    public void setSyjbzyj(String syjbzyj) {
        this.syjbzyj = syjbzyj;
    }

    public void setSyjjnqk(String syjjnqk) {
        this.syjjnqk = syjjnqk;
    }

    public void setSyjjkpz(String syjjkpz) {
        this.syjjkpz = syjjkpz;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public void setHyglh(String hyglh) {
        this.hyglh = hyglh;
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

    /**
     * Stores the reference as is, like the other Date setters.
     */
    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }

    /**
     * Setting id, or any of the five fields after it, changes equality and hashing but not the
     * JSON or XML output.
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

    /**
     * Takes a boxed Integer, so null is accepted and stored.
     */
    public void setBdclx(Integer bdclx) {
        this.bdclx = bdclx;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Two records are equal only when all 31 fields match, including the six that never appear in
     * JSON or XML. Changing any field while the object sits in a HashSet or is a HashMap key makes
     * it unfindable there.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut that skips the per-field comparisons.
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(o instanceof QlfQlHysyq)) return false;
        final QlfQlHysyq other = (QlfQlHysyq) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain instances.
        if (!other.canEqual(this)) return false;
        // The order of comparison only decides how soon a mismatch returns. It does not change the
        // result.
        final Object this$syqmj = this.getSyqmj();
        final Object other$syqmj = other.getSyqmj();
        // A null on both sides counts as a match and a null on one side as a mismatch.
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal.
        if (this$syqmj == null ? other$syqmj != null : !this$syqmj.equals(other$syqmj)) return false;
        final Object this$syjze = this.getSyjze();
        final Object other$syjze = other.getSyjze();
        if (this$syjze == null ? other$syjze != null : !this$syjze.equals(other$syjze)) return false;
        final Object this$bdclx = this.getBdclx();
        final Object other$bdclx = other.getBdclx();
        if (this$bdclx == null ? other$bdclx != null : !this$bdclx.equals(other$bdclx)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$zhhddm = this.getZhhddm();
        final Object other$zhhddm = other.getZhhddm();
        if (this$zhhddm == null ? other$zhhddm != null : !this$zhhddm.equals(other$zhhddm)) return false;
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
        final Object this$syqqssj = this.getSyqqssj();
        final Object other$syqqssj = other.getSyqqssj();
        // Date.equals compares millisecond values, so two dates on the same day but a millisecond
        // apart make the records unequal.
        if (this$syqqssj == null ? other$syqqssj != null : !this$syqqssj.equals(other$syqqssj)) return false;
        final Object this$syqjssj = this.getSyqjssj();
        final Object other$syqjssj = other.getSyqjssj();
        if (this$syqjssj == null ? other$syqjssj != null : !this$syqjssj.equals(other$syqjssj)) return false;
        final Object this$syqqx = this.getSyqqx();
        final Object other$syqqx = other.getSyqqx();
        if (this$syqqx == null ? other$syqqx != null : !this$syqqx.equals(other$syqqx)) return false;
        final Object this$jedw = this.getJedw();
        final Object other$jedw = other.getJedw();
        if (this$jedw == null ? other$jedw != null : !this$jedw.equals(other$jedw)) return false;
        final Object this$syjbzyj = this.getSyjbzyj();
        final Object other$syjbzyj = other.getSyjbzyj();
        if (this$syjbzyj == null ? other$syjbzyj != null : !this$syjbzyj.equals(other$syjbzyj)) return false;
        final Object this$syjjnqk = this.getSyjjnqk();
        final Object other$syjjnqk = other.getSyjjnqk();
        if (this$syjjnqk == null ? other$syjjnqk != null : !this$syjjnqk.equals(other$syjjnqk)) return false;
        final Object this$syjjkpz = this.getSyjjkpz();
        final Object other$syjjkpz = other.getSyjjkpz();
        if (this$syjjkpz == null ? other$syjjkpz != null : !this$syjjkpz.equals(other$syjjkpz)) return false;
        final Object this$bdcqzh = this.getBdcqzh();
        final Object other$bdcqzh = other.getBdcqzh();
        if (this$bdcqzh == null ? other$bdcqzh != null : !this$bdcqzh.equals(other$bdcqzh)) return false;
        final Object this$hyglh = this.getHyglh();
        final Object other$hyglh = other.getHyglh();
        if (this$hyglh == null ? other$hyglh != null : !this$hyglh.equals(other$hyglh)) return false;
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
        // From here on only the excluded fields are compared, so two records parsed from the same
        // message differ here once their ids are set differently.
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
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds state can override it to
     * stop equality with plain instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QlfQlHysyq;
    }

    /**
     * Combines the same 31 fields that equals compares, so equal objects always give equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        // For a record with every field null, the first step gives 1*59+43 = 102 and the second
        // 102*59+43 = 6061, and so on through all 31 fields.
        final int PRIME = 59;
        int result = 1;
        final Object $syqmj = this.getSyqmj();
        // Multiplying by 59 on each step overflows int quickly. The overflow wraps silently and is
        // harmless to hashing. Double.hashCode, like equals, tells 0.0 and -0.0 apart.
        result = result * PRIME + ($syqmj == null ? 43 : $syqmj.hashCode());
        final Object $syjze = this.getSyjze();
        result = result * PRIME + ($syjze == null ? 43 : $syjze.hashCode());
        final Object $bdclx = this.getBdclx();
        result = result * PRIME + ($bdclx == null ? 43 : $bdclx.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $zhhddm = this.getZhhddm();
        result = result * PRIME + ($zhhddm == null ? 43 : $zhhddm.hashCode());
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
        final Object $syqqssj = this.getSyqqssj();
        result = result * PRIME + ($syqqssj == null ? 43 : $syqqssj.hashCode());
        final Object $syqjssj = this.getSyqjssj();
        result = result * PRIME + ($syqjssj == null ? 43 : $syqjssj.hashCode());
        final Object $syqqx = this.getSyqqx();
        result = result * PRIME + ($syqqx == null ? 43 : $syqqx.hashCode());
        final Object $jedw = this.getJedw();
        result = result * PRIME + ($jedw == null ? 43 : $jedw.hashCode());
        final Object $syjbzyj = this.getSyjbzyj();
        result = result * PRIME + ($syjbzyj == null ? 43 : $syjbzyj.hashCode());
        final Object $syjjnqk = this.getSyjjnqk();
        result = result * PRIME + ($syjjnqk == null ? 43 : $syjjnqk.hashCode());
        final Object $syjjkpz = this.getSyjjkpz();
        result = result * PRIME + ($syjjkpz == null ? 43 : $syjjkpz.hashCode());
        final Object $bdcqzh = this.getBdcqzh();
        result = result * PRIME + ($bdcqzh == null ? 43 : $bdcqzh.hashCode());
        final Object $hyglh = this.getHyglh();
        result = result * PRIME + ($hyglh == null ? 43 : $hyglh.hashCode());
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
        // The excluded fields feed the hash too, so setting id after insertion into a hash-based
        // collection breaks later lookups.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        final Object $hczt = this.getHczt();
        result = result * PRIME + ($hczt == null ? 43 : $hczt.hashCode());
        final Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        // The result can be any int, including a negative one.
        return result;
    }

    /**
     * Lists all 31 fields, including the six kept out of JSON and XML. This makes it a debugging
     * aid, not a rendering of either wire format.
     */
    @Override
    public String toString() {
        // Null fields print as the word null and Dates use Date.toString in the default time zone,
        // so the output need not match the XML date adapter's form.
        return "QlfQlHysyq(ysdm=" + this.getYsdm() + ", zhhddm=" + this.getZhhddm() + ", bdcdyh=" + this.getBdcdyh() + ", ywh=" + this.getYwh() + ", ssywh=" + this.getSsywh() + ", qllx=" + this.getQllx() + ", djlx=" + this.getDjlx() + ", djyy=" + this.getDjyy() + ", syqmj=" + this.getSyqmj() + ", syqqssj=" + this.getSyqqssj() + ", syqjssj=" + this.getSyqjssj() + ", syqqx=" + this.getSyqqx() + ", syjze=" + this.getSyjze() + ", jedw=" + this.getJedw() + ", syjbzyj=" + this.getSyjbzyj() + ", syjjnqk=" + this.getSyjjnqk() + ", syjjkpz=" + this.getSyjjkpz() + ", bdcqzh=" + this.getBdcqzh() + ", hyglh=" + this.getHyglh() + ", qxdm=" + this.getQxdm() + ", djjg=" + this.getDjjg() + ", dbr=" + this.getDbr() + ", djsj=" + this.getDjsj() + ", fj=" + this.getFj() + ", qszt=" + this.getQszt() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", hczt=" + this.getHczt() + ", bdclx=" + this.getBdclx() + ", bwid=" + this.getBwid() + ")";
    }
}
