/*
 * Maps rows of tb_gfhtbtb onto a plain mutable bean whose getters and setters only copy field
 * references. Every date field uses java.sql.Date, so callers must supply that subtype rather than
 * a plain java.util.Date. The class has no explicit constructor and no Serializable marker, and
 * every field starts null.
 */
package cn.syvatec.estateplat.ret.common.model.subsidy;

import java.sql.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "tb_gfhtbtb")
public class TbGfhtbtb {
	/**
	 * id is the primary key. Nothing here generates it, so it must be assigned before the row is
	 * saved.
	 */
	@Id
	private String id;			//id
	private String btbh;		//补贴编号
	private String scgf;
	/**
	 * clsj, basj, scqysj, cjsj and xgsj are java.sql.Date values. The setters keep the passed
	 * object as is, with no copy or rounding.
	 */
	private Date clsj;			//处理时间
	private String slr;			//受理人
	private String jybah;		//交易备案号
	private Date basj;			//备案时间
	private Date scqysj;
	private String slrbh;		//受理人编号
	/**
	 * sftbt is kept as free text, so no yes/no value set is enforced.
	 */
	private String sftbt;
	private String btlx;		//补贴类型
	/**
	 * btje holds an amount as a String, so this class does no numeric parsing, arithmetic or range
	 * check on it.
	 */
	private String btje;		//补贴金额
	private String jtbtx;
	private String hm;			//户名
	private String yh;			//银行
	private String zh;			//帐号
	private String cjr;			//创建人
	private Date cjsj;			//创建时间
	private String xgr;			//修改人
	private Date xgsj;			//修改时间
	/**
	 * yshth and qych are declared last, yet their accessors come right after id. Declaration order
	 * does not affect the mapping.
	 */
	private String yshth;
	private String qych;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getYshth() {
		return yshth;
	}
	public void setYshth(String yshth) {
		this.yshth = yshth;
	}
	public String getQych() {
		return qych;
	}
	public void setQych(String qych) {
		this.qych = qych;
	}
	public String getBtbh() {
		return btbh;
	}
	public void setBtbh(String btbh) {
		this.btbh = btbh;
	}
	public String getScgf() {
		return scgf;
	}
	public void setScgf(String scgf) {
		this.scgf = scgf;
	}
	public Date getClsj() {
		return clsj;
	}
	public void setClsj(Date clsj) {
		this.clsj = clsj;
	}
	public String getSlr() {
		return slr;
	}
	public void setSlr(String slr) {
		this.slr = slr;
	}
	public String getJybah() {
		return jybah;
	}
	public void setJybah(String jybah) {
		this.jybah = jybah;
	}
	public Date getBasj() {
		return basj;
	}
	public void setBasj(Date basj) {
		this.basj = basj;
	}
	public Date getScqysj() {
		return scqysj;
	}
	public void setScqysj(Date scqysj) {
		this.scqysj = scqysj;
	}
	public String getSlrbh() {
		return slrbh;
	}
	public void setSlrbh(String slrbh) {
		this.slrbh = slrbh;
	}
	public String getSftbt() {
		return sftbt;
	}
	public void setSftbt(String sftbt) {
		this.sftbt = sftbt;
	}
	public String getBtlx() {
		return btlx;
	}
	public void setBtlx(String btlx) {
		this.btlx = btlx;
	}
	public String getBtje() {
		return btje;
	}
	public void setBtje(String btje) {
		this.btje = btje;
	}
	public String getJtbtx() {
		return jtbtx;
	}
	public void setJtbtx(String jtbtx) {
		this.jtbtx = jtbtx;
	}
	public String getHm() {
		return hm;
	}
	public void setHm(String hm) {
		this.hm = hm;
	}
	public String getYh() {
		return yh;
	}
	public void setYh(String yh) {
		this.yh = yh;
	}
	public String getZh() {
		return zh;
	}
	public void setZh(String zh) {
		this.zh = zh;
	}
	public String getCjr() {
		return cjr;
	}
	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	public Date getCjsj() {
		return cjsj;
	}
	public void setCjsj(Date cjsj) {
		this.cjsj = cjsj;
	}
	public String getXgr() {
		return xgr;
	}
	public void setXgr(String xgr) {
		this.xgr = xgr;
	}
	public Date getXgsj() {
		return xgsj;
	}
	public void setXgsj(Date xgsj) {
		this.xgsj = xgsj;
	}
}
