/*
 * Serializable bean for one qz_fdcqxm row; its only field, qlbh, points at the right that carries
 * the same number.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 权证交换: 房地产权项目 of a right (qlbh)
 */
@Table(name = "qz_fdcqxm")
public class QzFdcqxm implements Serializable {
    private String qlbh;

    public String getQlbh() {
        return qlbh;
    }

    public void setQlbh(String qlbh) {
        this.qlbh = qlbh;
    }
}
