/*
 * Adds the columns of the bdc_dyq table to QllxParent and exposes them through QllxVo, so code
 * written against that interface can read and write this record in the same way as BdcFwzl. Most
 * @Override accessors read fields declared in this class. getQlid, getBdcdyid and getProid read
 * fields inherited from QllxParent instead. The other fields describe two related units, each with
 * its unit number, unit code, holder and holder identity, plus a start date, an end date,
 * cancellation details and certificate numbers. Every accessor is a plain getter or setter with no
 * checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import cn.syvatec.estateplat.model.server.core.QllxParent;

import java.util.Date;

import javax.persistence.Table;

/**
 * 不动产地役权
 */
@Table(name = "bdc_dyq")
public class BdcDyq extends QllxParent implements QllxVo {
    private String dyqnr;//地役权内容
    /**
     * The start and end Dates are independent fields, and nothing here checks that dyqksqx comes
     * before dyqjsqx.
     */
    private Date dyqksqx;//地役权开始期限
    private Date dyqjsqx;//地役权结束期限
    private String ywh;//业务号
    private String qllx;//权利类型
    private String gyqk;//共有情况
    private Date djsj;//登记时间
    private String dbr;//登簿人
    private String fj;//附记
    /**
     * qszt is an Integer, so it may be null, and the code values it takes are decided outside this
     * class.
     */
    private Integer qszt;//权利状态
    private String xydzl;//需役地坐落
    private String xydbdcdyh;//需役地不动产单元号
    private String zxyy;//注销原因
    private String zxdbr;//注销登簿人
    private Date zxdbsj;//注销登簿时间
    /**
     * The gyd-prefixed fields and the xyd-prefixed fields form two parallel groups with matching
     * entries for unit number, unit code, holder, holder identity type and holder identity number.
     * Keep the two groups paired when adding a column to either one.
     */
    private String gydbdcdyh;//供役地不动产单元号
    private String gydqlr;//供役地权利人
    private String gydbdcdybh;//供役地不动产单元编号
    private String gydqlrzjzl;//供役地权利人证件种类
    private String gydqlrzjh;//供役地权利人证件号
    private String xydqlr;//需役地权利人
    private String xydqlrzjzl;// 需役地权利人证件种类
    private String xydqlrzjh;//需役地权利人证件号
    private String xydbdcdybh;//需役地不动产单元编号
    private String bdcqzh;//不动产权证号
    private String bdcqzmh;//不动产权证明号
    private String qlqtzk;//其他状况

    public String getGydbdcdyh() {
        return gydbdcdyh;
    }

    public void setGydbdcdyh(String gydbdcdyh) {
        this.gydbdcdyh = gydbdcdyh;
    }

    public String getGydqlr() {
        return gydqlr;
    }

    public void setGydqlr(String gydqlr) {
        this.gydqlr = gydqlr;
    }

    public String getGydbdcdybh() {
        return gydbdcdybh;
    }

    public void setGydbdcdybh(String gydbdcdybh) {
        this.gydbdcdybh = gydbdcdybh;
    }

    public String getGydqlrzjzl() {
        return gydqlrzjzl;
    }

    public void setGydqlrzjzl(String gydqlrzjzl) {
        this.gydqlrzjzl = gydqlrzjzl;
    }

    public String getGydqlrzjh() {
        return gydqlrzjh;
    }

    public void setGydqlrzjh(String gydqlrzjh) {
        this.gydqlrzjh = gydqlrzjh;
    }

    public String getXydqlr() {
        return xydqlr;
    }

    public void setXydqlr(String xydqlr) {
        this.xydqlr = xydqlr;
    }

    public String getXydqlrzjzl() {
        return xydqlrzjzl;
    }

    public void setXydqlrzjzl(String xydqlrzjzl) {
        this.xydqlrzjzl = xydqlrzjzl;
    }

    public String getXydqlrzjh() {
        return xydqlrzjh;
    }

    public void setXydqlrzjh(String xydqlrzjh) {
        this.xydqlrzjh = xydqlrzjh;
    }

    public String getXydbdcdybh() {
        return xydbdcdybh;
    }

    public void setXydbdcdybh(String xydbdcdybh) {
        this.xydbdcdybh = xydbdcdybh;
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

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(String zxdbr) {
        this.zxdbr = zxdbr;
    }

    public Date getZxdbsj() {
        return zxdbsj;
    }

    public void setZxdbsj(Date zxdbsj) {
        this.zxdbsj = zxdbsj;
    }

    /**
     * qlid is not declared in this class, so this override reads the field inherited from
     * QllxParent, which must be visible to subclasses for this to compile.
     */
    @Override
    public String getQlid() {
        return qlid;
    }

    @Override
    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    /**
     * Like qlid, bdcdyid is inherited, so the setter below writes the parent's field, and any
     * QllxParent code that reads bdcdyid sees the same value.
     */
    @Override
    public String getBdcdyid() {
        return bdcdyid;
    }

    @Override
    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    @Override
    public String getYwh() {
        return ywh;
    }

    @Override
    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    /**
     * proid is also inherited from QllxParent rather than declared here.
     */
    @Override
    public String getProid() {
        return proid;
    }

    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    @Override
    public Integer getQszt() {
        return qszt;
    }

    @Override
    public void setQszt(Integer qszt) {
        this.qszt = qszt;
    }

    public String getXydzl() {
        return this.xydzl;
    }

    public void setXydzl(String xydzl) {
        this.xydzl = xydzl;
    }

    public String getXydbdcdyh() {
        return this.xydbdcdyh;
    }

    public void setXydbdcdyh(String xydbdcdyh) {
        this.xydbdcdyh = xydbdcdyh;
    }

    public String getDyqnr() {
        return dyqnr;
    }

    public void setDyqnr(String dyqnr) {
        this.dyqnr = dyqnr;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it alters this record's start date.
     */
    public Date getDyqksqx() {
        return dyqksqx;
    }

    public void setDyqksqx(Date dyqksqx) {
        this.dyqksqx = dyqksqx;
    }

    public Date getDyqjsqx() {
        return dyqjsqx;
    }

    public void setDyqjsqx(Date dyqjsqx) {
        this.dyqjsqx = dyqjsqx;
    }

    /**
     * From here down, the QllxVo overrides are plain field accessors, and interface callers reach
     * qllx, gyqk, djsj, dbr, fj and qlqtzk through them without knowing the concrete type.
     */
    @Override
    public String getQllx() {
        return qllx;
    }

    @Override
    public void setQllx(String qllx) {
        this.qllx = qllx;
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

    /**
     * qlqtzk is the last QllxVo property overridden here. Any new abstract interface method needs
     * an implementation in this class or in QllxParent, because the class is concrete.
     */
    @Override
    public String getQlqtzk() {
        return qlqtzk;
    }

    @Override
    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

}
