/*
 * Maps one row of the gx_ww_swmx table as a bean: @Table names the table, @Id marks swmxid as its
 * key, and plain accessors read and write each of the nine fields.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.sw;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 税务明细: an item of a tax assessment (swid): the levied item, its kind and subkind (codes and names, the names read from pz/swzdpz.json) and the amount paid (sjje).
 */
@Table(name = "gx_ww_swmx")
public class GxWwSwmx {
    @Id
    private String swmxid;
    private String swid;
    private String zsxmdm;
    private String zsxmmc;
    private String zspmdm;
    private String zspmmc;
    private String zszmdm;
    private String zszmmc;
    /**
     * sjje is a Double, null when unset, and holds a binary fraction, so summing items of 0.1 and
     * 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private Double sjje;

    public String getSwmxid() {
        return swmxid;
    }

    public void setSwmxid(String swmxid) {
        this.swmxid = swmxid;
    }

    public String getSwid() {
        return swid;
    }

    public void setSwid(String swid) {
        this.swid = swid;
    }

    public String getZsxmdm() {
        return zsxmdm;
    }

    public void setZsxmdm(String zsxmdm) {
        this.zsxmdm = zsxmdm;
    }

    public String getZsxmmc() {
        return zsxmmc;
    }

    public void setZsxmmc(String zsxmmc) {
        this.zsxmmc = zsxmmc;
    }

    public String getZspmdm() {
        return zspmdm;
    }

    public void setZspmdm(String zspmdm) {
        this.zspmdm = zspmdm;
    }

    public String getZspmmc() {
        return zspmmc;
    }

    public void setZspmmc(String zspmmc) {
        this.zspmmc = zspmmc;
    }

    public String getZszmdm() {
        return zszmdm;
    }

    public void setZszmdm(String zszmdm) {
        this.zszmdm = zszmdm;
    }

    public String getZszmmc() {
        return zszmmc;
    }

    public void setZszmmc(String zszmmc) {
        this.zszmmc = zszmmc;
    }

    public Double getSjje() {
        return sjje;
    }

    public void setSjje(Double sjje) {
        this.sjje = sjje;
    }
}
