/*
 * Groups the four kinds of restriction as separate lists, each null until set and returned by
 * reference. An empty list and a null list are different states, and nothing here merges the four
 * lists or checks them.
 */
package cn.syvatec.estateplat.currency.core.model.jy.std.yz;

import java.util.List;

/**
 * The restrictions of a certificate checked (验证): the register's seizures and mortgages, the old ones
 */
public class YzData {
    /**
     * The element types are this package's subclasses, not the register's own classes.
     */
    private List<BdcCf> bdcCf;
    private List<BdcDy> bdcDy;
    private List<GdCf> gdCf;
    private List<GdDy> gdDy;

    public List<BdcCf> getBdcCf() {
        return bdcCf;
    }

    public void setBdcCf(List<BdcCf> bdcCf) {
        this.bdcCf = bdcCf;
    }

    public List<BdcDy> getBdcDy() {
        return bdcDy;
    }

    public void setBdcDy(List<BdcDy> bdcDy) {
        this.bdcDy = bdcDy;
    }

    public List<GdCf> getGdCf() {
        return gdCf;
    }

    public void setGdCf(List<GdCf> gdCf) {
        this.gdCf = gdCf;
    }

    public List<GdDy> getGdDy() {
        return gdDy;
    }

    public void setGdDy(List<GdDy> gdDy) {
        this.gdDy = gdDy;
    }
}
