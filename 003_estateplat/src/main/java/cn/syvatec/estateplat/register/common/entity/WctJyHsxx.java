package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class WctJyHsxx implements Serializable {

    private String hsxxid;
    private String qlrlb;
    private String wszt;
    private String ywxtslbh;
    private String sqid;
    private String nsrsbh;
    private String sphm;
    private String wsztmc;
    private String swjgdm;
    private java.lang.Double ynsehj;
    private String jmsehj;
    private java.lang.Double sjyzhj;
    private String hdjsjg;
    private String sfssxxid;
    private String zsdwdm;

}
