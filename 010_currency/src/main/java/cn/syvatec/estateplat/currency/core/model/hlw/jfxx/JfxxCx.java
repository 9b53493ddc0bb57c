/*
 * Plain mutable holder for seven values, six strings and one list of strings; it computes and
 * checks nothing, and every getter returns exactly what its setter last stored, null until set.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.jfxx;

import java.util.List;

public class JfxxCx {
    private String dbkssj;
    private String dbjssj;
    /**
     * The list reference is kept as given, not copied, so later changes the caller makes through
     * that list show up here too, and a null stays null.
     */
    private List<String> dyyh;
    private String sfbj;
    private String fwyt;
    private String fwytmc;
    private String sqlx;

    public String getDbkssj() {
        return dbkssj;
    }

    public void setDbkssj(String dbkssj) {
        this.dbkssj = dbkssj;
    }

    public String getDbjssj() {
        return dbjssj;
    }

    public void setDbjssj(String dbjssj) {
        this.dbjssj = dbjssj;
    }

    public List<String> getDyyh() {
        return dyyh;
    }

    public void setDyyh(List<String> dyyh) {
        this.dyyh = dyyh;
    }

    public String getSfbj() {
        return sfbj;
    }

    public void setSfbj(String sfbj) {
        this.sfbj = sfbj;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getFwytmc() {
        return fwytmc;
    }

    public void setFwytmc(String fwytmc) {
        this.fwytmc = fwytmc;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }
}
