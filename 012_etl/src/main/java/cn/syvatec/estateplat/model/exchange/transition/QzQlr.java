/*
 * Serializable bean for one qz_qlr row; its only field, qlbh, names the right this row belongs to.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 权证交换: 权利人 of a right (qlbh)
 */
@Table(name = "qz_qlr")
public class QzQlr implements Serializable {
    private String qlbh;

    public String getQlbh() {
        return qlbh;
    }

    public void setQlbh(String qlbh) {
        this.qlbh = qlbh;
    }
}
