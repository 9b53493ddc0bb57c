/*
 * Holds one row of table gx_yy_fjxm, linking xmid and sqid to handling and material-type fields;
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.register.core.common.entity.sqxx;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * 预告附件
 */
@Table(name = "gx_yy_fjxm")
@Data
public class GxYyFjxm implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 142198610832878065L;

	@Column(name = "xmid")
	private String xmid;

	@Column(name = "sqid")
	private String sqid;

	@Column(name = "clfs")
	private String clfs;//处理方式

	@Column(name = "clys")
	private String clys;// 处理原因

	@Column(name = "wjlx")
	private String wjlx;//文件类型

	@Column(name = "fjlx")
	private String fjlx;//附件类型

	@Column(name = "CLLX")
	private String cllx;//材料类型

	@Column(name = "fjlxmc")
	private String fjlxmc;//预告材料名称

}
