package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 信用管理 (bdc_xygl): a person on the credit list (name, type and number of the identity document) and where the
 * record comes from (sjly, such as 法院); 021_server's credit query keeps them, its text messages look them up.
 */
@Table(name = "bdc_xygl")
public class BdcXygl implements Serializable {
    @Id
    private String xyglid;
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrzjh;
    private String sjly;

    public String getXyglid() {
        return xyglid;
    }

    public void setXyglid(String xyglid) {
        this.xyglid = xyglid;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }
}
