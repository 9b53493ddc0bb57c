package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyYstzzt implements Serializable {

    private String slbh;
    private String zt;
    private String sfqyykq;
    private String sfqyycsl;

}
