package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 提交信息
 */
@Table(name = "gx_yh_tjxx")
public class GxYhTjxx implements Serializable {
    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
