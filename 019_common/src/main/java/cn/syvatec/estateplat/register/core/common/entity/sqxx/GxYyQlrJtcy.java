/*
 * Maps one row of table gx_yy_qlr_jtcy, a family member tied to qlrid and sqid; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.register.core.common.entity.sqxx;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * 家庭成员
 */
@Table(name = "gx_yy_qlr_jtcy")
@Data
public class GxYyQlrJtcy implements Serializable{

	private static final long serialVersionUID = 1903202165191275987L;

	@Column(name = "QLRID")
	private String qlrid;

	@Column(name = "SQID")
	private String sqid;

	@Column(name = "JTCYMC")
	private String jtcymc;

	@Column(name = "JTCYZJH")
	private String jtcyzjh;

	@Column(name = "JTGX")
	private String jtgx;

	/**
	 * The _TM columns are separate strings beside jtcymc and jtcyzjh; nothing here derives one
	 * from the other, so the caller must set each.
	 */
	@Column(name = "JTCYMC_TM")
	private String jtcymcTm;

	@Column(name = "JTCYZJH_TM")
	private String jtcyzjhTm;

	@Column(name = "JTCYZJZL")
	private String jtcyzjzl;

	@Column(name = "GXBS")
	private String gxbs;

	@Column(name = "JTCYHYZT")
	private String jtcyhyzt;

	@Column(name = "WYSBH")
	private String wysbh;

}
