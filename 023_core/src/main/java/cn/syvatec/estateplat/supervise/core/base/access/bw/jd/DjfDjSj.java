/*
 * Holds one record that is exchanged as a single DJF_DJ_SJ XML element, with all its data in
 * attributes, and as a JSON object using the same upper-case keys. Twelve fields are exchanged.
 * The fields id, sjrksj, sjgxsj and bwid are excluded from both formats and stay null unless a
 * setter fills them. The Integer fields sjsl and ys, and the Date field sjsj, are converted
 * through the XmlIntegerAdapter, XmlDateAdapter and ToStringWriter helpers. The equals, hashCode
 * and toString methods read all sixteen fields, so records with identical output can still differ.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDateAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlIntegerAdapter;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * @description: 登记收件表 DJF_DJ_SJ
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DJF_DJ_SJ")
public class DjfDjSj {

    /**
     * 业务号
     */
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    /**
     * The explicit YSDM name is what gives the attribute and JSON key their upper-case spelling.
     * Without it, JAXB and fastjson2 would fall back to the field name ysdm.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    /**
     * 收件时间
     */
    @JSONField(name = "SJSJ")
    @XmlAttribute(name = "SJSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date sjsj;
    /**
     * 收件类型
     */
    @JSONField(name = "SJLX")
    @XmlAttribute(name = "SJLX")
    private String sjlx;
    /**
     * 收件名称
     */
    @JSONField(name = "SJMC")
    @XmlAttribute(name = "SJMC")
    private String sjmc;
    /**
     * 收件数量
     */
    @JSONField(name = "SJSL", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "SJSL")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer sjsl;
    /**
     * SFSJSY and SFEWSJ are free strings. Whatever text is set is written verbatim, and this class
     * puts no limit on which values are allowed.
     */
    @JSONField(name = "SFSJSY")
    @XmlAttribute(name = "SFSJSY")
    private String sfsjsy;
    /**
     * Like every attribute here, SFEWSJ is left out of XML when null, and fastjson2 drops null
     * keys by default. A reader therefore cannot tell an unset value from one that was never sent.
     */
    @JSONField(name = "SFEWSJ")
    @XmlAttribute(name = "SFEWSJ")
    private String sfewsj;
    /**
     * 是否补充收件
     */
    @JSONField(name = "SFBCSJ")
    @XmlAttribute(name = "SFBCSJ")
    private String sfbcsj;
    /**
     * 页数
     */
    @JSONField(name = "YS", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YS")
    @XmlJavaTypeAdapter(XmlIntegerAdapter.class)
    private Integer ys;
    /**
     * 备注
     */
    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;
    /**
     * 行政区代码
     */
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    /**
     * Both fastjson2 flags and XmlTransient keep id out of all output and stop incoming JSON or
     * XML from filling it, so only setId changes it.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;
    /**
     * 数据入库时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;
    /**
     * 数据更新时间
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    /**
     * bwid is excluded like id and the two timestamps, but all four still count in equals and
     * hashCode.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * The getters hand back the stored references, so a Date taken from getSjsj or another date
     * getter is the same mutable object this record holds.
     */
    public String getYwh() {
        return ywh;
    }

    public String getYsdm() {
        return ysdm;
    }

    /**
     * sjsj is turned into attribute text by XmlDateAdapter. Its JSONField names no format, so JSON
     * output follows fastjson2's own date handling.
     */
    public Date getSjsj() {
        return sjsj;
    }

    public String getSjlx() {
        return sjlx;
    }

    public String getSjmc() {
        return sjmc;
    }

    /**
     * sjsl and ys both use XmlIntegerAdapter for XML and ToStringWriter for JSON, so those
     * helpers, not default Integer handling, decide their written form.
     */
    public Integer getSjsl() {
        return sjsl;
    }

    public String getSfsjsy() {
        return sfsjsy;
    }

    public String getSfewsj() {
        return sfewsj;
    }

    public String getSfbcsj() {
        return sfbcsj;
    }

    /**
     * ys is a boxed Integer and may be null. Callers that unbox it to int must check first, since
     * unboxing null throws NullPointerException.
     */
    public Integer getYs() {
        return ys;
    }

    public String getBz() {
        return bz;
    }

    public String getQxdm() {
        return qxdm;
    }

    public String getId() {
        return id;
    }

    public Date getSjrksj() {
        return sjrksj;
    }

    public Date getSjgxsj() {
        return sjgxsj;
    }

    public String getBwid() {
        return bwid;
    }

    /**
     * Setters store the argument as given, with no validation. Null is accepted and removes that
     * attribute or key from output.
     */
    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setSjsj(Date sjsj) {
        this.sjsj = sjsj;
    }

    public void setSjlx(String sjlx) {
        this.sjlx = sjlx;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public void setSjsl(Integer sjsl) {
        this.sjsl = sjsl;
    }

    public void setSfsjsy(String sfsjsy) {
        this.sfsjsy = sfsjsy;
    }

    public void setSfewsj(String sfewsj) {
        this.sfewsj = sfewsj;
    }

    public void setSfbcsj(String sfbcsj) {
        this.sfbcsj = sfbcsj;
    }

    public void setYs(Integer ys) {
        this.ys = ys;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSjrksj(Date sjrksj) {
        this.sjrksj = sjrksj;
    }

    public void setSjgxsj(Date sjgxsj) {
        this.sjgxsj = sjgxsj;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Equal only when all sixteen fields match, including the four that are never serialized. A
     * record rebuilt from XML keeps those four null, so it differs from its source once any of
     * them was set.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DjfDjSj)) return false;
        DjfDjSj other = (DjfDjSj) o;
        // Consulting the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to refuse base instances.
        if (!other.canEqual(this)) return false;
        // Integer.equals compares values, not references, so two separately boxed counts of 200
        // still match, where == would not.
        Object this$sjsl = this.getSjsl(), other$sjsl = other.getSjsl();
        // Each check counts two nulls as equal and null against a value as unequal. The first
        // mismatch returns false immediately.
        if (this$sjsl == null ? other$sjsl != null : !this$sjsl.equals(other$sjsl)) return false;
        Object this$ys = this.getYs(), other$ys = other.getYs();
        if (this$ys == null ? other$ys != null : !this$ys.equals(other$ys)) return false;
        Object this$ywh = this.getYwh(), other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        Object this$ysdm = this.getYsdm(), other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        Object this$sjsj = this.getSjsj(), other$sjsj = other.getSjsj();
        // Date.equals compares millisecond timestamps, so receive times that print the same but
        // differ below a second are unequal.
        if (this$sjsj == null ? other$sjsj != null : !this$sjsj.equals(other$sjsj)) return false;
        Object this$sjlx = this.getSjlx(), other$sjlx = other.getSjlx();
        if (this$sjlx == null ? other$sjlx != null : !this$sjlx.equals(other$sjlx)) return false;
        Object this$sjmc = this.getSjmc(), other$sjmc = other.getSjmc();
        if (this$sjmc == null ? other$sjmc != null : !this$sjmc.equals(other$sjmc)) return false;
        Object this$sfsjsy = this.getSfsjsy(), other$sfsjsy = other.getSfsjsy();
        if (this$sfsjsy == null ? other$sfsjsy != null : !this$sfsjsy.equals(other$sfsjsy)) return false;
        Object this$sfewsj = this.getSfewsj(), other$sfewsj = other.getSfewsj();
        if (this$sfewsj == null ? other$sfewsj != null : !this$sfewsj.equals(other$sfewsj)) return false;
        Object this$sfbcsj = this.getSfbcsj(), other$sfbcsj = other.getSfbcsj();
        if (this$sfbcsj == null ? other$sfbcsj != null : !this$sfbcsj.equals(other$sfbcsj)) return false;
        Object this$bz = this.getBz(), other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
        Object this$qxdm = this.getQxdm(), other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        Object this$id = this.getId(), other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$sjrksj = this.getSjrksj(), other$sjrksj = other.getSjrksj();
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        Object this$sjgxsj = this.getSjgxsj(), other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        Object this$bwid = this.getBwid(), other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DjfDjSj;
    }

    /**
     * Hashes the same sixteen fields equals compares, keeping equal records at equal hashes.
     * Changing any field while the record sits in a HashSet or serves as a HashMap key leaves it
     * in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $sjsl = this.getSjsl();
        // Each step is result * 59 plus the field hash, with 43 standing for null. With every
        // field null, the first two steps give 1 * 59 + 43 = 102 and 102 * 59 + 43 = 6061. Int
        // overflow wraps silently.
        result = result * PRIME + ($sjsl == null ? 43 : $sjsl.hashCode());
        Object $ys = this.getYs();
        result = result * PRIME + ($ys == null ? 43 : $ys.hashCode());
        Object $ywh = this.getYwh();
        result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
        Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        Object $sjsj = this.getSjsj();
        result = result * PRIME + ($sjsj == null ? 43 : $sjsj.hashCode());
        Object $sjlx = this.getSjlx();
        result = result * PRIME + ($sjlx == null ? 43 : $sjlx.hashCode());
        Object $sjmc = this.getSjmc();
        result = result * PRIME + ($sjmc == null ? 43 : $sjmc.hashCode());
        Object $sfsjsy = this.getSfsjsy();
        result = result * PRIME + ($sfsjsy == null ? 43 : $sfsjsy.hashCode());
        Object $sfewsj = this.getSfewsj();
        result = result * PRIME + ($sfewsj == null ? 43 : $sfewsj.hashCode());
        Object $sfbcsj = this.getSfbcsj();
        result = result * PRIME + ($sfbcsj == null ? 43 : $sfbcsj.hashCode());
        Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields, the excluded ones included. Nulls show as "null" and dates in
        // Date.toString form, so the text differs from both the XML and the JSON output.
        return "DjfDjSj(ywh=" + this.getYwh() + ", ysdm=" + this.getYsdm() + ", sjsj=" + this.getSjsj() + ", sjlx=" + this.getSjlx() + ", sjmc=" + this.getSjmc() + ", sjsl=" + this.getSjsl() + ", sfsjsy=" + this.getSfsjsy() + ", sfewsj=" + this.getSfewsj() + ", sfbcsj=" + this.getSfbcsj() + ", ys=" + this.getYs() + ", bz=" + this.getBz() + ", qxdm=" + this.getQxdm() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
