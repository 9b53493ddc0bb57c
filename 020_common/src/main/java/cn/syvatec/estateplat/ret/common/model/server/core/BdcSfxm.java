/*
 * Holds one row of bdc_sfxm as a Serializable bean keyed by sfxmid, and its sfxxid field has the
 * same name as the key of BdcSfxx. No method here computes anything: je, bzje and sfbl are stored
 * as given, so any link between sl, je, bzje and sfbl is left to callers.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 *  <p>
 * xx收费项目，对应xx申请
 * </p>
 *
*/
@Table(name = "bdc_sfxm")
public class BdcSfxm implements Serializable {
    @Id
	public String sfxmid;
	/**
	 * The fields from sfxmid through bzje are public and the rest are private. The public ones can
	 * be written directly, skipping their setters.
	 */
	public String sfxxid;
	public String sfxmmc;
	/**
	 * xh and sl are Integer and the amounts are Double, so each may be null. Unboxing a null one
	 * into int or double throws NullPointerException.
	 */
	public Integer xh;
	public Integer sl;
	public Double je;
	public String bz;
	public String dw;
	public String sfxmdm;
	public Double bzje;
	private Double sfbl;
	private String qlrlx;
	private String fffs;

	private String ffzd;

    public String getSfxmid() {
        return sfxmid;
    }

    public void setSfxmid(String sfxmid) {
        this.sfxmid = sfxmid;
    }

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public Integer getSl() {
        return sl;
    }

    public void setSl(Integer sl) {
        this.sl = sl;
    }

    public Double getJe() {
        return je;
    }

    public void setJe(Double je) {
        this.je = je;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getSfxmdm() {
        return sfxmdm;
    }

    public void setSfxmdm(String sfxmdm) {
        this.sfxmdm = sfxmdm;
    }

    public Double getSfbl() {
        return sfbl;
    }

    public void setSfbl(Double sfbl) {
        this.sfbl = sfbl;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getFffs() {
        return fffs;
    }

    public void setFffs(String fffs) {
        this.fffs = fffs;
    }

    public String getFfzd() {
        return ffzd;
    }

    public void setFfzd(String ffzd) {
        this.ffzd = ffzd;
    }

    public Double getBzje() {
        return bzje;
    }

    public void setBzje(Double bzje) {
        this.bzje = bzje;
    }
}
