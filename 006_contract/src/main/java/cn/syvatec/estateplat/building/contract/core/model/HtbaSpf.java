/*
 * Plain entity mapped through javax.persistence annotations to the htba_spf table, with baid as
 * its @Id. It only carries values through getters and setters, with no validation or defaults, so
 * every field starts null until it is set.
 */
package cn.syvatec.estateplat.building.contract.core.model;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "htba_spf")
public class HtbaSpf {	
    /**
     * baid is the identity column for generic mapper operations, and nothing in this class assigns
     * it.
     */
    @Id
	private String baid;//主键	
	private String slbh;//受理编号
	private String htbh;//合同编号
	/**
	 * cjj is a boxed Double, so a price that was never set stays null rather than 0, and unboxing
	 * it would throw.
	 */
	private Double cjj;//成交价
	private String fkfs;//付款方式
	/**
	 * The Date fields are mutable java.util.Date objects. The getters and setters hand over the
	 * same instance, so a caller that changes a returned Date changes this entity too.
	 */
	private Date qdrq;//签订日期
	private Date barq;//备案日期	
	private String bz;//备注
	private String barmc;//备案人名称
	private String barid;//备案人id
	/**
	 * sfsc and bazt are free strings. This class puts no limit on which values they hold.
	 */
	private String sfsc;//是否删除
	private String fwid;//房屋ID
	private String fwzl;//房屋座落
	private String fwbm;//房屋编码
	private String bdcdyh;//不动产单元号
	private String bazt;//备案状态

	public String getBaid() {
		return baid;
	}

	public void setBaid(String baid) {
		this.baid = baid;
	}

	public String getSlbh() {
		return slbh;
	}

	public void setSlbh(String slbh) {
		this.slbh = slbh;
	}

	public String getHtbh() {
		return htbh;
	}

	public void setHtbh(String htbh) {
		this.htbh = htbh;
	}

	public Double getCjj() {
		return cjj;
	}

	public void setCjj(Double cjj) {
		this.cjj = cjj;
	}

	public String getFkfs() {
		return fkfs;
	}

	public void setFkfs(String fkfs) {
		this.fkfs = fkfs;
	}

	public Date getQdrq() {
		return qdrq;
	}

	public void setQdrq(Date qdrq) {
		this.qdrq = qdrq;
	}

	public Date getBarq() {
		return barq;
	}

	public void setBarq(Date barq) {
		this.barq = barq;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getBarmc() {
		return barmc;
	}

	public void setBarmc(String barmc) {
		this.barmc = barmc;
	}

	public String getBarid() {
		return barid;
	}

	public void setBarid(String barid) {
		this.barid = barid;
	}

	public String getSfsc() {
		return sfsc;
	}

	public void setSfsc(String sfsc) {
		this.sfsc = sfsc;
	}

	public String getFwid() {
		return fwid;
	}

	public void setFwid(String fwid) {
		this.fwid = fwid;
	}

	public String getFwzl() {
		return fwzl;
	}

	public void setFwzl(String fwzl) {
		this.fwzl = fwzl;
	}

	public String getFwbm() {
		return fwbm;
	}

	public void setFwbm(String fwbm) {
		this.fwbm = fwbm;
	}

	public String getBdcdyh() {
		return bdcdyh;
	}

	public void setBdcdyh(String bdcdyh) {
		this.bdcdyh = bdcdyh;
	}

	public String getBazt() {
		return bazt;
	}

	public void setBazt(String bazt) {
		this.bazt = bazt;
	}
}
