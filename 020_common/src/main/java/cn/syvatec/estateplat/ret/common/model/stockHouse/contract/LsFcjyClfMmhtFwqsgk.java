/*
 * Holds the house-and-land ownership section of a stock-housing sale contract as a plain mutable
 * bean. The JPA @Table annotation maps it to table ls_fcjy_clf_mmht_fwqsgk, with id as its @Id key
 * and htid tying the row to a contract. Every field is read and written only through a matching
 * getter and setter that store or return the value unchanged, with no validation, defaults or
 * derived values. Numbers use wrapper types, so an unset area or amount stays null rather than 0,
 * and callers that unbox them must check for null first.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 存量房买卖合同-房屋权属概况实体
 *
 */
@Table(name = "ls_fcjy_clf_mmht_fwqsgk")
public class LsFcjyClfMmhtFwqsgk implements InsertVo {

    @Id
    private String id;
    //合同ID
    private String htid;
    //合同编号
    private String hbh;
    //房屋坐落
    private String fwzl;
    //房屋类型
    private String fwlx;
    //房屋结构
    private String fwjg;
    //户型
    private String hx;
    //建筑面积
    private Double jzmj;
    //套内建筑面积
    private Double tnjzmj;
    //所有权人
    private String syqr;
    //所有权证号
    private String syqzh;
    /**
     * This and the other area fields such as jzmj, tnjzmj and ftmj are independent Doubles that
     * the class never checks against each other, so jzmj 100.0 with tnjzmj 80.0 and ftmj 25.0 is
     * stored exactly as given.
     */
    private Double symj;
    //分摊面积
    private Double ftmj;
    //规划用途
    private String ghyt;
    //总层数
    private String zcs;
    //所在层
    private String szc;
    //建成年份
    private String jcnf;
    //房屋性质其他说明
    private String fwxzqtsm;
    //土地使用权人
    private String tdsyqr;
    //土地使用权证号
    private String tdsyqzh;
    //土地使用权类型
    private String tdsyqlx;
    //分摊土地面积
    private Double fttdmj;
    //独用土地面积
    private Double dytdmj;
    //宗地面积
    private Double zdmj;
    //房屋类型其他说明
    private String yfwlx;
    //房屋结构其他说明
    private String yfwjg;
    //规划用途其他说明
    private String yghyt;
    //房屋性质
    private String fwxz;
    //房屋性质其他说明
    private String yfwxz;
    //备注
    private String bz;
    private String fs;
    //配套设施
    private String ptss;
    //房间号
    private String fjh;
    //房屋名称
    private String fwmc;
    private String xzmc;
    private String qh;
    //不动产单元号
    private String bdcdyh;
    //宗地总面积
    private Double zdzhmj;
    //宗地权利性质
    private String zdzhqlxz;
    //宗地用途
    private String zdzhyt;
    //土地取得方式
    private String tdqdfs;
    //土地终止日期
    private String tdsyjssj;
    //土地起始日期
    private String tdsyqssj;
    //房屋结构名称
    private String fwjgmc;
    //房屋性质名称
    private String fwxzmc;
    //规划用途名称
    private String ghytmc;
    //土地使用权类型名称
    private String tdsyqlxmc;
    //房屋类型名称
    private String fwlxmc;
    private String szmyc;
    //房屋所有权证号
    private String fwsyqzh;
    //土地使用开始期限
    private Date tdsyksqx;
    //土地使用结束期限
    private Date tdsyjsqx;
    //竣工时间
    private String Jgsj;
    //定着物用途
    private String dzwyt;
    //定着物用途名称
    private String dzwytmc;
    //交易金额
    private Double jyje;

    public String getId(){
		return this.id;
    }

	public void setId(String id){
		this.id=id;
    }

    public String getHtid(){
		return this.htid;
    }

	public void setHtid(String htid){
		this.htid=htid;
    }

    public String getHbh(){
		return this.hbh;
    }

	public void setHbh(String hbh){
		this.hbh=hbh;
    }

    public String getFwzl(){
		return this.fwzl;
    }

	public void setFwzl(String fwzl){
		this.fwzl=fwzl;
    }

    public String getFwlx(){
		return this.fwlx;
    }

	public void setFwlx(String fwlx){
		this.fwlx=fwlx;
    }

    public String getFwjg(){
		return this.fwjg;
    }

	public void setFwjg(String fwjg){
		this.fwjg=fwjg;
    }

    public String getHx(){
		return this.hx;
    }

	public void setHx(String hx){
		this.hx=hx;
    }

    /**
     * Returns the boxed value as stored, possibly null; assigning it to a double unboxes it and
     * throws NullPointerException when the area was never set.
     */
    public Double getJzmj(){
		return this.jzmj;
    }

