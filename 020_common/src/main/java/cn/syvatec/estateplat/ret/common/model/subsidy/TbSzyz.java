/*
 * Maps rows of tb_szyz onto a plain bean in which each field is a String or java.sql.Date. Each
 * field has one getter and one setter that pass the value straight through. There is no
 * validation, no constructor logic and no Serializable marker.
 */
package cn.syvatec.estateplat.ret.common.model.subsidy;

import java.sql.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "tb_szyz")
public class TbSzyz {
	/**
	 * ysid is the primary key. The class assigns no value itself, so it must be set before saving.
	 */
	@Id
	private String ysid;
	/**
	 * yscode carries no uniqueness or not-null annotation here. Any such rule would have to come
	 * from the table.
	 */
	private String yscode;
    private String ysbmj;
    private String ysbmz;
    private String ysyzmc;
    private String ysywlx;
    private String ysywzt;
    private String ysxx;
    /**
     * yssfky is a String, so the class accepts any text rather than a fixed flag set.
     */
    private String yssfky;
    private String yslmc;
    private String yssx;
    private String yscjr;
    /**
     * yscjsj and ysxgsj are java.sql.Date. The setters store the given object itself, so no
     * timestamp is filled in automatically.
     */
    private Date yscjsj;
    private String ysxgr;
    private Date ysxgsj;
    
	public String getYscode() {
		return yscode;
	}
	public void setYscode(String yscode) {
		this.yscode = yscode;
	}
	public String getYsid() {
		return ysid;
	}
	public void setYsid(String ysid) {
		this.ysid = ysid;
	}
	public String getYsbmj() {
		return ysbmj;
	}
	public void setYsbmj(String ysbmj) {
		this.ysbmj = ysbmj;
	}
	public String getYsbmz() {
		return ysbmz;
	}
	public void setYsbmz(String ysbmz) {
		this.ysbmz = ysbmz;
	}
	public String getYsyzmc() {
		return ysyzmc;
	}
	public void setYsyzmc(String ysyzmc) {
		this.ysyzmc = ysyzmc;
	}
	public String getYsywlx() {
		return ysywlx;
	}
	public void setYsywlx(String ysywlx) {
		this.ysywlx = ysywlx;
	}
	public String getYsywzt() {
		return ysywzt;
	}
	public void setYsywzt(String ysywzt) {
		this.ysywzt = ysywzt;
	}
	public String getYsxx() {
		return ysxx;
	}
	public void setYsxx(String ysxx) {
		this.ysxx = ysxx;
	}
	public String getYssfky() {
		return yssfky;
	}
	public void setYssfky(String yssfky) {
		this.yssfky = yssfky;
	}
	public String getYslmc() {
		return yslmc;
	}
	public void setYslmc(String yslmc) {
		this.yslmc = yslmc;
	}
	public String getYssx() {
		return yssx;
	}
	public void setYssx(String yssx) {
		this.yssx = yssx;
	}
	public String getYscjr() {
		return yscjr;
	}
	public void setYscjr(String yscjr) {
		this.yscjr = yscjr;
	}
	public Date getYscjsj() {
		return yscjsj;
	}
	public void setYscjsj(Date yscjsj) {
		this.yscjsj = yscjsj;
	}
	public String getYsxgr() {
		return ysxgr;
	}
	public void setYsxgr(String ysxgr) {
		this.ysxgr = ysxgr;
	}
	public Date getYsxgsj() {
		return ysxgsj;
	}
	public void setYsxgsj(Date ysxgsj) {
		this.ysxgsj = ysxgsj;
	}
}
