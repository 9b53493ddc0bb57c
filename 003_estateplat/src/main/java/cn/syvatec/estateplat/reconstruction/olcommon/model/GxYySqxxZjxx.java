package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;

public class GxYySqxxZjxx implements Serializable {

    private String sqid;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }
}