	public void setJzmj(Double jzmj){
		this.jzmj=jzmj;
    }

    public Double getTnjzmj(){
		return this.tnjzmj;
    }

	public void setTnjzmj(Double tnjzmj){
		this.tnjzmj=tnjzmj;
    }

    public String getSyqr(){
		return this.syqr;
    }

	public void setSyqr(String syqr){
		this.syqr=syqr;
    }

    public String getSyqzh(){
		return this.syqzh;
    }

	public void setSyqzh(String syqzh){
		this.syqzh=syqzh;
    }

    public Double getSymj(){
		return this.symj;
    }

	public void setSymj(Double symj){
		this.symj=symj;
    }

    public Double getFtmj(){
		return this.ftmj;
    }

	public void setFtmj(Double ftmj){
		this.ftmj=ftmj;
    }

    public String getGhyt(){
		return this.ghyt;
    }

	public void setGhyt(String ghyt){
		this.ghyt=ghyt;
    }

    /**
     * Floor counts are Strings, so ordering them compares text: "10".compareTo("9") is negative.
     * Numeric checks need parsing first, and parsing fails on blank or non-digit input.
     */
    public String getZcs(){
		return this.zcs;
    }

	public void setZcs(String zcs){
		this.zcs=zcs;
    }

    /**
     * The year is also text, so it carries no range or format rule and any string set here is
     * returned as is.
     */
    public String getJcnf(){
		return this.jcnf;
    }

	public void setJcnf(String jcnf){
		this.jcnf=jcnf;
    }

    /**
     * This field and yfwxz carry the same existing label but are separate columns, and neither
     * accessor copies into the other, so code reading one does not see a value set on the other.
     */
    public String getFwxzqtsm(){
		return this.fwxzqtsm;
    }

	public void setFwxzqtsm(String fwxzqtsm){
		this.fwxzqtsm=fwxzqtsm;
    }

    public String getTdsyqr(){
		return this.tdsyqr;
    }

	public void setTdsyqr(String tdsyqr){
		this.tdsyqr=tdsyqr;
    }

    public String getTdsyqzh(){
		return this.tdsyqzh;
    }

	public void setTdsyqzh(String tdsyqzh){
		this.tdsyqzh=tdsyqzh;
    }

    public String getTdsyqlx(){
		return this.tdsyqlx;
    }

	public void setTdsyqlx(String tdsyqlx){
		this.tdsyqlx=tdsyqlx;
    }

    public Double getFttdmj(){
		return this.fttdmj;
    }

	public void setFttdmj(Double fttdmj){
		this.fttdmj=fttdmj;
    }

    public Double getDytdmj(){
		return this.dytdmj;
    }

	public void setDytdmj(Double dytdmj){
		this.dytdmj=dytdmj;
    }

    public Double getZdmj(){
		return this.zdmj;
    }

	public void setZdmj(Double zdmj){
		this.zdmj=zdmj;
    }

    public String getBz(){
		return this.bz;
    }

	public void setBz(String bz){
		this.bz=bz;
    }

    /**
     * Type, structure, use and nature each come as up to three independent fields, for example
     * fwlx, yfwlx and fwlxmc. Setting the code fills neither its name nor its note, so callers
     * keep them consistent themselves.
     */
    public String getYfwlx(){
		return this.yfwlx;
    }

	public void setYfwlx(String yfwlx){
		this.yfwlx=yfwlx;
    }

    public String getYfwjg(){
		return this.yfwjg;
    }

	public void setYfwjg(String yfwjg){
		this.yfwjg=yfwjg;
    }

    public String getYghyt(){
		return this.yghyt;
    }

	public void setYghyt(String yghyt){
		this.yghyt=yghyt;
    }

    public String getFwxz(){
		return this.fwxz;
    }

	public void setFwxz(String fwxz){
		this.fwxz=fwxz;
    }

    public String getYfwxz(){
		return this.yfwxz;
    }

	public void setYfwxz(String yfwxz){
		this.yfwxz=yfwxz;
    }

    public String getFs(){
		return this.fs;
    }

	public void setFs(String fs){
		this.fs=fs;
    }

    public String getPtss(){
		return this.ptss;
    }

	public void setPtss(String ptss){
		this.ptss=ptss;
    }

    public String getSzc(){
		return this.szc;
    }

	public void setSzc(String szc){
		this.szc=szc;
    }

    public String getFjh(){
		return this.fjh;
    }

	public void setFjh(String fjh){
		this.fjh=fjh;
    }

    public String getFwmc(){
		return this.fwmc;
    }

