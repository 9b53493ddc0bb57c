package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq;

import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQswspzhq implements Serializable {

    private List<Object> fcjyqswspzlist;
    private String qswsfjxxlist;
    private List<Fjxx> fjxxList;

}
