package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 开发商配置 (bdc_xt_kfs): a developer and its agent (代理人, with the type and number of the agent's identity
 * document), kept like the banks of bdc_xt_yh; saved and deleted by BdcKfsService, listed by getKfsListByPage.
 */
@Table(name = "bdc_xt_kfs")
public class BdcXtKfs implements Serializable {
    @Id
    private String kfsid;
    private String kfsmc;
    private String dlr;
    private String dlrzjlx;
    private String dlrzjh;

    public String getKfsid() {
        return kfsid;
    }

    public void setKfsid(String kfsid) {
        this.kfsid = kfsid;
    }

    public String getKfsmc() {
        return kfsmc;
    }

    public void setKfsmc(String kfsmc) {
        this.kfsmc = kfsmc;
    }

    public String getDlr() {
        return dlr;
    }

    public void setDlr(String dlr) {
        this.dlr = dlr;
    }

    public String getDlrzjlx() {
        return dlrzjlx;
    }

    public void setDlrzjlx(String dlrzjlx) {
        this.dlrzjlx = dlrzjlx;
    }

    public String getDlrzjh() {
        return dlrzjh;
    }

    public void setDlrzjh(String dlrzjh) {
        this.dlrzjh = dlrzjh;
    }
}
