package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJswsyzEntity implements Serializable {

    private String head;
    private String body;

}
