package cn.syvatec.estateplat.building.contract.core.model;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One party (buyer or seller) of a filing in htba_qlr, linked to htba_spf through baid. qlrid is
 * the primary key.
 */
@Table(name = "htba_qlr")
public class HtbaQlr {
    @Id
	private String qlrid;//主键
	private String baid;//备案id
	private String qlrmc;//权利人名称
	private String zjlx;//证件类型
	private String zjh;//证件号
	private String lxdh;//联系电话
	private String mmrlx;//买卖人类型

	public String getQlrid() {
		return qlrid;
	}

	public void setQlrid(String qlrid) {
		this.qlrid = qlrid;
	}

	public String getBaid() {
		return baid;
	}

	public void setBaid(String baid) {
		this.baid = baid;
	}

	public String getQlrmc() {
		return qlrmc;
	}

	public void setQlrmc(String qlrmc) {
		this.qlrmc = qlrmc;
	}

	public String getZjlx() {
		return zjlx;
	}

	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getZjh() {
		return zjh;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getMmrlx() {
		return mmrlx;
	}

	public void setMmrlx(String mmrlx) {
		this.mmrlx = mmrlx;
	}
}
