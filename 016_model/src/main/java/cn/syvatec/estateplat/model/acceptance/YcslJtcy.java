/*
 * Maps one family-member row of table YCSL_JTCY, linked to a party by gxrid and to a case by
 * proid. It holds identity, contact, household and housing fields for that member. Each field is
 * bound by @Column and exposed through a getter and setter that only copy the value. sxh carries
 * the member's position for ordering, but this class never applies that order itself.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 家庭成员
 */
@Entity
@Table(name = "YCSL_JTCY")
public class YcslJtcy implements Serializable {
	/**
	 * This is a fixed serialization version; changing it stops earlier serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 432786200035329521L;

	/**
	 * 家庭成员ID
	 */
	@Id
	@Column(name = "JTCYID")
	private String jtcyid;

	/**
	 * 关系人ID
	 */
	@Column(name = "GXRID")
	private String gxrid;

	/**
	 * 家庭成员名称
	 */
	@Column(name = "JTCYMC")
	private String jtcymc;

	/**
	 * 家庭成员证件种类
	 */
	@Column(name = "JTCYSFZJZL")
	private String jtcysfzjzl;

	/**
	 * 家庭成员证件号
	 */
	@Column(name = "JTCYZJH")
	private String jtcyzjh;

	/**
	 * 家庭成员通讯地址
	 */
	@Column(name = "JTCYTXDZ")
	private String jtcytxdz;

	/**
	 * 家庭成员联系电话
	 */
	@Column(name = "JTCYLXDH")
	private String jtcylxdh;

	/**
	 * 顺序号
	 */
	@Column(name = "SXH")
	private Integer sxh;
	/**
	 * 性别
	 */
	@Column(name = "XB")
	private String xb;
	/**
	 * 关系
	 */
	@Column(name = "JTCYGX")
	private String jtcygx;
	/**
	 * 户籍所在地
	 */
	@Column(name = "HKSZD")
	private String hkszd;
	/**
	 * 受理ID
	 */
	@Column(name = "PROID")
	private String proid;

	/**
	 * 产权证号
	 */
	@Column(name = "CQZH")
	private String cqzh;
	/**
	 * 房屋坐落
	 */
	@Column(name = "FWZL")
	private String fwzl;

	/**
	 * 房屋状态
	 */
	@Column(name = "FWZT")
	private String fwzt;

	/**
	 * 数据来源
	 */
	@Column(name = "SJLY")
	private String sjly;

	/**
	 * 年龄
	 */
	@Column(name = "NL")
	private Integer nl;

	/**
	 * 房屋数量
	 */
	@Column(name = "FWSL")
	private Integer fwsl;

	/**
	 * 国籍
	 */
	@Column(name = "JTCYGJ")
	private String jtcygj;

	public String getJtcyid() {
		return jtcyid;
	}

	public void setJtcyid(String jtcyid) {
		this.jtcyid = jtcyid;
	}

	public String getGxrid() {
		return gxrid;
	}

	public void setGxrid(String gxrid) {
		this.gxrid = gxrid;
	}

	public String getJtcymc() {
		return jtcymc;
	}

	public void setJtcymc(String jtcymc) {
		this.jtcymc = jtcymc;
	}

	public String getJtcysfzjzl() {
		return jtcysfzjzl;
	}

	public void setJtcysfzjzl(String jtcysfzjzl) {
		this.jtcysfzjzl = jtcysfzjzl;
	}

	public String getJtcyzjh() {
		return jtcyzjh;
	}

	public void setJtcyzjh(String jtcyzjh) {
		this.jtcyzjh = jtcyzjh;
	}

	public String getJtcytxdz() {
		return jtcytxdz;
	}

	public void setJtcytxdz(String jtcytxdz) {
		this.jtcytxdz = jtcytxdz;
	}

	public String getJtcylxdh() {
		return jtcylxdh;
	}

	public void setJtcylxdh(String jtcylxdh) {
		this.jtcylxdh = jtcylxdh;
	}

	/**
	 * sxh, nl and fwsl are boxed Integer, so an empty column yields null, and sorting by sxh with
	 * a natural-order comparator throws NullPointerException on such a row.
	 */
	public Integer getSxh() {
		return sxh;
	}

	public void setSxh(Integer sxh) {
		this.sxh = sxh;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getJtcygx() {
		return jtcygx;
	}

	public void setJtcygx(String jtcygx) {
		this.jtcygx = jtcygx;
	}

	public String getHkszd() {
		return hkszd;
	}

	public void setHkszd(String hkszd) {
		this.hkszd = hkszd;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	/**
	 * Being static, this returns the class constant rather than a per-instance value, and bean
	 * introspection does not treat it as a property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getCqzh() {
		return cqzh;
	}

	public void setCqzh(String cqzh) {
		this.cqzh = cqzh;
	}

	public String getFwzl() {
		return fwzl;
	}

	public void setFwzl(String fwzl) {
		this.fwzl = fwzl;
	}

	public String getFwzt() {
		return fwzt;
	}

	public void setFwzt(String fwzt) {
		this.fwzt = fwzt;
	}

	public String getSjly() {
		return sjly;
	}

	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	/**
	 * nl is stored as given, and nothing here computes it from other fields.
	 */
	public Integer getNl() {
		return nl;
	}

	public void setNl(Integer nl) {
		this.nl = nl;
	}

	/**
	 * fwsl is kept apart from the cqzh, fwzl and fwzt fields, which describe a single house, so a
	 * count of 3 does not mean this row describes three houses.
	 */
	public Integer getFwsl() {
		return fwsl;
	}

	public void setFwsl(Integer fwsl) {
		this.fwsl = fwsl;
	}

	public String getJtcygj() {
		return jtcygj;
	}

	/**
	 * jtcygj, like the other string fields, is stored exactly as passed in, including null.
	 */
	public void setJtcygj(String jtcygj) {
		this.jtcygj = jtcygj;
	}
}
