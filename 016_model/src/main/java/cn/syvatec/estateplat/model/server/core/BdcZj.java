package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * 质检
 */
@Table(name = "bdc_zj")
public class BdcZj implements Serializable {
    private Date zjrq;

    public Date getZjrq() {
        return zjrq;
    }

    public void setZjrq(Date zjrq) {
        this.zjrq = zjrq;
    }
}
