package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 主体备案 (bdc_xt_qy): a filed subject (a company or person that registers often): its name, the nature of the
 * holder (qlrxz), the type and number of its document (zjlx, zjbh, one filing a number); 021_server's filing page keeps them.
 */
@Table(name = "bdc_xt_qy")
public class BdcXtQy implements Serializable {
    @Id
    private String qyid;
    private String qymc;
    private String qlrxz;
    private String zjlx;
    private String zjbh;

    public String getQyid() {
        return qyid;
    }

    public void setQyid(String qyid) {
        this.qyid = qyid;
    }

    public String getQymc() {
        return qymc;
    }

    public void setQymc(String qymc) {
        this.qymc = qymc;
    }

    public String getQlrxz() {
        return qlrxz;
    }

    public void setQlrxz(String qlrxz) {
        this.qlrxz = qlrxz;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjbh() {
        return zjbh;
    }

    public void setZjbh(String zjbh) {
        this.zjbh = zjbh;
    }
}
