/*
 * Serializable bean for one jg_ywxx row; its only field, ywh, is marked @Id and is both the key
 * and the business number.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 界源交换: 业务信息 of a business (ywh)
 */
@Table(name = "jg_ywxx")
public class JgYwxx implements Serializable {
    @Id
    private String ywh;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
