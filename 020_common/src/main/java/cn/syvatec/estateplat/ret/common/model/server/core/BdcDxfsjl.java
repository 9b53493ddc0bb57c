/*
 * Maps one row of BDC_DXFSJL to a plain JavaBean with ten String or Date properties keyed by id.
 * The properties link a record to a proid and a wiid and hold the recipient, phone, content, send
 * time, status and message id that the field comments describe. It has no logic and does not
 * implement Serializable itself.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_DXFSJL")
public class BdcDxfsjl {
    /**
     * 主键
     */
    @Id
    private String id;
    /**
     * 项目ID
     */
    private String proid;
    /**
     * 工作流ID
     */
    private String wiid;
    /**
     * 申请类型
     */
    private String sqlx;
    /**
     * 接收人名称
     */
    private String jsrmc;
    /**
     * 联系电话
     */
    private String lxdh;
    /**
     * 短信内容
     */
    private String dxnr;
    /**
     * 发送时间
     */
    private Date fssj;
    /**
     * 发送状态
     */
    private String fszt;
    /**
     * 短信ID
     */
    private String dxid;
    

    public String getId() {
        return id;
    }

    /**
     * No key generation is declared, so the id is whatever the caller sets here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getJsrmc() {
        return jsrmc;
    }

    public void setJsrmc(String jsrmc) {
        this.jsrmc = jsrmc;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getDxnr() {
        return dxnr;
    }

    public void setDxnr(String dxnr) {
        this.dxnr = dxnr;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes the
     * recorded send time.
     */
    public Date getFssj() {
        return fssj;
    }

    public void setFssj(Date fssj) {
        this.fssj = fssj;
    }

    /**
     * The status is a free-form String, and no set of allowed values is enforced here.
     */
    public String getFszt() {
        return fszt;
    }

    public void setFszt(String fszt) {
        this.fszt = fszt;
    }

    public String getDxid() {
        return dxid;
    }

    public void setDxid(String dxid) {
        this.dxid = dxid;
    }
}
