/*
 * Maps one row of fcjy_clf_jjht_fwgk through the JPA @Table and @Id annotations, describing the
 * house under a brokerage contract as its own description says. Its jjhtid and hbh fields have the
 * same names and types as fields in FcjyClfJjht, so a row here can be matched to a contract row by
 * those values, though nothing in the class checks that such a row exists. All fields go through
 * plain getters and setters that store values as given, and unset fields stay null. Several fields
 * come in pairs of a value and its readable name, and the two halves of each pair are set
 * independently.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 委托人-房屋情况
 */
@Table(name = "fcjy_clf_jjht_fwgk")
public class FcjyClfJjhtFwgk implements InsertVo {
    /**
     * The String key id is separate from jjhtid. No generation strategy is declared, so id is null
     * until setId is called, and nothing in this class stops several rows from carrying the same
     * jjhtid.
     */
    @Id
    private String id; //id
    private String jjhtid; //经纪合同ID
    private String hbh; //合并号
    private String fwzl; //房屋坐落
    private String cqzh; //产权证号
    private String fwxz; //房屋性质
    private String jcnf; //建成年份
    /**
     * Areas such as jzmj, zdzhmj and tnjzmj are boxed Doubles. An unset area is therefore null
     * rather than 0.0 and must be checked before it is unboxed in arithmetic. By contrast, fttdmj,
     * dytdmj and zdmj further down are Strings.
     */
    private Double jzmj; //建筑面积
    private String xzql; //下证情况
    /**
     * Date fields keep the caller's Date object, so reading one and then changing it also changes
     * this record.
     */
    private Date xzqljcqx; //下证情况截止期限
    private Date jfsj; //交房时间
    private String jfzk; //交房状况
    private String qtsm; //其他说明
    /**
     * fwlx, fwjg and ghyt each hold a value whose display name lives in fwlxmc, fwjgmc and ghytmc.
     * Setting one half leaves the other untouched, so a caller that changes a value must also set
     * its name.
     */
    private String fwlx; //房屋类型
    private String fwjg; //房屋结构
    private String ghyt; //规划用途
    /**
     * The y-prefixed fields sit beside fwxz, fwlx, fwjg and ghyt with no logic between them.
     * setFwxz and its siblings do not move the old value into yfwxz and the like, so each field
     * must be set on its own.
     */
    private String yfwxz; //原房屋性质
    private String yfwlx; //原房屋类型
    private String yfwjg; //原房屋结构
    private String yghyt; //原规划用途
    /**
     * szc and zcs are Strings, so any comparison between them needs parsing first, and nothing
     * here checks one against the other.
     */
    private String szc; //所在层
    private String zcs; //总层数
    private String fjh; //房间号
    private String fwmc; //房屋名称
    private String xzmc; //幢号
    private String qh; //区号
    private String bdcdyh; //不动产单元号
    /**
     * zdzhmj is a Double while zdmj below is a String, so the two cannot be compared without
     * converting one of them.
     */
    private Double zdzhmj; //宗地总面积
    private String zdzhqlxz; //宗地总权利性质
    private String zdzhyt; //宗地总用途
    private String tdqdfs; //土地取得方式
    private String fwjgmc; //房屋结构名称
    private String fwxzmc; //房屋性质名称
    private String ghytmc;//规划用途名称
    /**
     * tdsyqlx and tdsyqlxmc form another value-and-name pair, as do dzwyt and dzwytmc, and the
     * same rule applies: each half is set on its own.
     */
    private String tdsyqlx;//土地使用权类型
    private String tdsyqlxmc;//土地使用权类型名称
    private String dzwyt; //地桩物用途
    private String dzwytmc; //地桩物用途名称
    private String fwlxmc; //房屋类型名称
    private Double tnjzmj; //套内建筑面积
    /**
     * tdsyqr, tdsyqzh, fttdmj, dytdmj and zdmj share names and String types with fields in
     * FcjyClfJjht. Each class holds its own value, and nothing here copies between them.
     */
    private String tdsyqr;//土地使用权人
    private String tdsyqzh;//土地使用权证号
    private String fttdmj;//分摊土地面积
    private String dytdmj;//独用土地面积
    private String zdmj;//宗地面积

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

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    public String getJjhtid() {
        return jjhtid;
    }

