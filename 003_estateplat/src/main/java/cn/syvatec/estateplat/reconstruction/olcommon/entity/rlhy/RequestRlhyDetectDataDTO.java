package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestRlhyDetectDataDTO implements Serializable {

    private String csdm;
    private String mc;
    private String sjh;
    private String zjh;

}
