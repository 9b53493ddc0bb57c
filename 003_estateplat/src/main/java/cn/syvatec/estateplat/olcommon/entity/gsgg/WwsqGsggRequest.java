package cn.syvatec.estateplat.olcommon.entity.gsgg;

import java.io.Serializable;
import lombok.Data;

@Data
public class WwsqGsggRequest implements Serializable {

    private String data;

}
