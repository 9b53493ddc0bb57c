/*
 * Holds one row of bdc_xt_dyfp as a bean keyed by id, pairing a userid with an Integer dqxh
 * through plain accessors.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 打印发票: the invoice number a user prints next (dqxh).
 */
@Table(name = "bdc_xt_dyfp")
public class BdcXtDyfp implements Serializable {
    @Id
    private String id;
    private String userid;
    /**
     * dqxh is a boxed Integer and is null until set; unboxing it to int while null, as in dqxh +
     * 1, throws NullPointerException. Nothing here increments it.
     */
    private Integer dqxh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Integer getDqxh() {
        return dqxh;
    }

    public void setDqxh(Integer dqxh) {
        this.dqxh = dqxh;
    }
}
