/*
 * Maps one bdc_zs_qlr_rel row, keyed by gxid, that pairs a zsid with a qlrid, both plain Strings.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 证书与权利人关系
 */
@Table(name = "bdc_zs_qlr_rel")
public class BdcZsQlrRel implements Serializable {
    @Id
    private String gxid;
    private String qlrid;
    /**
     * zsid holds the value of BdcZs.zsid, but no relation is declared, so duplicate pairs are not
     * prevented here.
     */
    private String zsid;

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }
}
