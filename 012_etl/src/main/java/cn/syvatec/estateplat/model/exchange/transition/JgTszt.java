/*
 * Serializable bean for one jg_tszt row; its single field ywh is marked @Id and serves as both key
 * and business reference.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 界源交换: 推送状态 of a business (ywh)
 */
@Table(name = "jg_tszt")
public class JgTszt implements Serializable {
    @Id
    private String ywh;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
