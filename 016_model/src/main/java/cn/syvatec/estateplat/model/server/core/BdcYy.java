/*
 * Persistent record for the bdc_yy table that extends QllxParent and implements QllxVo. The
 * accessors marked @Override fill the contract those two types declare, while yysx through zxdbr,
 * qt, issx and bdcdyh onward have accessors declared only here. Every accessor just reads or
 * writes one field with no checks, so callers must keep related values consistent; for example, no
 * accessor compares qlqssj with qljssj.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

@Table(name = "bdc_yy")
public class BdcYy extends QllxParent implements QllxVo {
    private String yysx;//异议事项
    private String zxyyh;//注销异议号
    private String zxyyyy;//注销异议原因
    private Date zxsj;//注销时间
    private String zxdbr;//注销登簿人
    private String qllx;//权力类型
    /**
     * qszt and cxzt are Integer, not int, so they start as null; a caller that unboxes either into
     * an int before it is set throws NullPointerException.
     */
    private Integer qszt;//权力状态
    private String gyqk;//共有情况
    private Date djsj;//登记时间
    private String dbr;//登簿人
    private String fj;//附记
    private Date qlqssj;//权利起始时间
    private Date qljssj;//权力结束时间
    private String ywh;//业务号
    private String qt;
    private String issx;
    private Integer cxzt;
    private String qlqtzk;
    private String bdcdyh;//不动产单元号
    private String zl;//坐落
    private String ywrzjzl;//义务人证件种类
    private String ywrzjh;//义务人证件号
    private String bdcqzh;//不动产权证号
    private String bdcqzmh;//不动产证明号

    @Override
    public Integer getCxzt() {
        return cxzt;
    }

    @Override
    public void setCxzt(Integer cxzt) {
        this.cxzt = cxzt;
    }

    @Override
    public String getQlid() {
        // qlid, bdcdyid and proid are not declared in this class, and interface fields cannot be
        // assigned, so these accessors read and write fields inherited through QllxParent, which
        // must stay visible to this subclass for the class to compile.
        return qlid;
    }

    @Override
    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    @Override
    public String getBdcdyid() {
        return bdcdyid;
    }

    @Override
    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    @Override
    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    @Override
    public Date getQlqssj() {
        // The Date getters here return the stored object, not a copy, so changing the returned
        // Date changes this record's value too.
        return qlqssj;
    }

    @Override
    public void setQlqssj(Date qlqssj) {
        this.qlqssj = qlqssj;
    }

    @Override
    public Date getQljssj() {
        return qljssj;
    }

    @Override
    public void setQljssj(Date qljssj) {
        this.qljssj = qljssj;
    }

    @Override
    public String getYwh() {
        return ywh;
    }

    @Override
    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getYysx() {
        return yysx;
    }

    public void setYysx(String yysx) {
        this.yysx = yysx;
    }

    public String getZxyyh() {
        return zxyyh;
    }

    public void setZxyyh(String zxyyh) {
        this.zxyyh = zxyyh;
    }

    public String getZxyyyy() {
        return zxyyyy;
    }

    public void setZxyyyy(String zxyyyy) {
        this.zxyyyy = zxyyyy;
    }

    public Date getZxsj() {
        return zxsj;
    }

    public void setZxsj(Date zxsj) {
        this.zxsj = zxsj;
    }

    public String getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(String zxdbr) {
        this.zxdbr = zxdbr;
    }

    @Override
    public String getQllx() {
        return qllx;
    }

    @Override
    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    @Override
    public Integer getQszt() {
        return qszt;
    }

    @Override
    public void setQszt(Integer qszt) {
        this.qszt = qszt;
    }

    @Override
    public String getGyqk() {
        return gyqk;
    }

    @Override
    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    @Override
    public Date getDjsj() {
        return djsj;
    }

    @Override
    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    @Override
    public String getDbr() {
        return dbr;
    }

    @Override
    public void setDbr(String dbr) {
        this.dbr = dbr;
    }

    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getIssx() {
        return issx;
    }

    public void setIssx(String issx) {
        this.issx = issx;
    }

    @Override
    public String getQlqtzk() {
        return qlqtzk;
    }

    @Override
    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getYwrzjzl() {
        return ywrzjzl;
    }

    public void setYwrzjzl(String ywrzjzl) {
        this.ywrzjzl = ywrzjzl;
    }

    public String getYwrzjh() {
        return ywrzjh;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }
}
