package cn.syvatec.estateplat.currency.core.model.hlw.fjxx;

import java.util.List;

/**
 * A material of a project (a folder of the file store, or a file alone): its name, the count of its files and the files.
 */
public class Clxx {
    private String clmc;
    private String fs;
    private List<Fjxx> clnr;

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public List<Fjxx> getClnr() {
        return clnr;
    }

    public void setClnr(List<Fjxx> clnr) {
        this.clnr = clnr;
    }
}
