package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyOrgWlxx implements Serializable {

    private String lzrmc;
    private String lzrzjh;
    private String lzrlxdh;
    private String id;
    private String orgId;

}
