/*
 * Maps one bdc_zd_qszt row to the @Id String dm and the String mc; because dm is text, codes are
 * matched with equals rather than by number.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 权属状态 (0 临时, 1 现势, 2 历史)
 */
@Table(name = "bdc_zd_qszt")
public class BdcZdQszt implements Serializable {
    @Id
    private String dm;
    private String mc;


    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

}
