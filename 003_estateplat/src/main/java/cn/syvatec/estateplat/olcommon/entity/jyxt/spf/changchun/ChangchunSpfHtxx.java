/*
 * Gathers one Changchun record: top-level strings such as hth, crr, cjje and basj, plus the list
 * fwxx of ChangchunHtFwxx house entries and the list qlrxx of ChangchunHtQlrxx rights-holder
 * entries. The setters store the list reference they are given without copying it, so a caller
 * that later edits its own list also changes this object.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.changchun;

import java.util.List;

/**
 * @Description 长春实体
 */
public class ChangchunSpfHtxx {
	private String hth;
	private String htzt;
	private String crr;
	private String crrzjmc;
	private String crrzjh;
	private String crrlxdh;
	private String gyqk;
	private String hblx;
	private String cjje;
	private String fkfs;
	private String dj;
	private String bar;
	private String basj;
	/**
	 * Either list may be null or empty. Nothing here ties an fwxx entry to a qlrxx entry by
	 * position, so pairing them by index is the caller's own assumption.
	 */
	private List<ChangchunHtFwxx> fwxx;
	private List<ChangchunHtQlrxx> qlrxx;

	public String getHth() {
		return hth;
	}

	public void setHth(String hth) {
		this.hth = hth;
	}

	public String getHtzt() {
		return htzt;
	}

	public void setHtzt(String htzt) {
		this.htzt = htzt;
	}

	public String getCrr() {
		return crr;
	}

	public void setCrr(String crr) {
		this.crr = crr;
	}

	public String getCrrzjmc() {
		return crrzjmc;
	}

	public void setCrrzjmc(String crrzjmc) {
		this.crrzjmc = crrzjmc;
	}

	public String getCrrzjh() {
		return crrzjh;
	}

	public void setCrrzjh(String crrzjh) {
		this.crrzjh = crrzjh;
	}

	public String getCrrlxdh() {
		return crrlxdh;
	}

	public void setCrrlxdh(String crrlxdh) {
		this.crrlxdh = crrlxdh;
	}

	public String getGyqk() {
		return gyqk;
	}

	public void setGyqk(String gyqk) {
		this.gyqk = gyqk;
	}

	public String getHblx() {
		return hblx;
	}

	public void setHblx(String hblx) {
		this.hblx = hblx;
	}

	public String getCjje() {
		return cjje;
	}

	public void setCjje(String cjje) {
		this.cjje = cjje;
	}

	public String getFkfs() {
		return fkfs;
	}

	public void setFkfs(String fkfs) {
		this.fkfs = fkfs;
	}

	public String getDj() {
		return dj;
	}

	public void setDj(String dj) {
		this.dj = dj;
	}

	public String getBar() {
		return bar;
	}

	public void setBar(String bar) {
		this.bar = bar;
	}

	public String getBasj() {
		return basj;
	}

	public void setBasj(String basj) {
		this.basj = basj;
	}

	/**
	 * Returns the live list, not a copy, so adding to or removing from the result changes this
	 * object. Before set, it returns null.
	 */
	public List<ChangchunHtFwxx> getFwxx() {
		return fwxx;
	}

	public void setFwxx(List<ChangchunHtFwxx> fwxx) {
		this.fwxx = fwxx;
	}

	public List<ChangchunHtQlrxx> getQlrxx() {
		return qlrxx;
	}

	public void setQlrxx(List<ChangchunHtQlrxx> qlrxx) {
		this.qlrxx = qlrxx;
	}
}
