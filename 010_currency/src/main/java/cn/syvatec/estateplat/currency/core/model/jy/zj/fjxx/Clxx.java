/*
 * Bean of four String properties plus a list of Fjxx entries, forming one element of the clxx list
 * in ClxxData. clsl is kept as text, and nothing here ties it to the fjxx list, which stays null
 * until it is set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.fjxx;

import java.util.List;

public class Clxx {

    private String ywh;
    private String htbh;
    private String clmc;
    private String clsl;
    private List<Fjxx> fjxx;


    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getClsl() {
        return clsl;
    }

    public void setClsl(String clsl) {
        this.clsl = clsl;
    }

    public List<Fjxx> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<Fjxx> fjxx) {
        this.fjxx = fjxx;
    }
}
