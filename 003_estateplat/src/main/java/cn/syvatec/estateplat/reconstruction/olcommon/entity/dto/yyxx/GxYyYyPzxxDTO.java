package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyYyPzxxDTO implements Serializable {

    private String rq;
    private String xq;
    private String djzxdm;
    private String djzxmc;
    private List<GxYyYysdDTO> yysdList;
    private List djzxList;
    private String ksrq;
    private String jsrq;
    private boolean satMorning;
    private boolean satAfternoon;
    private boolean sunMorning;
    private boolean sunAfternoon;
    private String qssj;
    private String jssj;
    private String yyrs;
    private Integer kyyrs;

}
