/*
 * Serializable bean for one qz_cfdj row, keyed by qlbh through @Id.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权证交换: 查封登记, a right (qlbh) of a business (ywh)
 */
@Table(name = "qz_cfdj")
public class QzCfdj implements Serializable {
    @Id
    private String qlbh;
    /**
     * ywh is a plain column, so one business may own several of these rows, all found by that ywh.
     */
    private String ywh;

    public String getQlbh() {
        return qlbh;
    }

    public void setQlbh(String qlbh) {
        this.qlbh = qlbh;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
