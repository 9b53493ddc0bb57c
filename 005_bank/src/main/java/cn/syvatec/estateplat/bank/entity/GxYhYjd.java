package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 移交单
 */
@Table(name = "gx_yh_yjd")
public class GxYhYjd implements Serializable {
    @Id
    private String yjdh;

    public String getYjdh() {
        return yjdh;
    }

    public void setYjdh(String yjdh) {
        this.yjdh = yjdh;
    }
}
