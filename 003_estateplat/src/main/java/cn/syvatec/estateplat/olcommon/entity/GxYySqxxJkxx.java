package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySqxxJkxx implements Serializable {
    private String slbh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
    private String jkzt;

    public String getJkzt() {
        return jkzt;
    }

    public void setJkzt(String jkzt) {
        this.jkzt = jkzt;
    }
}
