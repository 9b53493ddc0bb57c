package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;

public class GxYySfd implements Serializable {
    private String dyzt;

    public String getDyzt() {
        return dyzt;
    }

    public void setDyzt(String dyzt) {
        this.dyzt = dyzt;
    }
}
