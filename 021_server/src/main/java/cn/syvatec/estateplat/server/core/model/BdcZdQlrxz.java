/*
 * Serializable dictionary row of bdc_zd_qlrxz, keyed by the code dm and carrying the display name
 * mc, with plain accessors.
 */
package cn.syvatec.estateplat.server.core.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典: 权利人性质 (bdc_zd_qlrxz), the natures of a holder (person, company, ...).
 */
@Table(name = "bdc_zd_qlrxz")
public class BdcZdQlrxz implements Serializable {
    /**
     * The key is a String, so "01" and "1" are different codes.
     */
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
