/*
 * Mapped record for table bdc_sjcl_config holding three Strings keyed by sjclid; setters store any
 * value, null included, without checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_sjcl_config")
public class BdcSjclConfig {
    @Id
    private String sjclid;

    @Column
    private String sjclmc;

    @Column
    private String sqlxdm;

    public String getSjclid() {
        return sjclid;
    }

    public void setSjclid(String sjclid) {
        this.sjclid = sjclid;
    }

    public String getSjclmc() {
        return sjclmc;
    }

    public void setSjclmc(String sjclmc) {
        this.sjclmc = sjclmc;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }
}
