package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 审批信息
 */
@Table(name = "gx_yh_spxx")
public class GxYhSpxx implements Serializable {
    @Id
    private String ywid;

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }
}
