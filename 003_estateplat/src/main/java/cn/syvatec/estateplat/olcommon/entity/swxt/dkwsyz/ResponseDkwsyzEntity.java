package cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkwsyzEntity implements Serializable {

    private String result;

}
