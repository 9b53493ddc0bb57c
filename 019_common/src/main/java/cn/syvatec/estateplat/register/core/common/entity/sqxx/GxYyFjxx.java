/*
 * Maps one row of table gx_yy_fjxx describing one attached file by fjid, tied to xmid and sqid,
 * with its name, type, path, creator, creation time and storage references; Lombok @Data generates
 * accessors, equals, hashCode and toString over all fields.
 */
package cn.syvatec.estateplat.register.core.common.entity.sqxx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * 预告附件
 */
@Table(name = "gx_yy_fjxx")
@Data
public class GxYyFjxx implements Serializable {

	private static final long serialVersionUID = 8338747583281868941L;

	@Column(name = "fjid")
	private String fjid;

	@Column(name = "fjmc")
	private String fjmc;

	@Column(name = "xmid")
	private String xmid;

	@Column(name = "fjlx")
	private String fjlx;

	@Column(name = "filepath")
	private String filepath;

	@Column(name = "filemc")
	private String filemc;

	@Column(name = "create_date")
	private Date createDate;

	@Column(name = "create_user")
	private String createUser;

	@Column(name = "sqid")
	private String sqid;

	/**
	 * WJZX_ID, WJZX_DOWN_URL and FTP_URL are kept beside filepath; nothing here sets or checks
	 * them, so whoever builds the record decides which are filled.
	 */
	@Column(name = "WJZX_ID")
	private String wjzxId;

	@Column(name = "WJZX_DOWN_URL")
	private String wjzxDownUrl;

	@Column(name = "FTP_URL")
	private String ftpUrl;

}
