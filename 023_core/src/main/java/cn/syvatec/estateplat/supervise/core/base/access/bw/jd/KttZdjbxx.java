/*
 * Holds one KTT_ZDJBXX record as a mutable bean that serves two wire formats. JAXB writes and
 * reads it as a single XML element whose values all sit in attributes. fastjson2 maps the same
 * fields to a JSON object with the same upper-case keys. Callers fill it through setters and read
 * it through getters, and no method here checks or converts a value, so null stays null. Four
 * fields are kept out of both formats yet still take part in equals, hashCode and toString, so two
 * records with identical XML or JSON output can compare unequal.
 */
package cn.syvatec.estateplat.supervise.core.base.access.bw.jd;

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
 * XmlAccessorType FIELD makes JAXB read and write the private fields directly, so getters and
 * setters are bypassed during marshalling and unmarshalling. Any logic added to a setter will not
 * run when XML is read. The root element name is the tag JAXB writes for this class and matches on
 * input.
 */
@XmlRootElement(name = "KTT_ZDJBXX")
@XmlAccessorType(XmlAccessType.FIELD)
public class KttZdjbxx {

    /**
     * Stored as a boxed Long, so null means the attribute is absent rather than zero; JAXB writes
     * no attribute for a null value. The XML text goes through XmlLongAdapter and the JSON value
     * through ToStringWriter, so those classes, not the default number handling, decide the text
     * in each format. Keep the two in step if XML and JSON must show the same form.
     */
    @JSONField(name = "BSM", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "BSM")
    @XmlJavaTypeAdapter(XmlLongAdapter.class)
    private Long bsm;

