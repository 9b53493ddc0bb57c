/*
 * Holds the house-description part of a second-hand house sale contract, one mutable object per
 * row of table fcjy_clf_mmht_fwqsgk as mapped by the JPA @Table and @Id annotations, with htid
 * naming the contract it belongs to. Each private field is reached only through a getter and
 * setter that return or store it unchanged, with no defaults, checks or conversions, so every
 * field is null until set. Areas and the trade amount are nullable Double, several land areas and
 * term dates are String, and the two land-use term limits are java.util.Date, so callers parse and
 * format these themselves.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 买卖合同房屋情况实体类
 */
@Table(name = "fcjy_clf_mmht_fwqsgk")
public class FcjyClfMmhtFwqsgk implements InsertVo {
    /**
     * Marks the primary key for JPA; no generator annotation is declared here, so the String must
     * be assigned through setId before the record is stored.
     */
    @Id
    private String id;//id
    /**
     * Ties this row to its contract record; nothing in the class checks that it is set.
     */
    private String htid;//合同ID
    private String hbh;//合同编号
    private String fwzl;//房屋坐落
    private String fwlx;//房屋类型
    private String fwjg;//房屋结构
    private String hx;//户型
    /**
     * Boxed Double so a missing area can stay null; unboxing a null result of getJzmj into a
     * primitive double throws NullPointerException.
     */
    private Double jzmj;//建筑面积（平方米）
    /**
     * The area fields are independent: nothing checks that, for example, an inner area of 80.0
     * plus a shared area of 10.5 matches a built area of 90.5, so callers keep them consistent.
     */
    private Double tnjzmj;//套内建筑面积（平方米）
    private String syqr;//所有权人
    private String syqzh;//所有权证号
    private Double symj;//使用面积（平方米）
    private Double ftmj;//分摊面积（平方米）
    private String ghyt;//规划用途
    /**
     * Floor count and floor are text, so comparing them as strings puts "10" before "9"; convert
     * to numbers before ordering or range checks.
     */
    private String zcs;//总层数
    private String szc;//所在层
    private String jcnf;//建成年份
    private String fwxzqtsm;//房屋限制情况
    private String bz;//限制情况特殊说明
    /**
     * The y-prefixed former values sit beside the current fwlx, fwjg, ghyt and fwxz fields;
     * setting one side never changes the other.
     */
    private String yfwlx;//原房屋类型
    private String yfwjg;//原房屋结构
    private String yghyt;//原规划用途
    private String fwxz;//房屋性质
    private String yfwxz;//原房屋性质
    private String fs;//室户衔接附设
    private String ptss;//配套设施
    private String fjh;//房间号
    private String fwmc;//楼盘名称（大厦名称）
    private String xzmc;//小区
    private String qh;//区、县
    private String bdcdyh;//不动产单元编号
    /**
     * Parcel total area is a Double while zdmj, fttdmj and dytdmj below are String, so arithmetic
     * across them needs parsing first.
     */
    private Double zdzhmj;//宗地总面积（平方米）
    private String zdzhqlxz;//宗地权利性质
    private String zdzhyt;//宗地宗地用途
    private String tdqdfs;//土地取得方式
    /**
     * Land-use term and start are kept as text, separate from the Date fields tdsyksqx and
     * tdsyjsqx; the class keeps no link between the text and the dates.
     */
    private String tdsyjssj;//出让年限
    private String tdsyqssj;//开始日期
    /**
     * The -mc name fields hold display text apart from their code fields such as fwjg, fwxz and
     * ghyt; updating a code here leaves its name unchanged.
     */
    private String fwjgmc;//房屋结构名称
    private String fwxzmc;//房屋性质名称
    private String ghytmc;//规划用途名称
    private String tdsyqr;//土地使用权人
    private String tdsyqzh;//土地使用权证号
    private String tdsyqlx;//土地使用权类型（土地使用期限）
    private String fttdmj;//分摊土地面积
    private String dytdmj;//独有土地面积
    private String zdmj;//宗地面积
    private String tdsyqlxmc;//土地使用权类型名称
    private String fwlxmc;//房屋类型名称
    private String szmyc;//所在楼幢
    private String fwsyqzh;//房屋所有权证号
    private Date tdsyksqx;//土地使用权开始期限
    private Date tdsyjsqx;//土地使用权结束期限
    /**
     * Unlike the other fields this name starts with an upper-case letter; its accessors are still
     * getJgsj and setJgsj.
     */
    private String Jgsj;//抵押/过户期限
    private String dzwyt;//定着物用途
    private String dzwytmc;//定着物用途名称
    private Double jyje;//交易金额(元)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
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

