/*
 * Maps one row of table bdc_xt_yhdlr onto a mutable bean of seven String fields keyed by dlrid
 * through @Id. Each field is read and replaced through plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xt_yhdlr")
public class BdcXtYhDlr {
    @Id
    private String dlrid;
    private String dlrmc;
    private String zjlx;
    /**
     * zjbh and lxdh are kept as String rather than numbers, so leading zeros and separators
     * survive unchanged.
     */
    private String zjbh;
    private String lxdh;
    private String dljgmc;
    /**
     * yhid is stored as plain text with no link enforced here. Whatever the caller sets is kept,
     * including null, and nothing checks that it matches another record.
     */
    private String yhid;

    public String getDlrid() {
        return dlrid;
    }

    public void setDlrid(String dlrid) {
        this.dlrid = dlrid;
    }

    public String getDlrmc() {
        return dlrmc;
    }

    public void setDlrmc(String dlrmc) {
        this.dlrmc = dlrmc;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjbh() {
        return zjbh;
    }

    public void setZjbh(String zjbh) {
        this.zjbh = zjbh;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getDljgmc() {
        return dljgmc;
    }

    public void setDljgmc(String dljgmc) {
        this.dljgmc = dljgmc;
    }

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }
}
