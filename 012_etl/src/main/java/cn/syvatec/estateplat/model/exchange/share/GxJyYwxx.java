/*
 * Holds one business row of gx_jy_ywxx, keyed by ywh and carrying only ywlx and bz beyond it; all
 * fields start null.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 共享交易: 业务信息 (ywh); bz holds the registration project (proid) it was fetched for
 */
@Table(name = "gx_jy_ywxx")
public class GxJyYwxx implements Serializable {
    /**
     * The other gx_jy rows carry this same ywh.
     */
    @Id
    private String ywh;
    private String ywlx;
    private String bz;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
