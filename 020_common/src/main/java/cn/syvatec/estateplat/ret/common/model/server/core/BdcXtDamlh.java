/*
 * Maps one row of table bdc_xt_damlh onto a mutable, serializable bean. Its six String fields are
 * set and read only through plain accessors, and @Id marks id as the primary key.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xt_damlh")
public class BdcXtDamlh implements Serializable {
	/**
	 * Every field starts null through the implicit no-argument constructor. No setter checks or
	 * trims its argument, so null, empty and duplicate values all pass through unchanged.
	 */
	@Id
	private String id;


    private String bdclx;

    private String zslx;

    private String mlh;

    private String djlx;

    private String dwdm;

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    /**
	 * 获取主键
	 *
	 * @return ID - 主键
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置主键
	 *
	 * @param id 主键
	 */
	public void setId(String id) {
		this.id = id;
	}

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZslx() {
        return zslx;
    }

    public void setZslx(String zslx) {
        this.zslx = zslx;
    }

    public String getMlh() {
        return mlh;
    }

    public void setMlh(String mlh) {
        this.mlh = mlh;
    }
}