    public String getHx() {
        return hx;
    }

    public void setHx(String hx) {
        this.hx = hx;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public String getSyqr() {
        return syqr;
    }

    public void setSyqr(String syqr) {
        this.syqr = syqr;
    }

    public String getSyqzh() {
        return syqzh;
    }

    public void setSyqzh(String syqzh) {
        this.syqzh = syqzh;
    }

    public Double getSymj() {
        return symj;
    }

    public void setSymj(Double symj) {
        this.symj = symj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getJcnf() {
        return jcnf;
    }

    public void setJcnf(String jcnf) {
        this.jcnf = jcnf;
    }

    public String getFwxzqtsm() {
        return fwxzqtsm;
    }

    public void setFwxzqtsm(String fwxzqtsm) {
        this.fwxzqtsm = fwxzqtsm;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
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

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getYfwxz() {
        return yfwxz;
    }

    public void setYfwxz(String yfwxz) {
        this.yfwxz = yfwxz;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getPtss() {
        return ptss;
    }

    public void setPtss(String ptss) {
        this.ptss = ptss;
    }

    /**
     * Accessors do not follow field declaration order; this pair serves szc, declared next to zcs.
     */
    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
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

    public String getTdsyjssj() {
        return tdsyjssj;
    }

    public void setTdsyjssj(String tdsyjssj) {
        this.tdsyjssj = tdsyjssj;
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

    public String getTdsyqlxmc() {
        return tdsyqlxmc;
    }

    public void setTdsyqlxmc(String tdsyqlxmc) {
        this.tdsyqlxmc = tdsyqlxmc;
    }

    public String getFwlxmc() {
        return fwlxmc;
    }

    public void setFwlxmc(String fwlxmc) {
        this.fwlxmc = fwlxmc;
    }

    public String getSzmyc() {
        return szmyc;
    }

    public void setSzmyc(String szmyc) {
        this.szmyc = szmyc;
    }

    public String getFwsyqzh() {
        return fwsyqzh;
    }

    public void setFwsyqzh(String fwsyqzh) {
        this.fwsyqzh = fwsyqzh;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this record.
     */
    public Date getTdsyksqx() {
        return tdsyksqx;
    }

    /**
     * Keeps the caller's Date reference rather than a copy; later changes to that object show up
     * here.
     */
    public void setTdsyksqx(Date tdsyksqx) {
        this.tdsyksqx = tdsyksqx;
    }

    public Date getTdsyjsqx() {
        return tdsyjsqx;
    }

    public void setTdsyjsqx(Date tdsyjsqx) {
        this.tdsyjsqx = tdsyjsqx;
    }

    public String getJgsj() {
        return Jgsj;
    }

    /**
     * The parameter differs from the field only in case, which is why the assignment needs no this
     * qualifier; renaming one to match the other would turn this into a self-assignment unless
     * this. is added.
     */
    public void setJgsj(String jgsj) {
        Jgsj = jgsj;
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

    /**
     * Accessors for tdsyqssj, declared beside tdsyjssj, sit near the end of the class.
     */
    public String getTdsyqssj() {
        return tdsyqssj;
    }

    public void setTdsyqssj(String tdsyqssj) {
        this.tdsyqssj = tdsyqssj;
    }

    /**
     * Returns null when no amount was set; the class does not derive it from any area or price
     * field.
     */
    public Double getJyje() {
        return jyje;
    }

    public void setJyje(Double jyje) {
        this.jyje = jyje;
    }

}
