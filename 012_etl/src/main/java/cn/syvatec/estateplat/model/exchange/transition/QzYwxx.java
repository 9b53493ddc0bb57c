/*
 * Serializable bean for one qz_ywxx row keyed by ywh, the value other exchange rows use to reach
 * their business. slh and djsj are plain columns.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权证交换: 业务信息 (one business of an acceptance number slh)
 */
@Table(name = "qz_ywxx")
public class QzYwxx implements Serializable {
    @Id
    private String ywh;
    private String slh;
    /**
     * getDjsj returns the stored Date itself, so changing the returned object changes this row's
     * value.
     */
    private Date djsj;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getSlh() {
        return slh;
    }

    public void setSlh(String slh) {
        this.slh = slh;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }
}
