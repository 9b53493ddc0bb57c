/*
 * Mapped record for table bdc_sjcl_rel: a key sjclrelid plus two String pairs, ysjclmc beside
 * sjclmc and ysqlxdm beside sqlxdm. Getters and setters pass values through untouched, nulls
 * included, and no field is derived from another.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_sjcl_rel")
public class BdcSjclRel {
    @Id
    private String sjclrelid;

    @Column
    private String ysjclmc;
    @Column
    private String sjclmc;
    @Column
    private String ysqlxdm;
    @Column
    private String sqlxdm;

    public String getSjclrelid() {
        return sjclrelid;
    }

    public void setSjclrelid(String sjclrelid) {
        this.sjclrelid = sjclrelid;
    }

    public String getYsjclmc() {
        return ysjclmc;
    }

    public void setYsjclmc(String ysjclmc) {
        this.ysjclmc = ysjclmc;
    }

    public String getSjclmc() {
        return sjclmc;
    }

    public void setSjclmc(String sjclmc) {
        this.sjclmc = sjclmc;
    }

    public String getYsqlxdm() {
        return ysqlxdm;
    }

    public void setYsqlxdm(String ysqlxdm) {
        this.ysqlxdm = ysqlxdm;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }
}
