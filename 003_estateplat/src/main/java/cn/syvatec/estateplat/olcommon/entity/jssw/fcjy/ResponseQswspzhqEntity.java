package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseQswspzhqEntity implements Serializable {

    private ArrayList<Object> qswsfjxxList;
    private ArrayList<Object> qswspzList;

    @Data
    public static class Qswspz implements Serializable {
    }
}
