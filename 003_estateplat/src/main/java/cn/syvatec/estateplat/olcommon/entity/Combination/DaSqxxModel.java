package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class DaSqxxModel implements Serializable {

    private String gxYyDasq;
    private String fjXmModule;

}