    public void setJjhtid(String jjhtid) {
        this.jjhtid = jjhtid;
    }

    public String getHbh() {
        return hbh;
    }

    public void setHbh(String hbh) {
        this.hbh = hbh;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getJcnf() {
        return jcnf;
    }

    public void setJcnf(String jcnf) {
        this.jcnf = jcnf;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getXzql() {
        return xzql;
    }

    public void setXzql(String xzql) {
        this.xzql = xzql;
    }

    public Date getXzqljcqx() {
        return xzqljcqx;
    }

    public void setXzqljcqx(Date xzqljcqx) {
        this.xzqljcqx = xzqljcqx;
    }

    public Date getJfsj() {
        return jfsj;
    }

    public void setJfsj(Date jfsj) {
        this.jfsj = jfsj;
    }

    public String getJfzk() {
        return jfzk;
    }

    public void setJfzk(String jfzk) {
        this.jfzk = jfzk;
    }

    public String getQtsm() {
        return qtsm;
    }

    public void setQtsm(String qtsm) {
        this.qtsm = qtsm;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getYfwxz() {
        return yfwxz;
    }

    public void setYfwxz(String yfwxz) {
        this.yfwxz = yfwxz;
    }

    public String getYfwlx() {
        return yfwlx;
    }

    public void setYfwlx(String yfwlx) {
        this.yfwlx = yfwlx;
    }

    public String getYfwjg() {
        return yfwjg;
    }

    public void setYfwjg(String yfwjg) {
        this.yfwjg = yfwjg;
    }

    public String getYghyt() {
        return yghyt;
    }

    public void setYghyt(String yghyt) {
        this.yghyt = yghyt;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getFjh() {
        return fjh;
    }

    public void setFjh(String fjh) {
        this.fjh = fjh;
    }

    public String getFwmc() {
        return fwmc;
    }

    public void setFwmc(String fwmc) {
        this.fwmc = fwmc;
    }

    public String getXzmc() {
        return xzmc;
    }

    public void setXzmc(String xzmc) {
        this.xzmc = xzmc;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getZdzhmj() {
        return zdzhmj;
    }

    public void setZdzhmj(Double zdzhmj) {
        this.zdzhmj = zdzhmj;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    public String getZdzhyt() {
        return zdzhyt;
    }

    public void setZdzhyt(String zdzhyt) {
        this.zdzhyt = zdzhyt;
    }

    public String getTdqdfs() {
        return tdqdfs;
    }

    public void setTdqdfs(String tdqdfs) {
        this.tdqdfs = tdqdfs;
    }

    public String getFwjgmc() {
        return fwjgmc;
    }

    public void setFwjgmc(String fwjgmc) {
        this.fwjgmc = fwjgmc;
    }

    public String getFwxzmc() {
        return fwxzmc;
    }

    public void setFwxzmc(String fwxzmc) {
        this.fwxzmc = fwxzmc;
    }

    public String getGhytmc() {
        return ghytmc;
    }

    public void setGhytmc(String ghytmc) {
        this.ghytmc = ghytmc;
    }

    public String getTdsyqlx() {
        return tdsyqlx;
    }

    public void setTdsyqlx(String tdsyqlx) {
        this.tdsyqlx = tdsyqlx;
    }

    public String getTdsyqlxmc() {
        return tdsyqlxmc;
    }

    public void setTdsyqlxmc(String tdsyqlxmc) {
        this.tdsyqlxmc = tdsyqlxmc;
    }

    public String getDzwyt() {
        return dzwyt;
    }

    public void setDzwyt(String dzwyt) {
        this.dzwyt = dzwyt;
    }

    public String getDzwytmc() {
        return dzwytmc;
    }

    public void setDzwytmc(String dzwytmc) {
        this.dzwytmc = dzwytmc;
    }

    public String getFwlxmc() {
        return fwlxmc;
    }

    public void setFwlxmc(String fwlxmc) {
        this.fwlxmc = fwlxmc;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    /**
     * Like every other setter here, this one neither rounds nor checks the area, so negative or
     * null values pass straight through.
     */
    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }
}
