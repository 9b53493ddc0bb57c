package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQswsxxhqEntity implements Serializable {

    private ArrayList<Object> qswsfjxxList;
    private ArrayList<Object> qswsxxList;
    private ArrayList<Object> fcjyskxxList;

}
