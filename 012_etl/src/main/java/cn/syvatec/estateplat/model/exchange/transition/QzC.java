/*
 * Serializable bean for one qz_c row; its only field, zrzh, links the row to the QzZrz with that
 * key.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 权证交换: 层 of a 自然幢 (zrzh)
 */
@Table(name = "qz_c")
public class QzC implements Serializable {
    private String zrzh;

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }
}
