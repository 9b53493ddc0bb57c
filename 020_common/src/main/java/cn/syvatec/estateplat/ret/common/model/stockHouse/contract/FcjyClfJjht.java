/*
 * Holds one row of the fcjy_clf_jjht table as a mutable bean: the JPA @Table annotation binds the
 * class to that table and @Id marks jjhtid as its key. Every field has a plain getter and setter
 * that store or return the value as given, with no checks, conversions or defaults, so any field
 * never set stays null. The child records in this package each carry a jjhtid of the same name and
 * type, which can be matched against the key held here.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 存量房经纪合同属性表
 */
@Table(name = "fcjy_clf_jjht")
public class FcjyClfJjht implements InsertVo {
    /**
     * No generation strategy is declared, and nothing in this class assigns the key, so it stays
     * null until setJjhtid is called.
     */
    @Id
    private String jjhtid; //经纪合同id
    /**
     * A boxed Long rather than long, so an unset value is null, not 0. It is separate from the
     * String key jjhtid, and nothing here ties the two together.
     */
    private Long jjhtbh; //经纪合同编号
    private String mbid; //模板ID
    private String wtlx; //委托类型
    private String wtly; //委托来源
    /**
     * Date fields keep the caller's own java.util.Date object. The getters and setters pass the
     * same reference along, so changing a Date after passing it in, or after reading it out,
     * changes this record too.
     */
    private Date wtsj; //委托时间
    private String wtdd; //委托地点
    private String hbh; //合并号
    private String fwsyqzh; //房屋所有权证号
    private String qlr; //权利人
    private String zjlx; //证件类型
    private String zjhm; //证件号码
    private String wtrdz; //被委托人地址
    private String lxdh; //联系电话
    private String fdcjjjgbh; //房地产经纪机构备案号
    private String fdcjjrbh; //房地产经纪人备案号
    /**
     * zt and sfyx are free Strings, and no set of allowed values is defined or checked in this
     * class.
     */
    private String zt; //状态
    private String sfyx; //是否有效
    private String bz; //备注
    /**
     * Nothing here checks that wtqsrq comes before wtjsrq. Either may be null, and they may be set
     * in any order.
     */
    private Date wtqsrq; //委托起始日期
    private Date wtjsrq; //委托结束日期
    private String sfdj; //是否注销
    private String htbz;
    private String sfys; //是否因税
    /**
     * The land fields tdsyqr through zdmj share names and String types with fields in
     * FcjyClfJjhtFwgk. Each class holds its own value, and nothing here copies between them.
     */
    private String tdsyqr; //土地使用权人
    private String tdsyqzh; //土地使用权证号
    private String tdsyqlx; //土地使用权类型
    /**
     * These area values are Strings, not numbers, so they carry whatever text the caller sets and
     * must be parsed before any arithmetic.
     */
    private String fttdmj;//分摊土地面积
    private String dytdmj; //独用土地面积
    private String zdmj; //宗地面积
    /**
     * qljssj is a String, unlike the Date fields wtsj, wtqsrq and wtjsrq, so no date type or
     * format is enforced on it.
     */
    private String qljssj;//期限结束时间
    private String qlid;// 权利id

    public String getTdsyqr() {
        return tdsyqr;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
    }

    public String getTdsyqzh() {
        return tdsyqzh;
    }

    public void setTdsyqzh(String tdsyqzh) {
        this.tdsyqzh = tdsyqzh;
    }

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    public String getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(String fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(String dytdmj) {
        this.dytdmj = dytdmj;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getJjhtid() {
        return jjhtid;
    }
    
    public void setJjhtid(String jjhtid) {
        this.jjhtid = jjhtid;
    }

    public Long getJjhtbh() {
        return jjhtbh;
    }

    public void setJjhtbh(Long jjhtbh) {
        this.jjhtbh = jjhtbh;
    }

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }

    public String getWtlx() {
        return wtlx;
    }

    public void setWtlx(String wtlx) {
        this.wtlx = wtlx;
    }

    public String getWtly() {
        return wtly;
    }

    public void setWtly(String wtly) {
        this.wtly = wtly;
    }

    public Date getWtsj() {
        return wtsj;
    }

    public void setWtsj(Date wtsj) {
        this.wtsj = wtsj;
    }

    public String getWtdd() {
        return wtdd;
    }

    public void setWtdd(String wtdd) {
        this.wtdd = wtdd;
    }

    public String getHbh() {
        return hbh;
    }

    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    public String getFwsyqzh() {
        return fwsyqzh;
    }

    public void setFwsyqzh(String fwsyqzh) {
        this.fwsyqzh = fwsyqzh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getWtrdz() {
        return wtrdz;
    }

    public void setWtrdz(String wtrdz) {
        this.wtrdz = wtrdz;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getFdcjjjgbh() {
        return fdcjjjgbh;
    }

    public void setFdcjjjgbh(String fdcjjjgbh) {
        this.fdcjjjgbh = fdcjjjgbh;
    }

    public String getFdcjjrbh() {
        return fdcjjrbh;
    }

    public void setFdcjjrbh(String fdcjjrbh) {
        this.fdcjjrbh = fdcjjrbh;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Date getWtqsrq() {
        return wtqsrq;
    }

    public void setWtqsrq(Date wtqsrq) {
        this.wtqsrq = wtqsrq;
    }

    public Date getWtjsrq() {
        return wtjsrq;
    }

    public void setWtjsrq(Date wtjsrq) {
        this.wtjsrq = wtjsrq;
    }

    public String getSfdj() {
        return sfdj;
    }

    public void setSfdj(String sfdj) {
        this.sfdj = sfdj;
    }

    public String getHtbz() {
        return htbz;
    }

    public void setHtbz(String htbz) {
        this.htbz = htbz;
    }

    public String getSfys() {
        return sfys;
    }

    public void setSfys(String sfys) {
        this.sfys = sfys;
    }

    public String getQljssj() {
        return qljssj;
    }

    public void setQljssj(String qljssj) {
        this.qljssj = qljssj;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }
}
