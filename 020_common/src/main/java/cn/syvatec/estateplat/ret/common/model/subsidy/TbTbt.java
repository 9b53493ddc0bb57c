/*
 * Maps rows of tb_tbt onto a plain mutable bean with one pass-through getter and setter per field.
 * Many field names match those of TbGfhtbtb, but neither class converts to or copies from the
 * other, so any transfer must be done field by field. Every date field is java.sql.Date, and all
 * fields start null.
 */
package cn.syvatec.estateplat.ret.common.model.subsidy;

import java.sql.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "tb_tbt")
public class TbTbt {
	/**
	 * id is the primary key. Nothing here generates it, so it must be set before saving.
	 */
	@Id
	private String id;			//id
	/**
	 * tbtbh is a separate field from btbh. The class keeps no link between the two values.
	 */
	private String tbtbh;
	private String btbh;		//补贴编号
	private String btlx;		//补贴类型
	/**
	 * btje and tbtje are both String amounts. No numeric relation between them is computed or
	 * checked here.
	 */
	private String btje;		//补贴金额
	private String jtbtx;
	private String hm;			//户名
	private String yh;			//银行
	private String zh;			//帐号
	/**
	 * xgsj is declared among the bank-account fields but is an ordinary java.sql.Date column,
	 * stored by reference with no automatic update.
	 */
	private Date xgsj;			//修改时间
	private String scgf;
	private Date clsj;			//处理时间
	private String slr;			//受理人
	private String jybah;		//交易备案号
	private Date basj;			//备案时间
	private String slrbh;		//受理人编号
	/**
	 * tbtje and tjtbtx sit beside btje and jtbtx. Setting one field of either pair never changes
	 * the other.
	 */
	private String tbtje;
	private String tjtbtx;
	private Date scqysj;
	private String cjr;			//创建人
	private Date cjsj;			//创建时间
	private String xgr;			//修改人
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTbtbh() {
		return tbtbh;
	}
	public void setTbtbh(String tbtbh) {
		this.tbtbh = tbtbh;
	}
	public String getBtbh() {
		return btbh;
	}
	public void setBtbh(String btbh) {
		this.btbh = btbh;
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
	public Date getXgsj() {
		return xgsj;
	}
	public void setXgsj(Date xgsj) {
		this.xgsj = xgsj;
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
	public String getSlrbh() {
		return slrbh;
	}
	public void setSlrbh(String slrbh) {
		this.slrbh = slrbh;
	}
	public String getTbtje() {
		return tbtje;
	}
	public void setTbtje(String tbtje) {
		this.tbtje = tbtje;
	}
	public String getTjtbtx() {
		return tjtbtx;
	}
	public void setTjtbtx(String tjtbtx) {
		this.tjtbtx = tjtbtx;
	}
	public Date getScqysj() {
		return scqysj;
	}
	public void setScqysj(Date scqysj) {
		this.scqysj = scqysj;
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
}
