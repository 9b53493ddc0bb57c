/*
 * Maps one row of table bdc_jtzf, keyed by id, holding zsid, czmyy and bz as four String fields
 * with plain getters and setters and no checks; the class is not Serializable.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 记录注销证明
 */
@Table(name = "bdc_jtzf")
public class BdcJtzf {

    /**
     * id
     */
    @Id
    private String id;

    /**
     * 证书id
     */
    private String zsid;

    /**
     * 灭失原因
     */
    private String czmyy;

    /**
     * 备注
     */
    private String bz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * zsid is stored as given; nothing here confirms that it names an existing record.
     */
    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getCzmyy() {
        return czmyy;
    }

    public void setCzmyy(String czmyy) {
        this.czmyy = czmyy;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
