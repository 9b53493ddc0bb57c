package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyJkglDycs implements Serializable {

    private String weekDycs;
    private String dateDycs;
    private String monthDycs;
    private String yearDycs;

}
