/*
 * Records the deed-tax details of one case in table YCSL_QSXX. It holds the tax code, item, basis
 * and rate; the amounts already paid, relieved and actually paid; the taxpayer; the platform and
 * tax-office numbers; and several status flags. Each field maps to its own column and every
 * accessor pair only copies the value, so no amount is computed from another here.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 契税信息表
 */
@Entity
@Table(name = "YCSL_QSXX")
public class YcslQsxx implements Serializable {
	/**
	 * This is a fixed serialization version, so adding fields such as jszt does not alter it, and
	 * older serialized forms still load.
	 */
	private static final long serialVersionUID = 8329230671207089829L;

	/**
	 * 契税信息主键id
	 */
	@Id
	@Column(name = "QSXXID")
	private String qsxxid;
	/**
	 * 项目id
	 */
	@Column(name = "PROID")
	private String proid;
	/**
	 * 契税代码
	 */
	@Column(name = "QSDM")
	private String qsdm;
	/**
	 * 契税品种
	 */
	@Column(name = "QSPZ")
	private String qspz;
	/**
	 * 契税征收品目
	 */
	@Column(name = "QSZM")
	private String qszm;
	/**
	 * 契税计税依据
	 */
	@Column(name = "QSJSYJ")
	private String qsjsyj;
	/**
	 * 契税税率
	 */
	@Column(name = "QSSL")
	private String qssl;
	/**
	 * 契税已纳税额
	 */
	@Column(name = "QSYNZE")
	private Double qsynze;
	/**
	 * 契税减免性质
	 */
	@Column(name = "QSJMXZ")
	private String qsjmxz;
	/**
	 * 契税减免额
	 */
	@Column(name = "QSJMJE")
	private Double qsjmje;
	/**
	 * 契税实缴税额
	 */
	@Column(name = "QSSJSE")
	private Double qssjse;
	/**
	 * 纳税人名称
	 */
	@Column(name = "NSRMC")
	private String nsrmc;
	/**
	 * 纳税人识别号
	 */
	@Column(name = "NSRSBH")
	private String nsrsbh;
	/**
	 * 免缴发票标识
	 */
	@Column(name = "MMFBZ")
	private Integer mmfbz;
	/**
	 * 核税平台纳税编号
	 */
	@Column(name = "NSBH")
	private String nsbh;

	/**
	 * 税务部门完税编号
	 */
	@Column(name = "WSBH")
	private String wsbh;

	/**
	 * 城区动迁拨偿剩余额
	 */
	@Column(name = "CQDMBCSYE")
	private Double cqdmbcsye;

	/**
	 * 交易金额
	 */
	@Column(name = "JYFE")
	private Double jyfe;

	/**
	 * 备注
	 */
	@Column(name = "BZ")
	private String bz;

	/**
	 * 完税状态
	 */
	@Column(name = "WSZT")
	private String wszt;

	/**
	 * jkzt, wszt and jszt are three separate status strings, and nothing here keeps them
	 * consistent with one another.
	 */
	@Column(name = "JKZT")
	private String jkzt;

	public String getQsxxid() {
		return qsxxid;
	}

	public void setQsxxid(String qsxxid) {
		this.qsxxid = qsxxid;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getQspz() {
		return qspz;
	}

	public void setQspz(String qspz) {
		this.qspz = qspz;
	}

	public String getQszm() {
		return qszm;
	}

	public void setQszm(String qszm) {
		this.qszm = qszm;
	}

	public String getQsjsyj() {
		return qsjsyj;
	}

	public void setQsjsyj(String qsjsyj) {
		this.qsjsyj = qsjsyj;
	}

	/**
	 * qssl and qsjsyj are String, while qsynze, qsjmje and qssjse are Double. Computing a tax such
	 * as 300000 × 0.03 = 9000 needs both strings parsed first, and Double.parseDouble throws
	 * NumberFormatException on non-numeric text.
	 */
	public String getQssl() {
		return qssl;
	}

	public void setQssl(String qssl) {
		this.qssl = qssl;
	}

	public Double getQsynze() {
		return qsynze;
	}

	public void setQsynze(Double qsynze) {
		this.qsynze = qsynze;
	}

	public String getQsjmxz() {
		return qsjmxz;
	}

	public void setQsjmxz(String qsjmxz) {
		this.qsjmxz = qsjmxz;
	}

	public Double getQsjmje() {
		return qsjmje;
	}

	public void setQsjmje(Double qsjmje) {
		this.qsjmje = qsjmje;
	}

	/**
	 * The paid, relief and actually-paid amounts are stored separately and never reconciled here:
	 * setting a relief of 3000 against 9000 does not by itself set qssjse to 6000.
	 */
	public Double getQssjse() {
		return qssjse;
	}

	public void setQssjse(Double qssjse) {
		this.qssjse = qssjse;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	/**
	 * mmfbz is a boxed Integer, so a flag that was never set stays null rather than 0, and
	 * unboxing it throws NullPointerException.
	 */
	public Integer getMmfbz() {
		return mmfbz;
	}

	public void setMmfbz(Integer mmfbz) {
		this.mmfbz = mmfbz;
	}

	public String getNsbh() {
		return nsbh;
	}

	public void setNsbh(String nsbh) {
		this.nsbh = nsbh;
	}

	public String getWsbh() {
		return wsbh;
	}

	public void setWsbh(String wsbh) {
		this.wsbh = wsbh;
	}

	public Double getCqdmbcsye() {
		return cqdmbcsye;
	}

	public void setCqdmbcsye(Double cqdmbcsye) {
		this.cqdmbcsye = cqdmbcsye;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getWszt() {
		return wszt;
	}

	public void setWszt(String wszt) {
		this.wszt = wszt;
	}

	public Double getJyfe() {
		return jyfe;
	}

	public void setJyfe(Double jyfe) {
		this.jyfe = jyfe;
	}

	public String getJkzt() {
		return jkzt;
	}

	public void setJkzt(String jkzt) {
		this.jkzt = jkzt;
	}

	public String getQsdm() {
		return qsdm;
	}

	public void setQsdm(String qsdm) {
		this.qsdm = qsdm;
	}

    /**
     * This field is declared after the accessors, but field position does not affect the mapping,
     * so JSZT is mapped like every other column.
     */
    @Column(name = "JSZT")
	private String jszt;

	public String getJszt() {
		return jszt;
	}

	public void setJszt(String jszt) {
		this.jszt = jszt;
	}
}
