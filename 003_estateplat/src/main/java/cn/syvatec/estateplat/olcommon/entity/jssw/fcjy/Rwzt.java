package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class Rwzt implements Serializable {

    private String fhm;

}
