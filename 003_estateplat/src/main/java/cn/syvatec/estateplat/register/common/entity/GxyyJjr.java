package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxyyJjr implements Serializable {

    /** the holiday, yyyyMMdd (ApointDao.checkJjr: a row that maps no field reads as none) */
    private String jjr;

    public String getJjr() {
        return jjr;
    }

    public void setJjr(String jjr) {
        this.jjr = jjr;
    }
}
