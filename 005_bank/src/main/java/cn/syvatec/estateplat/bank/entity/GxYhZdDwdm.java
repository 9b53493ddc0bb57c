/*
 * Maps one row of table gx_yh_zd_dwdm as two strings, dm marked @Id as the key and mc as the other
 * column, both set without checks.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理字典: 单位代码
 */
@Table(name = "gx_yh_zd_dwdm")
public class GxYhZdDwdm implements Serializable {
    @Id
    private String dm;
    private String mc;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }
}
