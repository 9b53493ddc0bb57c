/*
 * Holds one row of bdc_qszd_zdmj, keyed by djh, with seven area values stored as Double and
 * returned unchanged by plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>类描述：权属宗地面积
*/
@Table(name = "bdc_qszd_zdmj")
public class BdcQszdZdmj {
    /** 地籍号*/
    @Id
    private String djh;
    /** 农用地面积*/
    private Double nydmj;
    /** 建设用地面积*/
    private Double jsydmj;
    /** 未利用地面积*/
    private Double wlydmj;
    /** 草地面积*/
    private Double cdmj;
    /** 林地面积*/
    private Double ldmj;
    /** 耕地面积*/
    private Double gdmj;
    /** 其他面积*/
    private Double qtmj;

    /**
     * The class keeps no relation among the areas. It does not check that values are non-negative
     * or that any of them add up to another.
     */
    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    /**
     * Each area is a Double that stays null until set, so a caller that unboxes it into a double
     * gets NullPointerException for a missing value rather than zero.
     */
    public Double getNydmj() {
        return nydmj;
    }

    public void setNydmj(Double nydmj) {
        this.nydmj = nydmj;
    }

    public Double getJsydmj() {
        return jsydmj;
    }

    public void setJsydmj(Double jsydmj) {
        this.jsydmj = jsydmj;
    }

    public Double getWlydmj() {
        return wlydmj;
    }

    public void setWlydmj(Double wlydmj) {
        this.wlydmj = wlydmj;
    }

    public Double getCdmj() {
        return cdmj;
    }

    public void setCdmj(Double cdmj) {
        this.cdmj = cdmj;
    }

    public Double getLdmj() {
        return ldmj;
    }

    public void setLdmj(Double ldmj) {
        this.ldmj = ldmj;
    }

    public Double getGdmj() {
        return gdmj;
    }

    public void setGdmj(Double gdmj) {
        this.gdmj = gdmj;
    }

    public Double getQtmj() {
        return qtmj;
    }

    public void setQtmj(Double qtmj) {
        this.qtmj = qtmj;
    }
}
