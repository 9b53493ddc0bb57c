package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxDataEntity implements Serializable {

    private Object ysr;
    private Object yssj;
    private String htzt;
    private String slly;
    private String qsmln;
    private List<RequestInitSqxxGxrxxEntity> gxrxx;
    private String fwuuid;
    private String ywh;
    private String yybmbm;
    private String xmid;
    private String cjyz;
    private String zdzf;
    private String tgjds;
    private String sqdjlx;
    private String sfss;
    private String bdcdybh;
    private String zsly;
    private String htbh;
    private String zl;
    private String fczh;
    private String bdcdyh;
    private String mj;
    private String sfdy;
    private String sfcf;
    private String gyfs;
    private String tdzh;
    private String tdxmid;
    private String fkfs;
    private String fkfsdm;
    private String djyydm;
    private String djyymc;
    private String barq;
    private String htqdrq;
    private String dyfs;
    private String dyfw;
    private String dyzxyy;
    private String bdcdjzmh;

}
