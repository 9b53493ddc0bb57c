/*
 * Holds one row of bdc_qllx_djsy_rel, pairing a qllxdm code with a djsydm code under its own id
 * key.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>类说明：权利类型和登记事由关联表
*/
@Table(name = "bdc_qllx_djsy_rel")
public class BdcQllxDjsyRel implements Serializable {
    /**
     * The key is the separate id, not the pair of codes, so nothing in this class stops two rows
     * from holding the same qllxdm and djsydm.
     */
    @Id
    private String id;
    /**1．	权利类型代码*/
    private String qllxdm;
    /**	2.	登记事由代码*/
    private String djsydm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    public String getDjsydm() {
        return djsydm;
    }

    public void setDjsydm(String djsydm) {
        this.djsydm = djsydm;
    }
}
