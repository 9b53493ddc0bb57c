/*
 * Maps one row of the table named in @Table as a serializable bean with plain accessors. The row
 * pairs a djzxdm code with a djyy value under a String id.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 登记原因，登记注销关联表
 */
@Table(name = "bdc_djzx_djyy_Rel")
public class BdcDjzxDjyyRel implements Serializable {
    /**
     * No generation strategy is declared on the key, so the id is whatever the caller passes to
     * setId.
     */
    @Id
    private String id;
    private String djzxdm;
    private String djyy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }
}
