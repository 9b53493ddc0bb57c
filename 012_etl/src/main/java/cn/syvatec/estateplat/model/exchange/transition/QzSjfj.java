/*
 * Serializable bean for one qz_sjfj row; its only field, sjbh, attaches it to the QzSj with that
 * key.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 权证交换: 收件附件 of a 收件材料 (sjbh)
 */
@Table(name = "qz_sjfj")
public class QzSjfj implements Serializable {
    private String sjbh;

    public String getSjbh() {
        return sjbh;
    }

    public void setSjbh(String sjbh) {
        this.sjbh = sjbh;
    }
}
