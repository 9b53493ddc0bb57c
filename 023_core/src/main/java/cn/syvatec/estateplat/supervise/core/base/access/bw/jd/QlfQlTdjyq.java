/*
 * Holds one QLF_QL_TDJYQ record as a mutable bean that fastjson2 and JAXB convert to and from
 * text. Twenty-six fields carry exchanged values. Each is written under one upper-case name, both
 * as a JSON key and as an attribute of a single XML element. Seven bookkeeping fields are kept out
 * of both formats. Callers fill the bean through setters and then hand it to a serializer, and no
 * method here checks values beyond the adapters named on each field. equals, hashCode and toString
 * cover all thirty-three fields, exported or not.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "QLF_QL_TDJYQ")
public class QlfQlTdjyq {
    /**
     * Exported fields follow one pattern: the JSON key and the XML attribute name are the same
     * string. Renaming one without the other makes the two formats disagree for that value.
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

    @JSONField(name = "QLLX")
    @XmlAttribute(name = "QLLX")
    private String qllx;

    @JSONField(name = "DJLX")
    @XmlAttribute(name = "DJLX")
    private String djlx;

    @JSONField(name = "DJYY")
    @XmlAttribute(name = "DJYY")
    private String djyy;

    @JSONField(name = "QDFS")
    @XmlAttribute(name = "QDFS")
    private String qdfs;

    @JSONField(name = "CBFDMFBFDM")
    @XmlAttribute(name = "CBFDMFBFDM")
    private String cbfdmfbfdm;

    @JSONField(name = "CBFDBFBFQC")
    @XmlAttribute(name = "CBFDBFBFQC")
    private String cbfdbfbfqc;

    /**
     * Amounts are boxed Double, so an absent value stays null rather than becoming 0.0. JSON
     * output goes through ToStringWriter and XML output through XmlDoubleAdapter, so the number's
     * text form is set by two separate classes.
     */
    @JSONField(name = "TDLZMJ",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "TDLZMJ")
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double tdlzmj;

    /**
     * For XML this date goes through XmlDateAdapter instead of JAXB's built-in Date handling. The
     * JSON annotation names no format, so fastjson2's default date handling applies on that side.
     */
    @JSONField(name = "LZQSSJ")
    @XmlAttribute(name = "LZQSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date lzqssj;

    @JSONField(name = "LZJSSJ")
    @XmlAttribute(name = "LZJSSJ")
    @XmlJavaTypeAdapter(value = XmlDateAdapter.class)
    private Date lzjssj;

    @JSONField(name = "LZQX")
    @XmlAttribute(name = "LZQX")
    private String lzqx;

    /**
     * Uses the same writer and adapter pair as tdlzmj, so a change to either class changes how
     * both amounts are written.
     */
    @JSONField(name = "LZJG",serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "LZJG")
    @XmlJavaTypeAdapter(value = XmlDoubleAdapter.class)
    private Double lzjg;

    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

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
     * Bound like the other two dates, through XmlDateAdapter for XML and fastjson2's default for
     * JSON.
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

    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;

    @JSONField(name = "HTDM")
    @XmlAttribute(name = "HTDM")
    private String htdm;

    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;

    @JSONField(name = "QLXZ")
    @XmlAttribute(name = "QLXZ")
    private String qlxz;

    /**
     * From here down, every field is neither written nor read by JSON and is transient for XML, so
     * it exists only inside the Java object. A record unmarshalled from either format has all
     * seven of these fields null.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String id;

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjrksj;       //数据入库时间

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Date sjgxsj;       //数据更新时间

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String hczt;       //合成状态

    /**
     * Boxed Integer, so null means unset and is distinct from 0.
     */
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private Integer bdclx;     //不动产类型

    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String zddm;    //宗地代码
    @JSONField(serialize = false,deserialize = false)
    @XmlTransient
    private String bwid;    //中间数据ID

    /**
     * JAXB needs a no-argument constructor to create instances when unmarshalling, and every field
     * starts null here.
     */
    public QlfQlTdjyq() {
    }

    /**
     * The getters below return the stored references as they are, without copying. Date is
     * mutable, so a caller that changes a returned Date also changes this record and its hash.
     */
    public String getYsdm() {
        return this.ysdm;
    }

    public String getBdcdyh() {
        return this.bdcdyh;
    }

    public String getYwh() {
        return this.ywh;
    }

    public String getSsywh() {
        return this.ssywh;
    }

    public String getQllx() {
        return this.qllx;
    }

    public String getDjlx() {
        return this.djlx;
    }

    public String getDjyy() {
        return this.djyy;
    }

    public String getQdfs() {
        return this.qdfs;
    }

    public String getCbfdmfbfdm() {
        return this.cbfdmfbfdm;
    }

    public String getCbfdbfbfqc() {
        return this.cbfdbfbfqc;
    }

    public Double getTdlzmj() {
        return this.tdlzmj;
    }

    public Date getLzqssj() {
        return this.lzqssj;
    }

    public Date getLzjssj() {
        return this.lzjssj;
    }

    public String getLzqx() {
        return this.lzqx;
    }

    public Double getLzjg() {
        return this.lzjg;
    }

    public String getBdcqzh() {
        return this.bdcqzh;
    }

    public String getQxdm() {
        return this.qxdm;
    }

    public String getDjjg() {
        return this.djjg;
    }

    public String getDbr() {
        return this.dbr;
    }

    public Date getDjsj() {
        return this.djsj;
    }

    public String getFj() {
        return this.fj;
    }

    public String getQszt() {
        return this.qszt;
    }

    public String getYt() {
        return this.yt;
    }

    public String getHtdm() {
        return this.htdm;
    }

    public String getYtmc() {
        return this.ytmc;
    }

    public String getQlxz() {
        return this.qlxz;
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

    public String getHczt() {
        return this.hczt;
    }

    public Integer getBdclx() {
        return this.bdclx;
    }

    public String getZddm() {
        return this.zddm;
    }

    public String getBwid() {
        return this.bwid;
    }

    /**
     * Every setter accepts null, which clears the value. JAXB writes no attribute for a null
     * field.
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

    /**
     * Takes a boxed Double, so a primitive argument is autoboxed and null clears the amount.
     */
    public void setTdlzmj(Double tdlzmj) {
        this.tdlzmj = tdlzmj;
    }

    /**
     * Stores the caller's Date instance itself, so the caller's later changes to that Date show up
     * in this record, its equality and its hash.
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
     * Compares every field, including the seven kept out of JSON and XML. Two records with
     * identical exported content but a different id or bwid are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without throwing.
        if (!(o instanceof QlfQlTdjyq)) return false;
        QlfQlTdjyq other = (QlfQlTdjyq) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain instance, which
        // keeps equals symmetric. A subclass that adds fields should override canEqual, equals and
        // hashCode together.
        if (!other.canEqual(this)) return false;
        // The two Double fields and the Integer are checked first. Double.equals treats NaN as
        // equal to NaN and 0.0 as different from -0.0, unlike the == operator.
        Object this$tdlzmj = this.getTdlzmj();
        Object other$tdlzmj = other.getTdlzmj();
        // Each check fails when exactly one side is null, or when both are non-null and equals
        // says they differ. Two nulls count as a match.
        if (this$tdlzmj == null ? other$tdlzmj != null : !this$tdlzmj.equals(other$tdlzmj)) return false;
        Object this$lzjg = this.getLzjg();
        Object other$lzjg = other.getLzjg();
        if (this$lzjg == null ? other$lzjg != null : !this$lzjg.equals(other$lzjg)) return false;
        Object this$bdclx = this.getBdclx();
        Object other$bdclx = other.getBdclx();
        if (this$bdclx == null ? other$bdclx != null : !this$bdclx.equals(other$bdclx)) return false;
        Object this$ysdm = this.getYsdm();
        Object other$ysdm = other.getYsdm();
        if (this$ysdm == null ? other$ysdm != null : !this$ysdm.equals(other$ysdm)) return false;
        Object this$bdcdyh = this.getBdcdyh();
        Object other$bdcdyh = other.getBdcdyh();
        if (this$bdcdyh == null ? other$bdcdyh != null : !this$bdcdyh.equals(other$bdcdyh)) return false;
        Object this$ywh = this.getYwh();
        Object other$ywh = other.getYwh();
        if (this$ywh == null ? other$ywh != null : !this$ywh.equals(other$ywh)) return false;
        Object this$ssywh = this.getSsywh();
        Object other$ssywh = other.getSsywh();
        if (this$ssywh == null ? other$ssywh != null : !this$ssywh.equals(other$ssywh)) return false;
        Object this$qllx = this.getQllx();
        Object other$qllx = other.getQllx();
        if (this$qllx == null ? other$qllx != null : !this$qllx.equals(other$qllx)) return false;
        Object this$djlx = this.getDjlx();
        Object other$djlx = other.getDjlx();
        if (this$djlx == null ? other$djlx != null : !this$djlx.equals(other$djlx)) return false;
        Object this$djyy = this.getDjyy();
        Object other$djyy = other.getDjyy();
        if (this$djyy == null ? other$djyy != null : !this$djyy.equals(other$djyy)) return false;
        Object this$qdfs = this.getQdfs();
        Object other$qdfs = other.getQdfs();
        if (this$qdfs == null ? other$qdfs != null : !this$qdfs.equals(other$qdfs)) return false;
        Object this$cbfdmfbfdm = this.getCbfdmfbfdm();
        Object other$cbfdmfbfdm = other.getCbfdmfbfdm();
        if (this$cbfdmfbfdm == null ? other$cbfdmfbfdm != null : !this$cbfdmfbfdm.equals(other$cbfdmfbfdm))
            return false;
        Object this$cbfdbfbfqc = this.getCbfdbfbfqc();
        Object other$cbfdbfbfqc = other.getCbfdbfbfqc();
        if (this$cbfdbfbfqc == null ? other$cbfdbfbfqc != null : !this$cbfdbfbfqc.equals(other$cbfdbfbfqc))
            return false;
        // Date.equals compares millisecond timestamps, so two dates that print the same second but
        // differ in milliseconds are unequal.
        Object this$lzqssj = this.getLzqssj();
        Object other$lzqssj = other.getLzqssj();
        if (this$lzqssj == null ? other$lzqssj != null : !this$lzqssj.equals(other$lzqssj)) return false;
        Object this$lzjssj = this.getLzjssj();
        Object other$lzjssj = other.getLzjssj();
        if (this$lzjssj == null ? other$lzjssj != null : !this$lzjssj.equals(other$lzjssj)) return false;
        Object this$lzqx = this.getLzqx();
        Object other$lzqx = other.getLzqx();
        if (this$lzqx == null ? other$lzqx != null : !this$lzqx.equals(other$lzqx)) return false;
        Object this$bdcqzh = this.getBdcqzh();
        Object other$bdcqzh = other.getBdcqzh();
        if (this$bdcqzh == null ? other$bdcqzh != null : !this$bdcqzh.equals(other$bdcqzh)) return false;
        Object this$qxdm = this.getQxdm();
        Object other$qxdm = other.getQxdm();
        if (this$qxdm == null ? other$qxdm != null : !this$qxdm.equals(other$qxdm)) return false;
        Object this$djjg = this.getDjjg();
        Object other$djjg = other.getDjjg();
        if (this$djjg == null ? other$djjg != null : !this$djjg.equals(other$djjg)) return false;
        Object this$dbr = this.getDbr();
        Object other$dbr = other.getDbr();
        if (this$dbr == null ? other$dbr != null : !this$dbr.equals(other$dbr)) return false;
        Object this$djsj = this.getDjsj();
        Object other$djsj = other.getDjsj();
        if (this$djsj == null ? other$djsj != null : !this$djsj.equals(other$djsj)) return false;
        Object this$fj = this.getFj();
        Object other$fj = other.getFj();
        if (this$fj == null ? other$fj != null : !this$fj.equals(other$fj)) return false;
        Object this$qszt = this.getQszt();
        Object other$qszt = other.getQszt();
        if (this$qszt == null ? other$qszt != null : !this$qszt.equals(other$qszt)) return false;
        Object this$yt = this.getYt();
        Object other$yt = other.getYt();
        if (this$yt == null ? other$yt != null : !this$yt.equals(other$yt)) return false;
        Object this$htdm = this.getHtdm();
        Object other$htdm = other.getHtdm();
        if (this$htdm == null ? other$htdm != null : !this$htdm.equals(other$htdm)) return false;
        Object this$ytmc = this.getYtmc();
        Object other$ytmc = other.getYtmc();
        if (this$ytmc == null ? other$ytmc != null : !this$ytmc.equals(other$ytmc)) return false;
        Object this$qlxz = this.getQlxz();
        Object other$qlxz = other.getQlxz();
        if (this$qlxz == null ? other$qlxz != null : !this$qlxz.equals(other$qlxz)) return false;
        // From here on the unexported fields are compared. A record read back from JSON or XML,
        // where these are null, does not equal the object it was written from if any of them was
        // set.
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        Object this$sjrksj = this.getSjrksj();
        Object other$sjrksj = other.getSjrksj();
        if (this$sjrksj == null ? other$sjrksj != null : !this$sjrksj.equals(other$sjrksj)) return false;
        Object this$sjgxsj = this.getSjgxsj();
        Object other$sjgxsj = other.getSjgxsj();
        if (this$sjgxsj == null ? other$sjgxsj != null : !this$sjgxsj.equals(other$sjgxsj)) return false;
        Object this$hczt = this.getHczt();
        Object other$hczt = other.getHczt();
        if (this$hczt == null ? other$hczt != null : !this$hczt.equals(other$hczt)) return false;
        Object this$zddm = this.getZddm();
        Object other$zddm = other.getZddm();
        if (this$zddm == null ? other$zddm != null : !this$zddm.equals(other$zddm)) return false;
        Object this$bwid = this.getBwid();
        Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        // Reached only when every one of the thirty-three pairs matched.
        return true;
    }

    /**
     * Overridden by a subclass to return true only for its own type, so that equals, which calls
     * it on the other object, rejects mixed pairs.
     */
    protected boolean canEqual(Object other) {
        return other instanceof QlfQlTdjyq;
    }

    /**
     * Folds the fields in the same order as equals, so equal objects get equal hashes. Because
     * every field can be changed through a setter, changing one after the object is put into a
     * hash set or map leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null,
        // with int overflow wrapping silently. With every field null, the first two steps give
        // 1*59+43=102 and 102*59+43=6061.
        int result = 1;
        Object $tdlzmj = this.getTdlzmj();
        // A null amount adds 43, while 0.0 adds Double's hash of 0.0, which is 0, so null and zero
        // hash differently.
        result = result * 59 + ($tdlzmj == null ? 43 : $tdlzmj.hashCode());
        Object $lzjg = this.getLzjg();
        result = result * 59 + ($lzjg == null ? 43 : $lzjg.hashCode());
        Object $bdclx = this.getBdclx();
        result = result * 59 + ($bdclx == null ? 43 : $bdclx.hashCode());
        Object $ysdm = this.getYsdm();
        result = result * 59 + ($ysdm == null ? 43 : $ysdm.hashCode());
        Object $bdcdyh = this.getBdcdyh();
        result = result * 59 + ($bdcdyh == null ? 43 : $bdcdyh.hashCode());
        Object $ywh = this.getYwh();
        result = result * 59 + ($ywh == null ? 43 : $ywh.hashCode());
        Object $ssywh = this.getSsywh();
        result = result * 59 + ($ssywh == null ? 43 : $ssywh.hashCode());
        Object $qllx = this.getQllx();
        result = result * 59 + ($qllx == null ? 43 : $qllx.hashCode());
        Object $djlx = this.getDjlx();
        result = result * 59 + ($djlx == null ? 43 : $djlx.hashCode());
        Object $djyy = this.getDjyy();
        result = result * 59 + ($djyy == null ? 43 : $djyy.hashCode());
        Object $qdfs = this.getQdfs();
        result = result * 59 + ($qdfs == null ? 43 : $qdfs.hashCode());
        Object $cbfdmfbfdm = this.getCbfdmfbfdm();
        result = result * 59 + ($cbfdmfbfdm == null ? 43 : $cbfdmfbfdm.hashCode());
        Object $cbfdbfbfqc = this.getCbfdbfbfqc();
        result = result * 59 + ($cbfdbfbfqc == null ? 43 : $cbfdbfbfqc.hashCode());
        Object $lzqssj = this.getLzqssj();
        result = result * 59 + ($lzqssj == null ? 43 : $lzqssj.hashCode());
        Object $lzjssj = this.getLzjssj();
        result = result * 59 + ($lzjssj == null ? 43 : $lzjssj.hashCode());
        Object $lzqx = this.getLzqx();
        result = result * 59 + ($lzqx == null ? 43 : $lzqx.hashCode());
        Object $bdcqzh = this.getBdcqzh();
        result = result * 59 + ($bdcqzh == null ? 43 : $bdcqzh.hashCode());
        Object $qxdm = this.getQxdm();
        result = result * 59 + ($qxdm == null ? 43 : $qxdm.hashCode());
        Object $djjg = this.getDjjg();
        result = result * 59 + ($djjg == null ? 43 : $djjg.hashCode());
        Object $dbr = this.getDbr();
        result = result * 59 + ($dbr == null ? 43 : $dbr.hashCode());
        Object $djsj = this.getDjsj();
        result = result * 59 + ($djsj == null ? 43 : $djsj.hashCode());
        Object $fj = this.getFj();
        result = result * 59 + ($fj == null ? 43 : $fj.hashCode());
        Object $qszt = this.getQszt();
        result = result * 59 + ($qszt == null ? 43 : $qszt.hashCode());
        Object $yt = this.getYt();
        result = result * 59 + ($yt == null ? 43 : $yt.hashCode());
        Object $htdm = this.getHtdm();
        result = result * 59 + ($htdm == null ? 43 : $htdm.hashCode());
        Object $ytmc = this.getYtmc();
        result = result * 59 + ($ytmc == null ? 43 : $ytmc.hashCode());
        Object $qlxz = this.getQlxz();
        result = result * 59 + ($qlxz == null ? 43 : $qlxz.hashCode());
        Object $id = this.getId();
        // The hash includes id and the other unexported fields, matching equals. Two records that
        // serialize identically can therefore hash differently.
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $sjrksj = this.getSjrksj();
        result = result * 59 + ($sjrksj == null ? 43 : $sjrksj.hashCode());
        Object $sjgxsj = this.getSjgxsj();
        result = result * 59 + ($sjgxsj == null ? 43 : $sjgxsj.hashCode());
        Object $hczt = this.getHczt();
        result = result * 59 + ($hczt == null ? 43 : $hczt.hashCode());
        Object $zddm = this.getZddm();
        result = result * 59 + ($zddm == null ? 43 : $zddm.hashCode());
        Object $bwid = this.getBwid();
        result = result * 59 + ($bwid == null ? 43 : $bwid.hashCode());
        return result;
    }

    /**
     * Lists all thirty-three fields in declaration order as name=value and prints null for unset
     * ones. Dates print through Date.toString, in the JVM's default time zone, not in the form the
     * XML adapter or JSON writer produce.
     */
    @Override
    public String toString() {
        return "QlfQlTdjyq(ysdm=" + this.getYsdm() + ", bdcdyh=" + this.getBdcdyh() + ", ywh=" + this.getYwh() + ", ssywh=" + this.getSsywh() + ", qllx=" + this.getQllx() + ", djlx=" + this.getDjlx() + ", djyy=" + this.getDjyy() + ", qdfs=" + this.getQdfs() + ", cbfdmfbfdm=" + this.getCbfdmfbfdm() + ", cbfdbfbfqc=" + this.getCbfdbfbfqc() + ", tdlzmj=" + this.getTdlzmj() + ", lzqssj=" + this.getLzqssj() + ", lzjssj=" + this.getLzjssj() + ", lzqx=" + this.getLzqx() + ", lzjg=" + this.getLzjg() + ", bdcqzh=" + this.getBdcqzh() + ", qxdm=" + this.getQxdm() + ", djjg=" + this.getDjjg() + ", dbr=" + this.getDbr() + ", djsj=" + this.getDjsj() + ", fj=" + this.getFj() + ", qszt=" + this.getQszt() + ", yt=" + this.getYt() + ", htdm=" + this.getHtdm() + ", ytmc=" + this.getYtmc() + ", qlxz=" + this.getQlxz() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", hczt=" + this.getHczt() + ", bdclx=" + this.getBdclx() + ", zddm=" + this.getZddm() + ", bwid=" + this.getBwid() + ")";
    }
}
