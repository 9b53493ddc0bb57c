/*
 * Holds one flat record that is read from and written to both JSON (through fastjson2) and XML
 * (through JAXB), and every exchanged value becomes an attribute of a single QLT_FW_FDCQ_YZ
 * element. Each exported field carries a JSON key and an XML attribute name that are the same
 * uppercase string. The Double fields go through ToStringWriter for JSON and XmlDoubleAdapter for
 * XML, and the Date fields go through XmlDateAdapter for XML. A trailing block of fields is kept
 * out of both formats but still takes part in equals, hashCode and toString. Nothing is computed:
 * callers fill the bean with setters, or let a deserializer fill it, and then read it back or
 * serialize it.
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

@XmlRootElement(name = "QLT_FW_FDCQ_YZ")
@XmlAccessorType(XmlAccessType.FIELD)
public class QltFwFdcqYz {
    /**
     * The JSON key and the XML attribute name are written out separately on each field. If one is
     * renamed and the other is not, the two formats disagree about the same value.
     */
    @JSONField(name = "YSDM")
    @XmlAttribute(name = "YSDM")
    private String ysdm;
    //不动产单元号
    @JSONField(name = "BDCDYH")
    @XmlAttribute(name = "BDCDYH")
    private String bdcdyh;
    //业务号
    @JSONField(name = "YWH")
    @XmlAttribute(name = "YWH")
    private String ywh;
    //上手业务号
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
    //坐落
    @JSONField(name = "FDZL")
    @XmlAttribute(name = "FDZL")
    private String fdzl;
    /**
     * A plain String with no adapter, so both formats write it exactly as it is stored.
     */
    @JSONField(name = "TDSYQR")
    @XmlAttribute(name = "TDSYQR")
    private String tdsyqr;
    /**
     * This is the first of the Double fields. For these fields the JSON output is produced by
     * ToStringWriter instead of fastjson2's default number writer, and the XML text is produced by
     * XmlDoubleAdapter. Both the number and the form it takes on output are therefore decided by
     * those two classes, not by this bean.
     */
    @JSONField(name = "DYTDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "DYTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double dytdmj;
    //分摊土地面积
    @JSONField(name = "FTTDMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTTDMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fttdmj;
    //土地使用权起始时间
    @JSONField(name = "TDSYQSSJ")
    @XmlAttribute(name = "TDSYQSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyqssj;
    //土地使用权结束时间
    @JSONField(name = "TDSYJSSJ")
    @XmlAttribute(name = "TDSYJSSJ")
    @XmlJavaTypeAdapter(XmlDateAdapter.class)
    private Date tdsyjssj;
    //土地使用期限
    @JSONField(name = "TDSYQX")
    @XmlAttribute(name = "TDSYQX")
    private String tdsyqx;
    /**
     * A Double with the same pair of writers as the area fields above, ToStringWriter for JSON and
     * XmlDoubleAdapter for XML. Any change to how numbers are formatted affects this field as
     * well.
     */
    @JSONField(name = "FDCJYJG", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FDCJYJG")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double fdcjyjg;
    /**
     * Stored as free text next to the Double above it. Nothing in this class links the two values
     * or checks one against the other.
     */
    @JSONField(name = "JEDW")
    @XmlAttribute(name = "JEDW")
    private String jedw;
    //规划用途
    @JSONField(name = "GHYT")
    @XmlAttribute(name = "GHYT")
    private String ghyt;
    //用途名称
    @JSONField(name = "YTMC")
    @XmlAttribute(name = "YTMC")
    private String ytmc;
    //批准用途
    @JSONField(name = "PZYT")
    @XmlAttribute(name = "PZYT")
    private String pzyt;
    //实际用途
    @JSONField(name = "SJYT")
    @XmlAttribute(name = "SJYT")
    private String sjyt;
    //房屋性质
    @JSONField(name = "FWXZ")
    @XmlAttribute(name = "FWXZ")
    private String fwxz;
    //房屋性质名称
    @JSONField(name = "FWXZMC")
    @XmlAttribute(name = "FWXZMC")
    private String fwxzmc;
    //房屋结构
    @JSONField(name = "FWJG")
    @XmlAttribute(name = "FWJG")
    private String fwjg;
    //所在层
    @JSONField(name = "SZC")
    @XmlAttribute(name = "SZC")
    private String szc;
    //总层数
    @JSONField(name = "ZCS")
    @XmlAttribute(name = "ZCS")
    private String zcs;
    //建筑面积
    @JSONField(name = "JZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "JZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double jzmj;
    //专有建筑面积
    @JSONField(name = "ZYJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "ZYJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double zyjzmj;
    //分摊建筑面积
    @JSONField(name = "FTJZMJ", serializeUsing = ToStringWriter.class)
    @XmlAttribute(name = "FTJZMJ")
    @XmlJavaTypeAdapter(XmlDoubleAdapter.class)
    private Double ftjzmj;
    //竣工时间
    @JSONField(name = "JGSJ")
    @XmlAttribute(name = "JGSJ")
    private String jgsj;
    /**
     * A separate String attribute under its own YT name. It is neither filled from nor checked
     * against the other String fields whose names also end in yt.
     */
    @JSONField(name = "YT")
    @XmlAttribute(name = "YT")
    private String yt;
    //不动产权证号
    @JSONField(name = "BDCQZH")
    @XmlAttribute(name = "BDCQZH")
    private String bdcqzh;

    // 不动产权证号简称 (010_currency's exchange)
    @JSONField(name = "BDCQZHJC")
    @XmlAttribute(name = "BDCQZHJC")
    private String bdcqzhjc;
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
    //登记时间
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
     * This is the last field that appears in JSON or XML. Every field below it is excluded from
     * both formats.
     */
    @JSONField(name = "FYTZ")
    @XmlAttribute(name = "FYTZ")
    private String fytz;
    //主键ID
    @XmlTransient
    @JSONField(serialize = false, deserialize = false)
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
     * The only Integer field in the class, and it is excluded from both formats. Its equality
     * check uses Integer.equals, which compares values, so two separately boxed 5s are equal.
     */
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private Integer bdclx;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String zddm;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String qlxz;
    @JSONField(serialize = false, deserialize = false)
    @XmlTransient
    private String bwid;

    /**
     * The getters return the stored reference as it is, with no copy and no null replacement.
     * equals, hashCode and toString all read fields through these getters, not directly.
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

    public String getFdzl() {
        return fdzl;
    }

    public String getTdsyqr() {
        return tdsyqr;
    }

    public Double getDytdmj() {
        return dytdmj;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    /**
     * The Date instance returned here is the same object that the field holds. A caller that
     * mutates it changes this record, including its hashCode, which matters if the record is
     * already a key in a HashMap or HashSet.
     */
    public Date getTdsyqssj() {
        return tdsyqssj;
    }

    public Date getTdsyjssj() {
        return tdsyjssj;
    }

    public String getTdsyqx() {
        return tdsyqx;
    }

    public Double getFdcjyjg() {
        return fdcjyjg;
    }

    public String getJedw() {
        return jedw;
    }

    public String getGhyt() {
        return ghyt;
    }

    public String getYtmc() {
        return ytmc;
    }

    public String getPzyt() {
        return pzyt;
    }

    public String getSjyt() {
        return sjyt;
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

    public Double getZyjzmj() {
        return zyjzmj;
    }

    public Double getFtjzmj() {
        return ftjzmj;
    }

    public String getJgsj() {
        return jgsj;
    }

    public String getYt() {
        return yt;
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

    /**
     * Returns the stored Date reference without copying it, so the same mutability rule applies as
     * for the other Date getters.
     */
    public Date getDjsj() {
        return djsj;
    }

    public String getFj() {
        return fj;
    }

    public String getQszt() {
        return qszt;
    }

    public String getFytz() {
        return fytz;
    }

    /**
     * Returns the key that is never serialized. It stays null unless setId has been called,
     * because no JSON or XML input can fill it.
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

    public String getQlxz() {
        return qlxz;
    }

    public String getBwid() {
        return bwid;
    }

    /**
     * The setters store their argument as given. They accept null, do no trimming or format
     * checks, and do not notify anything else.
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

    public void setFdzl(String fdzl) {
        this.fdzl = fdzl;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
    }

    /**
     * No range check is done, so negative values, zero and NaN are all stored. Whatever reaches
     * the field is passed on as it is to ToStringWriter and XmlDoubleAdapter on output.
     */
    public void setDytdmj(Double dytdmj) {
        this.dytdmj = dytdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    /**
     * Stores the caller's Date reference directly. Nothing checks this start value against
     * tdsyjssj, so an end earlier than the start is accepted.
     */
    public void setTdsyqssj(Date tdsyqssj) {
        this.tdsyqssj = tdsyqssj;
    }

    public void setTdsyjssj(Date tdsyjssj) {
        this.tdsyjssj = tdsyjssj;
    }

    public void setTdsyqx(String tdsyqx) {
        this.tdsyqx = tdsyqx;
    }

    /**
     * Accepts any Double, including null. With null, the equals and hashCode branches below fall
     * back to their null-handling paths.
     */
    public void setFdcjyjg(Double fdcjyjg) {
        this.fdcjyjg = fdcjyjg;
    }

    public void setJedw(String jedw) {
        this.jedw = jedw;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public void setYtmc(String ytmc) {
        this.ytmc = ytmc;
    }

    public void setPzyt(String pzyt) {
        this.pzyt = pzyt;
    }

    public void setSjyt(String sjyt) {
        this.sjyt = sjyt;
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

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public void setZyjzmj(Double zyjzmj) {
        this.zyjzmj = zyjzmj;
    }

    public void setFtjzmj(Double ftjzmj) {
        this.ftjzmj = ftjzmj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public void setYt(String yt) {
        this.yt = yt;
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

    /**
     * Keeps the caller's Date object, so the caller must not mutate it afterwards unless it
     * intends to change this record too.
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

    public void setFytz(String fytz) {
        this.fytz = fytz;
    }

    /**
     * The id never appears in JSON or XML, but equals compares it. Two records with identical
     * exported data and different ids are therefore unequal.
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
     * bdclx can be set only here. It is ignored on input and left out of output in both formats.
     */
    public void setBdclx(Integer bdclx) {
        this.bdclx = bdclx;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public void setBwid(String bwid) {
        this.bwid = bwid;
    }

    /**
     * Compares every field, including the ones that are never serialized. Each field goes through
     * the same null-safe test: both null counts as a match, one null counts as a mismatch, and
     * otherwise the value's own equals decides. The method returns false at the first field that
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut. A record always equals itself without walking through the field
        // comparisons.
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false without any
        // NullPointerException.
        if (!(o instanceof QltFwFdcqYz)) return false;
        QltFwFdcqYz other = (QltFwFdcqYz) o;
        // Asking the other object's canEqual keeps the comparison symmetric. A subclass that
        // overrides canEqual to reject plain QltFwFdcqYz instances makes both a.equals(b) and
        // b.equals(a) return false.
        if (!other.canEqual(this)) return false;
        // The Double fields come first. Double.equals compares bit patterns, so NaN equals NaN but
        // 0.0 does not equal -0.0, which differs from the == operator.
        Object this$dytdmj = this.getDytdmj();
        Object other$dytdmj = other.getDytdmj();
        if (this$dytdmj == null ? other$dytdmj != null : !this$dytdmj.equals(other$dytdmj)) return false;
        Object this$fttdmj = this.getFttdmj();
        Object other$fttdmj = other.getFttdmj();
        if (this$fttdmj == null ? other$fttdmj != null : !this$fttdmj.equals(other$fttdmj)) return false;
        Object this$fdcjyjg = this.getFdcjyjg();
        Object other$fdcjyjg = other.getFdcjyjg();
        if (this$fdcjyjg == null ? other$fdcjyjg != null : !this$fdcjyjg.equals(other$fdcjyjg)) return false;
        Object this$jzmj = this.getJzmj();
        Object other$jzmj = other.getJzmj();
        if (this$jzmj == null ? other$jzmj != null : !this$jzmj.equals(other$jzmj)) return false;
        Object this$zyjzmj = this.getZyjzmj();
        Object other$zyjzmj = other.getZyjzmj();
        if (this$zyjzmj == null ? other$zyjzmj != null : !this$zyjzmj.equals(other$zyjzmj)) return false;
        Object this$ftjzmj = this.getFtjzmj();
        Object other$ftjzmj = other.getFtjzmj();
        if (this$ftjzmj == null ? other$ftjzmj != null : !this$ftjzmj.equals(other$ftjzmj)) return false;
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
        Object this$fdzl = this.getFdzl();
        Object other$fdzl = other.getFdzl();
        if (this$fdzl == null ? other$fdzl != null : !this$fdzl.equals(other$fdzl)) return false;
        Object this$tdsyqr = this.getTdsyqr();
        Object other$tdsyqr = other.getTdsyqr();
        if (this$tdsyqr == null ? other$tdsyqr != null : !this$tdsyqr.equals(other$tdsyqr)) return false;
        // Date.equals compares millisecond timestamps. Two Dates that print the same to the second
        // but differ in their milliseconds are unequal.
        Object this$tdsyqssj = this.getTdsyqssj();
        Object other$tdsyqssj = other.getTdsyqssj();
        if (this$tdsyqssj == null ? other$tdsyqssj != null : !this$tdsyqssj.equals(other$tdsyqssj)) return false;
        Object this$tdsyjssj = this.getTdsyjssj();
        Object other$tdsyjssj = other.getTdsyjssj();
        if (this$tdsyjssj == null ? other$tdsyjssj != null : !this$tdsyjssj.equals(other$tdsyjssj)) return false;
        Object this$tdsyqx = this.getTdsyqx();
        Object other$tdsyqx = other.getTdsyqx();
        if (this$tdsyqx == null ? other$tdsyqx != null : !this$tdsyqx.equals(other$tdsyqx)) return false;
        Object this$jedw = this.getJedw();
        Object other$jedw = other.getJedw();
        if (this$jedw == null ? other$jedw != null : !this$jedw.equals(other$jedw)) return false;
        Object this$ghyt = this.getGhyt();
        Object other$ghyt = other.getGhyt();
        if (this$ghyt == null ? other$ghyt != null : !this$ghyt.equals(other$ghyt)) return false;
        Object this$ytmc = this.getYtmc();
        Object other$ytmc = other.getYtmc();
        if (this$ytmc == null ? other$ytmc != null : !this$ytmc.equals(other$ytmc)) return false;
        Object this$pzyt = this.getPzyt();
        Object other$pzyt = other.getPzyt();
        if (this$pzyt == null ? other$pzyt != null : !this$pzyt.equals(other$pzyt)) return false;
        Object this$sjyt = this.getSjyt();
        Object other$sjyt = other.getSjyt();
        if (this$sjyt == null ? other$sjyt != null : !this$sjyt.equals(other$sjyt)) return false;
        Object this$fwxz = this.getFwxz();
        Object other$fwxz = other.getFwxz();
        if (this$fwxz == null ? other$fwxz != null : !this$fwxz.equals(other$fwxz)) return false;
        Object this$fwxzmc = this.getFwxzmc();
        Object other$fwxzmc = other.getFwxzmc();
        if (this$fwxzmc == null ? other$fwxzmc != null : !this$fwxzmc.equals(other$fwxzmc)) return false;
        Object this$fwjg = this.getFwjg();
        Object other$fwjg = other.getFwjg();
        if (this$fwjg == null ? other$fwjg != null : !this$fwjg.equals(other$fwjg)) return false;
        Object this$szc = this.getSzc();
        Object other$szc = other.getSzc();
        if (this$szc == null ? other$szc != null : !this$szc.equals(other$szc)) return false;
        Object this$zcs = this.getZcs();
        Object other$zcs = other.getZcs();
        if (this$zcs == null ? other$zcs != null : !this$zcs.equals(other$zcs)) return false;
        Object this$jgsj = this.getJgsj();
        Object other$jgsj = other.getJgsj();
        if (this$jgsj == null ? other$jgsj != null : !this$jgsj.equals(other$jgsj)) return false;
        Object this$yt = this.getYt();
        Object other$yt = other.getYt();
        if (this$yt == null ? other$yt != null : !this$yt.equals(other$yt)) return false;
        Object this$bdcqzh = this.getBdcqzh();
        Object other$bdcqzh = other.getBdcqzh();
        if (this$bdcqzh == null ? other$bdcqzh != null : !this$bdcqzh.equals(other$bdcqzh)) return false;
        Object this$bdcqzhjc = this.getBdcqzhjc();
        Object other$bdcqzhjc = other.getBdcqzhjc();
        if (this$bdcqzhjc == null ? other$bdcqzhjc != null : !this$bdcqzhjc.equals(other$bdcqzhjc)) return false;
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
        Object this$fytz = this.getFytz();
        Object other$fytz = other.getFytz();
        if (this$fytz == null ? other$fytz != null : !this$fytz.equals(other$fytz)) return false;
        // From here the fields that are never serialized are compared. The one exception, bdclx,
        // was already checked near the top of the method.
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
        Object this$qlxz = this.getQlxz();
        Object other$qlxz = other.getQlxz();
        if (this$qlxz == null ? other$qlxz != null : !this$qlxz.equals(other$qlxz)) return false;
        Object this$bwid = this.getBwid();
        Object other$bwid = other.getBwid();
        if (this$bwid == null ? other$bwid != null : !this$bwid.equals(other$bwid)) return false;
        // Reached only when every one of the pairwise checks above has passed.
        return true;
    }

    /**
     * This is the hook that equals calls on the other object. It matches any QltFwFdcqYz or
     * subclass, and a subclass adding its own fields would override it to refuse base instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof QltFwFdcqYz;
    }

    /**
     * Combines the same fields that equals compares, so records that are equal always get equal
     * hash codes. The loop is result = result * 59 + h, where h is the field's own hashCode, or 43
     * when the field is null.
     */
    @Override
    public int hashCode() {
        // The multiplier of 59 is applied once per field. The int arithmetic overflows and wraps
        // silently after a few fields, which is expected and harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        Object $dytdmj = this.getDytdmj();
        // Worked from the start value of 1: a null dytdmj gives 1 * 59 + 43 = 102, and a null
        // fttdmj after it gives 102 * 59 + 43 = 6061. A non-null value adds its Double.hashCode in
        // place of 43.
        result = result * PRIME + ($dytdmj == null ? 43 : $dytdmj.hashCode());
        Object $fttdmj = this.getFttdmj();
        result = result * PRIME + ($fttdmj == null ? 43 : $fttdmj.hashCode());
        Object $fdcjyjg = this.getFdcjyjg();
        result = result * PRIME + ($fdcjyjg == null ? 43 : $fdcjyjg.hashCode());
        Object $jzmj = this.getJzmj();
        result = result * PRIME + ($jzmj == null ? 43 : $jzmj.hashCode());
        Object $zyjzmj = this.getZyjzmj();
        result = result * PRIME + ($zyjzmj == null ? 43 : $zyjzmj.hashCode());
        Object $ftjzmj = this.getFtjzmj();
        result = result * PRIME + ($ftjzmj == null ? 43 : $ftjzmj.hashCode());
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
        Object $qllx = this.getQllx();
        result = result * PRIME + ($qllx == null ? 43 : $qllx.hashCode());
        Object $djlx = this.getDjlx();
        result = result * PRIME + ($djlx == null ? 43 : $djlx.hashCode());
        Object $djyy = this.getDjyy();
        result = result * PRIME + ($djyy == null ? 43 : $djyy.hashCode());
        Object $fdzl = this.getFdzl();
        result = result * PRIME + ($fdzl == null ? 43 : $fdzl.hashCode());
        Object $tdsyqr = this.getTdsyqr();
        result = result * PRIME + ($tdsyqr == null ? 43 : $tdsyqr.hashCode());
        Object $tdsyqssj = this.getTdsyqssj();
        // Date.hashCode is derived from the millisecond time, so mutating a returned Date changes
        // this value.
        result = result * PRIME + ($tdsyqssj == null ? 43 : $tdsyqssj.hashCode());
        Object $tdsyjssj = this.getTdsyjssj();
        result = result * PRIME + ($tdsyjssj == null ? 43 : $tdsyjssj.hashCode());
        Object $tdsyqx = this.getTdsyqx();
        result = result * PRIME + ($tdsyqx == null ? 43 : $tdsyqx.hashCode());
        Object $jedw = this.getJedw();
        result = result * PRIME + ($jedw == null ? 43 : $jedw.hashCode());
        Object $ghyt = this.getGhyt();
        result = result * PRIME + ($ghyt == null ? 43 : $ghyt.hashCode());
        Object $ytmc = this.getYtmc();
        result = result * PRIME + ($ytmc == null ? 43 : $ytmc.hashCode());
        Object $pzyt = this.getPzyt();
        result = result * PRIME + ($pzyt == null ? 43 : $pzyt.hashCode());
        Object $sjyt = this.getSjyt();
        result = result * PRIME + ($sjyt == null ? 43 : $sjyt.hashCode());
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
        Object $jgsj = this.getJgsj();
        result = result * PRIME + ($jgsj == null ? 43 : $jgsj.hashCode());
        Object $yt = this.getYt();
        result = result * PRIME + ($yt == null ? 43 : $yt.hashCode());
        Object $bdcqzh = this.getBdcqzh();
        result = result * PRIME + ($bdcqzh == null ? 43 : $bdcqzh.hashCode());
        Object $bdcqzhjc = this.getBdcqzhjc();
        result = result * PRIME + ($bdcqzhjc == null ? 43 : $bdcqzhjc.hashCode());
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
        result = result * PRIME + ($qszt == null ? 43 : $qszt.hashCode());
        Object $fytz = this.getFytz();
        result = result * PRIME + ($fytz == null ? 43 : $fytz.hashCode());
        // The non-serialized fields feed the hash too. Setting id after a record has been placed
        // in a HashSet leaves it in the wrong bucket.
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
        Object $qlxz = this.getQlxz();
        result = result * PRIME + ($qlxz == null ? 43 : $qlxz.hashCode());
        Object $bwid = this.getBwid();
        result = result * PRIME + ($bwid == null ? 43 : $bwid.hashCode());
        // The order in which fields are folded in matters. Swapping two lines above changes every
        // hash, although equality stays the same.
        return result;
    }

    /**
     * Builds the text by calling each getter and concatenating the results. Null fields print as
     * the word null, and the non-serialized fields such as id and bwid are included.
     */
    @Override
    public String toString() {
        // Doubles are printed by Double.toString, so 10000000.0 appears as 1.0E7. Dates are
        // printed by Date.toString in the JVM's default time zone. Neither is what the JSON or XML
        // adapters produce.
        return "QltFwFdcqYz(ysdm=" + this.getYsdm() + ", bdcdyh=" + this.getBdcdyh() + ", ywh=" + this.getYwh() + ", ssywh=" + this.getSsywh() + ", qllx=" + this.getQllx() + ", djlx=" + this.getDjlx() + ", djyy=" + this.getDjyy() + ", fdzl=" + this.getFdzl() + ", tdsyqr=" + this.getTdsyqr() + ", dytdmj=" + this.getDytdmj() + ", fttdmj=" + this.getFttdmj() + ", tdsyqssj=" + this.getTdsyqssj() + ", tdsyjssj=" + this.getTdsyjssj() + ", tdsyqx=" + this.getTdsyqx() + ", fdcjyjg=" + this.getFdcjyjg() + ", jedw=" + this.getJedw() + ", ghyt=" + this.getGhyt() + ", ytmc=" + this.getYtmc() + ", pzyt=" + this.getPzyt() + ", sjyt=" + this.getSjyt() + ", fwxz=" + this.getFwxz() + ", fwxzmc=" + this.getFwxzmc() + ", fwjg=" + this.getFwjg() + ", szc=" + this.getSzc() + ", zcs=" + this.getZcs() + ", jzmj=" + this.getJzmj() + ", zyjzmj=" + this.getZyjzmj() + ", ftjzmj=" + this.getFtjzmj() + ", jgsj=" + this.getJgsj() + ", yt=" + this.getYt() + ", bdcqzh=" + this.getBdcqzh() + ", qxdm=" + this.getQxdm() + ", djjg=" + this.getDjjg() + ", dbr=" + this.getDbr() + ", djsj=" + this.getDjsj() + ", fj=" + this.getFj() + ", qszt=" + this.getQszt() + ", fytz=" + this.getFytz() + ", id=" + this.getId() + ", sjrksj=" + this.getSjrksj() + ", sjgxsj=" + this.getSjgxsj() + ", hczt=" + this.getHczt() + ", bdclx=" + this.getBdclx() + ", zddm=" + this.getZddm() + ", qlxz=" + this.getQlxz() + ", bwid=" + this.getBwid() + ")";
    }

    /**
     * Where the getter sits in the file does not matter: with field access, JAXB uses the
     * annotated bdcqzhjc field. equals and hashCode still read the value through this getter.
     */
    public String getBdcqzhjc() {
        return bdcqzhjc;
    }

    /**
     * Stores the value without checks. It reaches JSON and XML under BDCQZHJC like any other
     * exported String field.
     */
    public void setBdcqzhjc(String bdcqzhjc) {
        this.bdcqzhjc = bdcqzhjc;
    }
}
