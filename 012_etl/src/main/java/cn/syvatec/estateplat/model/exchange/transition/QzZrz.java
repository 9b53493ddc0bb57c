/*
 * Serializable bean for one qz_zrz row keyed by zrzh. QzC and QzLjz rows point back to it through
 * that same zrzh, and ywh names the business.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权证交换: 自然幢 (zrzh) of a business (ywh)
 */
@Table(name = "qz_zrz")
public class QzZrz implements Serializable {
    @Id
    private String zrzh;
    private String ywh;

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
