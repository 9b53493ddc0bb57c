/*
 * Holds one row of the fcjy_xjspf_ba_cqht_zt table as a mutable bean of plain getters and setters
 * with no checks. Its cqhtid field has the same name and type as the one in FcjyXjspfBaCqht, so
 * several rows of this class can be matched to one of those by equal values.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

@Table(name = "fcjy_xjspf_ba_cqht_zt")
public class FcjyXjspfBaCqhtZt extends FcjyXjspfBaParent implements Serializable {

	private String ztid;

	private String cqhtid;

	private String ztxm;

	private String ztzjlx;

	private String ztzjhm;

	private String ztgj;

	/**
	 * sxh is a boxed Integer, so null means unset. Sorting rows by it needs a null-aware
	 * comparator, because natural ordering throws NullPointerException on a null.
	 */
	private Integer sxh;

	private String ztlxdh;

	private String ztdz;

	private String ztlb;

	public String getZtid(){
		return this.ztid;
	}
	public void setZtid(String ztid){
		this.ztid = ztid;
	}
	public String getZtxm(){
		return this.ztxm;
	}
	public void setZtxm(String ztxm){
		this.ztxm = ztxm;
	}
	public String getZtzjlx(){
		return this.ztzjlx;
	}
	public void setZtzjlx(String ztzjlx){
		this.ztzjlx = ztzjlx;
	}
	public String getZtzjhm(){
		return this.ztzjhm;
	}
	public void setZtzjhm(String ztzjhm){
		this.ztzjhm = ztzjhm;
	}
	public String getZtgj(){
		return this.ztgj;
	}
	public void setZtgj(String ztgj){
		this.ztgj = ztgj;
	}
	public Integer getSxh(){
		return this.sxh;
	}
	public void setSxh(Integer sxh){
		this.sxh = sxh;
	}
	public String getZtlxdh(){
		return this.ztlxdh;
	}
	public void setZtlxdh(String ztlxdh){
		this.ztlxdh = ztlxdh;
	}
	public String getZtdz(){
		return this.ztdz;
	}
	public void setZtdz(String ztdz){
		this.ztdz = ztdz;
	}
	public String getZtlb(){
		return this.ztlb;
	}
	public void setZtlb(String ztlb){
		this.ztlb = ztlb;
	}
	/**
	 * The accessors for cqhtid come last, even though the field is declared second.
	 */
	public String getCqhtid(){
		return this.cqhtid;
	}
	public void setCqhtid(String cqhtid){
		this.cqhtid = cqhtid;
	}
}
