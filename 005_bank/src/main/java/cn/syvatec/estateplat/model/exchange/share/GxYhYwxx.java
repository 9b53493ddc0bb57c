package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 业务信息
 */
@Table(name = "gx_yh_ywxx")
public class GxYhYwxx implements Serializable {
    @Id
    private String id;
    private String bh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }
}
