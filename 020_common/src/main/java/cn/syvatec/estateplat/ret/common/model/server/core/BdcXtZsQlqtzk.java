/*
 * Maps one row of table bdc_xt_zs_qlqtzk onto a serializable bean of five String fields keyed by
 * id through @Id, with plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 证书权利其它状况配置实体
 */
@Table(name = "bdc_xt_zs_qlqtzk")
public class BdcXtZsQlqtzk implements Serializable {
    @Id
    private String id;
    private String qllxdm;
    private String qllxzlx;
    private String qlqtzkmb;
    /**
     * indexcount is a String, so comparing values as text orders "10" before "9". Parse it to a
     * number before ordering or counting.
     */
    private String indexcount;

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    public String getQllxzlx() {
        return qllxzlx;
    }

    public void setQllxzlx(String qllxzlx) {
        this.qllxzlx = qllxzlx;
    }

    public String getQlqtzkmb() {
        return qlqtzkmb;
    }

    public void setQlqtzkmb(String qlqtzkmb) {
        this.qlqtzkmb = qlqtzkmb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndexcount() {
        return indexcount;
    }

    public void setIndexcount(String indexcount) {
        this.indexcount = indexcount;
    }
}
