/*
 * Serializable bean for one qz_h row; its only field, ywh, links it to a business.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 权证交换: 户 of a business (ywh)
 */
@Table(name = "qz_h")
public class QzH implements Serializable {
    private String ywh;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
