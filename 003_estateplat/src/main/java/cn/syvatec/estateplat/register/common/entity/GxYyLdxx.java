package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyLdxx implements Serializable {

    private String slbh;
    private String sqid;
    private String lzmc;
    private String lb;
    private String xb;
    private String mj;
    private String zlnd;
    private String zs;
    private String zysz;

}
