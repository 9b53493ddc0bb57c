package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyBdcSdqgh implements Serializable {

    private String id;
    private Integer sfbl;
    private java.lang.Integer ywlx;
}
