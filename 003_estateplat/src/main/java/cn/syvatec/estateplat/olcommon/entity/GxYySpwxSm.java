package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySpwxSm implements Serializable {
    private String smr;

    public String getSmr() {
        return smr;
    }

    public void setSmr(String smr) {
        this.smr = smr;
    }
    private String sqlx;

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }
    private String spwxyy;

    public String getSpwxyy() {
        return spwxyy;
    }

    public void setSpwxyy(String spwxyy) {
        this.spwxyy = spwxyy;
    }
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private String spwxyymc;

    public String getSpwxyymc() {
        return spwxyymc;
    }

    public void setSpwxyymc(String spwxyymc) {
        this.spwxyymc = spwxyymc;
    }
    private String sqlxmc;

    public String getSqlxmc() {
        return sqlxmc;
    }

    public void setSqlxmc(String sqlxmc) {
        this.sqlxmc = sqlxmc;
    }
}
