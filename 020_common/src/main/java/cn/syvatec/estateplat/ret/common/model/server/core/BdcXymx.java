/*
 * Maps one row of table bdc_xymx onto a serializable bean keyed by xymxid through @Id. It mixes
 * String fields with four java.util.Date timestamps, all read and replaced through plain
 * accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xymx")
public class BdcXymx implements Serializable {
	@Id
	private String xymxid;//审核明细主键
	private String xyglid;//关联限月ID
	private String nr;
	/**
	 * Date getters return the stored object itself and setters keep the caller's object. Mutating
	 * a Date after setting or getting it, for example with setTime, therefore changes this
	 * entity's value too.
	 */
	private Date cjsj;//创建时间
	private String gxdwid;
	private String shr;
	private Date shsj;
	/**
	 * The three jcsx fields are set independently; nothing here requires them to be filled
	 * together or ties them to sfsx.
	 */
	private String sfsx;//是否暂停项目
	private String jcsxyy;//解除暂停原因
	private Date jcsxsj;//解除暂停时间
	private String jcsxr;//解除暂停人
	private String bz;

	public String getXymxid() {
		return xymxid;
	}

	public void setXymxid(String xymxid) {
		this.xymxid = xymxid;
	}

	public String getXyglid() {
		return xyglid;
	}

	public void setXyglid(String xyglid) {
		this.xyglid = xyglid;
	}

	public Date getCjsj() {
		return cjsj;
	}

	public void setCjsj(Date cjsj) {
		this.cjsj = cjsj;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getGxdwid() {
		return gxdwid;
	}

	public void setGxdwid(String gxdwid) {
		this.gxdwid = gxdwid;
	}

	public String getShr() {
		return shr;
	}

	public void setShr(String shr) {
		this.shr = shr;
	}

	public Date getShsj() {
		return shsj;
	}

	public void setShsj(Date shsj) {
		this.shsj = shsj;
	}

	public String getSfsx() {
		return sfsx;
	}

	public void setSfsx(String sfsx) {
		this.sfsx = sfsx;
	}

	public String getJcsxyy() {
		return jcsxyy;
	}

	public void setJcsxyy(String jcsxyy) {
		this.jcsxyy = jcsxyy;
	}

	public Date getJcsxsj() {
		return jcsxsj;
	}

	public void setJcsxsj(Date jcsxsj) {
		this.jcsxsj = jcsxsj;
	}

	public String getJcsxr() {
		return jcsxr;
	}

	public void setJcsxr(String jcsxr) {
		this.jcsxr = jcsxr;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}
}
