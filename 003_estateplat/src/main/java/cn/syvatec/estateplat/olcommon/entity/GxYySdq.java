package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySdq implements Serializable {

    private String slbh;
    private String waterid;
    private String sfgs;
    private String cableid;
    private String sfgd;
    private String gasid;
    private String sfrq;
    private String nqid;
    private String sfnq;
    private String interid;
    private String sfds;

}
