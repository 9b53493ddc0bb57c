/*
 * Serializable bean for one qz_sj row keyed by sjbh; QzSjfj rows carry the same sjbh to attach to
 * it.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权证交换: 收件材料 (sjbh) of a business (ywh)
 */
@Table(name = "qz_sj")
public class QzSj implements Serializable {
    @Id
    private String sjbh;
    /**
     * ywh links this material to its business and is not unique.
     */
    private String ywh;

    public String getSjbh() {
        return sjbh;
    }

    public void setSjbh(String sjbh) {
        this.sjbh = sjbh;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
