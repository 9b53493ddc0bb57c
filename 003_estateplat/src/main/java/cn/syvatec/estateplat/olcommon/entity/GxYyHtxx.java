package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyHtxx implements Serializable {

    private Date htqdrq;
    private String htze;
    private String xmmc;
    private String slbh;
    private String sqid;
    private Double htje;
    private Double jyjg;
    private String jyfsdm;
    private String sfptzf;
    private Double dj;
    private String cjjsfhs;
    private String barq;
    private String jyfsmc;
    private String scjydjsj;
    private String sfzjjg;
    private String jybh;
    private String baztdm;
    private String jyfe;
    private String jfjfzbz;
    private String fkjzrq;
    private String sfcdMc;
    private String sfk;
    private String sqdk;
    private String wyj2;
    private String wyj3;
    private String wyj4;
    private String wyjqt;
    private String sfydfsqt;
    private String yjydfsqt;
    private String yjydfs;
    private String htzl;
    private String zfkje;
    private String qtkxje;
    private String fkfs;
    private String fkje;
    private String fkje1;
    private String fkqx1;
    private String fkje2;
    private String fkqx2;
    private String fkje3;
    private String fkqx3;
    private String sfkqx;
    private String dkqx;
    private String fkfsqt;
    private String fwjfrq;
    private String yddjrq;
    private String tdclfs;
    private String tdclfsjqt;
    private String zyjjfs;
    private String htfs;
    private String salerhtfs;
    private String buyerhtfs;
    private String wthth;
    private String mmhth;
    private String htjeString;
    private String fkfsMc;
    private String htywrmc;
    private String baztmc;

    private String htbh;
}
