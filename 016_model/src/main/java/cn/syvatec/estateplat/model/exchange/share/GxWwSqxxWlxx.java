/*
 * Maps table gx_ww_sqxx_wlxx to a two-field bean, with wlid as the @Id and sqxxid as a plain
 * column, both stored and returned unchanged by their accessors.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 外网申请物流信息
 */
@Table(name = "gx_ww_sqxx_wlxx")
public class GxWwSqxxWlxx implements Serializable {
    @Id
    private String wlid;
    private String sqxxid;

    public String getWlid() {
        return wlid;
    }

    public void setWlid(String wlid) {
        this.wlid = wlid;
    }

    public String getSqxxid() {
        return sqxxid;
    }

    public void setSqxxid(String sqxxid) {
        this.sqxxid = sqxxid;
    }
}
