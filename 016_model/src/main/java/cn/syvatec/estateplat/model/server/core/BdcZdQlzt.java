/*
 * Maps one bdc_zd_qlzt row to three Strings keyed by dm, each kept exactly as set.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 权利状态, with the colour it is shown in
 */
@Table(name = "bdc_zd_qlzt")
public class BdcZdQlzt implements Serializable {
    @Id
    private String dm;
    private String mc;
    /**
     * color is free text: no setter checks its form, so any String, null included, is stored.
     */
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
