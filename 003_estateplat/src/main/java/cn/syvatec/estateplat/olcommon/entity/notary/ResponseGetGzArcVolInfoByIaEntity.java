package cn.syvatec.estateplat.olcommon.entity.notary;

import java.io.Serializable;

public class ResponseGetGzArcVolInfoByIaEntity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