	public void setFwmc(String fwmc){
		this.fwmc=fwmc;
    }

    public String getXzmc(){
		return this.xzmc;
    }

	public void setXzmc(String xzmc){
		this.xzmc=xzmc;
    }

    public String getQh(){
		return this.qh;
    }

	public void setQh(String qh){
		this.qh=qh;
    }

    public String getBdcdyh(){
		return this.bdcdyh;
    }

	public void setBdcdyh(String bdcdyh){
		this.bdcdyh=bdcdyh;
    }

    /**
     * zdzhmj is held apart from zdmj, fttdmj and dytdmj, and no relation between these land areas
     * is enforced here.
     */
    public Double getZdzhmj(){
		return this.zdzhmj;
    }

	public void setZdzhmj(Double zdzhmj){
		this.zdzhmj=zdzhmj;
    }

    public String getZdzhqlxz(){
		return this.zdzhqlxz;
    }

	public void setZdzhqlxz(String zdzhqlxz){
		this.zdzhqlxz=zdzhqlxz;
    }

    public String getZdzhyt(){
		return this.zdzhyt;
    }

	public void setZdzhyt(String zdzhyt){
		this.zdzhyt=zdzhyt;
    }

    public String getTdqdfs(){
		return this.tdqdfs;
    }

	public void setTdqdfs(String tdqdfs){
		this.tdqdfs=tdqdfs;
    }

    /**
     * Land dates exist twice: as Strings here and in tdsyqssj, and as Dates in tdsyksqx and
     * tdsyjsqx. The setters never sync them, so changing one form leaves the other holding its old
     * value.
     */
    public String getTdsyjssj(){
		return this.tdsyjssj;
    }

	public void setTdsyjssj(String tdsyjssj){
		this.tdsyjssj=tdsyjssj;
    }

    public String getTdsyqssj(){
		return this.tdsyqssj;
    }

	public void setTdsyqssj(String tdsyqssj){
		this.tdsyqssj=tdsyqssj;
    }

    public String getFwjgmc(){
		return this.fwjgmc;
    }

	public void setFwjgmc(String fwjgmc){
		this.fwjgmc=fwjgmc;
    }

    public String getFwxzmc(){
		return this.fwxzmc;
    }

	public void setFwxzmc(String fwxzmc){
		this.fwxzmc=fwxzmc;
    }

    public String getGhytmc(){
		return this.ghytmc;
    }

	public void setGhytmc(String ghytmc){
		this.ghytmc=ghytmc;
    }

    public String getTdsyqlxmc(){
		return this.tdsyqlxmc;
    }

	public void setTdsyqlxmc(String tdsyqlxmc){
		this.tdsyqlxmc=tdsyqlxmc;
    }

    public String getFwlxmc(){
		return this.fwlxmc;
    }

	public void setFwlxmc(String fwlxmc){
		this.fwlxmc=fwlxmc;
    }

    public String getSzmyc(){
		return this.szmyc;
    }

	public void setSzmyc(String szmyc){
		this.szmyc=szmyc;
    }

    public String getFwsyqzh(){
		return this.fwsyqzh;
    }

	public void setFwsyqzh(String fwsyqzh){
		this.fwsyqzh=fwsyqzh;
    }

    /**
     * Returns the same mutable Date object the entity holds, so a caller that calls setTime on it
     * changes this entity too; the setter likewise keeps the caller's own object.
     */
    public Date getTdsyksqx(){
		return this.tdsyksqx;
    }

	public void setTdsyksqx(Date tdsyksqx){
		this.tdsyksqx=tdsyksqx;
    }

    public Date getTdsyjsqx(){
		return this.tdsyjsqx;
    }

	public void setTdsyjsqx(Date tdsyjsqx){
		this.tdsyjsqx=tdsyjsqx;
    }

    /**
     * The field is spelled Jgsj with a capital J, but these accessors expose it as the bean
     * property jgsj. Tools working through getters and setters see jgsj, while tools reading
     * fields directly see Jgsj.
     */
    public String getJgsj(){
		return this.Jgsj;
    }

	public void setJgsj(String jgsj){
		this.Jgsj=jgsj;
    }

    public String getDzwyt(){
		return this.dzwyt;
    }

	public void setDzwyt(String dzwyt){
		this.dzwyt=dzwyt;
    }

    public String getDzwytmc(){
		return this.dzwytmc;
    }

	public void setDzwytmc(String dzwytmc){
		this.dzwytmc=dzwytmc;
    }

    /**
     * The amount is a binary Double, so sums computed from it carry rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public Double getJyje(){
		return this.jyje;
    }

	public void setJyje(Double jyje){
		this.jyje=jyje;
    }

}
