package cn.syvatec.estateplat.building.contract.core.model;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One house of a filing in htba_fwxx, linked to htba_spf through baid. fwxxid is the primary key.
 */
@Table(name = "htba_fwxx")
public class HtbaFwxx {
    @Id
	private String fwxxid;//主键
	private String baid;//备案id
	private String fwid;//房屋ID(户室的fw_hs_index)
	private String fwzl;//房屋座落
	private String bdcdyh;//不动产单元号
	private String fwbm;//房屋编码

	public String getFwxxid() {
		return fwxxid;
	}

	public void setFwxxid(String fwxxid) {
		this.fwxxid = fwxxid;
	}

	public String getBaid() {
		return baid;
	}

	public void setBaid(String baid) {
		this.baid = baid;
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

	public String getBdcdyh() {
		return bdcdyh;
	}

	public void setBdcdyh(String bdcdyh) {
		this.bdcdyh = bdcdyh;
	}

	public String getFwbm() {
		return fwbm;
	}

	public void setFwbm(String fwbm) {
		this.fwbm = fwbm;
	}
}
