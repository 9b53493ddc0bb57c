package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyBdcXm implements Serializable {

    private String xmid;

}
