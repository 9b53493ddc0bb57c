/*
 * Maps one row of table gx_yy_yysq_tlxx as a JPA entity with nine fields, eight strings and one
 * date, each read and written through plain getters and setters that do no checking or conversion.
 * No field carries @Column, so each maps to a column by its default name under the persistence
 * provider's naming rules.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.app.andriod;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预约申请退料相关信息表实体类
 * */
@Entity
@Table(name="gx_yy_yysq_tlxx")
public  class  GxYyYysqTlxx {
	/**
	 * JPA primary key with no generator annotation, so the id must be assigned before the entity
	 * is persisted.
	 */
	@Id
	private  String id;
	private  String mc;
	private  String sqlxdm;
	private  Date create_date;
	private  String create_user;
	private  String wjzxid;
	private  String wjzx_down_url;
	private  String ftp_url;
	private  String wjzx_fjmc;
	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public GxYyYysqTlxx() {
	}
	/**
	 * Assigns the arguments in declared field order, and null arguments are stored unchanged.
	 */
	public GxYyYysqTlxx(String id, String mc, String sqlxdm, Date create_date, String create_user, String wjzxid, String wjzx_down_url, String ftp_url, String wjzx_fjmc) {
		this.id = id;
		this.mc = mc;
		this.sqlxdm = sqlxdm;
		this.create_date = create_date;
		this.create_user = create_user;
		this.wjzxid = wjzxid;
		this.wjzx_down_url = wjzx_down_url;
		this.ftp_url = ftp_url;
		this.wjzx_fjmc = wjzx_fjmc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getSqlxdm() {
		return sqlxdm;
	}

	public void setSqlxdm(String sqlxdm) {
		this.sqlxdm = sqlxdm;
	}

	/**
	 * Returns the stored Date object itself rather than a copy, so changing it changes this
	 * entity's value.
	 */
	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getWjzxid() {
		return wjzxid;
	}

	public void setWjzxid(String wjzxid) {
		this.wjzxid = wjzxid;
	}

	public String getWjzx_down_url() {
		return wjzx_down_url;
	}

	public void setWjzx_down_url(String wjzx_down_url) {
		this.wjzx_down_url = wjzx_down_url;
	}

	public String getFtp_url() {
		return ftp_url;
	}

	public void setFtp_url(String ftp_url) {
		this.ftp_url = ftp_url;
	}

	public String getWjzx_fjmc() {
		return wjzx_fjmc;
	}

	public void setWjzx_fjmc(String wjzx_fjmc) {
		this.wjzx_fjmc = wjzx_fjmc;
	}
}
