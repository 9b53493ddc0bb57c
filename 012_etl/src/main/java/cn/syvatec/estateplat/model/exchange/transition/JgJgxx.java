package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 界源交换: one record of a business, by its 权利人编号 (qlrbh)
 */
@Table(name = "jg_jgxx")
public class JgJgxx implements Serializable {
    @Id
    private String qlrbh;

    public String getQlrbh() {
        return qlrbh;
    }

    public void setQlrbh(String qlrbh) {
        this.qlrbh = qlrbh;
    }
}
