package cn.syvatec.estateplat.olcommon.entity.ghxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class YjQueryGhxx implements Serializable {

    private String sfhh;
    private String dfhh;
    private String hh2;
    private String hh3;
    private String qfhh;
    private String gdhh;
    private List<YjGhxxEntity> ghxxList;
    private String ywxtslbh;
    private String djzt;
    private String cjsj;
    private String fwzl;
    private String xkhmc;
    private String xkhdh;
    private String xsfzh;
    private String djsj;
    private String jssj;

}
