/*
 * Holds one record of the QLF_QL_YGDJ element and converts it to and from both XML, through JAXB,
 * and JSON, through fastjson2. Every exchanged field is written under the same upper-case name in
 * both formats. Nine fields are excluded from both formats and exist only inside the object, yet
 * equals and hashCode still compare them. Plain getters and setters are the only way to reach the
 * state, and equals and hashCode read it back through those same getters, so any value set is
 * reflected in equality and hashing at once.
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
 * FIELD access makes JAXB read and write the private fields directly rather than going through the
 * getters and setters. The field annotations therefore decide the XML shape, and a field with no
 * XML annotation would still be mapped, as an element named after the field. The class-level root
 * element name is what JAXB expects when unmarshalling a standalone document into this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_YGDJ")
public class QlfQlYgdj {
  /**
   * Each String field below follows the same pattern: one XML attribute and one JSON key with
   * identical upper-case names. JAXB writes no attribute for a null field, so an unset value is
   * left out rather than written as an empty attribute, and on reading, a missing attribute leaves
   * the field null.
   */
  @JSONField(name = "YSDM")
  @XmlAttribute(name = "YSDM")
  private String ysdm;

  @JSONField(name = "BDCDYH")
  @XmlAttribute(name = "BDCDYH")
  private String bdcdyh;

  @JSONField(name = "YWH")
  @XmlAttribute(name = "YWH")
  private String ywh;

  @JSONField(name = "SSYWH")
  @XmlAttribute(name = "SSYWH")
  private String ssywh;

  @JSONField(name = "BDCZL")
  @XmlAttribute(name = "BDCZL")
  private String bdczl;

  @JSONField(name = "YWR")
  @XmlAttribute(name = "YWR")
  private String ywr;

  @JSONField(name = "YWRZJZL")
  @XmlAttribute(name = "YWRZJZL")
  private String ywrzjzl;

  @JSONField(name = "YWRZJH")
  @XmlAttribute(name = "YWRZJH")
  private String ywrzjh;

  @JSONField(name = "YGDJZL")
  @XmlAttribute(name = "YGDJZL")
  private String ygdjzl;

  @JSONField(name = "DJLX")
  @XmlAttribute(name = "DJLX")
  private String djlx;

  @JSONField(name = "DJYY")
  @XmlAttribute(name = "DJYY")
  private String djyy;

  @JSONField(name = "TDSYQR")
  @XmlAttribute(name = "TDSYQR")
  private String tdsyqr;

  @JSONField(name = "GHYT")
  @XmlAttribute(name = "GHYT")
  private String ghyt;

  @JSONField(name = "YTMC")
  @XmlAttribute(name = "YTMC")
  private String ytmc;

  @JSONField(name = "FWXZ")
  @XmlAttribute(name = "FWXZ")
  private String fwxz;

  @JSONField(name = "FWXZMC")
  @XmlAttribute(name = "FWXZMC")
  private String fwxzmc;

  @JSONField(name = "FWJG")
  @XmlAttribute(name = "FWJG")
  private String fwjg;

  @JSONField(name = "SZC")
  @XmlAttribute(name = "SZC")
  private String szc;

  @JSONField(name = "ZCS")
  @XmlAttribute(name = "ZCS")
  private String zcs;

  /**
   * Boxed as Double so an absent value stays null instead of becoming 0.0. The two formats use
   * separate converters: XmlDoubleAdapter applies only to the XML attribute and ToStringWriter
   * only to JSON output, so a change to one format's number handling does not affect the other.
   */
  @JSONField(name = "JZMJ", serializeUsing = ToStringWriter.class)
  @XmlAttribute(name = "JZMJ")
  @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
  private Double jzmj;

  @JSONField(name = "ZXYGYWH")
  @XmlAttribute(name = "ZXYGYWH")
  private String zxygywh;

  @JSONField(name = "ZXYGYY")
  @XmlAttribute(name = "ZXYGYY")
  private String zxygyy;

  /**
   * One of three exchanged Date fields that pass through XmlDateAdapter for XML. The JSON
   * annotation names no custom writer here, so JSON uses fastjson2's own date handling, and the
   * same date may be written differently in the two formats.
   */
  @JSONField(name = "ZXSJ")
  @XmlAttribute(name = "ZXSJ")
  @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
  private Date zxsj;

  /**
   * Uses the same Double converter pairing as the other numeric exchange field. Keep the two in
   * step if the number format of either output has to change.
   */
  @JSONField(name = "QDJG", serializeUsing = ToStringWriter.class)
  @XmlAttribute(name = "QDJG")
  @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
  private Double qdjg;

  // 债务履行开始期限 (010_currency's exchange: the start of a mortgage's term, as an advance notice of one gives it)
  @JSONField(name = "ZWLXKSQX")
  @XmlAttribute(name = "ZWLXKSQX")
  @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
  private Date zwlxksqx;

  @JSONField(name = "JEDW")
  @XmlAttribute(name = "JEDW")
  private String jedw;

  @JSONField(name = "DBFW")
  @XmlAttribute(name = "DBFW")
  private String dbfw;

  @JSONField(name = "SFCZJZHXZ")
  @XmlAttribute(name = "SFCZJZHXZ")
  private String sfczjzhxz;

  @JSONField(name = "BDCDJZMH")
  @XmlAttribute(name = "BDCDJZMH")
  private String bdcdjzmh;

  // 不动产登记证明号简称 (010_currency's exchange)
  @JSONField(name = "BDCDJZMHJC")
  @XmlAttribute(name = "BDCDJZMHJC")
  private String bdcdjzmhjc;

  @JSONField(name = "QXDM")
  @XmlAttribute(name = "QXDM")
  private String qxdm;

  @JSONField(name = "DJJG")
  @XmlAttribute(name = "DJJG")
  private String djjg;

  @JSONField(name = "DBR")
  @XmlAttribute(name = "DBR")
  private String dbr;

  /**
   * Like the other XML dates, this value passes through XmlDateAdapter in both directions. A
   * string the adapter cannot handle causes unmarshalling to fail or to leave the field unset,
   * depending on how the JAXB caller handles conversion errors.
   */
  @JSONField(name = "DJSJ")
  @XmlAttribute(name = "DJSJ")
  @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
  private Date djsj;

  @JSONField(name = "FJ")
  @XmlAttribute(name = "FJ")
  private String fj;

  @JSONField(name = "QSZT")
  @XmlAttribute(name = "QSZT")
  private String qszt;

  /**
   * First of the nine fields that have serialize and deserialize turned off and are XmlTransient.
   * They never appear in either output, and input carrying these names cannot fill them, so only
   * setters set them.
   */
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

  @JSONField(serialize = false, deserialize = false)
  @XmlTransient
  private String zddm;

  /**
   * The only Integer field and the only non-String, non-Date member of the internal group. Being
   * boxed, it is null until set, and equals and hashCode treat that null as a distinct value.
   */
  @JSONField(serialize = false, deserialize = false)
  @XmlTransient
  private Integer bdclx;

  @JSONField(serialize = false, deserialize = false)
  @XmlTransient
  private String qllx;

  @JSONField(serialize = false, deserialize = false)
  @XmlTransient
  private String bwid;

  @JSONField(serialize = false, deserialize = false)
  @XmlTransient
  private String zxbwid;

  /**
   * The getters return the stored value unchanged. They supply no defaults, so any of them can
   * return null.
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

  public String getBdczl() {
    return bdczl;
  }

  public String getYwr() {
    return ywr;
  }

  public String getYwrzjzl() {
    return ywrzjzl;
  }

  public String getYwrzjh() {
    return ywrzjh;
  }

  public String getYgdjzl() {
    return ygdjzl;
  }

  public String getDjlx() {
    return djlx;
  }

  public String getDjyy() {
    return djyy;
  }

  public String getTdsyqr() {
    return tdsyqr;
  }

  public String getGhyt() {
    return ghyt;
  }

  public String getYtmc() {
    return ytmc;
  }

  public String getFwxz() {
    return fwxz;
  }

  public String getFwxzmc() {
    return fwxzmc;
  }

  public String getFwjg() {
    return fwjg;
  }

  public String getSzc() {
    return szc;
  }

  public String getZcs() {
    return zcs;
  }

  public Double getJzmj() {
    return jzmj;
  }

  public String getZxygywh() {
    return zxygywh;
  }

  public String getZxygyy() {
    return zxygyy;
  }

  /**
   * Returns the stored Date object itself, not a copy. Changing it through the returned reference
   * changes this record's state, and with it the result of equals and hashCode.
   */
  public Date getZxsj() {
    return zxsj;
  }

  public Double getQdjg() {
    return qdjg;
  }

  public String getJedw() {
    return jedw;
  }

  public String getDbfw() {
    return dbfw;
  }

  public String getSfczjzhxz() {
    return sfczjzhxz;
  }

  public String getBdcdjzmh() {
    return bdcdjzmh;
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
   * Reading this from an object built by XML or JSON parsing gives null unless a setter ran
   * afterwards, because the field is excluded from both formats.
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

  public String getZddm() {
    return zddm;
  }

  public Integer getBdclx() {
    return bdclx;
  }

  public String getQllx() {
    return qllx;
  }

  public String getBwid() {
    return bwid;
  }

  public String getZxbwid() {
    return zxbwid;
  }

  /**
   * The setters store the argument as given, with no validation or trimming. Passing null clears
   * the field, and in XML and JSON output it then drops the matching attribute.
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

  public void setBdczl(String bdczl) {
    this.bdczl = bdczl;
  }

  public void setYwr(String ywr) {
    this.ywr = ywr;
  }

  public void setYwrzjzl(String ywrzjzl) {
    this.ywrzjzl = ywrzjzl;
  }

  public void setYwrzjh(String ywrzjh) {
    this.ywrzjh = ywrzjh;
  }

  public void setYgdjzl(String ygdjzl) {
    this.ygdjzl = ygdjzl;
  }

  public void setDjlx(String djlx) {
    this.djlx = djlx;
  }

  public void setDjyy(String djyy) {
    this.djyy = djyy;
  }

  public void setTdsyqr(String tdsyqr) {
    this.tdsyqr = tdsyqr;
  }

  public void setGhyt(String ghyt) {
    this.ghyt = ghyt;
  }

  public void setYtmc(String ytmc) {
    this.ytmc = ytmc;
  }

  public void setFwxz(String fwxz) {
    this.fwxz = fwxz;
  }

  public void setFwxzmc(String fwxzmc) {
    this.fwxzmc = fwxzmc;
  }

  public void setFwjg(String fwjg) {
    this.fwjg = fwjg;
  }

  public void setSzc(String szc) {
    this.szc = szc;
  }

  public void setZcs(String zcs) {
    this.zcs = zcs;
  }

  /**
   * A null here is kept as null, not turned into zero, and that is what equals and hashCode see.
   */
  public void setJzmj(Double jzmj) {
    this.jzmj = jzmj;
  }

  public void setZxygywh(String zxygywh) {
    this.zxygywh = zxygywh;
  }

  public void setZxygyy(String zxygyy) {
    this.zxygyy = zxygyy;
  }

  /**
   * Stores the caller's Date reference, so later changes made by the caller to that object show up
   * in this record.
   */
  public void setZxsj(Date zxsj) {
    this.zxsj = zxsj;
  }

  public void setQdjg(Double qdjg) {
    this.qdjg = qdjg;
  }

  public void setJedw(String jedw) {
    this.jedw = jedw;
  }

  public void setDbfw(String dbfw) {
    this.dbfw = dbfw;
  }

  public void setSfczjzhxz(String sfczjzhxz) {
    this.sfczjzhxz = sfczjzhxz;
  }

  public void setBdcdjzmh(String bdcdjzmh) {
    this.bdcdjzmh = bdcdjzmh;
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

  /**
   * Although id is never exchanged, equals and hashCode include it. Setting it after the object
   * has been placed in a HashSet or used as a HashMap key changes its hash, so the collection may
   * no longer find it.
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

  public void setZddm(String zddm) {
    this.zddm = zddm;
  }

  public void setBdclx(Integer bdclx) {
    this.bdclx = bdclx;
  }

  public void setQllx(String qllx) {
    this.qllx = qllx;
  }

  public void setBwid(String bwid) {
    this.bwid = bwid;
  }

  public void setZxbwid(String zxbwid) {
    this.zxbwid = zxbwid;
  }

  /**
   * Compares all 45 fields, exchanged and internal alike, through their getters; the first
   * mismatch returns false. Two records with identical XML and JSON content but different id or
   * other internal values are therefore unequal.
   */
  @Override
  public boolean equals(Object o) {
    // The identity check answers self-comparison at once, before any field is read.
    if (o == this) return true;
    // Rejects null and unrelated types; instanceof is false for null, so no separate null check is
    // needed.
    if (!(o instanceof QlfQlYgdj)) return false;
    QlfQlYgdj other = (QlfQlYgdj) o;
    // Calling canEqual on the other object keeps equality symmetric when a subclass overrides
    // canEqual to refuse instances of this class.
    if (!other.canEqual(this)) return false;
    // Double.equals compares bit patterns, so two NaN values count as equal while 0.0 and -0.0 do
    // not, unlike the == operator.
    Object this$jzmj = this.getJzmj(), other$jzmj = other.getJzmj();
    // The null handling used on every field: two nulls are equal, while null against any value, or
    // a value against null, returns false.
    if (this$jzmj == null ? other$jzmj != null : !this$jzmj.equals(other$jzmj)) return false;
    Object this$qdjg = this.getQdjg(), other$qdjg = other.getQdjg();
    if (this$qdjg == null ? other$qdjg != null : !this$qdjg.equals(other$qdjg)) return false;
    Object this$bdclx = this.getBdclx(), other$bdclx = other.getBdclx();
    if (this$bdclx == null ? other$bdclx != null : !this$bdclx.equals(other$bdclx)) return false;
    Object this$ysdm = this.getYsdm(), other$ysdm = other.getYsdm();
    if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
    Object this$bdcdyh = this.getBdcdyh(), other$bdcdyh = other.getBdcdyh();
    if (this$bdcdyh == null ? other$bdcdyh != null : !this$bdcdyh.equals(other$bdcdyh)) return false;
    Object this$ywh = this.getYwh(), other$ywh = other.getYwh();
    if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
    Object this$ssywh = this.getSsywh(), other$ssywh = other.getSsywh();
    if (this$ssywh == null ? other$ssywh != null : !this$ssywh.equals(other$ssywh)) return false;
    Object this$bdczl = this.getBdczl(), other$bdczl = other.getBdczl();
    if (this$bdczl == null ? other$bdczl != null : !this$bdczl.equals(other$bdczl)) return false;
    Object this$ywr = this.getYwr(), other$ywr = other.getYwr();
    if (this$ywr == null ? other$ywr != null : !this$ywr.equals(other$ywr)) return false;
    Object this$ywrzjzl = this.getYwrzjzl(), other$ywrzjzl = other.getYwrzjzl();
    if (this$ywrzjzl == null ? other$ywrzjzl != null : !this$ywrzjzl.equals(other$ywrzjzl)) return false;
    Object this$ywrzjh = this.getYwrzjh(), other$ywrzjh = other.getYwrzjh();
    if (this$ywrzjh == null ? other$ywrzjh != null : !this$ywrzjh.equals(other$ywrzjh)) return false;
    Object this$ygdjzl = this.getYgdjzl(), other$ygdjzl = other.getYgdjzl();
    if (this$ygdjzl == null ? other$ygdjzl != null : !this$ygdjzl.equals(other$ygdjzl)) return false;
    Object this$djlx = this.getDjlx(), other$djlx = other.getDjlx();
    if (this$djlx == null ? other$djlx != null : !this$djlx.equals(other$djlx)) return false;
    Object this$djyy = this.getDjyy(), other$djyy = other.getDjyy();
    if (this$djyy == null ? other$djyy != null : !this$djyy.equals(other$djyy)) return false;
    Object this$tdsyqr = this.getTdsyqr(), other$tdsyqr = other.getTdsyqr();
    if (this$tdsyqr == null ? other$tdsyqr != null : !this$tdsyqr.equals(other$tdsyqr)) return false;
    Object this$ghyt = this.getGhyt(), other$ghyt = other.getGhyt();
    if (this$ghyt == null ? other$ghyt != null : !this$ghyt.equals(other$ghyt)) return false;
    Object this$ytmc = this.getYtmc(), other$ytmc = other.getYtmc();
    if (this$ytmc == null ? other$ytmc != null : !this$ytmc.equals(other$ytmc)) return false;
    Object this$fwxz = this.getFwxz(), other$fwxz = other.getFwxz();
    if (this$fwxz == null ? other$fwxz != null : !this$fwxz.equals(other$fwxz)) return false;
    Object this$fwxzmc = this.getFwxzmc(), other$fwxzmc = other.getFwxzmc();
    if (this$fwxzmc == null ? other$fwxzmc != null : !this$fwxzmc.equals(other$fwxzmc)) return false;
    Object this$fwjg = this.getFwjg(), other$fwjg = other.getFwjg();
    if (this$fwjg == null ? other$fwjg != null : !this$fwjg.equals(other$fwjg)) return false;
    Object this$szc = this.getSzc(), other$szc = other.getSzc();
    if (this$szc == null ? other$szc != null : !this$szc.equals(other$szc)) return false;
    Object this$zcs = this.getZcs(), other$zcs = other.getZcs();
    if (this$zcs == null ? other$zcs != null : !this$zcs.equals(other$zcs)) return false;
    Object this$zxygywh = this.getZxygywh(), other$zxygywh = other.getZxygywh();
    if (this$zxygywh == null ? other$zxygywh != null : !this$zxygywh.equals(other$zxygywh)) return false;
    Object this$zxygyy = this.getZxygyy(), other$zxygyy = other.getZxygyy();
    if (this$zxygyy == null ? other$zxygyy != null : !this$zxygyy.equals(other$zxygyy)) return false;
    Object this$zxsj = this.getZxsj(), other$zxsj = other.getZxsj();
    if (this$zxsj == null ? other$zxsj != null : !this$zxsj.equals(other$zxsj)) return false;
    Object this$jedw = this.getJedw(), other$jedw = other.getJedw();
    if (this$jedw == null ? other$jedw != null : !this$jedw.equals(other$jedw)) return false;
    Object this$dbfw = this.getDbfw(), other$dbfw = other.getDbfw();
    if (this$dbfw == null ? other$dbfw != null : !this$dbfw.equals(other$dbfw)) return false;
    Object this$sfczjzhxz = this.getSfczjzhxz(), other$sfczjzhxz = other.getSfczjzhxz();
    if (this$sfczjzhxz == null ? other$sfczjzhxz != null : !this$sfczjzhxz.equals(other$sfczjzhxz)) return false;
    Object this$bdcdjzmh = this.getBdcdjzmh(), other$bdcdjzmh = other.getBdcdjzmh();
    if (this$bdcdjzmh == null ? other$bdcdjzmh != null : !this$bdcdjzmh.equals(other$bdcdjzmh)) return false;
    Object this$qxdm = this.getQxdm(), other$qxdm = other.getQxdm();
    if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
    Object this$djjg = this.getDjjg(), other$djjg = other.getDjjg();
    if (this$djjg == null ? other$djjg != null : !this$djjg.equals(other$djjg)) return false;
    Object this$dbr = this.getDbr(), other$dbr = other.getDbr();
    if (this$dbr == null ? other$dbr != null : !this$dbr.equals(other$dbr)) return false;
    Object this$djsj = this.getDjsj(), other$djsj = other.getDjsj();
    if (this$djsj == null ? other$djsj != null : !this$djsj.equals(other$djsj)) return false;
    Object this$fj = this.getFj(), other$fj = other.getFj();
    if (this$fj == null ? other$fj != null : !this$fj.equals(other$fj)) return false;
    Object this$qszt = this.getQszt(), other$qszt = other.getQszt();
    if (this$qszt == null ? other$qszt != null : !this$qszt.equals(other$qszt)) return false;
    // From here on, the internal fields are compared the same way as the exchanged ones.
    Object this$id = this.getId(), other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    Object this$sjrksj = this.getSjrksj(), other$sjrksj = other.getSjrksj();
    if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
    Object this$sjgxsj = this.getSjgxsj(), other$sjgxsj = other.getSjgxsj();
    if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
    Object this$hczt = this.getHczt(), other$hczt = other.getHczt();
    if (this$hczt == null ? other$hczt != null : !this$hczt.equals(other$hczt)) return false;
    Object this$zddm = this.getZddm(), other$zddm = other.getZddm();
    if (this$zddm == null ? other$zddm != null : !this$zddm.equals(other$zddm)) return false;
    Object this$qllx = this.getQllx(), other$qllx = other.getQllx();
    if (this$qllx == null ? other$qllx != null : !this$qllx.equals(other$qllx)) return false;
    Object this$bwid = this.getBwid(), other$bwid = other.getBwid();
    if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
    Object this$zxbwid = this.getZxbwid(), other$zxbwid = other.getZxbwid();
    if (this$zxbwid == null ? other$zxbwid != null : !this$zxbwid.equals(other$zxbwid)) return false;
    // Date.equals compares millisecond time values, so two dates showing the same day but
    // differing by milliseconds are unequal.
    Object this$zwlxksqx = this.getZwlxksqx(), other$zwlxksqx = other.getZwlxksqx();
    if (this$zwlxksqx == null ? other$zwlxksqx != null : !this$zwlxksqx.equals(other$zwlxksqx)) return false;
    Object this$bdcdjzmhjc = this.getBdcdjzmhjc(), other$bdcdjzmhjc = other.getBdcdjzmhjc();
    if (this$bdcdjzmhjc == null ? other$bdcdjzmhjc != null : !this$bdcdjzmhjc.equals(other$bdcdjzmhjc)) return false;
    // Reached only when all 45 comparisons have matched.
    return true;
  }

  /**
   * A subclass can override this to refuse comparison with plain instances; equals calls it on the
   * other object so the refusal applies from either side.
   */
  protected boolean canEqual(Object other) {
    return other instanceof QlfQlYgdj;
  }

  /**
   * Hashes the same 45 fields that equals compares, so equal objects always produce equal hash
   * codes.
   */
  @Override
  public int hashCode() {
    // Each step multiplies the running value by 59 and adds the field's hash, with a null field
    // adding a fixed 43. With every field null, the first step gives 1*59+43=102 and the second
    // gives 102*59+43=6061.
    final int PRIME = 59;
    int result = 1;
    Object $jzmj = this.getJzmj();
    // Double.hashCode is derived from the bit pattern, which matches the way equals treats NaN and
    // signed zero.
    result = result * PRIME + ($jzmj == null ? 43 : $jzmj.hashCode());
    Object $qdjg = this.getQdjg();
    result = result * PRIME + ($qdjg == null ? 43 : $qdjg.hashCode());
    Object $bdclx = this.getBdclx();
    result = result * PRIME + ($bdclx == null ? 43 : $bdclx.hashCode());
    Object $ysdm = this.getYsdm();
    result = result * PRIME + ($ysdm == null ? 43 : $ysdm.hashCode());
    Object $bdcdyh = this.getBdcdyh();
    result = result * PRIME + ($bdcdyh == null ? 43 : $bdcdyh.hashCode());
    Object $ywh = this.getYwh();
    result = result * PRIME + ($ywh == null ? 43 : $ywh.hashCode());
    Object $ssywh = this.getSsywh();
    result = result * PRIME + ($ssywh == null ? 43 : $ssywh.hashCode());
    Object $bdczl = this.getBdczl();
    result = result * PRIME + ($bdczl == null ? 43 : $bdczl.hashCode());
    Object $ywr = this.getYwr();
    result = result * PRIME + ($ywr == null ? 43 : $ywr.hashCode());
    Object $ywrzjzl = this.getYwrzjzl();
    result = result * PRIME + ($ywrzjzl == null ? 43 : $ywrzjzl.hashCode());
    Object $ywrzjh = this.getYwrzjh();
    result = result * PRIME + ($ywrzjh == null ? 43 : $ywrzjh.hashCode());
    Object $ygdjzl = this.getYgdjzl();
    result = result * PRIME + ($ygdjzl == null ? 43 : $ygdjzl.hashCode());
    Object $djlx = this.getDjlx();
    result = result * PRIME + ($djlx == null ? 43 : $djlx.hashCode());
    Object $djyy = this.getDjyy();
    result = result * PRIME + ($djyy == null ? 43 : $djyy.hashCode());
    Object $tdsyqr = this.getTdsyqr();
    result = result * PRIME + ($tdsyqr == null ? 43 : $tdsyqr.hashCode());
    Object $ghyt = this.getGhyt();
    result = result * PRIME + ($ghyt == null ? 43 : $ghyt.hashCode());
    Object $ytmc = this.getYtmc();
    result = result * PRIME + ($ytmc == null ? 43 : $ytmc.hashCode());
    Object $fwxz = this.getFwxz();
    result = result * PRIME + ($fwxz == null ? 43 : $fwxz.hashCode());
    Object $fwxzmc = this.getFwxzmc();
    result = result * PRIME + ($fwxzmc == null ? 43 : $fwxzmc.hashCode());
    Object $fwjg = this.getFwjg();
    result = result * PRIME + ($fwjg == null ? 43 : $fwjg.hashCode());
    Object $szc = this.getSzc();
    result = result * PRIME + ($szc == null ? 43 : $szc.hashCode());
    Object $zcs = this.getZcs();
    result = result * PRIME + ($zcs == null ? 43 : $zcs.hashCode());
    Object $zxygywh = this.getZxygywh();
    result = result * PRIME + ($zxygywh == null ? 43 : $zxygywh.hashCode());
    Object $zxygyy = this.getZxygyy();
    result = result * PRIME + ($zxygyy == null ? 43 : $zxygyy.hashCode());
    Object $zxsj = this.getZxsj();
    result = result * PRIME + ($zxsj == null ? 43 : $zxsj.hashCode());
    Object $jedw = this.getJedw();
    result = result * PRIME + ($jedw == null ? 43 : $jedw.hashCode());
    Object $dbfw = this.getDbfw();
    result = result * PRIME + ($dbfw == null ? 43 : $dbfw.hashCode());
    Object $sfczjzhxz = this.getSfczjzhxz();
    result = result * PRIME + ($sfczjzhxz == null ? 43 : $sfczjzhxz.hashCode());
    Object $bdcdjzmh = this.getBdcdjzmh();
    result = result * PRIME + ($bdcdjzmh == null ? 43 : $bdcdjzmh.hashCode());
    Object $qxdm = this.getQxdm();
    result = result * PRIME + ($qxdm == null ? 43 : $qxdm.hashCode());
    Object $djjg = this.getDjjg();
    result = result * PRIME + ($djjg == null ? 43 : $djjg.hashCode());
    Object $dbr = this.getDbr();
    result = result * PRIME + ($dbr == null ? 43 : $dbr.hashCode());
    Object $djsj = this.getDjsj();
    result = result * PRIME + ($djsj == null ? 43 : $djsj.hashCode());
    Object $fj = this.getFj();
    result = result * PRIME + ($fj == null ? 43 : $fj.hashCode());
    Object $qszt = this.getQszt();
    // Arithmetic on int wraps on overflow without error. After a few dozen fields the result is
    // effectively a mixed 32-bit value, and it can be negative.
    result = result * PRIME + ($qszt == null ? 43 : $qszt.hashCode());
    Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    Object $sjrksj = this.getSjrksj();
    result = result * PRIME + ($sjrksj == null ? 43 : $sjrksj.hashCode());
    Object $sjgxsj = this.getSjgxsj();
    result = result * PRIME + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
    Object $hczt = this.getHczt();
    result = result * PRIME + ($hczt == null ? 43 : $hczt.hashCode());
    Object $zddm = this.getZddm();
    result = result * PRIME + ($zddm == null ? 43 : $zddm.hashCode());
    Object $qllx = this.getQllx();
    result = result * PRIME + ($qllx == null ? 43 : $qllx.hashCode());
    Object $bwid = this.getBwid();
    result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
    Object $zxbwid = this.getZxbwid();
    result = result * PRIME + ($zxbwid == null ? 43 : $zxbwid.hashCode());
    Object $zwlxksqx = this.getZwlxksqx();
    result = result * PRIME + ($zwlxksqx == null ? 43 : $zwlxksqx.hashCode());
    Object $bdcdjzmhjc = this.getBdcdjzmhjc();
    result = result * PRIME + ($bdcdjzmhjc == null ? 43 : $bdcdjzmhjc.hashCode());
    // The result depends only on current field values, so changing any field, internal ones
    // included, changes the hash.
    return result;
  }

  /**
   * Builds the text from the getters, so unset fields print as null and dates print in Date's
   * default form. The internal fields that are hidden from XML and JSON do appear here.
   */
  @Override
  public String toString() {
    // Concatenation calls toString on each value, so no null check is needed; a null becomes the
    // word null.
    return "QlfQlYgdj(ysdm=" + this.getYsdm() + ", bdcdyh=" + this.getBdcdyh() + ", ywh=" + this.getYwh() + ", ssywh=" + this.getSsywh() + ", bdczl=" + this.getBdczl() + ", ywr=" + this.getYwr() + ", ywrzjzl=" + this.getYwrzjzl() + ", ywrzjh=" + this.getYwrzjh() + ", ygdjzl=" + this.getYgdjzl() + ", djlx=" + this.getDjlx() + ", djyy=" + this.getDjyy() + ", tdsyqr=" + this.getTdsyqr() + ", ghyt=" + this.getGhyt() + ", ytmc=" + this.getYtmc() + ", fwxz=" + this.getFwxz() + ", fwxzmc=" + this.getFwxzmc() + ", fwjg=" + this.getFwjg() + ", szc=" + this.getSzc() + ", zcs=" + this.getZcs() + ", jzmj=" + this.getJzmj() + ", zxygywh=" + this.getZxygywh() + ", zxygyy=" + this.getZxygyy() + ", zxsj=" + this.getZxsj() + ", qdjg=" + this.getQdjg() + ", jedw=" + this.getJedw() + ", dbfw=" + this.getDbfw() + ", sfczjzhxz=" + this.getSfczjzhxz() + ", bdcdjzmh=" + this.getBdcdjzmh() + ", qxdm=" + this.getQxdm() + ", djjg=" + this.getDjjg() + ", dbr=" + this.getDbr() + ", djsj=" + this.getDjsj() + ", fj=" + this.getFj() + ", qszt=" + this.getQszt() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", hczt=" + this.getHczt() + ", zddm=" + this.getZddm() + ", bdclx=" + this.getBdclx() + ", qllx=" + this.getQllx() + ", bwid=" + this.getBwid() + ", zxbwid=" + this.getZxbwid() + ")";
  }

  /**
   * Like the other String getters, returns null until a value is set or parsed in; equals and
   * hashCode include this field.
   */
  public String getBdcdjzmhjc() {
    return bdcdjzmhjc;
  }

  /**
   * Stores the value as given; null removes the attribute from XML output.
   */
  public void setBdcdjzmhjc(String bdcdjzmhjc) {
    this.bdcdjzmhjc = bdcdjzmhjc;
  }

  /**
   * Returns the stored Date object itself, so changing it through that reference changes this
   * record's hash code.
   */
  public Date getZwlxksqx() {
    return zwlxksqx;
  }

  /**
   * Keeps the caller's reference, so later changes made by the caller to that Date are visible
   * here and in the XML and JSON output.
   */
  public void setZwlxksqx(Date zwlxksqx) {
    this.zwlxksqx = zwlxksqx;
  }
}
