package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyMljb implements Serializable {

    // a catalogue level's code and name (the dictionary gx_yy_mljb that CustomNewsController.queryZdMmjb lists)
    private String dm;
    private String mc;

}
