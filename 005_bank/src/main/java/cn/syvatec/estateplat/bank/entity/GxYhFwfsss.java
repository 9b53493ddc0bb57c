/*
 * Maps one row of table gx_yh_fwfsss with two string columns: fwfsssid is the @Id key, and ywid is
 * a column also found on several other gx_yh_* beans in this package.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 房屋附属设施
 */
@Table(name = "gx_yh_fwfsss")
public class GxYhFwfsss implements Serializable {
    @Id
    private String fwfsssid;
    private String ywid;

    public String getFwfsssid() {
        return fwfsssid;
    }

    public void setFwfsssid(String fwfsssid) {
        this.fwfsssid = fwfsssid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }
}
