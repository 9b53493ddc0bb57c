/*
 * Maps one row of bdc_djlx_qllx_rel, which links a djlxdm code to a qllxdm code under an id. It is
 * a serializable bean with three String properties and no checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 不动产登记类型权利类型关联表
 */
@Table(name = "bdc_djlx_qllx_rel")
public class BdcDjlxQllxRel implements Serializable {
    /**
     * The key is a String, and nothing here fills it, so its value is whatever setId was given.
     */
    @Id
    private String id;
    private String djlxdm;
    private String qllxdm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDjlxdm() {
        return djlxdm;
    }

    public void setDjlxdm(String djlxdm) {
        this.djlxdm = djlxdm;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }
}
