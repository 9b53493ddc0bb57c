package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyBdcQlr implements Serializable {

    private String qlrid;
    private String xmid;
    private String qlrmc;
    private String zjh;
    private String dh;
}
