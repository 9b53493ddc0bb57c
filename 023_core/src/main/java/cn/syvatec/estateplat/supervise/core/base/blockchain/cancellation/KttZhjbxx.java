/*
 * Holds one record of thirty named values. The record is written and read both as JSON and as the
 * attributes of a single XML element named KTT_ZHJBXX, and each value carries the same uppercase
 * key in both forms. Plain getters and setters give access to every field, with no validation, so
 * any field may be null. Four more fields live only in memory and both formats skip them. equals,
 * hashCode and toString all walk every one of the thirty-four fields, so two objects compare by
 * full value, the in-memory-only fields included.
 */
package cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation;

import cn.syvatec.estateplat.supervise.core.utils.json.ToStringWriter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlDoubleAdapter;
import cn.syvatec.estateplat.supervise.core.utils.xml.XmlLongAdapter;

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
 * play no part in XML binding. Every bound field is an XmlAttribute, so the element carries
 * attributes only, with no child elements or text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KTT_ZHJBXX")
public class KttZhjbxx {
    /**
     * bsm is the only Long field. JSON writes it through ToStringWriter and XML converts it
     * through XmlLongAdapter instead of the default number handling, so its wire form is decided
     * in those two classes.
     */
    @JSONField(name = "BSM",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;
    /**
     * String fields use the default mapping, with the JSON key and the XML attribute name set to
     * the same uppercase code. A rename has to touch both annotations, or the two formats stop
     * agreeing on the key.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    @JSONField(name = "ZHDM")
    @XmlAttribute(name = "ZHDM")
    private String zhdm;
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    @JSONField(name = "ZHTZM")
    @XmlAttribute(name = "ZHTZM")
    private String zhtzm;
    @JSONField(name = "XMMC")
    @XmlAttribute(name = "XMMC")
    private String xmmc;
    @JSONField(name = "XMXZ")
    @XmlAttribute(name = "XMXZ")
    private String xmxz;
    /**
     * The four Double fields (yhzmj, zhmj, zhax, ydmj) use the same pair of hooks as bsm:
     * ToStringWriter for JSON and XmlDoubleAdapter for XML. Changing how these numbers look on the
     * wire means changing those classes, not this one.
     */
    @JSONField(name = "YHZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YHZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double yhzmj;
    @JSONField(name = "ZHMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZHMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zhmj;
    @JSONField(name = "DB")
    @XmlAttribute(name = "DB")
    private String db;
    @JSONField(name = "ZHAX",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZHAX")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zhax;
    @JSONField(name = "YHLXA")
    @XmlAttribute(name = "YHLXA")
    private String yhlxa;
    @JSONField(name = "YHLXB")
    @XmlAttribute(name = "YHLXB")
    private String yhlxb;
    @JSONField(name = "YDYHFL")
    @XmlAttribute(name = "YDYHFL")
    private String ydyhfl;
    @JSONField(name = "YHWZSM")
    @XmlAttribute(name = "YHWZSM")
    private String yhwzsm;
    @JSONField(name = "HDMC")
    @XmlAttribute(name = "HDMC")
    private String hdmc;
    @JSONField(name = "HDDM")
    @XmlAttribute(name = "HDDM")
    private String hddm;
    @JSONField(name = "YDFW")
    @XmlAttribute(name = "YDFW")
    private String ydfw;
    @JSONField(name = "YDMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "YDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ydmj;
    @JSONField(name = "HDWZ")
    @XmlAttribute(name = "HDWZ")
    private String hdwz;
    @JSONField(name = "HDYT")
    @XmlAttribute(name = "HDYT")
    private String hdyt;
    @JSONField(name = "HDYTMC")
    @XmlAttribute(name = "HDYTMC")
    private String hdytmc;
    @JSONField(name = "ZHT")
    @XmlAttribute(name = "ZHT")
    private String zht;
    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;
    @JSONField(name = "ZT")
    @XmlAttribute(name = "ZT")
    private String zt;
    @JSONField(name = "QXDM")
    @XmlAttribute(name = "QXDM")
    private String qxdm;
    @JSONField(name = "FJ")
    @XmlAttribute(name = "FJ")
    private String fj;
    @JSONField(name = "JDH")
    @XmlAttribute(name = "JDH")
    private String jdh;
    @JSONField(name = "JFH")
    @XmlAttribute(name = "JFH")
    private String jfh;
    @JSONField(name = "ZH")
    @XmlAttribute(name = "ZH")
    private String zh;
    /**
     * id, sjrksj, sjgxsj and bwid are excluded from JSON in both directions and marked transient
     * for XML. After parsing either format they stay null until a setter fills them, and writing
     * either format never emits them.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;
    /**
     * sjrksj and sjgxsj hold mutable Date objects. Both their getters and setters pass the same
     * instance through without copying, so a caller that changes a Date it handed in or got back
     * also changes this object and its hashCode.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;

    public Long getBsm() {
        return bsm;
    }

    public String getYsdm() {
        return ysdm;
    }

    public String getZhdm() {
        return zhdm;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public String getZhtzm() {
        return zhtzm;
    }

    public String getXmmc() {
        return xmmc;
    }

    public String getXmxz() {
        return xmxz;
    }

    public Double getYhzmj() {
        return yhzmj;
    }

    public Double getZhmj() {
        return zhmj;
    }

    public String getDb() {
        return db;
    }

    public Double getZhax() {
        return zhax;
    }

    public String getYhlxa() {
        return yhlxa;
    }

    public String getYhlxb() {
        return yhlxb;
    }

    public String getYdyhfl() {
        return ydyhfl;
    }

    public String getYhwzsm() {
        return yhwzsm;
    }

    public String getHdmc() {
        return hdmc;
    }

    public String getHddm() {
        return hddm;
    }

    public String getYdfw() {
        return ydfw;
    }

    public Double getYdmj() {
        return ydmj;
    }

    public String getHdwz() {
        return hdwz;
    }

    public String getHdyt() {
        return hdyt;
    }

    public String getHdytmc() {
        return hdytmc;
    }

    public String getZht() {
        return zht;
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

    public String getFj() {
        return fj;
    }

    public String getJdh() {
        return jdh;
    }

    public String getJfh() {
        return jfh;
    }

    public String getZh() {
        return zh;
    }

    /**
     * Returns the in-memory identifier, which neither format carries, so it is only set by code
     * that calls setId after loading.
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

    public String getBwid() {
        return bwid;
    }

    /**
     * Each setter stores its argument exactly as given, with no null, range or format check.
     * Passing null clears the field, and a cleared field then counts as null in equals and
     * hashCode.
     */
    public void setBsm(Long bsm) {
        this.bsm = bsm;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setZhdm(String zhdm) {
        this.zhdm = zhdm;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public void setZhtzm(String zhtzm) {
        this.zhtzm = zhtzm;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public void setXmxz(String xmxz) {
        this.xmxz = xmxz;
    }

    public void setYhzmj(Double yhzmj) {
        this.yhzmj = yhzmj;
    }

    public void setZhmj(Double zhmj) {
        this.zhmj = zhmj;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setZhax(Double zhax) {
        this.zhax = zhax;
    }

    public void setYhlxa(String yhlxa) {
        this.yhlxa = yhlxa;
    }

    public void setYhlxb(String yhlxb) {
        this.yhlxb = yhlxb;
    }

    public void setYdyhfl(String ydyhfl) {
        this.ydyhfl = ydyhfl;
    }

    public void setYhwzsm(String yhwzsm) {
        this.yhwzsm = yhwzsm;
    }

    public void setHdmc(String hdmc) {
        this.hdmc = hdmc;
    }

    public void setHddm(String hddm) {
        this.hddm = hddm;
    }

    public void setYdfw(String ydfw) {
        this.ydfw = ydfw;
    }

    public void setYdmj(Double ydmj) {
        this.ydmj = ydmj;
    }

    public void setHdwz(String hdwz) {
        this.hdwz = hdwz;
    }

    public void setHdyt(String hdyt) {
        this.hdyt = hdyt;
    }

    public void setHdytmc(String hdytmc) {
        this.hdytmc = hdytmc;
    }

    public void setZht(String zht) {
        this.zht = zht;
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

    public void setFj(String fj) {
        this.fj = fj;
    }

    public void setJdh(String jdh) {
        this.jdh = jdh;
    }

    public void setJfh(String jfh) {
        this.jfh = jfh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSjrksj(Date sjrksj) {
        this.sjrksj = sjrksj;
    }

    /**
     * Keeps a reference to the caller's Date rather than a copy, so later changes to that Date
     * show up in this record.
     */
    public void setSjgxsj(Date sjgxsj) {
        this.sjgxsj = sjgxsj;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Compares field by field and returns false at the first difference: the Long and Double
     * fields first, then the strings in declaration order, then the four in-memory-only fields.
     * Because those four are compared too, a copy rebuilt from JSON or XML is unequal to an
     * original that has id, bwid or the dates set, even when every wire value matches.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test rejects null and unrelated types before the cast, so equals(null)
        // returns false instead of throwing.
        if (!(o instanceof KttZhjbxx)) return false;
        final KttZhjbxx other = (KttZhjbxx) o;
        // Asking the other object whether it accepts this one keeps equals symmetric with
        // subclasses. If a subclass overrides canEqual to accept only its own type,
        // base.equals(sub) fails just as sub.equals(base) does.
        if (!other.canEqual(this)) return false;
        final Object this$bsm = this.getBsm();
        final Object other$bsm = other.getBsm();
        // Null-safe test used for every field: two nulls match, a null and a non-null differ, and
        // otherwise the value's own equals decides.
        if (this$bsm == null ? other$bsm != null : !this$bsm.equals(other$bsm)) return false;
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal.
        // Double.hashCode in hashCode follows the same rule, so the two methods stay consistent.
        final Object this$yhzmj = this.getYhzmj();
        final Object other$yhzmj = other.getYhzmj();
        if (this$yhzmj == null ? other$yhzmj != null : !this$yhzmj.equals(other$yhzmj)) return false;
        final Object this$zhmj = this.getZhmj();
        final Object other$zhmj = other.getZhmj();
        if (this$zhmj == null ? other$zhmj != null : !this$zhmj.equals(other$zhmj)) return false;
        final Object this$zhax = this.getZhax();
        final Object other$zhax = other.getZhax();
        if (this$zhax == null ? other$zhax != null : !this$zhax.equals(other$zhax)) return false;
        final Object this$ydmj = this.getYdmj();
        final Object other$ydmj = other.getYdmj();
        if (this$ydmj == null ? other$ydmj != null : !this$ydmj.equals(other$ydmj)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$zhdm = this.getZhdm();
        final Object other$zhdm = other.getZhdm();
        if (this$zhdm == null ? other$zhdm != null : !this$zhdm.equals(other$zhdm)) return false;
        final Object this$bdcdyh = this.getBdcdyh();
        final Object other$bdcdyh = other.getBdcdyh();
        if (this$bdcdyh == null ? other$bdcdyh != null : !this$bdcdyh.equals(other$bdcdyh)) return false;
        final Object this$zhtzm = this.getZhtzm();
        final Object other$zhtzm = other.getZhtzm();
        if (this$zhtzm == null ? other$zhtzm != null : !this$zhtzm.equals(other$zhtzm)) return false;
        final Object this$xmmc = this.getXmmc();
        final Object other$xmmc = other.getXmmc();
        if (this$xmmc == null ? other$xmmc != null : !this$xmmc.equals(other$xmmc)) return false;
        final Object this$xmxz = this.getXmxz();
        final Object other$xmxz = other.getXmxz();
        if (this$xmxz == null ? other$xmxz != null : !this$xmxz.equals(other$xmxz)) return false;
        final Object this$db = this.getDb();
        final Object other$db = other.getDb();
        if (this$db == null ? other$db != null : !this$db.equals(other$db)) return false;
        final Object this$yhlxa = this.getYhlxa();
        final Object other$yhlxa = other.getYhlxa();
        if (this$yhlxa == null ? other$yhlxa != null : !this$yhlxa.equals(other$yhlxa)) return false;
        final Object this$yhlxb = this.getYhlxb();
        final Object other$yhlxb = other.getYhlxb();
        if (this$yhlxb == null ? other$yhlxb != null : !this$yhlxb.equals(other$yhlxb)) return false;
        final Object this$ydyhfl = this.getYdyhfl();
        final Object other$ydyhfl = other.getYdyhfl();
        if (this$ydyhfl == null ? other$ydyhfl != null : !this$ydyhfl.equals(other$ydyhfl)) return false;
        final Object this$yhwzsm = this.getYhwzsm();
        final Object other$yhwzsm = other.getYhwzsm();
        if (this$yhwzsm == null ? other$yhwzsm != null : !this$yhwzsm.equals(other$yhwzsm)) return false;
        final Object this$hdmc = this.getHdmc();
        final Object other$hdmc = other.getHdmc();
        if (this$hdmc == null ? other$hdmc != null : !this$hdmc.equals(other$hdmc)) return false;
        final Object this$hddm = this.getHddm();
        final Object other$hddm = other.getHddm();
        if (this$hddm == null ? other$hddm != null : !this$hddm.equals(other$hddm)) return false;
        final Object this$ydfw = this.getYdfw();
        final Object other$ydfw = other.getYdfw();
        if (this$ydfw == null ? other$ydfw != null : !this$ydfw.equals(other$ydfw)) return false;
        final Object this$hdwz = this.getHdwz();
        final Object other$hdwz = other.getHdwz();
        if (this$hdwz == null ? other$hdwz != null : !this$hdwz.equals(other$hdwz)) return false;
        final Object this$hdyt = this.getHdyt();
        final Object other$hdyt = other.getHdyt();
        if (this$hdyt == null ? other$hdyt != null : !this$hdyt.equals(other$hdyt)) return false;
        final Object this$hdytmc = this.getHdytmc();
        final Object other$hdytmc = other.getHdytmc();
        if (this$hdytmc == null ? other$hdytmc != null : !this$hdytmc.equals(other$hdytmc)) return false;
        final Object this$zht = this.getZht();
        final Object other$zht = other.getZht();
        if (this$zht == null ? other$zht != null : !this$zht.equals(other$zht)) return false;
        final Object this$dah = this.getDah();
        final Object other$dah = other.getDah();
        if (this$dah == null ? other$dah != null : !this$dah.equals(other$dah)) return false;
        final Object this$zt = this.getZt();
        final Object other$zt = other.getZt();
        if (this$zt == null ? other$zt != null : !this$zt.equals(other$zt)) return false;
        final Object this$qxdm = this.getQxdm();
        final Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        final Object this$fj = this.getFj();
        final Object other$fj = other.getFj();
        if (this$fj == null ? other$fj != null : !this$fj.equals(other$fj)) return false;
        final Object this$jdh = this.getJdh();
        final Object other$jdh = other.getJdh();
        if (this$jdh == null ? other$jdh != null : !this$jdh.equals(other$jdh)) return false;
        final Object this$jfh = this.getJfh();
        final Object other$jfh = other.getJfh();
        if (this$jfh == null ? other$jfh != null : !this$jfh.equals(other$jfh)) return false;
        final Object this$zh = this.getZh();
        final Object other$zh = other.getZh();
        if (this$zh == null ? other$zh != null : !this$zh.equals(other$zh)) return false;
        // The in-memory-only fields take part in equality. Two records with identical wire content
        // but different id, dates or bwid are therefore different objects here.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sjrksj = this.getSjrksj();
        final Object other$sjrksj = other.getSjrksj();
        // Date.equals compares the millisecond instant, so two Date objects for the same moment
        // match even if they are separate instances.
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        final Object this$sjgxsj = this.getSjgxsj();
        final Object other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        // Reached only when all thirty-four pairs matched under the null-safe rule above.
        return true;
    }

    /**
     * Accepts any KttZhjbxx, including subclasses. A subclass that adds state and overrides this
     * to require its own type makes comparisons with plain instances fail from both sides.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof KttZhjbxx;
    }

    /**
     * Folds the same thirty-four fields as equals into one int, so objects that are equal always
     * get equal hashes. Every field is mutable, so changing one after the object is stored in a
     * hash set or used as a map key leaves it in the wrong bucket, and lookups then miss it.
     */
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field's hash, and int overflow
        // simply wraps. For example, with bsm null the result becomes 1*59+43 = 102; if yhzmj is
        // also null it becomes 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $bsm = this.getBsm();
        // A null field contributes the constant 43 instead of calling hashCode, which avoids a
        // NullPointerException and still shifts the result by position.
        result = result * PRIME + ($bsm == null ? 43 : $bsm.hashCode());
        final Object $yhzmj = this.getYhzmj();
        result = result * PRIME + ($yhzmj == null ? 43 : $yhzmj.hashCode());
        final Object $zhmj = this.getZhmj();
        result = result * PRIME + ($zhmj == null ? 43 : $zhmj.hashCode());
        final Object $zhax = this.getZhax();
        result = result * PRIME + ($zhax == null ? 43 : $zhax.hashCode());
        final Object $ydmj = this.getYdmj();
        result = result * PRIME + ($ydmj == null ? 43 : $ydmj.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $zhdm = this.getZhdm();
        result = result * PRIME + ($zhdm == null ? 43 : $zhdm.hashCode());
        final Object $bdcdyh = this.getBdcdyh();
        result = result * PRIME + ($bdcdyh == null ? 43 : $bdcdyh.hashCode());
        final Object $zhtzm = this.getZhtzm();
        result = result * PRIME + ($zhtzm == null ? 43 : $zhtzm.hashCode());
        final Object $xmmc = this.getXmmc();
        result = result * PRIME + ($xmmc == null ? 43 : $xmmc.hashCode());
        final Object $xmxz = this.getXmxz();
        result = result * PRIME + ($xmxz == null ? 43 : $xmxz.hashCode());
        final Object $db = this.getDb();
        result = result * PRIME + ($db == null ? 43 : $db.hashCode());
        final Object $yhlxa = this.getYhlxa();
        result = result * PRIME + ($yhlxa == null ? 43 : $yhlxa.hashCode());
        final Object $yhlxb = this.getYhlxb();
        result = result * PRIME + ($yhlxb == null ? 43 : $yhlxb.hashCode());
        final Object $ydyhfl = this.getYdyhfl();
        result = result * PRIME + ($ydyhfl == null ? 43 : $ydyhfl.hashCode());
        final Object $yhwzsm = this.getYhwzsm();
        result = result * PRIME + ($yhwzsm == null ? 43 : $yhwzsm.hashCode());
        final Object $hdmc = this.getHdmc();
        result = result * PRIME + ($hdmc == null ? 43 : $hdmc.hashCode());
        final Object $hddm = this.getHddm();
        result = result * PRIME + ($hddm == null ? 43 : $hddm.hashCode());
        final Object $ydfw = this.getYdfw();
        result = result * PRIME + ($ydfw == null ? 43 : $ydfw.hashCode());
        final Object $hdwz = this.getHdwz();
        result = result * PRIME + ($hdwz == null ? 43 : $hdwz.hashCode());
        final Object $hdyt = this.getHdyt();
        result = result * PRIME + ($hdyt == null ? 43 : $hdyt.hashCode());
        final Object $hdytmc = this.getHdytmc();
        result = result * PRIME + ($hdytmc == null ? 43 : $hdytmc.hashCode());
        final Object $zht = this.getZht();
        result = result * PRIME + ($zht == null ? 43 : $zht.hashCode());
        final Object $dah = this.getDah();
        result = result * PRIME + ($dah == null ? 43 : $dah.hashCode());
        final Object $zt = this.getZt();
        result = result * PRIME + ($zt == null ? 43 : $zt.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $fj = this.getFj();
        result = result * PRIME + ($fj == null ? 43 : $fj.hashCode());
        final Object $jdh = this.getJdh();
        result = result * PRIME + ($jdh == null ? 43 : $jdh.hashCode());
        final Object $jfh = this.getJfh();
        result = result * PRIME + ($jfh == null ? 43 : $jfh.hashCode());
        final Object $zh = this.getZh();
        result = result * PRIME + ($zh == null ? 43 : $zh.hashCode());
        // The four fields that are never serialized also feed the hash, matching their presence in
        // equals. Leaving them out of one method but not the other would let equal objects hash
        // differently.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        final Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        // When all thirty-four fields are null every such object returns the same value, so blank
        // records all fall into one bucket.
        return result;
    }

    /**
     * Lists all thirty-four fields, the four never serialized included, under their lowercase Java
     * names rather than the uppercase wire keys. Null fields print as "null" and dates in
     * Date.toString form, so the output is meant for logs, not for parsing back.
     */
    public String toString() {
        return "KttZhjbxx(bsm=" + this.getBsm() + ", ysdm=" + this.getYsdm() + ", zhdm=" + this.getZhdm() + ", bdcdyh=" + this.getBdcdyh() + ", zhtzm=" + this.getZhtzm() + ", xmmc=" + this.getXmmc() + ", xmxz=" + this.getXmxz() + ", yhzmj=" + this.getYhzmj() + ", zhmj=" + this.getZhmj() + ", db=" + this.getDb() + ", zhax=" + this.getZhax() + ", yhlxa=" + this.getYhlxa() + ", yhlxb=" + this.getYhlxb() + ", ydyhfl=" + this.getYdyhfl() + ", yhwzsm=" + this.getYhwzsm() + ", hdmc=" + this.getHdmc() + ", hddm=" + this.getHddm() + ", ydfw=" + this.getYdfw() + ", ydmj=" + this.getYdmj() + ", hdwz=" + this.getHdwz() + ", hdyt=" + this.getHdyt() + ", hdytmc=" + this.getHdytmc() + ", zht=" + this.getZht() + ", dah=" + this.getDah() + ", zt=" + this.getZt() + ", qxdm=" + this.getQxdm() + ", fj=" + this.getFj() + ", jdh=" + this.getJdh() + ", jfh=" + this.getJfh() + ", zh=" + this.getZh() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