    /**
     * Plain String attributes like this one need no adapter. The JSON key and the XML attribute
     * name are the same literal, so renaming the Java field leaves both formats untouched. Editing
     * either annotation's name changes only that one format.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;

    @JSONField(name = "ZDDM")
    @XmlAttribute(name = "ZDDM")
    private String zddm;

    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;

    @JSONField(name = "ZDTZM")
    @XmlAttribute(name = "ZDTZM")
    private String zdtzm;

    @JSONField(name = "ZL")
    @XmlAttribute(name = "ZL")
    private String zl;

    /**
     * Like the other Double fields, zdmj is boxed and routed through XmlDoubleAdapter for XML and
     * ToStringWriter for JSON. A null value is left out of the XML, and equality on it follows
     * Double.equals, so 0.0 and -0.0 differ while two NaN values match.
     */
    @JSONField(name = "ZDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zdmj;

    @JSONField(name = "MJDW")
    @XmlAttribute(name = "MJDW")
    private String mjdw;

    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;

    @JSONField(name = "GHYTMC")
    @XmlAttribute(name = "GHYTMC")
    private String ghytmc;

    @JSONField(name = "YDYHFL")
    @XmlAttribute(name = "YDYHFL")
    private String ydyhfl;

    @JSONField(name = "DJ")
    @XmlAttribute(name = "DJ")
    private String dj;

    /**
     * jg is followed by the String jgdw, just as zdmj is followed by mjdw. No code here links
     * either pair, so setting one never fills or checks the other.
     */
    @JSONField(name = "JG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jg;

    @JSONField(name = "JGDW")
    @XmlAttribute(name = "JGDW")
    private String jgdw;

    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    @JSONField(name = "QLXZ")
    @XmlAttribute(name = "QLXZ")
    private String qlxz;

    @JSONField(name = "QLSDFS")
    @XmlAttribute(name = "QLSDFS")
    private String qlsdfs;

    /**
     * rjl is a String with no adapter, unlike the Double fields around it, so whatever text is set
     * is written out unchanged and never parsed as a number here.
     */
    @JSONField(name = "RJL")
    @XmlAttribute(name = "RJL")
    private String rjl;

    /**
     * jzmd and jzxg repeat the Double pattern: boxed, left out of the XML when null, and converted
     * by the same adapter and writer pair as zdmj and jg.
     */
    @JSONField(name = "JZMD", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZMD")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzmd;

    @JSONField(name = "JZXG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZXG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzxg;

    @JSONField(name = "ZDSZD")
    @XmlAttribute(name = "ZDSZD")
    private String zdszd;

    @JSONField(name = "ZDSZN")
    @XmlAttribute(name = "ZDSZN")
    private String zdszn;

    @JSONField(name = "ZDSZX")
    @XmlAttribute(name = "ZDSZX")
    private String zdszx;

    @JSONField(name = "ZDSZB")
    @XmlAttribute(name = "ZDSZB")
    private String zdszb;

    @JSONField(name = "ZDT")
    @XmlAttribute(name = "ZDT")
    private String zdt;

    @JSONField(name = "TFH")
    @XmlAttribute(name = "TFH")
    private String tfh;

    @JSONField(name = "DJH")
    @XmlAttribute(name = "DJH")
    private String djh;

    @JSONField(name = "DAH")
    @XmlAttribute(name = "DAH")
    private String dah;

    @JSONField(name = "DKDM")
    @XmlAttribute(name = "DKDM")
    private String dkdm;

    @JSONField(name = "BZ")
    @XmlAttribute(name = "BZ")
    private String bz;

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
     * This field and the three after it are excluded from both formats. serialize and deserialize
     * set to false keep them out of JSON in both directions, and XmlTransient keeps them out of
     * XML. They therefore never come from or go to a message and must be set by the caller, yet
     * equals, hashCode and toString still use them.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String id;

    /**
     * java.util.Date is mutable, and the getter and setter hand over the same object without
     * copying. A caller that changes the Date after storing it changes this record, and its
     * hashCode, too.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjrksj;

    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Date sjgxsj;

    /**
     * bwid is only ever set through its setter, since neither JSON nor XML input can fill it. A
     * record read from a message has it null until the caller assigns one.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * The getters are what equals, hashCode and toString read, so overriding one in a subclass
     * changes those results. The XML binding ignores them because of field access.
     */
    public Long getBsm() {
        return this.bsm;
    }

    public String getYsdm() {
        return this.ysdm;
    }

    public String getZddm() {
        return this.zddm;
    }

    public String getBdcdyh() {
        return this.bdcdyh;
    }

    public String getZdtzm() {
        return this.zdtzm;
    }

    public String getZl() {
        return this.zl;
    }

    public Double getZdmj() {
        return this.zdmj;
    }

    public String getMjdw() {
        return this.mjdw;
    }

    public String getYt() {
        return this.yt;
    }

    public String getGhytmc() {
        return this.ghytmc;
    }

    public String getYdyhfl() {
        return this.ydyhfl;
    }

    public String getDj() {
        return this.dj;
    }

    public Double getJg() {
        return this.jg;
    }

    public String getJgdw() {
        return this.jgdw;
    }

    public String getQllx() {
        return this.qllx;
    }

    public String getQlxz() {
        return this.qlxz;
    }

    public String getQlsdfs() {
        return this.qlsdfs;
    }

    public String getRjl() {
        return this.rjl;
    }

    public Double getJzmd() {
        return this.jzmd;
    }

    public Double getJzxg() {
        return this.jzxg;
    }

    public String getZdszd() {
        return this.zdszd;
    }

    public String getZdszn() {
        return this.zdszn;
    }

    public String getZdszx() {
        return this.zdszx;
    }

    public String getZdszb() {
        return this.zdszb;
    }

    public String getZdt() {
        return this.zdt;
    }

    public String getTfh() {
        return this.tfh;
    }

    public String getDjh() {
        return this.djh;
    }

    public String getDah() {
        return this.dah;
    }

    public String getDkdm() {
        return this.dkdm;
    }

    public String getBz() {
        return this.bz;
    }

    public String getZt() {
        return this.zt;
    }

    public String getQxdm() {
        return this.qxdm;
    }

    public String getFj() {
        return this.fj;
    }

    public String getJdh() {
        return this.jdh;
    }

    public String getJfh() {
        return this.jfh;
    }

    public String getZh() {
        return this.zh;
    }

    public String getId() {
        return this.id;
    }

    public Date getSjrksj() {
        return this.sjrksj;
    }

    public Date getSjgxsj() {
        return this.sjgxsj;
    }

    public String getBwid() {
        return this.bwid;
    }

    /**
     * Setters assign without validation or conversion; null is accepted for every field and simply
     * clears it.
     */
    public void setBsm(Long bsm) {
        this.bsm = bsm;
    }

    public void setYsdm(String ysdm) {
        this.ysdm = ysdm;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public void setZdtzm(String zdtzm) {
        this.zdtzm = zdtzm;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public void setZdmj(Double zdmj) {
        this.zdmj = zdmj;
    }

    public void setMjdw(String mjdw) {
        this.mjdw = mjdw;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public void setGhytmc(String ghytmc) {
        this.ghytmc = ghytmc;
    }

    public void setYdyhfl(String ydyhfl) {
        this.ydyhfl = ydyhfl;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public void setJg(Double jg) {
        this.jg = jg;
    }

    public void setJgdw(String jgdw) {
        this.jgdw = jgdw;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public void setQlsdfs(String qlsdfs) {
        this.qlsdfs = qlsdfs;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public void setJzmd(Double jzmd) {
        this.jzmd = jzmd;
    }

    public void setJzxg(Double jzxg) {
        this.jzxg = jzxg;
    }

    public void setZdszd(String zdszd) {
        this.zdszd = zdszd;
    }

    public void setZdszn(String zdszn) {
        this.zdszn = zdszn;
    }

    public void setZdszx(String zdszx) {
        this.zdszx = zdszx;
    }

    public void setZdszb(String zdszb) {
        this.zdszb = zdszb;
    }

    public void setZdt(String zdt) {
        this.zdt = zdt;
    }

    public void setTfh(String tfh) {
        this.tfh = tfh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public void setDah(String dah) {
        this.dah = dah;
    }

    public void setDkdm(String dkdm) {
        this.dkdm = dkdm;
    }

    public void setBz(String bz) {
        this.bz = bz;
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

    /**
     * Storing a Date that is later mutated, or mutating it while this object is a key in a HashMap
     * or HashSet, changes hashCode and can make the entry unreachable.
     */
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
     * Two records are equal only when every field matches, including the four that never appear in
     * XML or JSON. A record read back from a message, with those four null, equals the one it was
     * written from only if they were null there too. Fields are compared in a fixed order, boxed
     * numbers first, and the method returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true; null and objects of other types fail the
        // instanceof test.
        if (o == this) return true;
        if (!(o instanceof KttZdjbxx)) return false;
        final KttZdjbxx other = (KttZdjbxx) o;
        // Asking the other side's canEqual keeps equality symmetric with a subclass. If a subclass
        // overrides canEqual to accept only its own type, comparing it with a plain KttZdjbxx
        // returns false from both directions.
        if (!other.canEqual(this)) return false;
        final Object this$bsm = this.getBsm();
        final Object other$bsm = other.getBsm();
        // The same null-safe comparison is used for every field: both null counts as a match, one
        // null as a mismatch, otherwise the value's own equals decides.
        if (this$bsm == null ? other$bsm != null : !this$bsm.equals(other$bsm)) return false;
        // Double.equals compares bit patterns, so a zdmj of 0.0 against -0.0 is a mismatch and NaN
        // against NaN is a match, unlike the == operator on primitives.
        final Object this$zdmj = this.getZdmj();
        final Object other$zdmj = other.getZdmj();
        if (this$zdmj == null ? other$zdmj != null : !this$zdmj.equals(other$zdmj)) return false;
        final Object this$jg = this.getJg();
        final Object other$jg = other.getJg();
        if (this$jg == null ? other$jg != null : !this$jg.equals(other$jg)) return false;
        final Object this$jzmd = this.getJzmd();
        final Object other$jzmd = other.getJzmd();
        if (this$jzmd == null ? other$jzmd != null : !this$jzmd.equals(other$jzmd)) return false;
        final Object this$jzxg = this.getJzxg();
        final Object other$jzxg = other.getJzxg();
        if (this$jzxg == null ? other$jzxg != null : !this$jzxg.equals(other$jzxg)) return false;
        final Object this$ysdm = this.getYsdm();
        final Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        final Object this$zddm = this.getZddm();
        final Object other$zddm = other.getZddm();
        if (this$zddm == null ? other$zddm != null : !this$zddm.equals(other$zddm)) return false;
        final Object this$bdcdyh = this.getBdcdyh();
        final Object other$bdcdyh = other.getBdcdyh();
        if (this$bdcdyh == null ? other$bdcdyh != null : !this$bdcdyh.equals(other$bdcdyh)) return false;
        final Object this$zdtzm = this.getZdtzm();
        final Object other$zdtzm = other.getZdtzm();
        if (this$zdtzm == null ? other$zdtzm != null : !this$zdtzm.equals(other$zdtzm)) return false;
        final Object this$zl = this.getZl();
        final Object other$zl = other.getZl();
        if (this$zl == null ? other$zl != null : !this$zl.equals(other$zl)) return false;
        final Object this$mjdw = this.getMjdw();
        final Object other$mjdw = other.getMjdw();
        if (this$mjdw == null ? other$mjdw != null : !this$mjdw.equals(other$mjdw)) return false;
        final Object this$yt = this.getYt();
        final Object other$yt = other.getYt();
        if (this$yt == null ? other$yt != null : !this$yt.equals(other$yt)) return false;
        final Object this$ghytmc = this.getGhytmc();
        final Object other$ghytmc = other.getGhytmc();
        if (this$ghytmc == null ? other$ghytmc != null : !this$ghytmc.equals(other$ghytmc)) return false;
        final Object this$ydyhfl = this.getYdyhfl();
        final Object other$ydyhfl = other.getYdyhfl();
        if (this$ydyhfl == null ? other$ydyhfl != null : !this$ydyhfl.equals(other$ydyhfl)) return false;
        final Object this$dj = this.getDj();
        final Object other$dj = other.getDj();
        if (this$dj == null ? other$dj != null : !this$dj.equals(other$dj)) return false;
        final Object this$jgdw = this.getJgdw();
        final Object other$jgdw = other.getJgdw();
        if (this$jgdw == null ? other$jgdw != null : !this$jgdw.equals(other$jgdw)) return false;
        final Object this$qllx = this.getQllx();
        final Object other$qllx = other.getQllx();
        if (this$qllx == null ? other$qllx != null : !this$qllx.equals(other$qllx)) return false;
        final Object this$qlxz = this.getQlxz();
        final Object other$qlxz = other.getQlxz();
        if (this$qlxz == null ? other$qlxz != null : !this$qlxz.equals(other$qlxz)) return false;
        final Object this$qlsdfs = this.getQlsdfs();
        final Object other$qlsdfs = other.getQlsdfs();
        if (this$qlsdfs == null ? other$qlsdfs != null : !this$qlsdfs.equals(other$qlsdfs)) return false;
        final Object this$rjl = this.getRjl();
        final Object other$rjl = other.getRjl();
        if (this$rjl == null ? other$rjl != null : !this$rjl.equals(other$rjl)) return false;
        final Object this$zdszd = this.getZdszd();
        final Object other$zdszd = other.getZdszd();
        if (this$zdszd == null ? other$zdszd != null : !this$zdszd.equals(other$zdszd)) return false;
        final Object this$zdszn = this.getZdszn();
        final Object other$zdszn = other.getZdszn();
        if (this$zdszn == null ? other$zdszn != null : !this$zdszn.equals(other$zdszn)) return false;
        final Object this$zdszx = this.getZdszx();
        final Object other$zdszx = other.getZdszx();
        if (this$zdszx == null ? other$zdszx != null : !this$zdszx.equals(other$zdszx)) return false;
        final Object this$zdszb = this.getZdszb();
        final Object other$zdszb = other.getZdszb();
        if (this$zdszb == null ? other$zdszb != null : !this$zdszb.equals(other$zdszb)) return false;
        final Object this$zdt = this.getZdt();
        final Object other$zdt = other.getZdt();
        if (this$zdt == null ? other$zdt != null : !this$zdt.equals(other$zdt)) return false;
        final Object this$tfh = this.getTfh();
        final Object other$tfh = other.getTfh();
        if (this$tfh == null ? other$tfh != null : !this$tfh.equals(other$tfh)) return false;
        final Object this$djh = this.getDjh();
        final Object other$djh = other.getDjh();
        if (this$djh == null ? other$djh != null : !this$djh.equals(other$djh)) return false;
        final Object this$dah = this.getDah();
        final Object other$dah = other.getDah();
        if (this$dah == null ? other$dah != null : !this$dah.equals(other$dah)) return false;
        final Object this$dkdm = this.getDkdm();
        final Object other$dkdm = other.getDkdm();
        if (this$dkdm == null ? other$dkdm != null : !this$dkdm.equals(other$dkdm)) return false;
        final Object this$bz = this.getBz();
        final Object other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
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
        // The fields outside both formats are compared last. A difference only in id or bwid still
        // makes two records with identical message content unequal.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sjrksj = this.getSjrksj();
        final Object other$sjrksj = other.getSjrksj();
        // Date.equals compares the millisecond instant, so two distinct Date objects for the same
        // time match.
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        final Object this$sjgxsj = this.getSjgxsj();
        final Object other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        final Object this$bwid = this.getBwid();
        final Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        // Reaching here means every field matched exactly. Doubles get no tolerance, so a jg of
        // 0.1+0.2, which is 0.30000000000000004, differs from 0.3.
        return true;
    }

    /**
     * A subclass that adds state should override this to return other instanceof its own type.
     * Otherwise equals could treat a subclass instance and a base instance as equal on the shared
     * fields.
     */
    protected boolean canEqual(Object other) {
        return other instanceof KttZdjbxx;
    }

    /**
     * Hashes the same fields equals compares, in the same order, so equal records always hash
     * alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Start at 1, and for each field multiply by 59 and then add the field's hash, or 43 when
        // it is null. With every field null, the first step gives 1*59+43 = 102, the second
        // 102*59+43 = 6061 and the third 6061*59+43 = 357642. Later steps overflow and wrap as
        // ordinary int arithmetic, which raises no error.
        int result = 1;
        final Object $bsm = this.getBsm();
        result = result * 59 + ($bsm == null ? 43 : $bsm.hashCode());
        final Object $zdmj = this.getZdmj();
        // Double.hashCode derives from the same bit pattern Double.equals uses, so 0.0 and -0.0
        // hash apart here just as they compare apart in equals.
        result = result * 59 + ($zdmj == null ? 43 : $zdmj.hashCode());
        final Object $jg = this.getJg();
        result = result * 59 + ($jg == null ? 43 : $jg.hashCode());
        final Object $jzmd = this.getJzmd();
        result = result * 59 + ($jzmd == null ? 43 : $jzmd.hashCode());
        final Object $jzxg = this.getJzxg();
        result = result * 59 + ($jzxg == null ? 43 : $jzxg.hashCode());
        final Object $ysdm = this.getYsdm();
        result = result * 59 + ($ysdm == null ? 43 : $ysdm.hashCode());
        final Object $zddm = this.getZddm();
        result = result * 59 + ($zddm == null ? 43 : $zddm.hashCode());
        final Object $bdcdyh = this.getBdcdyh();
        result = result * 59 + ($bdcdyh == null ? 43 : $bdcdyh.hashCode());
        final Object $zdtzm = this.getZdtzm();
        result = result * 59 + ($zdtzm == null ? 43 : $zdtzm.hashCode());
        final Object $zl = this.getZl();
        result = result * 59 + ($zl == null ? 43 : $zl.hashCode());
        final Object $mjdw = this.getMjdw();
        result = result * 59 + ($mjdw == null ? 43 : $mjdw.hashCode());
        final Object $yt = this.getYt();
        result = result * 59 + ($yt == null ? 43 : $yt.hashCode());
        final Object $ghytmc = this.getGhytmc();
        result = result * 59 + ($ghytmc == null ? 43 : $ghytmc.hashCode());
        final Object $ydyhfl = this.getYdyhfl();
        result = result * 59 + ($ydyhfl == null ? 43 : $ydyhfl.hashCode());
        final Object $dj = this.getDj();
        result = result * 59 + ($dj == null ? 43 : $dj.hashCode());
        final Object $jgdw = this.getJgdw();
        result = result * 59 + ($jgdw == null ? 43 : $jgdw.hashCode());
        final Object $qllx = this.getQllx();
        result = result * 59 + ($qllx == null ? 43 : $qllx.hashCode());
        final Object $qlxz = this.getQlxz();
        result = result * 59 + ($qlxz == null ? 43 : $qlxz.hashCode());
        final Object $qlsdfs = this.getQlsdfs();
        result = result * 59 + ($qlsdfs == null ? 43 : $qlsdfs.hashCode());
        final Object $rjl = this.getRjl();
        result = result * 59 + ($rjl == null ? 43 : $rjl.hashCode());
        final Object $zdszd = this.getZdszd();
        result = result * 59 + ($zdszd == null ? 43 : $zdszd.hashCode());
        final Object $zdszn = this.getZdszn();
        result = result * 59 + ($zdszn == null ? 43 : $zdszn.hashCode());
        final Object $zdszx = this.getZdszx();
        result = result * 59 + ($zdszx == null ? 43 : $zdszx.hashCode());
        final Object $zdszb = this.getZdszb();
        result = result * 59 + ($zdszb == null ? 43 : $zdszb.hashCode());
        final Object $zdt = this.getZdt();
        result = result * 59 + ($zdt == null ? 43 : $zdt.hashCode());
        final Object $tfh = this.getTfh();
        result = result * 59 + ($tfh == null ? 43 : $tfh.hashCode());
        final Object $djh = this.getDjh();
        result = result * 59 + ($djh == null ? 43 : $djh.hashCode());
        final Object $dah = this.getDah();
        result = result * 59 + ($dah == null ? 43 : $dah.hashCode());
        final Object $dkdm = this.getDkdm();
        result = result * 59 + ($dkdm == null ? 43 : $dkdm.hashCode());
        final Object $bz = this.getBz();
        result = result * 59 + ($bz == null ? 43 : $bz.hashCode());
        final Object $zt = this.getZt();
        result = result * 59 + ($zt == null ? 43 : $zt.hashCode());
        final Object $qxdm = this.getQxdm();
        result = result * 59 + ($qxdm == null ? 43 : $qxdm.hashCode());
        final Object $fj = this.getFj();
        result = result * 59 + ($fj == null ? 43 : $fj.hashCode());
        final Object $jdh = this.getJdh();
        result = result * 59 + ($jdh == null ? 43 : $jdh.hashCode());
        final Object $jfh = this.getJfh();
        result = result * 59 + ($jfh == null ? 43 : $jfh.hashCode());
        final Object $zh = this.getZh();
        result = result * 59 + ($zh == null ? 43 : $zh.hashCode());
        // The excluded fields are hashed too, so setting id or a Date after insertion into a
        // hash-based collection moves the record to a different bucket.
        final Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        final Object $sjrksj = this.getSjrksj();
        result = result * 59 + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        final Object $sjgxsj = this.getSjgxsj();
        result = result * 59 + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        final Object $bwid = this.getBwid();
        result = result * 59 + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order, the excluded ones included, as name=value pairs.
     * Nulls print as null, Doubles use Double.toString, for example 1.0E7 for ten million, and
     * Dates use Date.toString in the default time zone. The result is neither the XML nor the JSON
     * form.
     */
    @Override
    public String toString() {
        return "KttZdjbxx(bsm=" + this.getBsm() + ", ysdm=" + this.getYsdm() + ", zddm=" + this.getZddm() + ", bdcdyh=" + this.getBdcdyh() + ", zdtzm=" + this.getZdtzm() + ", zl=" + this.getZl() + ", zdmj=" + this.getZdmj() + ", mjdw=" + this.getMjdw() + ", yt=" + this.getYt() + ", ghytmc=" + this.getGhytmc() + ", ydyhfl=" + this.getYdyhfl() + ", dj=" + this.getDj() + ", jg=" + this.getJg() + ", jgdw=" + this.getJgdw() + ", qllx=" + this.getQllx() + ", qlxz=" + this.getQlxz() + ", qlsdfs=" + this.getQlsdfs() + ", rjl=" + this.getRjl() + ", jzmd=" + this.getJzmd() + ", jzxg=" + this.getJzxg() + ", zdszd=" + this.getZdszd() + ", zdszn=" + this.getZdszn() + ", zdszx=" + this.getZdszx() + ", zdszb=" + this.getZdszb() + ", zdt=" + this.getZdt() + ", tfh=" + this.getTfh() + ", djh=" + this.getDjh() + ", dah=" + this.getDah() + ", dkdm=" + this.getDkdm() + ", bz=" + this.getBz() + ", zt=" + this.getZt() + ", qxdm=" + this.getQxdm() + ", fj=" + this.getFj() + ", jdh=" + this.getJdh() + ", jfh=" + this.getJfh() + ", zh=" + this.getZh() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", bwid=" + this.getBwid() + ")";
    }
}
